package org.koin.generated.DefaultKy

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sid.sdk.ui.utils.extensions.shimmerEffect

private fun firstGiven(colors: List<Color>): Color = colors.firstOrNull { it != Color.Unspecified } ?: Color.infoCardBackground

/**
 * A rounded card: at least [height] tall, padded by [padding], in the first colour given of
 * [color], [backgroundColor] and [bgColor].
 */
@Composable
fun CardBox(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    height: Dp = 0.dp,
    backgroundColor: Color = Color.Unspecified,
    bgColor: Color = Color.Unspecified,
    padding: Dp = 0.dp,
    shape: Dp = Dimens.cardCornerRadius,
    content: @Composable ColumnScope.() -> Unit
) = Column(
    modifier.heightIn(min = height).clip(RoundedCornerShape(shape)).background(firstGiven(listOf(color, backgroundColor, bgColor))).padding(padding),
    content = content
)

/** A card with the corner radius in dp as a number. */
@Composable
fun CardBox(modifier: Modifier, color: Color, cornerRadius: Float, content: @Composable ColumnScope.() -> Unit) =
    CardBox(modifier, color, shape = cornerRadius.dp, content = content)

/** A placeholder bar: a rounded box of [color] holding [endSlot]. */
@Composable
fun CardBox(modifier: Modifier = Modifier, color: Long = Color.shimmerColor.value.toLong(), cornerRadius: Dp, endSlot: @Composable RowScope.() -> Unit) =
    Row(modifier.clip(RoundedCornerShape(cornerRadius)).background(Color(color.toULong())), content = endSlot)

object CardBox {
    /** A raised card drawing [content]. */
    @Composable
    fun Card(modifier: Modifier = Modifier, color: Color = Color.infoCardBackground, elevation: Dp, content: @Composable () -> Unit) =
        Surface(modifier, shape = RoundedCornerShape(Dimens.cardCornerRadius), color = color, shadowElevation = elevation) { content() }

    /** The placeholders' box, for the Java shimmers: animated for [style] ShimmerBrushes.defaults, plain for ShimmerColors.defaults. */
    @JvmStatic
    @JvmName("Content")
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        color: Color = Color.shimmerColor,
        height: Dp = ShimmerDimens.cardHeight,
        width: Dp = Dp.Unspecified,
        shape: Shape? = null,
        border: BorderStroke? = null,
        endSlot: (@Composable RowScope.() -> Unit)? = null,
        content: (@Composable ColumnScope.() -> Unit)? = null,
        style: ShimmerBrushes = ShimmerBrushes.defaults
    ) {
        val base = modifier.height(height).then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier.fillMaxWidth())
            .clip(shape ?: RoundedCornerShape(ShimmerDimens.cornerRadius))
            .then(if (border != null) Modifier.border(border, shape ?: RoundedCornerShape(ShimmerDimens.cornerRadius)) else Modifier)
            .background(color)
        Box(if (style.animated) base.shimmerEffect() else base) {
            content?.let { Column(content = it) }
            endSlot?.let { Row(content = it) }
        }
    }
}

/** How a placeholder box is painted: [animated] with the shimmer, or plain. */
class ShimmerBrushes(val animated: Boolean) {
    companion object {
        @JvmField
        val defaults = ShimmerBrushes(true)
    }
}

object ShimmerColors {
    @JvmField
    val defaults = ShimmerBrushes(false)
}

/** The slots of the offer placeholders: shimmer fills. */
object ShimmerLambdas {
    val first: @Composable RowScope.() -> Unit = { Box(Modifier.fillMaxSize().shimmerEffect()) }
    val second: @Composable RowScope.() -> Unit = { Box(Modifier.fillMaxSize().shimmerEffect()) }
    val third: @Composable RowScope.() -> Unit = { Box(Modifier.fillMaxSize().shimmerEffect()) }
}

object InfoCardLongShimmerSingletons {
    val content: @Composable ColumnScope.() -> Unit = { Box(Modifier.fillMaxWidth().height(ShimmerDimens.cardHeight).shimmerEffect()) }
}

/** The user info placeholder's look. */
class UserInfoShimmerStyle {
    companion object {
        @JvmField
        val defaults = UserInfoShimmerStyle()
    }
}

