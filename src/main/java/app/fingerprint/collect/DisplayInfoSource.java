package app.fingerprint.collect;

import androidx.core.util.Pair;

import java.util.List;

/** The displays beside the device's own. */
interface DisplayInfoSource {
    List<Pair<Integer, String>> getDisplayNames();

    boolean hasExternalDisplay();
}
