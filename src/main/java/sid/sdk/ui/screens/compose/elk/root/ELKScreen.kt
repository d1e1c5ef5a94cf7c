/*
 * Renders a deprecated screen that needs a user id, gets a view model keyed by the parameters and
 * that user, and then draws a loader, an error block or a column of widgets. ELKScreen builds a
 * root model from the parameters and passes it to the view model through init. After that, the
 * state read from viewModel.do__2() decides which branch is shown. Two effects send error and
 * visibility changes back to the view model. ShowContent walks the goto__2 items of the resolved
 * model, hands each one to a composable chosen by its type, and puts spacers between them.
 */
package sid.sdk.ui.screens.compose.elk.root

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.LazyThreadSafetyMode
import org.koin.generated.DefaultKy.I1III1II
import org.koin.generated.DefaultKy.II1IIl1IIII
import org.koin.generated.DefaultKy.III1II1IIIII
import org.koin.generated.DefaultKy.III1IIIl1IIIII
import org.koin.generated.DefaultKy.IIIII1IIIlI1IIIIII
import org.koin.generated.DefaultKy.IIIIIIlIII
import org.koin.generated.DefaultKy.IIlIIIIIIlIII
import org.koin.generated.DefaultKy.Il1IIIIIIII1II
import org.koin.generated.DefaultKy.IlIIIIIIIIIIIlII
import org.koin.generated.DefaultKy.IlIIIIIIIIIlIII
import org.koin.generated.DefaultKy.IlllllllllllIl
import org.koin.generated.DefaultKy.IlllllllllllllllIl
import org.koin.generated.DefaultKy.c
import org.koin.generated.DefaultKy.i
import org.koin.generated.DefaultKy.l1IIIIIIIIIII1I
import org.koin.generated.DefaultKy.l1lllllll1lll
import org.koin.generated.DefaultKy.lIllll
import org.koin.generated.DefaultKy.lIllllllllllllll
import org.koin.generated.DefaultKy.llI1lll1llll
import org.koin.generated.DefaultKy.llIll
import org.koin.generated.DefaultKy.llIlllIllll
import org.koin.generated.DefaultKy.llIllllIlll
import org.koin.generated.DefaultKy.lll1llll1llll
import org.koin.generated.DefaultKy.lll1llllI1lllll
import org.koin.generated.DefaultKy.lllIlll
import org.koin.generated.DefaultKy.lllIllllllllllll
import org.koin.generated.DefaultKy.lllllI11llllll
import org.koin.generated.DefaultKy.llllll1I1llllllll
import org.koin.generated.DefaultKy.llllll1lllllll
import org.koin.generated.DefaultKy.llllllIlIllllllll
import org.koin.generated.DefaultKy.lllllll1llll
import org.koin.generated.DefaultKy.lllllll1llllllll
import org.koin.generated.DefaultKy.lllllllIl
import org.koin.generated.DefaultKy.llllllllllll1l
import org.koin.generated.DefaultKy.llllllllllllIllll
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * ReplaceWith lets the IDE rewrite a call into ELKContainer with the same modifier, activity and
 * parameters, so callers can move over without changing their arguments.
 */
@Deprecated(
    message = "Замените ELKScreen на ELKContainer",
    ReplaceWith(
        """ELKContainer(
modifier = modifier, activity = activity, parameters = parameters)""",
        "sid.sdk.elk.presentation.container.ELKContainer"
    )
)

/**
 * Each recomposition reads the stored user id first and returns early while it is empty, so no
 * view model is created before a user exists.
 */
