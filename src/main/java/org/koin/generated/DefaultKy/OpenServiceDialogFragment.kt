/*
 * Builds a dialog whose Compose content offers to open the Uri passed in the fragment arguments
 * under "uri". onCreateView resolves the title and description from string resources run through
 * sdkDecrypt, inserts the current root's partner name (or a fallback string) into the description,
 * and logs a "Show" analytics event. It sets OpenServiceContent only after those steps.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.text.HtmlCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import sid.sdk.auth.R

class OpenServiceDialogFragment : BaseComposeFragment() {

    /**
     * This view model is fetched from Koin's global container on first access rather than through
     * a fragment-scoped delegate, and SYNCHRONIZED ensures that concurrent first reads share a
     * single lookup.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<OpenServiceDialogViewModel>(OpenServiceDialogViewModel::class.java)
    }
    private val stateLazy = viewModel<PartnerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the
            // content does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            val titleText = getString(R.string.sid_open_sb_title).sdkDecrypt()
            // The decrypted HTML is parsed and only its plain text is kept, so any styling spans
            // are dropped before the partner name is formatted into it.
            val formattedDescription = HtmlCompat.fromHtml(getString(R.string.sid_open_sb_description).sdkDecrypt(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

            val partner = stateLazy.value.rootRepository.currentRoot.partnerName ?: this.context.getString(R.string.sid_open_sb_service_partner)
            val descriptionText = String.format(formattedDescription, partner)

            val startButtonText = getString(R.string.sid_ds_continue)

            val noThanksButtonText = getString(R.string.sid_auth_by_continue)

            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION") arguments?.getParcelable<Uri>("uri")
            }

            // Without a Uri the dialog closes itself. dismissAllowingStateLoss does not throw if
            // state was already saved, and the returned ComposeView is left with no content.
            if (uri == null) {
                dismissAllowingStateLoss()
                return@apply
            }

            // Reports that the dialog was shown
            val dialogViewModel = viewModelLazy.value
            val clientName = dialogViewModel.authRequest.clientName()
            val sessionId = currentSessionId()
            val sdkVersion = dialogViewModel.sdkConfig.version
            val clientId = dialogViewModel.authRequest.clientId
            dialogViewModel.analyticsTracker.track(
                AnalyticsEvent("Show", clientId, sdkVersion, sessionId, clientName, titleText)
            )

            setContent {
                OpenServiceContent(
                    title = titleText,
                    description = descriptionText,
                    continueText = startButtonText,
                    authText = noThanksButtonText,
                    returnToPartnerClick = { dismiss() },
                    uri = uri
                )
            }
        }
    }
}
