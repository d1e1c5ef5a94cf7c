package org.koin.generated.DefaultKy

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** A dialog whose content is composed. */
abstract class BaseComposeFragment : DialogFragment()

/** What the "open the bank app" dialog reports with. */
class OpenServiceDialogViewModel(
    val authRequest: ClientInfo,
    val sdkConfig: SdkVersionInfo,
    val analyticsTracker: ElkTracker
)

class SdkVersionInfo {
    val version: String get() = SdkInfo.version()
}

/** The partner whose app the dialog returns to. */
class PartnerViewModel(val rootRepository: RootRepository) : ViewModel()

class RootRepository(private val general: GeneralRamStorage) {
    val currentRoot: CurrentRoot get() = CurrentRoot(general.partnerName)

    class CurrentRoot(val partnerName: String?)
}

/** A dialog's analytics event. */
@kotlinx.serialization.Serializable
data class AnalyticsEvent(
    val type: String, val clientId: String?, val sdkVersion: String, val sessionId: String?, val clientName: String?,
    val label: String?
)

fun currentSessionId(): String? = SidGraph.general.getSessionId()

/** The SDK's Koin definitions: what its fragments ask Koin for. */
val sidKoinModule = module {
    single { OpenServiceDialogViewModel(ClientInfo(SidGraph.general), SdkVersionInfo(), ElkTracker(SidGraph.eventSender)) }
    viewModel { PartnerViewModel(RootRepository(SidGraph.general)) }
    single { SidGraph.elkRootController }
    viewModel { SidGraph.newElkViewModel() }
}
