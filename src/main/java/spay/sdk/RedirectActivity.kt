package spay.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import pay.spay.BnplOrderFragment
import pay.spay.SPayComponentHolder

/** Hosts the SDK's screens; it opens on the pay-in-parts order. Without a set-up SDK it closes. */
class RedirectActivity : AppCompatActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val isViewModelFactoryInitialized: Boolean
        get() = ::viewModelFactory.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which may restore fragments that read it.
        SPayComponentHolder.component?.let { viewModelFactory = it.componentImpl.viewModelFactoryProvider.get() }
        super.onCreate(savedInstanceState)
        if (!isViewModelFactoryInitialized) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, BnplOrderFragment()).commit()
        }
    }
}
