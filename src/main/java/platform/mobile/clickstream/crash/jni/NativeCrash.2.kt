package platform.mobile.clickstream.crash.jni

import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile

internal fun CrashpadCrash.toNativeCrash(
    currentClickstreamMeta: ClickstreamMeta,
    currentClickstreamProfile: ClickstreamProfile,
): NativeCrash {
    // Set when the crash record lacks its own meta or profile and the current ones are used instead
    var isEmptyMetaOrProfile = false

    val meta: ClickstreamMeta
    // Meta saved with the crash is preferred. The current meta may already differ from the
    // crash-time values, and the flag records that it was used.
    if (!this.clickstreamMeta.isNullOrEmpty()) {
        meta =
            ClickstreamMeta.CREATOR.getFromJson(
                this.clickstreamMeta,
            )
    } else {
        meta = currentClickstreamMeta
        isEmptyMetaOrProfile = true
    }

    val profile: ClickstreamProfile
    if (!this.clickstreamProfile.isNullOrEmpty()) {
        profile =
            ClickstreamProfile.CREATOR.getFromJson(
                this.clickstreamProfile,
            )
    } else {
        profile = currentClickstreamProfile
        isEmptyMetaOrProfile = true
    }

    // Null uuid or path become "" and a null creationTime becomes 0. handleNativeCrash rejects an
    // empty uuid or path before this is called.
    return NativeCrash(
        this.uuid ?: "",
        this.dumpFilePath ?: "",
        meta,
        profile,
        this.creationTime ?: 0L,
        isEmptyMetaOrProfile,
    )
}
