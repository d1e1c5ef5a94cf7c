package org.koin.generated.DefaultKy

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

/** The widgets' sizes and spacings. */
object Dimens {
    val I0 = 8.dp
    val L = 24.dp
    val S = 4.dp
    val arrowSize = 24.dp
    val arrowSpacing = 24.dp
    val avatarCornerRadius = 12.dp
    val avatarSize = 40.dp
    val bottomSheetLoaderHeight = 120.dp
    val bubbleElevationDark = 2.dp
    val bubbleElevationLight = 2.dp
    val bubblePadding = 8.dp
    val bubblePaddingEnd = 8.dp
    val buttonCornerRadius = 12.dp
    val buttonHeight = 16.dp
    val buttonMinHeight = 48.dp
    val buttonMinWidth = 48.dp
    val c0 = 8.dp
    val captionSpacing = 8.dp
    val cardCornerRadius = 12.dp
    val cardElevation = 2.dp
    val cardHeight = 120.dp
    val cardMaxWidth = 160.dp
    val cardMinHeight = 120.dp
    val cardMinWidth = 160.dp
    val cardPadding = 8.dp
    val cardRadius = 12.dp
    val cardWidth = 160.dp
    val circleSize = 40.dp
    val clickIndicatorSize = 24.dp
    val closeIconSize = 24.dp
    val collapsedSize = 24.dp
    val columnMinHeight = 48.dp
    val columnMinWidth = 48.dp
    val columnSpacing = 8.dp
    val contentPadding = 8.dp
    val contentPaddingEnd = 8.dp
    val contentPaddingStart = 8.dp
    val contentSpacing = 8.dp
    val cornerRadius = 12.dp
    val cornerRadiusLarge = 12.dp
    val cornerRadiusSmall = 12.dp
    val darkPlaceholderText = Color(0xFFB0B0B0)
    val defaultImageHeight = 120.dp
    val defaultPageHeight = 120.dp
    val dividerHeight = 16.dp
    val e0 = 8.dp
    val endPadding = 8.dp
    val expandedSize = 40.dp
    val h0 = 8.dp
    val headerIconSize = 24.dp
    val horizontalPadding = 8.dp
    val horizontalSpacer = 8.dp
    val iconButtonSize = 24.dp
    val iconHeight = 24.dp
    val iconPadding = 24.dp
    val iconSize = 24.dp
    val iconWidth = 24.dp
    fun imageAspectRatio(): Float = 0.7071f
    val imageHeight = 120.dp
    val imageSize = 40.dp
    val imageSpacing = 8.dp
    val imageWidth = 160.dp
    val indicatorPadding = 8.dp
    val indicatorTopPadding = 8.dp
    val innerPadding = 8.dp
    val innerSpacing = 8.dp
    val l0 = 24.dp
    val lightPlaceholderText = Color(0xFF707070)
    val lineHeight = 16.dp
    val lineWidth = 160.dp
    val mediumPadding = 8.dp
    val minHeight = 48.dp
    val minWidth = 48.dp
    val padding = 8.dp
    val paddingEnd = 8.dp
    val paddingStart = 8.dp
    val paddingVertical = 8.dp
    val phoneIconHeight = 24.dp
    val phoneIconSpacing = 24.dp
    val phoneIconWidth = 24.dp
    val placeholderIconSize = 24.dp
    val radius = 12.dp
    val rowMinHeight = 48.dp
    val rowSpacing = 8.dp
    val sheetImageSize = 40.dp
    val shimmerMinHeight = 48.dp
    val shimmerPadding = 8.dp
    val shortLineHeight = 16.dp
    val shortLineWidth = 160.dp
    val sideSpacing = 8.dp
    val sideWidth = 16.dp
    val singleBlockSpacing = 8.dp
    val skeletonHeight = 120.dp
    val smallPadding = 4.dp
    val smallSpacing = 4.dp
    val spacerDark = 8.dp
    val spacerLarge = 24.dp
    val spacerLight = 8.dp
    val spacerMedium = 8.dp
    val spacerSize = 24.dp
    val spacerSmall = 4.dp
    val spacerText = 8.dp
    val spacerTextDark = 8.dp
    val spacerWidth = 16.dp
    val spacing = 8.dp
    val spacingL = 8.dp
    val spacingLarge = 24.dp
    val spacingMedium = 8.dp
    val spacingNone = 0.dp
    val spacingS = 4.dp
    val spacingSmall = 4.dp
    val spinnerSize = 24.dp
    val startPadding = 8.dp
    val textBlockSpacing = 8.dp
    val textSize = 14.sp
    val textSpacing = 8.dp
    val textTopPadding = 8.dp
    val titleHeight = 16.dp
    val titleTopSpacing = 8.dp
    val titleWidth = 160.dp
    val topPadding = 8.dp
    val topSpacing = 8.dp
    val trailingHeight = 16.dp
    val trailingWidth = 16.dp
    val userInfoMiniSpacing = 48.dp
    val userInfoSubtitleHeight = 16.dp
    val userInfoSubtitleWidth = 160.dp
    val userInfoTitleHeight = 16.dp
    val userInfoTitleWidth = 160.dp
    val valueStartPadding = 8.dp
    val verticalPadding = 8.dp
    val verticalSpacer = 8.dp
    val verticalSpacing = 8.dp
    val w0 = 8.dp
    val width = 16.dp
    val x = 8.dp
    val x0 = 8.dp
    val y0: Float = 4f
}

