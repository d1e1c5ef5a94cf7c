package ru.dalraria.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import pay.spay.BindingSessionParams
import pay.spay.MerchantData
import pay.spay.PayWithBindingAction
import pay.spay.SPayComponentHolder
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.SPaySdkApp

/**
 * The payment SDK as a host app uses it: set up with its config server's address, paid with a
 * saved card binding, then its pay-in-parts screen shown in RedirectActivity (also drawn to a PNG).
 */
object PaymentExample {
    fun run(out: File) {
        val servers = PaymentServer().apply { start() }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val sdk = SPaySdkApp.init(host, servers.url("/config"), "example-sdk-key")
        runBlocking { sdk.initJob.join() }
        val component = SPayComponentHolder.component!!
        println("payment SDK: config from ${servers.url("/config")}, ready=${component.configHolder.config != null}")

        component.dataContract.merchantData = MerchantData("Bearer example", "example-shop", "order-7", "1000 ₽")
        runBlocking {
            PayWithBindingAction(component.bindingPaymentStrategy, BindingSessionParams("binding-1", null), Dispatchers.IO)
                .execute()
        }
        println("pay with binding -> ${component.dataContract.appEvent.value}")

        val activity = Robolectric.buildActivity(RedirectActivity::class.java).setup().get()
        // The order screen loads its plan itself; wait for it to arrive.
        val header = activity.findViewById<TextView>(R.id.spay_slob_actv_header)!!
        val deadline = System.currentTimeMillis() + 5000
        while (header.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper().also { Thread.sleep(10) }
        activity.findViewById<AppCompatCheckBox>(R.id.spay_slob_chck_agreement_conditions)!!.performClick()
        ShadowLooper.idleMainLooper()
        for (id in listOf(R.id.spay_slob_actv_header, R.id.spay_slob_actv_total_label, R.id.spay_slob_actv_total,
            R.id.spay_commission, R.id.spay_slob_actv_agreement_conditions)) {
            println("pay in parts: ${activity.resources.getResourceEntryName(id)} = ${activity.findViewById<TextView>(id)!!.text}")
        }
        activity.findViewById<View>(R.id.spay_lob_mb_apply_payment_in_installments)!!.performClick()
        println("pay in parts: apply -> ${component.dataContract.appEvent.value}")
        println("pay in parts screen: ${draw(activity, File(out, "spay_bnpl_order.png"))}")
        println("payment servers called: ${servers.paths()}")
        servers.server.shutdown()
    }

    /** What the activity shows, as a PNG. */
    fun draw(activity: Activity, file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
