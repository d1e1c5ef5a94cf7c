/*
 * Composable that draws an info-card placeholder through CardBox.Content with a shimmer brush. It
 * fills in an omitted modifier or color and skips its body when Compose reports both inputs
 * unchanged.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

public abstract class InfoCardShimmerKt {
    public static final void InfoCardShimmer(int changed, int defaults, long color, Composer composer, Modifier modifier) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(1827022555);
        // Bit 1 of defaults marks the modifier as omitted and bit 2 the color; each input has a
        // three-bit slot in dirty, where 4 means changed, 2 unchanged and 6 static.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            // The color slot is mask 112, so its values are 32 or 16; an omitted color is reported
            // as unchanged.
            dirty |= ((defaults & 2) == 0 && startRestartGroup.changed(color)) ? 32 : 16;
        }
        // When both inputs are unchanged, dirty & 91 equals 18 (2 | 16), and even then the body
        // still runs unless the composer allows skipping.
        if ((dirty & 91) != 18 || !startRestartGroup.getSkipping()) {
            startRestartGroup.startDefaults();
            // Stored defaults are reused only when the force bit is set and they are still valid;
            // mask -113 clears the color slot whenever the default color stands in.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    color = AvatarColors.getDefault(Color.Companion, startRestartGroup);
                    dirty &= -113;
                }
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1827022555, dirty, -1, "sid.sdk.ui.base_components.shimmers.subshimmers.userinfo.InfoCardShimmer (InfoCardShimmer.kt:38)");
            }
            CardBox.Content(modifier, color, 0.0f, 0.0f, null, null, null, null, ShimmerBrushes.defaults, startRestartGroup, dirty & 14 | 0x6000000 | dirty & 112, 252);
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
        endRestartGroup.updateScope(new InfoCardShimmerUpdate(changed, defaults, color, modifier));
    }
}
