/*
 * Maps "webview", in any letter case, to App2AppLoginType and every other string to
 * DefaultOpenType.
 */
package org.koin.generated.DefaultKy

fun String.toLoginType(): SsoLoginType {
    return when (this.lowercase()) {
        "webview" -> App2AppLoginType
        "browser" -> DefaultOpenType
        else -> DefaultOpenType
    }

}
