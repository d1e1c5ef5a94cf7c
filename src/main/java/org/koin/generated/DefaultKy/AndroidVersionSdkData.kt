/*
 * Serializable holder of two version strings and a set of strings.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Each field has an empty default, so decoding succeeds when a field is absent.
 */
@Serializable
data class AndroidVersionSdkData(
    val currentVersion: String = "",
    val warningVersion: String = "",
    val errorSet: Set<String> = emptySet(),
)
