package org.koin.generated.DefaultKy

import android.webkit.URLUtil

object ClickLabelUtils {
    // Label text first, then a resolvable deeplink, then a valid resolvable url, then the fallback label
    fun clickLabel(click: ClickAction?): String {
        if (click == null) return "Empty Click"
        val label: String? = when {
            // A present labelInfo wins even if its text is null or blank, giving "Empty Click"
            // rather than trying the deeplink.
            click.labelInfo != null -> click.labelInfo.text
            click.deeplink != null && SidLoginLauncher.canResolveUri(click.deeplink) -> click.deeplink
            click.url != null && !click.url.isBlank() && URLUtil.isValidUrl(click.url) &&
                SidLoginLauncher.canResolveUri(click.url) -> click.url
            else -> click.fallbackLabel
        }
        // A null or blank result from any branch, fallbackLabel included, becomes "Empty Click".
        return if (label != null && !label.isBlank()) label else "Empty Click"
    }
}
