/*
 * Composable that draws the user-info placeholder through UserInfoShimmerBox.Content with its
 * default style. It fills in an omitted modifier and skips its body when the modifier is reported
 * unchanged.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

public abstract class UserInfoShimmerKt {
    public static final void UserInfoShimmer(Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(40734059);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // dirty & 11 equals 2 only when the modifier is unchanged or static and the force bit is
        // clear.
        if ((dirty & 11) != 2 || !startRestartGroup.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(40734059, dirty, -1, "sid.sdk.ui.base_components.shimmers.UserInfoShimmer (UserInfoShimmer.kt:28)");
            }
            // The modifier's slot bits pass through unshifted because the modifier is the first
            // argument of UserInfoShimmerBox.Content.
            UserInfoShimmerBox.Content(modifier, 0L, UserInfoShimmerStyle.defaults, startRestartGroup, dirty & 14 | 0x180, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restart block receives the original changed and defaults, so a rerun resolves the
        // default modifier again.
        endRestartGroup.updateScope(new UserInfoShimmerUpdate(modifier, changed, defaults));
    }
}
