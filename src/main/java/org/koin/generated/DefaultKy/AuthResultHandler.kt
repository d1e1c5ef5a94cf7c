/*
 * Turns the outcome of an app-token request into a stored token record and an app state written to
 * RAM storage. handleNavigate handles a completed response: if it carries code, state and token,
 * it saves a new AuthResultData and writes Success; otherwise it writes Unknown and saves the
 * caller's earlier result again with a fresh timestamp. handleError maps status codes: 400, 401
 * and 403 clear the stored token and write Auth, 500 follows the same path as a failed navigate,
 * and any other code writes Unknown only.
 */
package org.koin.generated.DefaultKy

import java.util.Date

internal class AuthResultHandler(
    private val repositoryAppToken: AppTokenRepository,
    private val storageAppToken: AppTokenStorage,
    private val storageRam: RamStorage,
    private val coroutineScopes: DispatchersProvider
) {
    fun handleNavigate(event: NavigateEvent, appResult: AuthResultData?) {

        // The moment of the call is what gets stored as tokenExpiredTime.
        val expire = Date().time

        (event.response as AppTokenResponse).data?.let { data: AppTokenApiModel ->
            val model = appResult?.model
            // Any missing field returns null from the let, so partial data goes to the run branch
            // just as an absent data object does.
            val result = AuthResultData(
                code = data.code() ?: return@let null,
                state = data.state() ?: return@let null,
                token = data.token() ?: return@let null,
                tokenExpiredTime = expire,
                model = model
            )
            storageAppToken.save(
                value = result
            )
            storageRam.write(
                appState = ErrorKind.Success,
            )
            // Returning Unit keeps the let result non-null, so the elvis branch is skipped on
            // success.
            Unit
        } ?: run {
            storageRam.write(appState = ErrorKind.Unknown)

            val expiredTime = Date().time

            // With no earlier result nothing is saved; only the Unknown state is written.
            appResult?.let {
                storageAppToken.save(
                    value = AuthResultData(
                        code = it.code,
                        state = it.state,
                        token = it.token,
                        tokenExpiredTime = expiredTime,
                        model = it.model
                    )
                )
            }
        }
    }

    fun handleError(event: ErrorResult, appResult: AuthResultData?) {
        when (event.code) {
            400,
            403,
            401 -> {
                storageAppToken.clear()
                storageRam.write(appState = ErrorKind.Auth)
            }

            500 -> {
                storageRam.write(appState = ErrorKind.Unknown)

                val expiredTime = Date().time

                appResult?.let {
                    storageAppToken.save(
                        value = AuthResultData(
                            code = it.code,
                            state = it.state,
                            token = it.token,
                            tokenExpiredTime = expiredTime,
                            model = it.model
                        )
                    )
                }
            }

            else -> {
                storageRam.write(appState = ErrorKind.Unknown)
            }
        }
    }
}
