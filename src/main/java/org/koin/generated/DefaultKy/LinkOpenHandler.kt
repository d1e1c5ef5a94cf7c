/*
 * Builds the SsoState used to open a link and hands it to the caller's callback, choosing how the
 * link opens from the link itself, then configuration, then a fallback.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.LinkInformation

class LinkOpenHandler(
    val storageAppToken: StorageAppToken,
    val appTokenRepository: AppTokenRepository,
    val coroutineScopes: CoroutineScopes,
    val configInteractor: ConfigInteractor,
    val generalRamStorage: GeneralRamStorage
) {
    fun openLink(linkInfo: LinkInformation, typeDeepLink: (SsoState) -> Unit) {
        val defaults = configInteractor.getDefaults()
        // Order of precedence: the link's own openIn, then the configured ssoOpenIn, then
        // DefaultOpenType when both are absent.
        val defaultOpenType = defaults.ssoOpenIn?.value?.mapToSsoType() ?: DefaultOpenType
        typeDeepLink(
            SsoState(
                url = linkInfo.url,
                shouldAddUtms = linkInfo.shouldAddUtms,
                title = linkInfo.title,
                openedType = linkInfo.openIn?.mapToSsoType() ?: defaultOpenType
            )
        )
    }

}
