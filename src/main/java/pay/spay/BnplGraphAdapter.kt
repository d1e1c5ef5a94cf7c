/*
 * RecyclerView adapter for BNPL graph sections that builds holders from the section item layout
 * and compares items with the given diff callback.
 */
package pay.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import spay.sdk.R

internal class OnItemClickListener(
    diffUtilCallback: GraphSectionDiffCallback
) : UserInfoTextPhoneUpdate(null, diffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.spay_rv_item_bnpl_graph_section, parent, false)
        val sectionId = R.id.spay_sribgs_section
        // The layout root must be a FrameLayout that contains the section image view. If that view
        // is missing, a NullPointerException naming its resource id is thrown.
        val section = ViewBindings.findChildViewById<AppCompatImageView>(view, sectionId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(sectionId)
            )
        val inflate = RvItemBnplGraphSectionBinding(view as FrameLayout, section)
        return BnplGraphSectionViewHolder(inflate)
    }
}
