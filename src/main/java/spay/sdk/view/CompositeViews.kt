package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The card's logo on a card item. */
class CardLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** The bonuses a card item offers. */
class SpayBonusCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
