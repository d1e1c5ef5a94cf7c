package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.ui.models.SIDPartnerColors
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData
import sid.sdk.ui.utils.extensions.shimmerEffect

/** A colour kept as a Long: the packed value of the Compose colour. */
fun Long.asColor(): Color = Color(toULong())

/** A Compose colour as a Long: its packed value. */
val Color.packed: Long get() = value.toLong()

// Loaders.
@Composable
fun SpinnerLoader(modifier: Modifier = Modifier, loaderColor: Color) = Loader(modifier, loaderColor)

/** A full-screen [background] with the spinner on it. */
@Composable
fun BoxScope.loader(modifier: Modifier, background: Color) {
    Box(Modifier.fillMaxSize().background(background))
    Loader(modifier)
}

@Composable
internal fun BottomSheetLoader(skeletonHeight: Dp, specialBackground: Long) =
    BottomSheetLoader(Modifier.background(specialBackground.asColor()), height = skeletonHeight)

// Buttons and their contents.
@Composable
fun ButtonIcon(iconRes: Int, elevation: Float) =
    Image(painterResource(iconRes), null, Modifier.graphicsLayer { shadowElevation = elevation }.padding(4.dp))

@Composable
fun BrowserImageButton(modifier: Modifier, rotation: Float, iconRes: Int, onClick: () -> Unit) =
    BrowserImageButtonWithoutShadowAndElevation(modifier.rotate(rotation), iconRes = iconRes, onClick = onClick)

@Composable
fun RowScope.DsBaseButtonContent(text: String, contentColor: Color) = Text(text, color = contentColor, fontSize = 16.sp)

@Composable
fun DsBaseButton(onClick: () -> Unit, modifier: Modifier, containerColor: Color, text: String, textColor: Color) =
    DsBaseButton(onClick, modifier, containerColor, text = text, contentColor = textColor)

@Composable
fun RowScope.WebViewRepeatButtonContent(color: Color) = Text("Повторить", color = color, fontSize = 16.sp)

@Composable
fun RowScope.ErrorType2ButtonContent(preferences: SIDPreferences?) = Text("Обновить", color = Color.White, fontSize = 16.sp)

@Composable
fun RowScope.ErrorButtonContent(preferences: SIDPreferences?) = Text("Обновить", color = Color.White, fontSize = 16.sp)

// The error screens' bodies.
@Composable
fun ErrorScreen(
    errorType: SIDErrorTypes?,
    preferences: SIDPreferences?,
    modifier: Modifier = Modifier,
    isBottomSheet: Boolean,
    onRetryClick: () -> Unit
) = ErrorScreen(errorType, preferences, modifier, modalMode = isBottomSheet, onClick = onRetryClick)

@Composable
fun ColumnScope.ErrorScreenType3Content(
    buttonColor: Color,
    onClick: () -> Unit,
    preferences: SIDPreferences?,
    titleColor: Color,
    isAdressVisible: Boolean,
    descriptionColor: Color,
    onVisibilityChange: (Boolean) -> Unit
) = Column(Modifier.padding(Dimens.spacingMedium), horizontalAlignment = Alignment.Start) {
    Text(preferences?.texts?.titleError.orEmpty(), color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(Dimens.spacingSmall))
    val description = ErrorDescriptionFormatter.format(preferences?.texts?.descriptionError, isAdressVisible).orEmpty()
    Text(description, Modifier.clickable { onVisibilityChange(description.endsWith("…")) }, color = descriptionColor, fontSize = 14.sp)
    Spacer(Modifier.height(Dimens.spacingMedium))
    Button(onClick, colors = ButtonDefaults.buttonColors(containerColor = buttonColor)) { ErrorButtonContent(preferences) }
}

@Composable
fun ColumnScope.ErrorBubbleContent(
    preferences: SIDPreferences?,
    isAdressVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onClick: () -> Unit
) = ErrorScreenType3Content(
    SidErrorColors.buttonColor(preferences), onClick, preferences, SidErrorColors.titleColor(preferences), isAdressVisible,
    SidErrorColors.descriptionColor(preferences), onVisibilityChange
)

