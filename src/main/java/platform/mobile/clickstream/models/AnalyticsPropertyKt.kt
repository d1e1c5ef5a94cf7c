/*
 * Turns string pairs into AnalyticsProperty instances, passing both key and value through
 * trimToSize and then replaceLuhn; lists are converted element by element.
 */
package platform.mobile.clickstream.models

import platform.mobile.clickstream.utils.replaceLuhn
import platform.mobile.clickstream.utils.trimToSize

internal fun Pair<String, String>.toAnalyticsProperty(): AnalyticsProperty = AnalyticsProperty(
    key = first.trimToSize().replaceLuhn(),
    value = second.trimToSize().replaceLuhn()
)

internal fun List<Pair<String, String>>.toAnalyticsPropertyList(): List<AnalyticsProperty> = map(Pair<String, String>::toAnalyticsProperty)
