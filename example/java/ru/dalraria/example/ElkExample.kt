package ru.dalraria.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.core.widget.NestedScrollView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sid.sdk.elk.presentation.container.ELKContainerView
import sid.sdk.global.models.SIDPreferences
import sid.sdk.init.SID

/**
 * The SID SDK's widget container as a host app shows it: an ELKContainerView in its activity, the
 * SDK set up with a user id and the ELK backend of [server]. Prints the texts the container shows
 * and draws it to PNGs in [out]: without a user id, with the widgets, after a backend error (the
 * error view) and after the error view's retry.
 */
object ElkExample {
    const val ROOT = """{"partnerProperty":{"isShowErrorOnMain":true},"sections":[
        {"type":"UserInfoMini","data":{"title":"Ivan Petrov","initials":"IP","value":"+7 900 000-00-00"}},
        {"type":"NoScrollSection","data":{"widgets":[
            {"type":"InfoCard","data":{"title":"Bonuses","value":"1 250","click":{"url":"https://example.org/bonus"}}},
            {"type":"InfoCard","data":{"title":"Orders","value":"3"}}]}},
        {"type":"Spacer","data":{"height":8}},
        {"type":"ScrollSection","data":{"widgets":[{"type":"InfoCard","data":{"title":"Cashback","value":"5%"}}]}},
        {"type":"ListSection","data":{"title":"Services","widgets":[
            {"type":"InfoCardLong","data":{"title":"Subscription","value":"Active"}},
            {"type":"TextInfo","data":{"title":"About","description":"Read the <a href=\"https://example.org/terms\">terms</a>"}},
            {"type":"ItemDataButton","data":{"title":"Settings","click":{"url":"https://example.org/settings"}}}]}},
        {"type":"PhoneBlock","data":{"value":"Support 900"}}]}"""

    fun run(server: SidServer, out: File) {
        out.mkdirs()
        server.elkRoot = ROOT
        // The host's texts for the error view.
        SID.Settings.setUiPreferences(SIDPreferences(texts = SIDPreferences.Texts("Не удалось загрузить", "Проверьте интернет и обновите")))
        show(out, "elk-no-user")
        SID.Login.setUserID("user-1")
        val widgets = show(out, "elk-widgets")
        server.answers["/elk/root"] = MockResponse().setResponseCode(500).setBody("{}")
        SID.Login.setUserID("user-2")
        val error = show(out, "elk-error")
        server.answers.remove("/elk/root")
        error.findAction("Обновить")?.let { it.config[SemanticsActions.OnClick].action?.invoke() }
        settle(error.view) { v -> texts(v).let { t -> t.isNotEmpty() && "Не удалось загрузить" !in t } }
        draw(error.view, File(out, "elk-retried.png"))
        println("ELK container after retry: ${texts(error.view)}")
        println("ELK widgets drawn to ${File(out, "elk-widgets.png")} (${texts(widgets.view).size} texts)")
    }

    private class Shown(val view: View) {
        fun findAction(text: String): SemanticsNode? = nodes(view).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }?.let { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
    }

    /** A host activity with the container in its content view, once the container settled. */
    private fun show(out: File, name: String): Shown {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // In a scrolling view, as the container's nested-scroll support expects.
        val scroll = NestedScrollView(activity)
        scroll.addView(ELKContainerView(activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        activity.setContentView(scroll)
        val root = activity.window.decorView
        settle(root) { false }
        draw(root, File(out, "$name.png"))
        println("ELK container ($name): ${texts(root).ifEmpty { listOf("nothing shown") }}")
        return Shown(root)
    }

    /** Lets the SDK's background loads and the main looper's clock run until [done] or two seconds passed. */
    private fun settle(view: View, done: (View) -> Boolean) {
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done(view)) return
        }
    }

    /** Lays [view] out at 1080x1920 px and writes what it shows to [file]. */
    fun draw(view: View, file: File) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val roots = ArrayList<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return roots.flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
    }

    /** The texts the composed views show, top to bottom. */
    fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
