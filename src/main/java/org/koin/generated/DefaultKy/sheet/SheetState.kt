package org.koin.generated.DefaultKy.sheet

import org.koin.generated.DefaultKy.ButtonState

// ButtonState as the bottom sheet reads it: its isVisible is loading and its isLoading failure.
val ButtonState.isLoading: Boolean get() = other
