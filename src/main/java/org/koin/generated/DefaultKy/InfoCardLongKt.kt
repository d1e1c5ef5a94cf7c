/*
 * Shows one info card whose look is driven by a ViewModel rather than by the arguments alone. The
 * ViewModel is looked up by the hash of the data, its visibility state is collected, and the
 * state's data replaces the argument when it is an InfoCardLongData. Two effects feed that
 * ViewModel: one starts once per ViewModel instance, and the other reruns whenever the fill flag
 * or the visibility state changes. From the resulting flags the card draws a shimmer placeholder,
 * the real content, or nothing. Each of the two drawing helpers then picks its variant from the
 * data's state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * بطاقة معلومات طويلة: تعرض هيكل التحميل (Shimmer) أو المحتوى حسب حالة الظهور في الـ ViewModel.
 */
@Composable
fun InfoCardLong(
        data: InfoCardLongData,
        content: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        backgroundColor: Color = Color.infoCardBackground,
        textColor: Color = Color.infoCardText,
        accentColor: Color = Color.infoCardAccent,
        iconColor: Color = Color.infoCardIcon
) {
    // ViewModel مرتبط بمفتاح مشتق من البيانات
    val viewModelKey = data.hashCode().toString()
    // The ViewModel needs a store to live in, so composing this card without a ViewModelStoreOwner
    // fails at once with this error.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The lookup is remembered against the hash key, so it runs again only when the data hashes
    // differently. Two cards built from data with equal hash codes get the same key.
    val elkViewModel: ElkViewModel = remember(viewModelKey, null) {
        resolveViewModelState(viewModelStoreOwner, ElkViewModel::class, viewModelKey)
    }.value as ElkViewModel

    val visibilityState by elkViewModel.visibilityState.collectAsState(
        key = data.hashCode().toString()
    )

    // Keying on the ViewModel instance means the effect runs once per ViewModel, not on every
    // recomposition. If the ViewModel changes, the effect is cancelled and started again.
    LaunchedEffect(elkViewModel){
        InfoCardEffect(
            elkViewModel = elkViewModel,
            data = data,
            show = true
        )
    }

    // Falls back to the passed data when the state holds no data or holds a different type.
    val mData = visibilityState.data as? InfoCardLongData ?: data
    // The three flags never overlap. When mData is filled, both shouldShow and shouldHide are
    // false. Otherwise the show flag picks one of them. For example, show=true and unfilled gives
    // the shimmer, and show=false and filled gives the content.
    val shouldShow = visibilityState.show && !mData.isFill()
    val shouldHide = !visibilityState.show && !mData.isFill()
    val isFill = mData.isFill()

    // A change to any of the three keys cancels the running FillEffect and launches a new one with
    // the current values.
    LaunchedEffect(isFill, visibilityState.data,visibilityState.show) {
        FillEffect(
            isFill = isFill,
            elkViewModel = elkViewModel,
            data = mData,
            visibilityState = visibilityState
        )
    }

    when {
        shouldShow -> {
            ShowShimmer(
                data = mData,
                modifier = modifier,
                color = accentColor
            )
        }

        isFill -> {
            ShowContent(
                data = mData,
                content = content,
                modifier = modifier,
                accentColor = accentColor,
                backgroundColor = backgroundColor,
                textColor = textColor,
                iconColor = iconColor,
                onClick = { elkViewModel.onELKClicked() }
            )
        }

        // Emits no UI, so a hidden, unfilled card takes up no space.
        shouldHide -> {

        }

        else -> {

        }
    }
}

@Composable
private fun ShowShimmer(
    data: InfoCardLongData,
    modifier: Modifier = Modifier,
    color: Color
){
    // Remembered against data.state, so the local copy resets whenever a new state arrives.
    var state by remember(data.state) { mutableStateOf(data.state) }

    // Loading and error get their own shimmer types, and empty gets the medium shimmer. Success
    // and ready both show the same generic placeholder.
    when (state) {
        LoadingState -> {
            InfoCardLongShimmerType2(color = color, modifier = modifier)
        }
        ErrorState -> {
            InfoCardLongShimmerType3(color = color, modifier = modifier)
        }
        EmptyState -> {
            ShimmerMedium.Base(color = color, modifier = modifier)
        }
        SuccessState -> {
            ContentPlaceholder.Base(modifier = modifier)
        }
        ReadyState -> {
            ContentPlaceholder.Base(modifier = modifier)
        }
    }
}

@Composable
private fun ShowContent(
    data: InfoCardLongData,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    accentColor: Color = Color.infoCardAccent,
    backgroundColor: Color = Color.infoCardBackground,
    textColor: Color = Color.infoCardText,
    iconColor: Color = Color.infoCardIcon,
    onClick: () -> Unit
){
    // Same reset rule as in ShowShimmer: the chosen variant follows data.state and is recomputed
    // when it changes.
    var state by remember(data.state) { mutableStateOf(data.state) }
    when (state) {
        LoadingState -> {
            infoCardLongType2(
                data = data,
                content = content,
                backgroundColor = backgroundColor,
                textColor = textColor,
                iconColor = iconColor,
                accentColor = accentColor,
                onClick = onClick,
                modifier = modifier
            )
        }
        // Unlike the other variants, the error layout receives no onClick, so the ViewModel's
        // click handler is not passed to it.
        ErrorState -> {
            InfoCardLongType3(
                data = data,
                content = content,
                accentColor = accentColor,
                backgroundColor = backgroundColor,
                textColor = textColor,
                iconColor = iconColor,
                modifier = modifier
            )
        }
        EmptyState -> {
            InfoCardLongType4(
                data = data,
                content = content,
                backgroundColor = backgroundColor,
                iconColor = iconColor,
                accentColor = accentColor,
                onClick = onClick,
                modifier = modifier
            )
        }
        // Success and ready draw the same Type1 layout and are the only states followed by the
        // spacer.
        SuccessState -> {
            InfoCardLongType1(
                data = data,
                content = content,
                backgroundColor = backgroundColor,
                textColor = textColor,
                iconColor = iconColor,
                onClick = onClick,
                modifier = modifier
            )
            InfoCardSpacer.show()
        }
        ReadyState -> {
            InfoCardLongType1(
                data = data,
                content = content,
                backgroundColor = backgroundColor,
                textColor = textColor,
                iconColor = iconColor,
                onClick = onClick,
                modifier = modifier
            )
            InfoCardSpacer.show()
        }
    }
}
