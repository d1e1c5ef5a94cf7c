/*
 * Keeps a button's loading animation cycling: each time the animated drawable finishes, it
 * restarts while the button is loading or its service connection is bound, and otherwise restores
 * the login text.
 */
package org.koin.generated.DefaultKy;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import sid.sdk.auth.view.SIDButton;

public final class ButtonAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final SIDButton button;

    public ButtonAnimationCallback(SIDButton sIDButton) {
        this.button = sIDButton;
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
    public void onAnimationEnd(Drawable drawable) {
        SIDButton sIDButton = this.button;
        // Either flag keeps the loop going; only when both are false does the button leave the
        // animated state.
        if (sIDButton.loading || sIDButton.serviceConnection.bound) {
            Handler handler = this.button.getHandler();
            // getHandler is null while the view is detached, and then the loop stops without
            // refreshing the text.
            if (handler != null) {
                handler.post(this.button.animationStarter);
                return;
            }
            return;
        }
        this.button.refreshLoginText();
    }
}