object UserInfoShimmerBox {
    /** The user info placeholder, for the Java shimmer: an avatar and two bars. */
    @JvmStatic
    @JvmName("Content")
    @Composable
    fun Content(modifier: Modifier = Modifier, color: Color = Color.shimmerColor, style: UserInfoShimmerStyle) =
        Column(modifier.background(color.copy(alpha = 0.3f)).padding(ShimmerDimens.padding)) { UserInfoMiniShimmer() }
}

// Recomposition of the Java shimmers.
class InfoCardShimmerUpdate(private val changed: Int, private val defaults: Int, private val color: Long, private val modifier: Modifier) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = InfoCardShimmerKt.InfoCardShimmer(changed or 1, defaults, color, composer, modifier)
}

class UserInfoMiniShimmerType2Update(private val changed: Int, private val defaults: Int, private val color: Long, private val modifier: Modifier) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        UserInfoMiniShimmerType2Kt.UserInfoMiniShimmerType2(changed or 1, defaults, color, composer, modifier)
}

class ProfileImageShimmerUpdate(private val modifier: Modifier, private val changed: Int, private val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ProfileImageShimmerKt.ProfileImageShimmer(modifier, composer, changed or 1, defaults)
}

class UserInfoShimmerUpdate(private val modifier: Modifier, private val changed: Int, private val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = UserInfoShimmerKt.UserInfoShimmer(modifier, composer, changed or 1, defaults)
}

/** The info card placeholder (drawn by the Java shimmer). */
@Composable
fun InfoCardShimmer(modifier: Modifier = Modifier, color: Color = Color.shimmerColor) =
    InfoCardShimmerKt.InfoCardShimmer(0, 0, color.value.toLong(), currentComposer, modifier)

/** The second mini user info placeholder (drawn by the Java shimmer). */
@Composable
fun UserInfoMiniShimmerType2(color: Color, modifier: Modifier = Modifier) =
    UserInfoMiniShimmerType2Kt.UserInfoMiniShimmerType2(0, 0, color.value.toLong(), currentComposer, modifier)

/** A card with its corner radius. */
@Composable
fun BaseCard(modifier: Modifier, color: Color, cornerRadius: Dp, content: @Composable ColumnScope.() -> Unit) =
    CardBox(modifier, color, shape = cornerRadius, padding = Dimens.cardPadding, content = content)

/** An offer's card. */
@Composable
fun OfferCard(modifier: Modifier, backgroundColor: Color = Color.infoCardBackground, elevation: Float, content: @Composable () -> Unit) =
    Surface(modifier, shape = RoundedCornerShape(Dimens.cardCornerRadius), color = backgroundColor, shadowElevation = elevation.dp) { content() }

/** The side of a flip card shown. */
enum class CardSide { FRONT, REVERSE }

/** A card that turns over to its back. */
@Composable
fun FlipCard(isFlipped: Boolean, frontContent: @Composable () -> Unit, backContent: @Composable () -> Unit) {
    val rotation by animateFloatAsState(if (isFlipped) 180f else 0f, label = "flip")
    Box(Modifier.graphicsLayer { rotationY = rotation; cameraDistance = 12f * density }) {
        if (rotation <= 90f) frontContent() else Box(Modifier.graphicsLayer { rotationY = 180f }) { backContent() }
    }
}

/** A bottom sheet over a scrim, with a drag handle when asked. */
@Composable
fun BottomSheetContainer(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    dragHandle: Boolean,
    scrimColor: Color,
    sheetContent: @Composable ColumnScope.() -> Unit
) = Box(Modifier.fillMaxSize().background(scrimColor), contentAlignment = Alignment.BottomCenter) {
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).background(backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (dragHandle) Box(Modifier.padding(8.dp).size(36.dp, 4.dp).clip(RoundedCornerShape(2.dp)).background(Color.colorBorder))
        Column(Modifier.fillMaxWidth(), content = sheetContent)
    }
}

/** The App2App sheet: its description over its title, two buttons and a close cross. */
@Composable
fun ColumnScope.App2AppBottomSheet(
    title: String,
    description: String,
    primaryBtnHint: String,
    onPrimaryBtnClick: () -> Unit,
    secondaryBtnHint: String,
    onSecondaryBtnClick: () -> Unit,
    onClose: () -> Unit
) = SheetContent(title, onPrimaryBtnClick, primaryBtnHint, onSecondaryBtnClick, secondaryBtnHint, description, onClose)