// The info card's body.
@Composable
fun ColumnScope.CardContent(
    padding: Dp,
    hasLink: Boolean,
    description: String?,
    title: String?,
    badge: String?,
    onClick: ((ClickAction?) -> Unit)?,
    subtitle: String?,
    isSingleLine: MutableState<Boolean>,
    colorFilter: ColorFilter?,
    imageUrl: String?
) = Column(Modifier.padding(padding)) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (imageUrl != null) {
            CachedImageLoader.asyncImageWithCache(imageUrl = imageUrl, contentDescription = title, modifier = Modifier.size(Dimens.imageSize), colorFilter = colorFilter)
            Spacer(Modifier.width(Dimens.smallSpacing))
        }
        title?.let { Text(it, Modifier.weight(1f), color = Color.textColor, fontSize = 14.sp, maxLines = if (isSingleLine.value) 1 else 2) }
        badge?.let { Text(it, color = Color.colorSecondary, fontSize = 12.sp) }
    }
    subtitle?.let { Text(it, color = Color.textColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) }
    description?.let { Text(it, color = Color.colorSecondary, fontSize = 13.sp) }
}

// Placeholders.
@Composable
fun InfoCardLongShimmerType3(color: Color, modifier: Modifier) = InfoCardLongShimmerType2(modifier, color)

object ShimmerMedium {
    @Composable
    fun Base(color: Color, modifier: Modifier) = CardBox(modifier.fillMaxWidth(), color, Dimens.cardMinHeight) {
        Box(Modifier.fillMaxWidth().height(Dimens.cardMinHeight).shimmerEffect())
    }
}

object ContentPlaceholder {
    @Composable
    fun Base(modifier: Modifier) = InfoCardLongShimmerType1(modifier)
}

/** One placeholder row of a list. */
@Composable
fun ListSectionContent() = Row(Modifier.fillMaxWidth().padding(vertical = ShimmerDimens.spacing), verticalAlignment = Alignment.CenterVertically) {
    Spacer(Modifier.size(ShimmerDimens.avatarSize).clip(RoundedCornerShape(ShimmerDimens.cornerRadius)).shimmerEffect())
    Spacer(Modifier.width(ShimmerDimens.spacing))
    Spacer(Modifier.height(ShimmerDimens.lineHeight).width(ShimmerDimens.lineWidth).clip(RoundedCornerShape(ShimmerDimens.cornerRadius)).shimmerEffect())
}

@Composable
fun LoadingPlaceholder(modifier: Modifier = Modifier) =
    Spacer(modifier.fillMaxWidth().height(ShimmerDimens.cardHeight).clip(RoundedCornerShape(ShimmerDimens.cornerRadius)).shimmerEffect())

@Composable
fun ShowShimmerPlaceholder(modifier: Modifier, colors: Color) =
    Spacer(modifier.fillMaxWidth().height(Dimens.defaultPageHeight).clip(RoundedCornerShape(Dimens.cardCornerRadius)).background(colors).shimmerEffect())

// Elements drawn inside sections.
@Composable
fun HotkeyElement(data: HotkeyData, modifier: Modifier, color: Color, content: (Any, Any?) -> Unit) = Column(
    modifier.clickable { ElkClicks.click(data); content(data, data.click) }, horizontalAlignment = Alignment.CenterHorizontally
) {
    data.icon?.let { CachedImage(it, data.title, Modifier.size(Dimens.width)) }
    Text(data.title.orEmpty(), color = color, fontSize = 12.sp, textAlign = TextAlign.Center)
}

@Composable
fun ElkButton(data: ElkButtonData, modifier: Modifier, backgroundColor: Long, updateElkDataCustom: (Any?, Any?) -> Unit) =
    Button({ updateElkDataCustom(data.click, data) }, modifier.background(backgroundColor.asColor()).fillMaxWidth()) {
        Text(data.text.orEmpty())
    }

@Composable
fun ElkLink(data: ElkLinkData, modifier: Modifier, updateElkDataCustom: (Any?, Any?) -> Unit) =
    Text(data.title.orEmpty(), modifier.clickable { updateElkDataCustom(data.click, data) }, color = Color.defaultColor, fontSize = 15.sp)

@Composable
fun ItemBlock(data: ItemData, modifier: Modifier, backgroundColor: Long, updateElkDataCustom: (Any?, Any?) -> Unit) =
    NoScrollSection(data, modifier, backgroundColor.asColor()) { event, payload -> updateElkDataCustom(event, payload) }

// The calls under other parameter lists than the widgets'.
@Composable
fun PhoneBlock(data: PhoneBlockData, modifier: Modifier, backgroundColor: Long, updateElkDataCustom: (Any?, Any?) -> Unit) =
    PhoneBlock(data, modifier.background(backgroundColor.asColor())) { url, element -> updateElkDataCustom(url, element) }

