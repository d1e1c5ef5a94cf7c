package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The widgets' headings and texts. */
object HeaderTextHelper {
    @Composable
    operator fun invoke(
        text: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        color: Color = Color.textColor,
        fontSize: TextUnit = 16.sp,
        onClick: ((String) -> Unit)? = null
    ) = Text(
        text, modifier.then(if (onClick != null) Modifier.clickable { onClick(text) } else Modifier),
        color = color, fontSize = fontSize, textAlign = textAlign
    )

    @Composable
    fun headerText(
        text: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        textColor: Color = Color.textColor,
        onStateChange: ((Boolean) -> Unit)? = null
    ) = Text(
        text, modifier, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = textAlign,
        maxLines = 1, overflow = TextOverflow.Ellipsis, onTextLayout = { if (it.hasVisualOverflow) onStateChange?.invoke(true) }
    )

    @Composable
    fun headerTextWithColor(
        text: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        textColor: Color = Color.textColor,
        onStateChange: ((Boolean) -> Unit)? = null
    ) = Text(
        text, modifier, color = textColor, fontSize = 14.sp, textAlign = textAlign, maxLines = 1,
        overflow = TextOverflow.Ellipsis, onTextLayout = { if (it.hasVisualOverflow) onStateChange?.invoke(true) }
    )

    @Composable
    fun TitleText(text: String, color: Color) = Text(text, color = color, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)

    @Composable
    fun SubtitleText(text: String, color: Color) = Text(text, color = color, fontSize = 14.sp)

    @Composable
    fun title(title: String, modifier: Modifier, textAlign: TextAlign, color: Color, onTextLayout: (TextLayoutResult) -> Unit) =
        Text(title, modifier, color = color, fontSize = 16.sp, textAlign = textAlign, maxLines = 1, onTextLayout = onTextLayout)

    @Composable
    fun statusText(text: String, modifier: Modifier, textAlign: TextAlign, color: Color, onTextLayout: (TextLayoutResult) -> Unit) =
        Text(text, modifier, color = color, fontSize = 14.sp, textAlign = textAlign, maxLines = 1, onTextLayout = onTextLayout)

    @Composable
    fun showHeader(text: String, color: Long) = Text(text, color = Color(color), fontSize = 16.sp, fontWeight = FontWeight.Medium)

    @Composable
    fun showSubheader(text: String, color: Long) = Text(text, color = Color(color), fontSize = 14.sp)

    @Composable
    fun HeaderText(text: String, modifier: Modifier = Modifier, color: Color) = Text(text, modifier, color = color, fontSize = 16.sp)

    @Composable
    fun HeaderText(text: String, color: Long) = Text(text, color = Color(color), fontSize = 16.sp, fontWeight = FontWeight.Medium)

    /** A text with links: a tap on a link goes to the [LinkClickListener] given as [onTextLayout]. */
    @Composable
    fun LinkText(text: AnnotatedString, color: Color, onTextLayout: (TextLayoutResult) -> Unit) = Text(
        text, Modifier.pointerInput(onTextLayout) { detectTapGestures { (onTextLayout as? LinkClickListener)?.onTap(it) } },
        color = color, fontSize = 14.sp, onTextLayout = onTextLayout
    )

    @Composable
    fun showTitle(text: String, color: Color) = Text(text, color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

/** Finds the link under a tap in the laid-out text and opens it. */
class LinkClickListener(private val text: AnnotatedString, private val onLinkClick: (String) -> Unit) : (TextLayoutResult) -> Unit {
    private var layout: TextLayoutResult? = null

    override fun invoke(result: TextLayoutResult) {
        layout = result
    }

    fun onTap(position: Offset) {
        val offset = layout?.getOffsetForPosition(position) ?: return
        text.getStringAnnotations("URL_TAG", offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
    }
}

/** The error screens' texts. */
object ErrorText {
    @Composable
    operator fun invoke(
        errorText: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        fontSize: TextUnit = 16.sp,
        color: Color = Color.textColor
    ) = Text(errorText, modifier, color = color, fontSize = fontSize, textAlign = textAlign)

    @Composable
    fun Title(text: String) = Text(text, color = Color.textColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)

    /** A collapsed text ends with "…": a tap shows it whole, another tap collapses it. */
    @Composable
    fun Description(text: String, onSeeMoreClick: (Boolean) -> Unit, textAlign: TextAlign) = Text(
        text, Modifier.clickable { onSeeMoreClick(text.endsWith("…")) },
        color = Color.colorSecondary, fontSize = 14.sp, textAlign = textAlign
    )

    @Composable
    fun ColoredText(text: String, modifier: Modifier, colorFont: Color, style: TextAlign) =
        Text(text, modifier, color = colorFont, fontSize = 14.sp, textAlign = style)
}

/** An error description: its first line until the whole text is asked for. */
object ErrorDescriptionFormatter {
    fun format(text: String?, isAddressVisible: Boolean): String? =
        if (text == null || isAddressVisible || !text.contains('\n')) text else text.substringBefore('\n') + "…"
}

/** The mini user info's avatar bubble with its initials. */
object BubbleText {
    @Composable
    fun Text(text: String, color: Long, textColor: Color?, subtitleColor: Color?, subtitle: String?) =
        InitialsText(text.ifEmpty { subtitle.orEmpty() }, Modifier, subtitleColor ?: Color(color), textColor ?: Color.White)
}

@Composable
fun BodyText(text: String, color: Color) = Text(text, color = color, fontSize = 15.sp)

@Composable
fun PlaceholderText(text: String, modifier: Modifier) =
    Text(text, modifier, color = Color.textColor, fontSize = 17.sp, textAlign = TextAlign.Center)

@Composable
fun SheetLabel(modifier: Modifier, text: String) =
    Text(text, modifier.padding(16.dp), color = Color.colorSecondary, fontSize = 13.sp)

@Composable
fun headerText(modifier: Modifier?, text: String) =
    Text(text, (modifier ?: Modifier).padding(horizontal = 16.dp), color = Color.textColor, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)

@Composable
fun ErrorDescriptionText(text: String, modifier: Modifier) = Text(text, modifier, color = Color.colorSecondary, fontSize = 14.sp)

@Composable
fun showErrorText(text: String, modifier: Modifier, color: Color) = Text(text, modifier, color = color, fontSize = 14.sp)

/** The text colour of the theme. */
@Composable
fun textColor(): Color = Color.textColor

/** Initials on a round coloured bubble. */
@Composable
fun InitialsText(text: String, modifier: Modifier = Modifier, backgroundColor: Color, textColor: Color) = Box(
    modifier.size(Dimens.avatarSize).clip(CircleShape).background(backgroundColor), contentAlignment = Alignment.Center
) {
    Text(text.take(2), color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/** The mini user info's avatar: the icon, or the initials when there is no icon. */
@Composable
fun TextLabel(
    text: String,
    modifier: Modifier,
    fontSize: TextUnit,
    textColor: Color,
    backgroundColor: Color?,
    textOnColor: Color?,
    initials: String?
) = Column(modifier) {
    if (text.isNotEmpty()) {
        CachedImageLoader.asyncImageWithCache(
            imageUrl = text, contentDescription = initials,
            modifier = Modifier.size(Dimens.avatarSize).clip(RoundedCornerShape(Dimens.avatarCornerRadius))
        )
    } else {
        InitialsText(initials.orEmpty(), Modifier, backgroundColor ?: Color.placeholderBackground(), textOnColor ?: textColor)
    }
}
