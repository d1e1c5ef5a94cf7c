/*
 * Draws an info card body inside a column scope: a column layout when expandedState is true, a row
 * layout otherwise. Each branch runs in its own replaceable group with a distinct key and hands
 * the captured values to InfoCardLong, together with flags repacked from paddingSecond.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import kotlin.jvm.internal.Lambda

class InfoCardLongContentLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val title: String,
    val subtitle: String,
    val text: String,
    val style: ClickAction,
    val enabled: Boolean,
    val backgroundColor: Long,
    val borderColor: Long,
    val textColor: Long,
    val colorFilter: ColorFilter,
    val onChange: (String) -> Unit,
    val paddingSecond: Int,
    val expandedState: MutableState<Boolean>
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When the flags masked with 0x51 equal 16 and the composer allows skipping, the whole
        // body is skipped, including the trace events.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-946511845, changed, -1, "sid.sdk.ui.base_components.elements.infocardlong.InfoCardLongType2.<anonymous> (InfoCardLongType2.kt:92)")
            }
            if (expandedState.value) {
                composer.startReplaceableGroup(-639532253)
                // onClick runs during composition each time the expanded branch is taken.
                onClick.invoke()
                // Caller's changed flags moved to the slots of the inner composable
                val shifted = paddingSecond shl 9
                // Example: paddingSecond 0x200 gives (0x200 shr 6) and 0xe = 0x8, and shifted
                // 0x40000 falls outside all three upper masks, so 0x8 is passed.
                InfoCardLong.showColumnWay(
                    ((paddingSecond shr 6) and 0xe) or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000),
                    0, backgroundColor, borderColor, textColor, composer, modifier, colorFilter, title, subtitle, text, onChange, style, enabled
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-639531853)
                // Example: paddingSecond 0x400 gives 0x10000 from the first term and 0 from the
                // second, because 0x400 shl 21 = 0x80000000 lies outside 0x70000000.
                InfoCardLong.showRowWay(
                    ((paddingSecond shl 6) and 0x1ff0000) or ((paddingSecond shl 21) and 0x70000000),
                    0, backgroundColor, borderColor, textColor, composer, modifier, colorFilter, title, subtitle, text, onChange, style, enabled
                )
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