@Composable
fun ListSection(
    data: ListSectionData,
    modifier: Modifier,
    backgroundColor: Long,
    titleColor: Long,
    textColor: Long,
    eventColor: Long,
    updateElkDataCustom: (Any?, Any?) -> Unit
) = ListSection(
    data, modifier, colorSecondary = textColor.asColor(), colorTertiary = eventColor.asColor(),
    colorBackground = backgroundColor.asColor(), colorPrimary = titleColor.asColor()
) { type, link -> updateElkDataCustom(type, link) }

@Composable
fun InfoCard(elkData: CardData, content: (ELKMarkType, String) -> Unit, modifier: Modifier = Modifier) =
    InfoCard(elkData, modifier, content = { link: CardLinkInfo, _: () -> Unit -> content(elkData, link.clickLabel()) })

@Composable
fun InfoCard(data: CardData, modifier: Modifier, content: (Any, Any?) -> Unit, onClick: (Boolean) -> Unit) =
    InfoCard(data, modifier, content = { link: CardLinkInfo, _: () -> Unit -> content(data, link) })

@Composable
fun InfoCard(cardData: CardData, modifier: Modifier, content: (String?, (ELKData?, String?) -> Unit) -> Unit) =
    InfoCard(cardData, modifier, content = { link: CardLinkInfo, _: () -> Unit -> content(link.clickLabel(), { _, _ -> }) })

@Composable
@JvmName("CustomElementOfItem")
fun CustomElement(item: ELKCustomElement, modifier: Modifier, content: (ELKMarkType, String) -> Unit) = CustomElement(item, modifier)

@Composable
@JvmName("CustomElementOfData")
fun CustomElement(customData: ELKCustomElement, modifier: Modifier, content: (Any, Any?) -> Unit) = CustomElement(customData, modifier)

@Composable
@JvmName("CustomElementOfElement")
fun CustomElement(customElement: ELKCustomElement, modifier: Modifier, content: (String?, (ELKData?, String?) -> Unit) -> Unit) =
    CustomElement(customElement, modifier)

@Composable
internal fun ItemDataButtonBlock(item: ElkButtonElement, colorBackground: Color, content: (ELKMarkType, String) -> Unit) =
    ItemDataButtonBlock(item, color = colorBackground)

@Composable
fun SpacerElk(item: ElkDividerElement, isFirst: Boolean, isLast: Boolean, needToneUp: Boolean) =
    SpacerElk(item, showFirst = isFirst, showSecond = isLast, showThird = needToneUp)

@Composable
fun InfoCardLong(
    data: InfoCardLongData,
    clickOnILK: (ELKMarkType, String) -> Unit,
    colorPrimary: Color,
    colorSecondary: Color,
    colorTertiary: Color,
    colorBorder: Color
) = InfoCardLong(data, {}, textColor = colorPrimary, accentColor = colorTertiary, iconColor = colorBorder)

@Composable
fun InfoCardLongShimmerType2(color: Color, modifier: Modifier) = InfoCardLongShimmerType2(modifier, color)

@Composable
fun InfoCardLongType3(
    data: InfoCardLongData,
    content: @Composable () -> Unit,
    accentColor: Color,
    backgroundColor: Color,
    textColor: Color,
    iconColor: Color,
    modifier: Modifier
) = InfoCardLongType3(data, { _, _ -> ElkClicks.click(data) }, modifier, backgroundColor, textColor, accentColor, iconColor)

@Composable
fun InfoCardLongType4(
    data: InfoCardLongData,
    content: @Composable () -> Unit,
    backgroundColor: Color,
    iconColor: Color,
    accentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) = InfoCardLongType4(data, { _, _ -> onClick() }, modifier, backgroundColor, accentColor, iconTint = iconColor, isAdaptiveShow = { false })

@Composable
fun InfoCardLongType1(
    data: InfoCardLongData,
    content: @Composable () -> Unit,
    backgroundColor: Color,
    textColor: Color,
    iconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) = InfoCardLongType1(data, { _, _ -> onClick() }, modifier.background(backgroundColor), valueColor = textColor, tintColor = iconColor, isAdaptiveShow = {})

@Composable
fun infoCardLongType2(
    data: InfoCardLongData,
    content: @Composable () -> Unit,
    backgroundColor: Color,
    textColor: Color,
    iconColor: Color,
    accentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) = InfoCardLongType2(data, { _, _ -> onClick() }, modifier, textColor, tintColor = iconColor, backgroundColor = backgroundColor)

@Composable
fun ColumnScope.InfoCardLongContent(
    subtitle: String?,
    title: String,
    iconColor: Color,
    titleColor: Color,
    link: CardLinkInfo?,
    isVisible: Boolean,
    subtitleColor: Color
) = InfoCardLongContent(
    null, subtitle, title, titleColor.packed, subtitleColor.packed, ColorFilter.tint(iconColor), {}, ContentState.SUCCESS,
    isVisible && link != null
)

