package ru.dalraria.example

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The host app's activity, in which the Flutter engine plays. New intents (the sign-in
 * redirect) go on to the engine's plugins.
 */
class HostActivity : FragmentActivity() {
    var engine: FlutterHost? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        engine?.newIntent(intent)
    }
}
