/*
 * Immutable settings for a compact user-info widget, with value equality and a hash and text form
 * built from all 22 constructor values. replaceWidgets produces a copy that differs only in its
 * child widget list. isFill tells callers whether any displayable text or image is present. The
 * companion's getColor is a composable helper that picks a light or dark color model for the
 * current theme, converts it through a shared palette, and caches the result across
 * recompositions.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKData

class ELKUserInfoMini(
    val title: String? = null,
    val icon: String? = null,
    val badge: String? = null,
    val iconSize: Int? = null,
    val initials: String? = null,
    val value: String? = null,
    val space: Int? = null,
    val subtype: Mode = DefaultMode,
    val isShowClickable: Boolean? = null,
    val avatarBackgroundColorLight: ELKColorModel? = null,
    val avatarBackgroundColorDark: ELKColorModel? = null,
    val avatarTextColorLight: ELKColorModel? = null,
    val avatarTextColorDark: ELKColorModel? = null,
    val phoneNumberColorLight: ELKColorModel? = null,
    val phoneNumberColorDark: ELKColorModel? = null,
    override val click: CardLinkInfo? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null
) : ELKData, ELKWidgetInfo, ELKRootProperties, ElkActionData, ElkNamedData {
    /**
     * The type is a constant that is the same for every instance, and equals and hashCode ignore
     * it.
     */
    override val type: String = "UserInfoMini"
    /**
     * The four mutable text properties are left out of equals, hashCode, toString and
     * replaceWidgets. Two instances that differ only here compare equal, and a copy starts with
     * all four null.
     */
    override var header: String? = null
    override var caption: String? = null
    override var footer: String? = null
    override var tooltip: String? = null
    
    /**
     * Only these five properties count, and each is checked for null alone, so an empty string
     * counts as filled. An instance with only iconSize = 24 and colors set returns false.
     */
    override fun isFill(): Boolean {
        return title != null ||
                icon != null ||
                badge != null ||
                initials != null ||
                value != null
    }
    
    /**
     * Arguments are positional and must follow the constructor order exactly. Swapping two
     * neighbors of the same type, such as the light and dark colors, would compile but mix up the
     * values.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        return ELKUserInfoMini(
            title,
            icon,
            badge,
            iconSize,
            initials,
            value,
            space,
            subtype,
            isShowClickable,
            avatarBackgroundColorLight,
            avatarBackgroundColorDark,
            avatarTextColorLight,
            avatarTextColorDark,
            phoneNumberColorLight,
            phoneNumberColorDark,
            click,
            load,
            loadLite,
            elementName,
            widgetName,
            isLiteELK,
            widgets
        )
    }
    
    /**
     * The comparison covers every constructor property in declaration order. For the widgets list,
     * two lists are equal when they have the same elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ELKUserInfoMini) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (badge != other.badge) return false
        if (iconSize != other.iconSize) return false
        if (initials != other.initials) return false
        if (value != other.value) return false
        if (space != other.space) return false
        if (subtype != other.subtype) return false
        if (isShowClickable != other.isShowClickable) return false
        if (avatarBackgroundColorLight != other.avatarBackgroundColorLight) return false
        if (avatarBackgroundColorDark != other.avatarBackgroundColorDark) return false
        if (avatarTextColorLight != other.avatarTextColorLight) return false
        if (avatarTextColorDark != other.avatarTextColorDark) return false
        if (phoneNumberColorLight != other.phoneNumberColorLight) return false
        if (phoneNumberColorDark != other.phoneNumberColorDark) return false
        if (click != other.click) return false
        if (load != other.load) return false
        if (loadLite != other.loadLite) return false
        if (elementName != other.elementName) return false
        if (widgetName != other.widgetName) return false
        if (isLiteELK != other.isLiteELK) return false
        if (widgets != other.widgets) return false
        
        return true
    }
    
    /**
     * Each step multiplies the running value by 31 and adds the next property's hash, with null
     * mapped to 0 and isLiteELK mapped to 1 or 0. Integer overflow simply wraps. Any property
     * added to equals must also be added here, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (iconSize?.hashCode() ?: 0)
        result = 31 * result + (initials?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (space?.hashCode() ?: 0)
        result = 31 * result + (subtype.hashCode())
        result = 31 * result + (isShowClickable?.hashCode() ?: 0)
        result = 31 * result + (avatarBackgroundColorLight?.hashCode() ?: 0)
        result = 31 * result + (avatarBackgroundColorDark?.hashCode() ?: 0)
        result = 31 * result + (avatarTextColorLight?.hashCode() ?: 0)
        result = 31 * result + (avatarTextColorDark?.hashCode() ?: 0)
        result = 31 * result + (phoneNumberColorLight?.hashCode() ?: 0)
        result = 31 * result + (phoneNumberColorDark?.hashCode() ?: 0)
        result = 31 * result + (click?.hashCode() ?: 0)
        result = 31 * result + (load?.hashCode() ?: 0)
        result = 31 * result + (loadLite?.hashCode() ?: 0)
        result = 31 * result + (elementName?.hashCode() ?: 0)
        result = 31 * result + (widgetName?.hashCode() ?: 0)
        result = 31 * result + (if (isLiteELK) 1 else 0)
        result = 31 * result + (widgets?.hashCode() ?: 0)
        return result
    }
    
    /**
     * The header, caption, footer and tooltip properties do not appear in this text.
     */
    override fun toString(): String {
        return "ELKUserInfoMini(title=$title, icon=$icon, badge=$badge, iconSize=$iconSize, initials=$initials, value=$value, space=$space, subtype=$subtype, isShowClickable=$isShowClickable, avatarBackgroundColorLight=$avatarBackgroundColorLight, avatarBackgroundColorDark=$avatarBackgroundColorDark, avatarTextColorLight=$avatarTextColorLight, avatarTextColorDark=$avatarTextColorDark, phoneNumberColorLight=$phoneNumberColorLight, phoneNumberColorDark=$phoneNumberColorDark, click=$click, load=$load, loadLite=$loadLite, elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, widgets=$widgets)"
    }
    
    companion object {
        /**
         * Both models are converted even though only one is returned. remember is keyed on the
         * theme flag and both models, so the conversion runs again only when one of them changes.
         * A change in PaletteHolder.palette alone is not picked up until a key changes.
         */
        @JvmStatic
        @Composable
        fun getColor(
            light: ELKColorModel?,
            dark: ELKColorModel?,
        ): Color? {
            // The theme is read outside remember, so it is checked on every recomposition and, as
            // a key, triggers a new color pick when it flips.
            val isDarkTheme = isDarkThemeComposable()
            return remember(isDarkTheme, light, dark) {
                val palette = PaletteHolder.palette
                val lightColor = light.toColor(palette)
                val darkColor = dark.toColor(palette)
                mutableStateOf(if (isDarkTheme) darkColor else lightColor)
            }.value
        }
    }
}
