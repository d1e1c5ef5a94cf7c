/*
 * Lists the device's secondary displays and reports whether more than one display exists, both
 * through the display service fetched once at construction. When that service is unavailable, the
 * list is empty and the check gives false.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

class DisplayInfoProvider implements DisplayInfoSource {
    private DisplayManager displayManager;

    DisplayInfoProvider(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    @Override
    public List<Pair<Integer, String>> getDisplayNames() {
        List<Pair<Integer, String>> displayNames = new ArrayList<>(1);
        if (displayManager != null) {
            Display[] displays = displayManager.getDisplays();

            for (Display d : displays) {
                int displayId = d.getDisplayId();
                // Skips the default display and invalid IDs, so a device with only its built-in
                // screen yields an empty list.
                if (displayId != Display.DEFAULT_DISPLAY && displayId != Display.INVALID_DISPLAY) {
                    String displayName = d.getName();
                    displayNames.add(new Pair<>(displayId, displayName));
                }
            }
        }

        return displayNames;
    }

    @Override
    public boolean hasExternalDisplay() {
        if (displayManager != null) {
            Display[] displays = displayManager.getDisplays();
            // Counts every display including the default one, so a lone built-in screen gives
            // false and any second screen gives true.
            return displays.length > 1;
        }

        return false;
    }
}
