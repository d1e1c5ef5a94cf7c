/*
 * Pulls query parameters out of a deeplink and passes them to the profile collector. The Activity
 * and Intent overloads both end in the String overload. That overload parses the URI, keeps
 * non-empty values and swaps any value whose digits pass a Luhn check for a placeholder. It also
 * caps the map at MAX_PARAM_COUNT entries. When the URI has more names than the cap, the expected
 * UTM-style names are taken first and other names fill the remaining slots.
 */
package platform.mobile.clickstream.meta.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.meta.InnerProfileCollector
import platform.mobile.clickstream.utils.ifNotNullOrEmpty
import platform.mobile.clickstream.utils.trimToSize

internal class DeeplinkConsumerImpl(private val profileCollector: InnerProfileCollector) : DeeplinkConsumer {
    override fun consumeDeeplink(activity: Activity) {
        // A failure reading the intent is logged and nothing is consumed.
        runCatching { activity.intent }
            .onFailure { ClkstrLogger.error(TAG, "Ошибка при получении intent из activity", it) }
            .getOrNull()
            ?.let(::consumeDeeplink)
    }

    override fun consumeDeeplink(intent: Intent) {
        intent.dataString.ifNotNullOrEmpty(::consumeDeeplink)
    }

    override fun consumeDeeplink(deeplink: String) {
        val uri = Uri.parse(deeplink) ?: return
        when {
            // Query accessors on an opaque URI such as "mailto:a@b" throw, so such links are only
            // logged.
            uri.isOpaque -> {
                ClkstrLogger.debug(TAG, "URI не иерархический, поэтому не получится выбрать из него параметры")
            }

            else -> {
                val paramsMap = mutableMapOf<String, String>()
                // Above the cap, two passes keep expected names first; at or below it, every
                // non-empty parameter is copied.
                if (uri.queryParameterNames.size > MAX_PARAM_COUNT) {
                    val tmpSet = uri.queryParameterNames.toMutableSet()
                    var counter = 0
                    with(tmpSet.iterator()) {
                        while (hasNext()) {
                            next().also { tmpStr ->
                                if (EXPECTED_DEEPLINK_PARAMS.contains(tmpStr)) {
                                    // Counts every expected name found, even one whose value is
                                    // then skipped, so the loop stops once all seven have been
                                    // seen.
                                    counter++
                                    uri.getQueryParameter(tmpStr)?.let { param ->
                                        if (param.isNotEmpty()) {
                                            // Expected names are stored as they are, while other
                                            // names go through trimToSize.
                                            paramsMap.put(tmpStr, param.validParamValue())
                                        }
                                    }
                                }
                            }
                            if (counter == EXPECTED_DEEPLINK_PARAMS.size) {
                                break
                            }
                        }
                    }

                    // Dropping names already kept stops the second pass from adding them again.
                    tmpSet.removeAll(paramsMap.keys)
                    with(tmpSet.iterator()) {
                        // Fills the free slots in set iteration order; for example, with 3
                        // expected names kept, at most 29 others are added.
                        while (hasNext() && paramsMap.size < MAX_PARAM_COUNT) {
                            next().also { tmpStr ->
                                uri.getQueryParameter(tmpStr)?.let { param ->
                                    if (param.isNotEmpty()) {
                                        paramsMap.put(tmpStr.trimToSize(), param.validParamValue())
                                    }
                                }
                            }
                        }
                    }
                } else {
                    uri.queryParameterNames.forEach { tmpStr ->
                        uri.getQueryParameter(tmpStr)?.let { param ->
                            if (param.isNotEmpty()) {
                                paramsMap.put(tmpStr.trimToSize(), param.validParamValue())
                            }
                        }
                    }
                }

                // The collector is called only when at least one value was kept.
                if (paramsMap.isNotEmpty()) {
                    ClkstrLogger.debug(TAG, "параметры из диплинка для добавления в profile.utm: $paramsMap")
                    profileCollector.setDeeplinkData(paramsMap)
                }
            }
        }
    }

    /**
     * Trims the value first, then replaces it with the placeholder when its digits look like a
     * card number.
     */
    private fun String.validParamValue(): String {
        val tmp = this.trimToSize()
        return when (tmp.checkLuhn()) {
            true -> LUHN_VALIDATE_TRUE_PLACEHOLDER
            else -> tmp
        }
    }

    /**
     * Collects only digit characters, so "4111 1111 1111 1111" is checked as 16 digits.
     */
    private fun String.checkLuhn(): Boolean {
        val digits = mutableListOf<Int>()
        for (i in indices) {
            val char = get(i)
            if (char.isDigit()) {
                digits.add(char.digitToInt())
            }
        }
        if (digits.isEmpty()) return false

        // Only 13 to 19 digits qualify. From the right, every second digit is doubled, minus 9
        // when above 9, and the total must end in 0; for example, 4111111111111111 sums to 30 and
        // matches.
        if (POSSIBLE_LUHN_DIGITS_COUNT.any { it == digits.size }) {
            return (digits.reversed().mapIndexed { index, digit ->
                if (index % 2 != 0) (digit * 2).let { if (it > 9) (it - 9) else it } else digit
            }.sum() % 10 == 0)
        }
        return false
    }

    private companion object {
        const val TAG = "DeeplinkConsumer"

        // список возможных количеств цифр в номере карты для проверки по контрольной сумме luhn
        val POSSIBLE_LUHN_DIGITS_COUNT = listOf(13, 14, 15, 16, 17, 18, 19)

        // список параметров, которые точно да, если есть в диплинке, выбираем в первую очередь
        val EXPECTED_DEEPLINK_PARAMS =
            listOf("utm_source", "utm_medium", "utm_campaign", "utm_content", "utm_term", "media_source", "from")

        // Максимальное кол-во параметров из диплинка, которое коллектор сохранит
        const val MAX_PARAM_COUNT = 32

        // плейсхолдер, на который заменится значение, если в нем найден номер карты
        const val LUHN_VALIDATE_TRUE_PLACEHOLDER = "!card!"
    }
}
