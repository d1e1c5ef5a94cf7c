/*
 * Picks the primary button color: a non-null customColor always wins; otherwise the dark or light
 * themeColor from the lazily created provider's state is used, and either one falls back to the
 * resource default when unset.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.LazyThreadSafetyMode
import sid.sdk.auth.R

object ButtonColors2 {

    @JvmField
    val themeProvider: Lazy<ThemeProvider> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThemeProviderInitializer)

    @JvmStatic
    fun resolveButtonColor(context: Context, customColor: Int?): Int {
        // Получаем дефолтный цвет из ресурсов
        val default = ContextCompat.getColor(context, R.color.color_sid_button_primary)

        val theme = (themeProvider.value as ThemeProviderImpl).getState().settings.themeColor

        val dark = theme.dark ?: default
        val light = theme.light ?: default

        val isDarkTheme = isDarkTheme()

        // For example, with customColor null, a dark theme and theme.dark null, the result is the
        // resource default.
        return when {
            customColor != null -> customColor
            isDarkTheme -> dark
            !isDarkTheme -> light
            else -> default
        }
    }
}
