// Stand-in for the Flutter embedding (io.flutter, not served by any registry): only the members
// that the project's plugins call. The host implements it.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);
}