/** The placeholders' sizes. */
object ShimmerDimens {
    val x0 = 0.dp
    val padding = 16.dp
    val paddingEnd = 16.dp
    val lineHeight = 12.dp
    val lineWidth = 160.dp
    val shortLineHeight = 10.dp
    val shortLineWidth = 96.dp
    val cornerRadius = 8.dp
    val cardHeight = 72.dp
    val titleHeight = 16.dp
    val titleWidth = 120.dp
    val trailingHeight = 16.dp
    val trailingWidth = 48.dp
    val spacing = 8.dp
    val startPadding = 16.dp
    val endPadding = 16.dp
    val verticalPadding = 12.dp
    val spacerLarge = 12.dp
    val spacerSmall = 4.dp
    val cornerRadiusSmall = 4.dp
    val cornerRadiusLarge = 16.dp
    val minWidth = 120.dp
    val minHeight = 96.dp
    val avatarSize = 40.dp

    /** The height of a bar placeholder, in dp, for the Java shimmers. */
    @JvmField
    val barHeight: Float = 56f

    /** The avatar placeholder's size and rounded clip, for the Java shimmers. */
    @JvmStatic
    fun avatar(modifier: Modifier): Modifier = modifier.size(avatarSize).clip(RoundedCornerShape(cornerRadius))
}

/** The default height of a card spacer. */
val C: Dp = 1.dp

/** The page indicator's dots. */
val dotSpacing: Dp = 6.dp
val dotSize: Dp = 6.dp

private fun dark(): Boolean = runCatching { isDarkTheme() }.getOrDefault(false)

private fun themed(light: Long, dark: Long): Color = Color(if (dark()) dark else light)

// The widgets' colours, light and dark.
val Color.Companion.background: Color get() = themed(0xFFFFFFFF, 0xFF1C1C1E)
val Color.Companion.colorBackground: Color get() = themed(0xFFFFFFFF, 0xFF1C1C1E)
val Color.Companion.colorBorder: Color get() = themed(0x14080808, 0x14FFFFFF)
val Color.Companion.colorBorderStatic: Color get() = Color(0x14080808)
val Color.Companion.colorPrimary: Color get() = themed(0xFF1F1F22, 0xFFFFFFFF)
val Color.Companion.colorSecondary: Color get() = themed(0xFF7D838A, 0xFF8A8B8C)
val Color.Companion.colorTertiary: Color get() = themed(0xFF21A038, 0xFF2BB94A)
val Color.Companion.defaultColor: Color get() = themed(0xFF21A038, 0xFF2BB94A)
val Color.Companion.headerTextColor: Color get() = themed(0xFF1F1F22, 0xFFFFFFFF)
val Color.Companion.infoCardAccent: Color get() = themed(0xFF21A038, 0xFF2BB94A)
val Color.Companion.infoCardBackground: Color get() = themed(0xFFFFFFFF, 0xFF2C2C2E)
val Color.Companion.infoCardIcon: Color get() = themed(0xFF6A7273, 0xFF8A8B8C)
val Color.Companion.infoCardText: Color get() = themed(0xFF1F1F22, 0xFFFFFFFF)
val Color.Companion.loaderColor: Color get() = themed(0xFF21A038, 0xFF2BB94A)
val Color.Companion.primary: Color get() = themed(0xFF1F1F22, 0xFFFFFFFF)
val Color.Companion.shimmerBackground: Color get() = themed(0xFFE0E7EE, 0xFF3A3A3A)
val Color.Companion.shimmerColor: Color get() = themed(0xFFE0E7EE, 0xFF3A3A3A)
val Color.Companion.textColor: Color get() = themed(0xFF1F1F22, 0xFFFFFFFF)

