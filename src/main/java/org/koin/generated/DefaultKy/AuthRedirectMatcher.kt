/*
 * Treats a redirect URI as a successful authorization only when its "state" query parameter equals
 * the stored state and a "code" parameter is present.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class AuthRedirectMatcher(val sidAuthSuccessChecker: SidAuthSuccessChecker) {

    fun isAuthSuccessRedirect(uri: Uri): Boolean {
        // Both casts throw ClassCastException if the checker or its storage is some other
        // implementation.
        val checker = sidAuthSuccessChecker as SidAuthSuccessCheckerImpl
        val correctState = (checker.storage as SidAuthStateStorage).state == uri.getQueryParameter("state")
        val code = uri.getQueryParameter("code") != null

        val result = correctState && code
        return result
    }
}
