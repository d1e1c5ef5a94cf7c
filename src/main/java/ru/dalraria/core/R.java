package ru.dalraria.core;

public final class R {
    private R() {
    }
}