fun Color.Companion.ThemeColors(): Color = textColor
fun Color.Companion.avatarTint(): Color = themed(0xFF6A7273, 0xFF8A8B8C)
fun Color.Companion.background(): Color = background
fun Color.Companion.backgroundColor(): Color = infoCardBackground
fun Color.Companion.tintColor(): Color = infoCardIcon
fun Color.Companion.bubbleColor(): Color = themed(0xFFF2F4F7, 0xFF2C2C2E)
fun Color.Companion.cardAwaitingPayment(): Color = themed(0xFFF57C00, 0xFFFFA040)
fun Color.Companion.cardBackground(): Color = infoCardBackground
fun Color.Companion.cardDefault(): Color = colorSecondary
fun Color.Companion.cardTint(): Color = infoCardIcon
fun Color.Companion.cardTitle(): Color = infoCardText
fun Color.Companion.cardStatus(): Color = colorSecondary
fun Color.Companion.cardIconTint(): Color = infoCardIcon
fun Color.Companion.cardBackgroundColor(): Color = infoCardBackground
fun Color.Companion.cardTitleColor(): Color = infoCardText
fun Color.Companion.cardSubtitleColor(): Color = colorSecondary
fun Color.Companion.cardIconColor(): Color = infoCardIcon
fun Color.Companion.defaultValueColor(): Color = infoCardText
fun Color.Companion.defaultTitleColor(): Color = colorSecondary
fun Color.Companion.defaultPendingColor(): Color = cardAwaitingPayment()
fun Color.Companion.defaultTintColor(): Color = infoCardIcon
fun Color.Companion.defaultTextColor(): Color = textColor
fun Color.Companion.placeholderBackground(): Color = themed(0xFFE0E7EE, 0xFF3A3A3A)
fun Color.Companion.primaryColor(): Color = defaultColor
fun Color.Companion.resolve(): Color = infoCardIcon
fun Color.Companion.textColor(): Color = textColor

/** Whether the widgets draw dark. */
fun isDark(): Boolean = dark()

/** The host's theme colour for the theme on show, if it set one. */
fun SIDPreferences.themeColorNow(): Color? = (if (dark()) themeColor.dark else themeColor.light)?.let { Color(it) }

object ThemeSelector {
    fun isDarkTheme(): Boolean = dark()
}

/** The placeholders' default colour, for the Java shimmers. */
object AvatarColors {
    @JvmStatic
    fun getDefault(companion: Color.Companion, composer: androidx.compose.runtime.Composer): Long =
        Color.shimmerColor.value.toLong()
}

/** The error screens' colours: the host's theme colour for the button, the theme for the rest. */
object SidErrorColors {
    fun titleColor(preferences: SIDPreferences?): Color = Color.textColor
    fun descriptionColor(preferences: SIDPreferences?): Color = Color.colorSecondary
    fun backgroundColor(preferences: SIDPreferences?): Color = Color.bubbleColor()
    fun buttonColor(preferences: SIDPreferences?): Color = preferences?.themeColorNow() ?: Color.defaultColor
}

/** Which error layout each error type draws: type N draws layout N, NONE the default one. */
object ErrorTypeMapping {
    val sidErrorTypesMap: Map<Int, Int> = SIDErrorTypes.entries.filter { it != SIDErrorTypes.NONE }.associate { it.ordinal to it.ordinal }
}

/** The colour a widget state or theme stands for. */
object ColorMapper2 {
    fun map(value: Any?): Color = when (value) {
        is Color -> value
        is Long -> Color(value)
        is Int -> Color(value)
        is WidgetTheme -> value.shimmerColor
        else -> Color.infoCardBackground
    }
}

fun shimmerColors(theme: WidgetTheme): Color = theme.shimmerColor

fun themeSurfaceColor(theme: WidgetTheme): Color = theme.backgroundColor
fun themePrimaryColor(theme: WidgetTheme): Color = theme.primaryColor
fun themeSecondaryColor(theme: WidgetTheme): Color = theme.secondaryColor
fun themeAccentColor(theme: WidgetTheme): Color = theme.accentColor
fun themeBackgroundColor(theme: WidgetTheme): Color = Color.background

fun backgroundColorOf(theme: WidgetTheme): Long = theme.backgroundColor.value.toLong()
fun titleColorOf(theme: WidgetTheme): Long = theme.primaryColor.value.toLong()
fun textColorOf(theme: WidgetTheme): Long = theme.secondaryColor.value.toLong()
fun eventColorOf(theme: WidgetTheme): Long = theme.accentColor.value.toLong()
