/*
 * Puts the ELK container composable inside a FrameLayout so view-based layouts can use it. Name,
 * version, visibility and error type live in Compose mutable states. XML attributes seed them in
 * init, and the setters change them later. Init and every real name or version change replace the
 * child with a fresh ComposeView running the companion's wrapper. The wrapper finds the activity
 * from the view context, builds parameters from the states and shows the container only while the
 * visible state is true.
 */
package sid.sdk.elk.presentation.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import org.koin.generated.DefaultKy.ActivityFinder
import sid.sdk.auth.R
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.global.models.SIDErrorTypes

class ELKContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val containerName = mutableStateOf<String?>(null)
    @JvmField
    val containerVersion = mutableStateOf<Int?>(null)
    @JvmField
    val visible = mutableStateOf(true)
    @JvmField
    val errorType = mutableStateOf(SIDErrorTypes.NONE)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ELKContainerView).apply {
            containerName.value = getString(R.styleable.ELKContainerView_containerName)
            // A version attribute of 0, the default when it is absent, is stored as null, so 0
            // cannot be set as a version from XML.
            containerVersion.value =
                getInt(R.styleable.ELKContainerView_containerVersion, 0).takeIf { it != 0 }
            // Seeds visibility from the view's own visibility at inflation. Later window
            // visibility changes overwrite it.
            visible.value = visibility == VISIBLE
            recycle()
        }
        rebuildContent()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only GONE hides the container. INVISIBLE still counts as visible, so the content stays
        // composed.
        visible.value = visibility == VISIBLE || visibility == INVISIBLE
    }

    fun setContainerName(name: String) {
        // An equal value returns early and skips a needless ComposeView rebuild.
        if (this.containerName.value == name) return
        this.containerName.value = name
        rebuildContent()
    }

    fun setContainerVersion(version: Int) {
        if (this.containerVersion.value == version) return
        this.containerVersion.value = version
        rebuildContent()
    }

    /**
     * Drops the old ComposeView and its composition. The new one reads the same state objects.
     */
    fun rebuildContent() {
        removeAllViews()
        val composeView = ComposeView(context)
        composeView.setContent {
            containerWrapper(this, containerName, containerVersion, visible)
        }
        addView(composeView)
    }

    companion object {
        @JvmStatic
        @Composable
        fun containerWrapper(
            view: ELKContainerView,
            containerName: MutableState<String?>,
            containerVersion: MutableState<Int?>,
            visible: MutableState<Boolean>
        ) {
            // If no activity is found, nothing is rendered.
            val activity = ActivityFinder.find(view.context)
            if (activity != null) {
                // The keys are the state holders, not their values, and the holders never change.
                // So the parameters keep the name and version read at first composition until
                // rebuildContent starts a new composition.
                val parameters =
                    remember(
                        containerName,
                        containerVersion,
                        view.errorType
                    ) {
                        mutableStateOf(
                            ELKContainerParameters(
                                containerName.value,
                                containerVersion.value
                            )
                        )
                    }
                // Reading visible.value here ties this composition to it, so
                // onWindowVisibilityChanged shows or hides the container without a rebuild.
                if (visible.value) {
                    ELKContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        activity = { activity },
                        parameters = parameters.value
                    )
                }
            }
        }
    }
}