@Composable
fun ELKScreen(
    modifier: Modifier = Modifier,
    activity: () -> FragmentActivity,
    parameters: ELKContainerParameters = ELKContainerParameters()
) {
    // This remembers the last non-empty user id across recompositions; it feeds the view model key
    // below, so a user switch produces a fresh key.
    val lastUserId = remember { mutableStateOf("") }
    val storage = lazy(LazyThreadSafetyMode.SYNCHRONIZED, IlllllllllllllllIl.do__2).value as llI1lll1llll
    val userId = lllIllllllllllll.do__2(storage.try__2())
    // With an empty id, the screen only takes up a fixed-size empty Box, sends a message tagged
    // "ELK" to llllll1I1llllllll.do__5, and returns before any state or view model is touched.
    if (userId.value == "") {
        Box(modifier = Modifier.size(llllllIlIllllllll.do__2()))
        llllll1I1llllllll.do__5("ELK", "Необходимо установить userID")
        return
    } else if (userId.value != lastUserId.value) {
        lastUserId.value = userId.value
    }

    val config = parameters.containerName
    // The root model is rebuilt only when parameters changes; a null containerName falls back to
    // the fixed screen name "!ITS_ELK_ROOT_SCREEN!".
    val rootState = remember(parameters) {
        mutableStateOf(
            llIll(
                screenName = config ?: "!ITS_ELK_ROOT_SCREEN!",
                partnerProperties = lllllll1llllllll.do__2(parameters),
                rootType = III1II1IIIII.do__2(parameters.containerName),
            )
        )
    }

    // The key changes with the parameters and the user, so a new view model is taken for each of them
    val key = parameters.hashCode().toString() + lastUserId.value
    // Without an owner in the composition there is nowhere to store the view model, so the call
    // fails at once instead of returning null.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = II1IIl1IIII.do__3(
        llllll1lllllll.do__2(viewModelStoreOwner, IIlIIIIIIlIII::class, key)
    ) as IIlIIIIIIlIII

    // Every branch below reads this state; when it changes, the screen recomposes.
    val buttonState = lllIllllllllllll.do__2(viewModel.do__2())
    // Keyed on the view model instance, init runs once for each new instance, for example after
    // the user or the parameters change. It does not rerun when rootState is later updated.
    LaunchedEffect(viewModel) {
        viewModel.init(rootState.value)
    }
    // This holder is recreated whenever buttonState.value.if__2() returns a value that is not
    // equal to the previous one; between such changes, onErrorChanged can write to it.
    val configState = remember(buttonState.value.if__2()) {
        mutableStateOf(
            buttonState.value.if__2()
        )
    }

    // All five colour values come from the same config object, so a new config recolours every
    // widget together.
    val primary = lllllI11llllll.for__2(configState.value)
    val secondary = lllllI11llllll.do__2(configState.value)
    val accent = lllllI11llllll.if__2(configState.value)
    val border = lllllI11llllll.new__2(configState.value)
    val background = lllllI11llllll.try__2(configState.value)

    // An elkHorizontalPadding of 16 becomes 16.dp; if it is null, the default from
    // llllllIlIllllllll.new__2() is used instead.
    val horizontalPadding = remember(configState.value.for__2().dimensions) {
        mutableStateOf(
            configState.value.for__2().dimensions.elkHorizontalPadding?.dp ?: llllllIlIllllllll.new__2()
        )
    }
    val content = lllllllIl(
        viewModel = viewModel,
        activity = activity
    )

    val state = buttonState.value
    // If the state does not yet hold an llIll, the locally built root model is used, so the
    // branches below always have a model.
    val data = (state.do__2() as? llIll) ?: rootState.value
    // The error flag masks both of the other flags: with try__2 true and new__2 true, isVisible
    // and isFill are both false and only the error branch can match.
    val isVisible = state.try__2() && !state.new__2()
    val e = state.new__2()
    val isFill = data.isFill && !state.new__2()

    // This reruns each time the error flag flips, handing the view model the current model and the
    // config holder it may replace.
    LaunchedEffect(e) {
        viewModel.onErrorChanged(e, data, configState)
    }
    // The keys cover the fill flag and three parts of the state, so a change in any of them
    // reports visibility again with the latest buttonState.value.
    LaunchedEffect(isFill, state.do__2(), state.try__2(), state.for__2()) {
        viewModel.onVisibilityChanged(isFill, buttonState.value, rootState)
    }

    when {
        // The when takes the first match: if isVisible and isFill are both true, only the loader
        // is drawn.
        isVisible -> I1III1II.do__2(size = llllllIlIllllllll.if__2(), color = primary)

        e -> {
            // The error block is drawn only when the config allows it and no containerName was
            // given; in every other case the error branch draws nothing.
            if (configState.value.new__2() && parameters.containerName == null)
                llllllllllllIllll.do__2(
                    modifier = modifier
                        .padding(horizontal = horizontalPadding.value),
                    errorType = configState.value.for__2().elkErrorType,
                    preferenceLibrary = configState.value.for__2(),
                    onRetry = llllllllllll1l(viewModel, data)
                )
        }

        isFill -> {
            ShowContent(
                modifier,
                data,
                primary,
                secondary,
                accent,
                border,
                background,
                horizontalPadding.value,
                content
            )
        }
    }
}

