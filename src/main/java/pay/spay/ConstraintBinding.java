/*
 * View binding that pairs a constraint layout root with a logo image view; getRoot returns that
 * constraint layout exactly as passed in, without any lookup or check.
 */
package pay.spay;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView logoView;

    public ConstraintBinding(
        final ConstraintLayout root,
        final AppCompatImageView logoView
    ) {
        this.root = root;
        this.logoView = logoView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