@Composable
internal fun AdaptiveView(type: BadgeAdaptiveType, statusColor: Long, onStatusType: Boolean) =
    AdaptiveView(null, statusColor.asColor(), onStatusType)

@Composable
internal fun NormalView(text: String?, type: BadgeAdaptiveType, color: Long, statusColor: Long, onStatusType: Boolean, emptyImg: Boolean, onClick: () -> Unit) =
    NormalView(text, null, color.asColor(), statusColor.asColor(), onStatusType, emptyImg) { onClick() }

@Composable
fun OfferMediumShimmer(colors: Color, modifier: Modifier) = OfferMediumShimmer(modifier, colors)

@Composable
fun UserInfoMini(
    data: ELKUserInfoMini,
    modifier: Modifier,
    textColor: Color,
    subtitleColor: Color,
    backgroundColor: Color,
    content: (@Composable () -> Unit)?
) = UserInfoMiniType2(data, modifier, textColor, subtitleColor, backgroundColor) { element, link -> ElkClicks.click(element, link) }

@Composable
fun userInfoMiniType1(
    data: ELKUserInfoMini,
    spacing: Dp,
    modifier: Modifier,
    primaryColor: Color,
    secondaryColor: Color,
    content: (@Composable () -> Unit)?
) = UserInfoMiniType1(data, spacing, modifier, secondaryColor, primaryColor) { _, link -> ElkClicks.click(data, link) }

@Composable
fun ColumnScope.UserInfoMiniType2Content(
    icon: String?,
    iconColor: Color,
    subtitleColor: Color?,
    subtitleButtonColor: Color?,
    subtitleText: String?,
    title: String?,
    titleColor: Color,
    buttonText: String?,
    buttonBackgroundColor: Color?,
    subtitleIcon: String?,
    showClickableIcon: Boolean,
    onClickButton: CardLinkInfo?,
    onClick: (ELKUserInfoMini, CardLinkInfo?) -> Unit,
    data: ELKUserInfoMini
) {
    val scope = this
    val content = UserInfoMiniType2Content(
        subtitleText, iconColor.packed, subtitleButtonColor, subtitleColor, icon, title, titleColor.packed, buttonText,
        buttonBackgroundColor, subtitleIcon, showClickableIcon, onClickButton ?: CardLinkInfo(), { _, element -> onClick(element, element.click) }, data
    )
    with(content) { scope.invoke() }
}

@Composable
fun UserInfoTextPhoneEcom(value: String, textColor: Color, tagIcon: String?, isShowClickable: Boolean, clickModel: CardLinkInfo?, callback: (CardLinkInfo) -> Unit) =
    UserInfoTextPhoneEcom(value, color = textColor, imageUrl = tagIcon, showArrow = isShowClickable, clickAction = clickModel, onClick = callback)

@Composable
fun UserInfoTextPhone(text: String, color: Long, tag: String?, isClickable: Boolean, style: CardLinkInfo, onClick: (CardLinkInfo) -> Unit) =
    UserInfoTextPhone(text, primaryColor = color.asColor(), phoneIconResId = tag, showArrow = isClickable, click = style, onClick = onClick)

@Composable
fun RowScope.showClickIndicatorIfClickable(
    isClickable: Boolean,
    modifier: Modifier = Modifier,
    tint: Color = Color(if (isDarkThemeComposable()) 0xFF8A8B8C else 0xFF6A7273)
) = ShowClickIndicatorIfClickable(isClickable, modifier, tint)

/** The divider after a card. */
object InfoCardSpacer {
    @Composable
    fun show() = org.koin.generated.DefaultKy.InfoCardSpacer()

    @Composable
    fun spacer() = org.koin.generated.DefaultKy.InfoCardSpacer()
}

/** The long card's layouts, for its compiled content lambda. */
object InfoCardLong {
    fun showColumnWay(
        changed: Int, defaults: Int, backgroundColor: Long, borderColor: Long, textColor: Long, composer: androidx.compose.runtime.Composer,
        modifier: Modifier, colorFilter: ColorFilter, title: String, subtitle: String, text: String, onChange: (String) -> Unit,
        style: ClickAction, enabled: Boolean
    ) = render(composer) {
        ShowColumnWay(modifier, title, subtitle, text, style, enabled, backgroundColor.asColor(), borderColor.asColor(), textColor.asColor(), colorFilter) {
            onChange(it.layoutInput.text.text)
        }
    }

