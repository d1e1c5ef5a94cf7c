package org.koin.generated.DefaultKy

import java.util.Locale

/**
 * Matching ignores case. "browser" and any unrecognised value both give DefaultOpenType.
 */
fun String.toLoginType(): SsoLoginType {
    return when (this.lowercase(Locale.getDefault())) {
        "webview" -> App2AppLoginType
        "browser" -> DefaultOpenType
        else -> DefaultOpenType
    }

}
