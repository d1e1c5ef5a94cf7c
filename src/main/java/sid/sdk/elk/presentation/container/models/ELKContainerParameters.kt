package sid.sdk.elk.presentation.container.models

/** Which container the ELK view shows: its name and version, or the main one. */
data class ELKContainerParameters(val containerName: String? = null, val containerVersion: Int? = null)
