package com.vk.vkid.flutter.vkid_flutter_sdk;

public final class R {

    private R() {}
}
