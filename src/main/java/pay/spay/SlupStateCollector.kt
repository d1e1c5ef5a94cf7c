/*
 * Renders each UserData emitted by a flow into the bound views. It sets the formatted name, an
 * icon drawable looked up by resource id, and the phone line.
 */
package pay.spay

import android.content.Context
import android.view.View

import androidx.core.content.res.ResourcesCompat

import kotlinx.coroutines.flow.FlowCollector

internal class SlupStateCollector(
        private val binding: SlupViewBinding,
        private val context: Context
) : FlowCollector<UserData> {
    override suspend fun emit(value: UserData) {
        binding.nameView.text = TextFormatter.format(value.name, context)
        val iconView = binding.iconView!!
        iconView.setImageDrawable(
                ResourcesCompat.getDrawable(iconView.resources, value.icon,null)
        )
        iconView.invalidate()
        val phone = value.phone
        // A null phone leaves the phone view exactly as it was. A blank phone hides the view, and
        // a non-blank one shows it.
        if (phone != null) {
            binding.spaySlupTvUserPhone.text = phone
            binding.spaySlupTvUserPhone.visibility = if (phone.isNotBlank()) {
                View.VISIBLE
            } else View.GONE
        }
    }
}
