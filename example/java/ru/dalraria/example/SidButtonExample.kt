package ru.dalraria.example

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.ContextThemeWrapper
import android.view.Display
import android.os.Looper
import android.widget.LinearLayout
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sid.sdk.auth.view.SIDButton
import sid.sdk.init.SID

/**
 * The SID login button as a host app shows it: in its activity's layout, a click starting the
 * login through the SID API. Prints the button's text and size and what the click opened, and
 * draws the screen to [out]/sid-button.png.
 */
object SidButtonExample {
    fun run(out: File) {
        out.mkdirs()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val button = SIDButton(displayContext(activity))
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        activity.setContentView(layout)
        button.setOnClickListener {
            val uri = SID.Login.createLoginUri("openid", "state-1", "nonce-1", "demoapp://auth", "demoapp://auth", null, null, "", "")
            if (SID.Login.loginWithID(activity, uri) != true) SID.Login.loginWithIDToCustomTab(activity, uri)
        }
        shadowOf(Looper.getMainLooper()).idle()
        button.refreshLoginText()
        ElkExample.draw(activity.window.decorView, File(out, "sid-button.png"))
        println("SID button: \"${button.sidLoginTextView.text}\" ${button.width}x${button.height} px, drawn to ${File(out, "sid-button.png")}")
        button.performClick()
        println("SID button click opened: ${shadowOf(activity.application).nextStartedActivity}")
    }

    /** The activity's context with its display: Robolectric's activities carry none, a device's do. */
    fun displayContext(activity: Activity): Context =
        ContextThemeWrapper(activity.createDisplayContext(activity.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)), activity.theme)
}
