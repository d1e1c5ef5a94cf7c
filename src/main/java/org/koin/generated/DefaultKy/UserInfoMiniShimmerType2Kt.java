/*
 * Composable that draws a mini user-info placeholder through CardBox.Content, using the bar height
 * and default shimmer colors. It takes color and modifier as inputs and skips its body when both
 * are reported unchanged.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

public abstract class UserInfoMiniShimmerType2Kt {
    public static final void UserInfoMiniShimmerType2(int changed, int defaults, long color, Composer composer, Modifier modifier) {
        int dirty;
        Modifier resolvedModifier;
        Composer startRestartGroup = composer.startRestartGroup(-847209246);
        // Color is slot 0 (mask 14) and modifier slot 1 (mask 112). Bit 1 of defaults reports the
        // color as static, and bit 2 marks the modifier as omitted and reports it as static, 48.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        if ((dirty & 91) != 18 || !startRestartGroup.getSkipping()) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.Companion;
            } else {
                resolvedModifier = modifier;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-847209246, dirty, -1, "sid.sdk.ui.base_components.shimmers.UserInfoMiniShimmerType2 (UserInfoMiniShimmerType2.kt:38)");
            }
            // CardBox takes the modifier first and the color second, so the slots are swapped:
            // dirty >> 3 & 14 moves the modifier's 32 (changed) to 4, and dirty << 3 & 112 moves
            // the color's 4 to 32.
            CardBox.Content(resolvedModifier, color, ShimmerDimens.barHeight, 0.0f, null, null, null, null, ShimmerColors.defaults, startRestartGroup, dirty >> 3 & 14 | 0x6000180 | dirty << 3 & 112, 248);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Writing the resolved modifier back means the restart block below reruns with
            // Modifier.Companion rather than the original argument.
            modifier = resolvedModifier;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new UserInfoMiniShimmerType2Update(changed, defaults, color, modifier));
    }
}
