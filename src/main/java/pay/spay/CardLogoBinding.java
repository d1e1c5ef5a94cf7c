/*
 * View binding that holds a frame layout root and the logo image inside it; getRoot returns the
 * frame layout exactly as given to the constructor.
 */
package pay.spay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class CardLogoBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView logoView;

    public CardLogoBinding(
        final FrameLayout root,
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
