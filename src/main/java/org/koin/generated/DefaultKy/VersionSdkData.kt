/*
 * Serializable wrapper whose androidCheck takes a default instance when absent from decoded input.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class VersionSdkData(
    val androidCheck: AndroidVersionSdkData = AndroidVersionSdkData()
)
