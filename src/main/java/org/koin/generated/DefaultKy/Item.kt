/*
 * Item record readable by both Gson and kotlinx.serialization; every field is nullable and stays
 * null when its key is missing.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only itemProperty needs explicit names, since both libraries map it to the "property" key.
 */
@Serializable
data class Item(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("load")
    val load: String? = null,
    @SerializedName("loadLite")
    val loadLite: String? = null,
    @SerializedName("data")
    val data: ElkDataResponse? = null,
    @SerializedName("property")
    @SerialName("property")
    val itemProperty: ItemProperty? = null
)
