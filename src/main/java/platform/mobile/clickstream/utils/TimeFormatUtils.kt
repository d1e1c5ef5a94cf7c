/*
 * Formats instants as ISO-8601 timestamps with millisecond precision and a colon-separated zone
 * offset, and exposes raw clock readings; every formatting path ends in formatDate.
 */
package platform.mobile.clickstream.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {

    private const val OFFSET = 2
    private val RU_LOCALE = Locale("RU")
    private const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    fun getSystemNanoTime(): Long = System.nanoTime()
    fun getSystemMillisTime(): Long = System.currentTimeMillis()

    fun getCurrentFormatDate(): String {
        val calendar = Calendar.getInstance()
        val date: Date = calendar.time
        return formatDate(date)
    }

    fun convertLongToDateFormat(dateInLong: Long): String = formatDate(Date(dateInLong))

    fun formatDate(date: Date): String {
        val isoFormat = SimpleDateFormat(
            TIME_FORMAT,
            RU_LOCALE
        )
        val five = StringBuilder(isoFormat.format(date))
        // The Z pattern renders the offset as four digits such as +0300; inserting a colon two
        // characters from the end turns it into +03:00.
        five.insert(five.length - OFFSET, ":")
        return five.toString()
    }
}
