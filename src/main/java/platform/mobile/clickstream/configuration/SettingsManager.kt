package platform.mobile.clickstream.configuration

import java.security.InvalidParameterException

import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizeProvider
import platform.mobile.clickstream.toggle.BlinkClkstrToggle
import platform.mobile.clickstream.toggle.ClkstrToggle

/**
 * This class is responsible for clickstream settings
 * @param url URL for send data
 * @param crashUrl URL for send crash data
 */
@Suppress("TooManyFunctions")
abstract class SettingsManager(
    url: String,
    crashUrl: String = "",
    perfmonUrl: String = ""
) {

    /**
     * These are the defaults for the database limits below. Invalid later assignments fall back to
     * whatever value was set last, not to these.
     */
    companion object {
        const val MAX_EVENT_COUNT_IN_DB = 500
        const val MAX_CRASH_COUNT_IN_DB = 30
        const val NATIVE_CRASH_CLEAR_DAYS_COUNT = 5
        const val MAX_PERFMON_NETWORK_COUNT_IN_DB = 100
        const val MAX_PERFMON_TIMING_COUNT_IN_DB = 50

        private const val TAG = "SettingsManager"

        private const val CRASH = "/crash/"
        private const val NATIVE_CRASH = "/crash/native/"
        private const val METRICS = "/metrics/"
        private const val PERFMON = "/android/monitor/"

        private const val CLEAR_EVENTS_DAY_ERROR =
            "Значение для количества дней, которое будут храниться события в БД не может быть меньше 0"
        private const val NATIVE_CRASH_CLEAR_DAYS_COUNT_ERROR =
            "Значение для количества дней, которое будут храниться native креши в БД не может быть меньше 0"
        private const val MAX_DB_EVENT_COUNT_ERROR = "Значение для максимального размера БД событий " +
            "не может быть меньше или равно 0"
        private const val MAX_DB_CRASH_COUNT_ERROR = "Значение для максимального размера БД крэшей " +
            "не может быть меньше или равно 0"
        private const val MAX_DB_PERFMON_NETWORK_COUNT_ERROR = "Значение для максимального размера БД network метрик " +
            "не может быть меньше или равно 0"
        private const val MAX_DB_PERFMON_TIMING_COUNT_ERROR = "Значение для максимального размера БД " +
            "длительных событий не может быть меньше или равно 0"
    }

    /**
     * @param url - URL for send data
     * @property url - URL for send data
     */
    var url: String = url

    /**
     * Empty means getCrashUrl() derives the value from url.
     */
    private var innerCrashUrl: String = crashUrl

    private var innerPerfmonUrl: String = perfmonUrl

    var clearEventDays: Int = 30
        set(value) {
            // Invalid values are logged and ignored, keeping the previous value rather than
            // throwing. Zero days is accepted.
            if (value < 0) {
                ClkstrLogger.error(TAG, CLEAR_EVENTS_DAY_ERROR)
                return
            }
            field = value
        }

    var eventDataBaseMaxCount: Int = MAX_EVENT_COUNT_IN_DB
        set(value) {
            // Zero and negatives are logged and ignored; the limit stays at least 1.
            if (value <= 0) {
                ClkstrLogger.error(TAG, MAX_DB_EVENT_COUNT_ERROR)
                return
            }
            field = value
        }

    var crashDataBaseMaxCount: Int = MAX_CRASH_COUNT_IN_DB
        set(value) {
            if (value <= 0) {
                ClkstrLogger.error(TAG, MAX_DB_CRASH_COUNT_ERROR)
                return
            }
            field = value
        }

    var nativeCrashDataBaseClearDays: Int = NATIVE_CRASH_CLEAR_DAYS_COUNT
        set(value) {
            if (value < 0) {
                ClkstrLogger.error(TAG, NATIVE_CRASH_CLEAR_DAYS_COUNT_ERROR)
                return
            }
            field = value
        }

    var perfmonNetworkDataBaseMaxCount: Int = MAX_PERFMON_NETWORK_COUNT_IN_DB
        set(value) {
            if (value <= 0) {
                ClkstrLogger.error(TAG, MAX_DB_PERFMON_NETWORK_COUNT_ERROR)
                return
            }
            field = value
        }

    var perfmonTimingDataBaseMaxCount: Int = MAX_PERFMON_TIMING_COUNT_IN_DB
        set(value) {
            if (value <= 0) {
                ClkstrLogger.error(TAG, MAX_DB_PERFMON_TIMING_COUNT_ERROR)
                return
            }
            field = value
        }

    var timerDelayMS: Long = 10000L
        set(value) {
            // Values below 1000 ms throw; exactly 1000 is accepted.
            if (value < 1000) throw InvalidParameterException("Value of timer delay must be more than 1 second")
            field = value
        }

    /**
     * Флаг использования нативных крешей
     */
    var canUseNativeCrashreporter: Boolean = false

    /**
     * Флаг сброса дампов памяти для нативных крешей
     */
    var withNativeDump: Boolean = false

    var isDBEnabled: Boolean = true

    /**
     * Флаг шифрования базы данных
     */
    var useDataBaseEncrypting: Boolean = true

    /**
     * Список ключей для восстановления профиля.
     */
    val restoreProfileKeys: MutableList<String> = ArrayList()

    /**
     * Размер кусков, на которые разбиваются события, подлежащие отправке.
     */
    var eventsChunkSize: Int = 10
        set(value) {
            // Unlike the database limits above, an invalid chunk size throws instead of being
            // logged and ignored.
            if (value < 1) throw InvalidParameterException("Value of events chunk size must be positive")
            field = value
        }

    /**
     * Размер кусков, на которые разбиваются perfmon network метрики, подлежащие отправке.
     */
    var perfmonChunkSize: Int = 20
        set(value) {
            if (value < 1) throw InvalidParameterException("Value of perfmon chunk size must be positive")
            field = value
        }

    /**
     * Размер кусков, на которые разбиваются perfmon timing события, подлежащие отправке.
     */
    var perfmonTimingsChunkSize: Int = 10
        set(value) {
            if (value < 1) throw InvalidParameterException("Value of perfmon timings chunk size must be positive")
            field = value
        }

    /**
     * Размер кусков, на которые разбиваются элементы, подлежащие сохранению в базу данных.
     */
    var dataBaseChunkSize: Int = 10
        set(value) {
            if (value < 1) throw InvalidParameterException("Value of data base chunk size must be positive")
            field = value
        }

    /**
     * Период времени в минутах для обновления данных отправляемых в init пакета.
     */
    var sessionUpdateTime: Long = 10L
        set(value) {
            // Measured in minutes; values below 1 throw.
            if (value < 1) throw InvalidParameterException("Value of session update time must be more that 1 minute")
            field = value
        }

    /**
     * Тогл для сбора данных о размере диска
     */
    var canCollectDiskSizeInfo: ClkstrToggle =
        BlinkClkstrToggle.buildBlinkToggle(
            true,
            listOf(DiskSizeProvider::class.java.name)
        )

    /**
     * Тоглы для отправки событий
     */
    @Volatile
    var canSendNormalEvent: Boolean = true

    @Volatile
    var canSendSensitiveEvent: Boolean = true

    @Volatile
    var canSendCrash: Boolean = true

    /**
     * Количество отсутствий обновления timestamp в основном потоке для признания ANR
     */
    var anrMaxTicksCount: Int = 5
        set(value) {
            // At least 2 ticks are required; 1 and below throw.
            if (value <= 1) throw InvalidParameterException("Value of anr ticks count must be more that 1")
            field = value
        }

    /**
     * Флаг включения отправки init события
     */
    var canSendInitEvents: Boolean = true

    /**
     * Возвращает URL для отправки крэшей на основе url
     * @return URL для отправки данных
     */
    fun getCrashUrl(): String {
        return if (innerCrashUrl.isEmpty()) {
            url.replace(METRICS, CRASH)
        } else {
            innerCrashUrl
        }
    }

    /**
     * Возвращает URL для отправки нативных крэшей на основе url
     * @return URL для отправки данных
     */
    fun getNativeCrashUrl(): String {
        return getCrashUrl().replace(CRASH, NATIVE_CRASH)
    }

    /**
     * Возвращает URL для отправки perfmon событий на основе url
     * @return URL для отправки данных
     */
    fun getPerfmonUrl(): String {
        return if (innerPerfmonUrl.isEmpty()) {
            url.replace(METRICS, PERFMON)
        } else {
            innerPerfmonUrl
        }
    }

    /**
     * Позволяет установить perfmonUrl отличный от url
     * @param newPerfMonUrl URL для отправки perfmon метрик
     */
    fun changePerfmonUrl(newPerfMonUrl: String?) {
        // Null keeps the current value; an empty string clears the override, so getPerfmonUrl()
        // derives from url again.
        if (newPerfMonUrl != null) {
            innerPerfmonUrl = newPerfMonUrl
        }
    }

    /**
     * Позволяет установить crashUrl отличный от url
     * @param newCrashUrl URL для отправки крешей
     */
    fun changeCrashUrl(newCrashUrl: String?) {
        // Null keeps the current value; an empty string clears the override, so both crash getters
        // derive from url again.
        if (newCrashUrl != null) {
            innerCrashUrl = newCrashUrl
        }
    }

    /**
     * Выставляет белые листы заголовков и параметров запросов для сбора network метрик
     *
     * @param whiteListHeaders - белый лист заголовков
     * @param whiteListQueries - белый лист параметров запроса
     */
    fun setNetworkCollectorWhiteLists(whiteListHeaders: List<String>, whiteListQueries: List<String>) {
    }
    var canUseAdvertisingInfo: Boolean = false
    var canConsumeDeeplink: Boolean = false
}
