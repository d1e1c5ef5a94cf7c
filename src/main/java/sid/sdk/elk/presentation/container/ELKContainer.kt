/*
 * Wraps ELKScreen in a composable that sizes it to its content, joins nested scrolling with the
 * surrounding view system and animates size changes. It passes the parameters on with the
 * container name shortened.
 */
package sid.sdk.elk.presentation.container

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.FragmentActivity
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen

@Composable
fun ELKContainer(
    modifier: Modifier = Modifier,
    activity: () -> FragmentActivity,
    parameters: ELKContainerParameters = ELKContainerParameters()
) {
    val containerName = parameters.containerName
    val updatedModifier = modifier
        .wrapContentHeight()
        .nestedScroll(rememberNestedScrollInteropConnection())
        .animateContentSize()
    // The copy leaves the caller's parameters as they were. A null name stays null, and a
    // 40-character name arrives as its first 36.
    ELKScreen(
        updatedModifier,
        activity,
        parameters.copy(
            // Container names are cut to at most 36 characters
            containerName = containerName?.take(36)
        )
    )
}
