// Stand-in for the Flutter embedding (io.flutter, not served by any registry): only the members
// that the project's plugins call.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        /** True when the listener took the intent. */
        boolean onNewIntent(Intent intent);
    }
}