/**
 * Draws the items of root in a full-width, top-aligned column. Each item gets the same colours and
 * padding, and the same content lambda is passed to every widget.
 */
@Composable
fun ShowContent(
    modifier: Modifier,
    root: llIll,
    primary: Long,
    secondary: Long,
    accent: Long,
    border: Long,
    background: Long,
    horizontalPadding: Dp,
    content: @Composable () -> Unit,
) {
    // The list is remembered against root.goto__2, so a new root whose list compares equal reuses
    // the held value.
    val widgets = remember(root.goto__2) { mutableStateOf(root.goto__2) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items are dispatched by runtime type. Nested llIll items draw nothing, and only some
        // widget types get the horizontal padding.
        widgets.value.forEachIndexed { index, it ->
            when (it) {
                is llIll -> Unit
                is lIllll -> {
                    c.do__2(
                        model = it,
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        primary = primary,
                        content = content
                    )
                }

                is IIIII1IIIlI1IIIIII -> {
                    // The colour arguments are passed in a different order here: secondary goes to
                    // primary2, background to primary3 and border to purple.
                    lllllll1llll.do__2(
                        infoModel = it,
                        content = content,
                        accent = accent,
                        primary2 = secondary,
                        primary3 = background,
                        purple = border
                    )
                }

                is lll1llllI1lllll -> {
                    i.do__2(
                        model = it,
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        content = content
                    )
                }

                is IlIIIIIIIIIlIII -> {
                    l1IIIIIIIIIII1I.do__2(
                        it,
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        green = primary,
                        content
                    )
                }

                is IlIIIIIIIIIIIlII -> {
                    IlllllllllllIl.do__2(
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        widrgetData = it,
                        primary = primary,
                        secondary = secondary,
                        accent = accent,
                        primary2 = background,
                        purple = border,
                        content = content
                    )
                }

                is Il1IIIIIIII1II -> {
                    lIllllllllllllll.do__2(
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        widgetData = it,
                        green = primary,
                        content = content
                    )
                }

                is IIIIIIlIII -> {
                    llIlllIllll.do__2(
                        modifier = Modifier,
                        widgetData = it,
                        content = content
                    )
                }

                is lll1llll1llll -> {
                    llIllllIlll.do__2(
                        modifier = Modifier,
                        widrgetData = it,
                        content = content
                    )
                }

                is l1lllllll1lll -> {
                    // Position flags come from the index: with three widgets, index 0 is reported
                    // as first and index 2, which equals lastIndex, as last.
                    val isFirstElement = index == 0
                    val nextElementIsDivider = index > 0 && widgets.value[index - 1] is l1lllllll1lll
                    lllIlll.do__2(
                        widgetParameters = it,
                        isFirstElementIsDivider = isFirstElement,
                        isLastElement = widgets.value.lastIndex == index,
                        nextElementIsDivider = nextElementIsDivider
                    )
                }

                is ELKCustomElement -> {
                    III1IIIl1IIIII.do__2(
                        modifier = Modifier,
                        customElement = it,
                        content = content
                    )
                }
            }
            // A spacer follows every item except the last one and any l1lllllll1lll item. For [A,
            // D, B] with D of that type, a spacer is drawn only after A.
            if (widgets.value.lastIndex != index) {
                if(it !is l1lllllll1lll) {
                    Spacer(modifier = Modifier.padding(llllllIlIllllllll.j0))
                }
            }
        }
    }
}
