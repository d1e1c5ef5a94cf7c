/*
 * Holds one card or element description from a JSON response: text, icons, sizes, click targets,
 * colours, nested button and widget lists, and ten untyped any1 to any10 strings. The class
 * carries annotations for both Gson and kotlinx.serialization, and every SerializedName equals its
 * property name, so both libraries read and write the same JSON keys. Every property is nullable
 * and defaults to null. A key missing from the input therefore stays null instead of failing, and
 * callers must null-check each field before use.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin builds a serializer for this class from the constructor
 * properties. That needs CardLinkInfo, ColorResponse and LoadItem to be serializable too, or the
 * build fails. Gson ignores this annotation and reads the SerializedName keys instead. Because
 * every constructor parameter has a default, the JVM class also gets a no-argument constructor, so
 * Gson can create an instance with all fields null before filling in the keys it finds. Adding a
 * property without a default would break that.
 */
@Serializable
data class ELKDataResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("initials") val initials: String? = null,

    @SerializedName("icon") val icon: String? = null,
    @SerializedName("iconSize") val iconSize: Int? = null,

    @SerializedName("valueClick") val valueClick: CardLinkInfo? = null,

    @SerializedName("value") val value: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("titleIcon") val titleIcon: String? = null,
    @SerializedName("picture") val picture: String? = null,

    @SerializedName("click") val click: CardLinkInfo? = null,

    @SerializedName("valueCurrency") val valueCurrency: String? = null,
    @SerializedName("currency") val currency: String? = null,

    @SerializedName("logos") val logos: List<String>? = null,

    @SerializedName("divider") val divider: String? = null,

    @SerializedName("isPaint") val isPaint: Boolean? = null,
    @SerializedName("space") val space: Int? = null,
    @SerializedName("elementName") val elementName: String? = null,

    @SerializedName("widgetName") val widgetName: String? = null,
    @SerializedName("isShowClickable") val isShowClickable: Boolean? = null,
    @SerializedName("isSingleLine") val isSingleLine: Boolean? = null,

    @SerializedName("isIconTint") val isIconTint: Boolean? = null,
    @SerializedName("subtype") val subtype: String? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("width") val width: Int? = null,

    @SerializedName("isLiteELK") val isLiteELK: Boolean? = null,

    @SerializedName("any1") val any1: String? = null,
    @SerializedName("any2") val any2: String? = null,
    @SerializedName("any3") val any3: String? = null,
    @SerializedName("any4") val any4: String? = null,
    @SerializedName("any5") val any5: String? = null,
    @SerializedName("any6") val any6: String? = null,
    @SerializedName("any7") val any7: String? = null,
    @SerializedName("any8") val any8: String? = null,
    @SerializedName("any9") val any9: String? = null,
    @SerializedName("any10") val any10: String? = null,

    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("adText") val adText: String? = null,
    @SerializedName("backTitle") val backTitle: String? = null,
    @SerializedName("backDescription") val backDescription: String? = null,

    @SerializedName("adHideTitle") val adHideTitle: String? = null,
    @SerializedName("adHideDescription") val adHideDescription: String? = null,
    @SerializedName("adHideImageUrl") val adHideImageUrl: String? = null,

    @SerializedName("weight") val weight: Float? = null,
    @SerializedName("cardImageUrl") val cardImageUrl: String? = null,

    @SerializedName("titleColor") val titleColor: ColorResponse? = null,
    @SerializedName("descriptionColor") val descriptionColor: ColorResponse? = null,
    @SerializedName("backgroundColor") val backgroundColor: ColorResponse? = null,
    @SerializedName("adTextColor") val adTextColor: ColorResponse? = null,
    @SerializedName("adBackgroundColor") val adBackgroundColor: ColorResponse? = null,
    @SerializedName("imageBackgroundColor") val imageBackgroundColor: ColorResponse? = null,
    @SerializedName("backTitleColor") val backTitleColor: ColorResponse? = null,
    @SerializedName("dotsColor") val dotsColor: ColorResponse? = null,
    @SerializedName("backDescriptionColor") val backDescriptionColor: ColorResponse? = null,

    @SerializedName("buttons") val buttons: List<LoadItem>? = null,
    @SerializedName("widgets") val widgets: List<LoadItem>? = null,

    @SerializedName("avatarBackgroundColorLight") val avatarBackgroundColorLight: ColorResponse? = null,
    @SerializedName("avatarBackgroundColorDark") val avatarBackgroundColorDark: ColorResponse? = null,
    @SerializedName("avatarTextColorLight") val avatarTextColorLight: ColorResponse? = null,
    @SerializedName("avatarTextColorDark") val avatarTextColorDark: ColorResponse? = null,
    @SerializedName("phoneNumberColorLight") val phoneNumberColorLight: ColorResponse? = null,
    @SerializedName("phoneNumberColorDark") val phoneNumberColorDark: ColorResponse? = null
) {
    // The companion object is empty here, but the serialization plugin attaches serializer() to
    // it. It also gives other code a place to hang extension functions, such as factories or
    // defaults, on ELKDataResponse.Companion.
    companion object
}
