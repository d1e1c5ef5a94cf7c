/*
 * View binding for a card selection list item: inflate builds the layout, finds each required
 * child by ID and wraps them all in one binding, or throws a NullPointerException naming the first
 * child it cannot find. The root is a CardView that fills both the root and the cardView field.
 */
package pay.spay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;
import spay.sdk.view.SPayTextView;
import spay.sdk.view.SpayBonusCompositeView;

public final class CardSelectionItemBinding implements ViewBinding {
    /**
     * Same object as cardView, because inflate passes the inflated root for both.
     */
    public final CardView root;
    public final CardLogoCompositeView cardLogo;
    public final ConstraintLayout contentContainer;
    public final CardView cardView;
    public final AppCompatImageView statusIcon;
    public final SPayTextView descriptionView;
    public final SPayTextView titleView;
    public final SpayBonusCompositeView bonusView;

    public CardSelectionItemBinding(
        final CardView root,
        final CardLogoCompositeView cardLogo,
        final ConstraintLayout contentContainer,
        final CardView cardView,
        final AppCompatImageView statusIcon,
        final SPayTextView descriptionView,
        final SPayTextView titleView,
        final SpayBonusCompositeView bonusView
    ) {
        this.root = root;
        this.cardLogo = cardLogo;
        this.contentContainer = contentContainer;
        this.cardView = cardView;
        this.statusIcon = statusIcon;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.bonusView = bonusView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added to it right
     * after inflation.
     */
    public static CardSelectionItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent without being
        // attached; attachment, when requested, happens explicitly just below.
        View rootView = inflater.inflate(R.layout.spay_rv_item_card_selection, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id holds the ID of the most recent lookup, so when a lookup returns null the exception
        // at the end names that exact view.
        int id;
        CardLogoCompositeView cardLogoCompositeView1;
        id = R.id.spay_rics_card_logo_cv;
        cardLogoCompositeView1 = (CardLogoCompositeView) ViewBindings.findChildViewById(rootView, id);
        if (cardLogoCompositeView1 != null) {
            id = R.id.spay_rics_cl_content_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                // The layout root must itself be a CardView or this cast throws
                // ClassCastException; no lookup happens here, so id still names the content
                // container.
                CardView cardView = (CardView) rootView;
                id = R.id.spay_rics_iv_status;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatImageView != null) {
                    id = R.id.spay_rics_tv_card_description;
                    SPayTextView sPayTextView = (SPayTextView) ViewBindings.findChildViewById(rootView, id);
                    if (sPayTextView != null) {
                        id = R.id.spay_rics_tv_card_title;
                        SPayTextView sPayTextView2 = (SPayTextView) ViewBindings.findChildViewById(rootView, id);
                        if (sPayTextView2 != null) {
                            id = R.id.spay_sbcv_bonus;
                            SpayBonusCompositeView spayBonusCompositeView = (SpayBonusCompositeView) ViewBindings.findChildViewById(rootView, id);
                            if (spayBonusCompositeView != null) {
                                CardSelectionItemBinding result = new CardSelectionItemBinding(cardView, cardLogoCompositeView1, constraintLayout, cardView, appCompatImageView, sPayTextView, sPayTextView2, spayBonusCompositeView);
                                return result;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if the status icon is missing, id is
        // R.id.spay_rics_iv_status and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
