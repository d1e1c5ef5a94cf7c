/*
 * Decides whether the dark theme applies from a user-selected color mode: AUTO follows the system
 * night setting, while DARK and LIGHT force the result. One function reads current values directly
 * and the other subscribes from inside a composition.
 */
package org.koin.generated.DefaultKy;

import android.content.Context;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;

import sid.sdk.ui.models.root.UIColorMode;

public abstract class UiColorModeKt {
    /**
     * Created lazily, once, under a lock, and shared by both functions.
     */
    public static final Lazy appContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppContextProvider.INSTANCE);
    public static final Lazy colorModeSettings = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ColorModeSettingsProvider.INSTANCE);

    public static final boolean isDarkTheme() {
        // Masking uiMode with 48 keeps the night bits, and 32 means night mode is on.
        int nightMode = ((Context) appContext.getValue()).getResources().getConfiguration().uiMode & 48;
        // Reads the flow's current value once, so a later mode change is seen only on the next
        // call; a null mode makes the enum switch throw.
        UIColorMode colorMode = (UIColorMode) ((ColorModeSettings) colorModeSettings.getValue()).colorModeFlow.getValue();
        switch (colorMode) {
            case AUTO:
                return nightMode == 32;
            case DARK:
                return true;
            case LIGHT:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean isDarkThemeComposable(Composer composer) {
        composer.startReplaceableGroup(2097918827);
        boolean z = false;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2097918827, 0, -1, "sid.sdk.ui.utils.isDarkTheme (UiColorHandler.kt:15)");
        }
        // Collecting the flow as state makes the calling composition recompose when the mode
        // changes.
        UIColorMode uIColorMode = (UIColorMode) SnapshotStateKt.collectAsState(((ColorModeSettings) colorModeSettings.getValue()).colorModeFlow, null, composer, 8, 1).getValue();
        if (uIColorMode == UIColorMode.AUTO) {
            z = DarkThemeKt.isSystemInDarkTheme(composer, 0);
        } else if (uIColorMode == UIColorMode.DARK) {
            z = true;
        } else if (uIColorMode != UIColorMode.LIGHT) {
            throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The replaceable group opened at entry has to be closed before the value is returned.
        composer.endReplaceableGroup();
        return z;
    }
}
