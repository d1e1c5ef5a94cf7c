/*
 * Composable that draws the profile-image placeholder as a Spacer whose modifier gets avatar
 * sizing and a shimmer effect. It skips its body when the modifier is reported unchanged and
 * records a restart block for later recomposition.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import sid.sdk.ui.utils.extensions.ModifierExtensionsKt;

public abstract class ProfileImageShimmerKt {
    public static final void ProfileImageShimmer(Modifier modifier, Composer composer, int changed, int defaults) {
        Composer startRestartGroup = composer.startRestartGroup(-286160852);
        int dirty;
        // An omitted modifier (bit 1 of defaults) is reported as static, 6; otherwise the
        // composer's comparison sets 4 for changed or 2 for unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (startRestartGroup.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Mask 11 covers the force bit and the modifier slot. For example, dirty 2 or 6 gives 2
        // and allows skipping, while 4 gives 0 and forces the body to run.
        if ((dirty & 11) != 2 || !startRestartGroup.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-286160852, changed, -1, "sid.sdk.ui.base_components.shimmers.subshimmers.userinfo.ProfileImageShimmer (ProfileImageShimmer.kt:16)");
            }
            // ShimmerDimens.avatar is applied first, so the shimmer effect is chained onto the
            // already sized modifier.
            SpacerKt.Spacer(ModifierExtensionsKt.shimmerEffect(ShimmerDimens.avatar(modifier)), startRestartGroup, 0);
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
        endRestartGroup.updateScope(new ProfileImageShimmerUpdate(modifier, changed, defaults));
    }
}