    fun showRowWay(
        changed: Int, defaults: Int, backgroundColor: Long, borderColor: Long, textColor: Long, composer: androidx.compose.runtime.Composer,
        modifier: Modifier, colorFilter: ColorFilter, title: String, subtitle: String, text: String, onChange: (String) -> Unit,
        style: ClickAction, enabled: Boolean
    ) = render(composer) {
        ShowRowWay(title, subtitle, text, style, enabled, backgroundColor.asColor(), borderColor.asColor(), textColor.asColor(), colorFilter, modifier) {
            onChange(it.layoutInput.text.text)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun render(composer: androidx.compose.runtime.Composer, content: @Composable () -> Unit) =
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
}

// Click handling of the cards.
fun getClickableModifier(content: ((CardLinkInfo, () -> Unit) -> Unit)?, data: CardData, link: CardLinkInfo?): Modifier =
    if (link == null) Modifier else Modifier.clickable { ElkClicks.click(data, link); content?.invoke(link) {} }

fun infoCardClickable(onActionClick: ((String?, String?) -> Unit)?, data: InfoCardLongData, link: CardLinkInfo?): Modifier =
    if (link == null || onActionClick == null) Modifier else Modifier.clickable { onActionClick(link.url, link.link?.url) }

fun ItemDataClickHandler(content: (@Composable () -> Unit)?, data: ElkButtonElement, link: CardLinkInfo?): Modifier =
    if (link == null) Modifier else Modifier.clickable { ElkClicks.click(data, link) }

fun UserInfoMiniClick(onClick: (ELKUserInfoMini, CardLinkInfo?) -> Unit, link: CardLinkInfo?, data: ELKUserInfoMini): Modifier =
    if (link == null) Modifier else Modifier.clickable { onClick(data, link) }

fun ClickableModifier(onClick: ((CardLinkInfo) -> Unit)?, link: CardLinkInfo?): Modifier =
    if (link == null || onClick == null) Modifier else Modifier.clickable { onClick(link) }

/** A card's click: its handler, then its action reported as the bubble's. */
fun ClickModifierLambda(
    onClick: () -> Unit,
    onAction: (ActionData, SourceScreen.Type) -> Unit,
    data: CardData
): @Composable Modifier.() -> Modifier = {
    clickable { onClick(); onAction(data.click ?: CardLinkInfo(), SourceScreen.Type.BUBBLE) }
}

/** A long card's click: its link with the context it was tapped in. */
fun InfoCardClickModifier(
    onClick: (Any?, Context?) -> Unit,
    data: InfoCardLongData,
    link: CardLinkInfo?,
    stacked: MutableState<Boolean>
): @Composable Modifier.() -> Modifier = {
    val context = LocalContext.current
    if (link == null) this else clickable { onClick(link, context) }
}

// Small lambdas the widgets hand on.
fun TextContentLambda(text: String, color: Color): @Composable () -> Unit = {
    Text(text, Modifier.padding(Dimens.smallPadding), color = color, fontSize = 13.sp)
}

fun BubbleContentLambda(background: Color, text: String, color: Color): @Composable () -> Unit = {
    Box(Modifier.clip(RoundedCornerShape(Dimens.cardCornerRadius)).background(background).padding(Dimens.smallPadding)) {
        Text(text, color = color, fontSize = 12.sp)
    }
}

class ContentHolder(private val onData: ((ELKCustomElement, Any?) -> Unit)?, private val element: ELKCustomElement) : () -> Unit {
    override fun invoke() {
        onData?.invoke(element, null)
    }
}

class PartnerColorsHolder(private val colors: SIDPartnerColors) : () -> SIDPartnerColors {
    override fun invoke() = colors
}

class ElementDataHolder(private val element: ELKCustomElement) : () -> Any? {
    override fun invoke(): Any? = element
}

class InfoCardStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** Opens a link of a text in the apps that view it. */
class ElkContextAction(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

class ColorIndicatorDrawer(private val color: State<Color>) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawRect(color.value)
}

class ClickCallback(private val onItemClick: (String?, CardLinkInfo) -> Unit, private val data: ELKUserInfoMini) : (CardLinkInfo) -> Unit {
    override fun invoke(link: CardLinkInfo) = onItemClick(data.typeName, link)
}

class BubbleClickLambda(private val onClick: (String, ELKUserInfoMini) -> Unit, private val data: ELKUserInfoMini) : (CardLinkInfo) -> Unit {
    override fun invoke(link: CardLinkInfo) = onClick(link.clickLabel(), data)
}
