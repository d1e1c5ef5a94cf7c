/*
 * Receives HTTP response codes for clickstream uploads and turns them into success or failure
 * notifications for three kinds of payload: event batches, crash reports and perfmon batches.
 * Subclasses implement the send methods and, once a request finishes, pass the request and its
 * code to the matching protected handler. Each handler sorts the code the same way and forwards
 * the body's ids to whichever listener was registered through the setters. Listeners are nullable
 * fields read with safe calls, so if none is set when a response arrives, that result is dropped.
 */
package platform.mobile.clickstream.network

import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.network.RequestBean
import platform.mobile.clickstream.network.callbacks.OnCrashSentCallback
import platform.mobile.clickstream.network.callbacks.OnEventsSentCallback
import platform.mobile.clickstream.network.callbacks.OnPerfmonEventsSentCallback

abstract class NetworkGateway(
    protected val settingManager: SettingsManager,
    protected val eventSender: ClickstreamEventSender
) {

    /**
     * Each of these three listeners starts null and is replaced, not added to, by its setter, so a
     * second set call discards the earlier listener.
     */
    private var sentCallback: OnEventsSentCallback? = null
    private var crashSendCallback: OnCrashSentCallback? = null
    private var sentPerfmonCallback: OnPerfmonEventsSentCallback? = null

    fun setEventsSentCallback(onEventsSentCallback: OnEventsSentCallback) {
        this.sentCallback = onEventsSentCallback
    }

    fun setCrashSentCallback(onCrashSendCallback: OnCrashSentCallback) {
        this.crashSendCallback = onCrashSendCallback
    }

    fun setPerfmonEventsSentCallback(onPerfmonEventsSentCallback: OnPerfmonEventsSentCallback) {
        sentPerfmonCallback = onPerfmonEventsSentCallback
    }

    /**
     * NetworkGatewayImpl routes the response of this send into sendEventsCallback, and likewise
     * pairs crash sends with sendCrashCallback and perfmon sends with sendPerfmonEventsCallback.
     * sendBeanToNetwork reports through its own lambda instead of a listener.
     */
    abstract fun sendEventToNetwork(eventRequestBean: EventRequestBean)

    abstract fun sendCrashToNetwork(crashRequestBean: CrashRequestBean)

    abstract fun sendBeanToNetwork(requestBean: RequestBean, callback: (Boolean) -> Unit)

    abstract fun sendPerfmonToNetwork(perfmonBean: PerfmonRequestBean)

    /**
     * Any code from 200 to 206, plus 555, 556 and 413, passes the batch ids to
     * onEventsSentSuccess. Every other code, such as 404 or 500, passes them to
     * onEventsSentFailure. So a batch rejected by ModSecurity, by validation or for size is still
     * reported as a success.
     */
    protected fun sendEventsCallback(analyticsRequest: AnalyticsRequestImpl, responseCode: Int) {
        if (responseCode in 200..206) {
            ClkstrLogger.debug(TAG, "Данные успешно отправлены")
            sentCallback?.onEventsSentSuccess(analyticsRequest.body.getIds())
        } else when (responseCode) {
            MOD_SEC_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $MOD_SEC_ERROR_CODE - не пройдена проверка ModSecurity")
                sentCallback?.onEventsSentSuccess(analyticsRequest.body.getIds())
            }
            VALIDATION_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $VALIDATION_ERROR_CODE - не пройдена валидация пакета")
                sentCallback?.onEventsSentSuccess(analyticsRequest.body.getIds())
            }
            413 -> {
                ClkstrLogger.debug(TAG, "Ошбика 413 - слишком большой запрос")
                sentCallback?.onEventsSentSuccess(analyticsRequest.body.getIds())
            }
            else -> {
                ClkstrLogger.debug(TAG, "Ошибка $responseCode - данные не отправлены")
                sentCallback?.onEventsSentFailure(analyticsRequest.body.getIds())
            }
        }
    }

    /**
     * Only the first id is forwarded, converted to Long, and an empty id list yields 0. For
     * example, ids [7, 9] give 7 and [] gives 0. Codes are sorted exactly as in
     * sendEventsCallback.
     */
    protected fun sendCrashCallback(analyticsRequest: AnalyticsRequestImpl, responseCode: Int) {
        if (responseCode in 200..206) {
            ClkstrLogger.debug(TAG, "Краш успешно отправлен")
            crashSendCallback?.onCrashSentSuccess(analyticsRequest.body.getIds().getOrElse(0) { 0L }.toLong())
        } else when (responseCode) {
            MOD_SEC_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $MOD_SEC_ERROR_CODE - не пройдена проверка ModSecurity")
                crashSendCallback?.onCrashSentSuccess(analyticsRequest.body.getIds().getOrElse(0) { 0L }.toLong())
            }
            VALIDATION_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $VALIDATION_ERROR_CODE - не пройдена валидация пакета")
                crashSendCallback?.onCrashSentSuccess(analyticsRequest.body.getIds().getOrElse(0) { 0L }.toLong())
            }
            413 -> {
                ClkstrLogger.debug(TAG, "Ошбика 413 - слишком большой запрос")
                crashSendCallback?.onCrashSentSuccess(analyticsRequest.body.getIds().getOrElse(0) { 0L }.toLong())
            }
            else -> {
                ClkstrLogger.debug(TAG, "Ошибка $responseCode - краш не отправлен")
                crashSendCallback?.onCrashSentFailure(analyticsRequest.body.getIds().getOrElse(0) { 0L }.toLong())
            }
        }
    }

    protected fun sendPerfmonEventsCallback(analyticsRequest: AnalyticsRequestImpl, responseCode: Int) {
        // The cast runs before any code check, so calling this with a body that is not a
        // PerfmonRequestBean throws ClassCastException whatever the response was.
        val body = analyticsRequest.body as PerfmonRequestBean
        if (responseCode in 200..206) {
            ClkstrLogger.debug(TAG, "Данные успешно отправлены")
            // Network ids and timing event ids go out as two separate lists under the same code
            // rules as sendEventsCallback.
            sentPerfmonCallback?.onPerfmonSentSuccess(body.getNetworkIds(), body.getTimingEventIds())
        } else when (responseCode) {
            MOD_SEC_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $MOD_SEC_ERROR_CODE - не пройдена проверка ModSecurity")
                sentPerfmonCallback?.onPerfmonSentSuccess(body.getNetworkIds(), body.getTimingEventIds())
            }
            VALIDATION_ERROR_CODE -> {
                ClkstrLogger.debug(TAG, "Ошбика $VALIDATION_ERROR_CODE - не пройдена валидация пакета")
                sentPerfmonCallback?.onPerfmonSentSuccess(body.getNetworkIds(), body.getTimingEventIds())
            }
            413 -> {
                ClkstrLogger.debug(TAG, "Ошбика 413 - слишком большой запрос")
                sentPerfmonCallback?.onPerfmonSentSuccess(body.getNetworkIds(), body.getTimingEventIds())
            }
            else -> {
                ClkstrLogger.debug(TAG, "Ошибка $responseCode - данные не отправлены")
                sentPerfmonCallback?.onPerfmonSentFailure(body.getNetworkIds(), body.getTimingEventIds())
            }
        }
    }

    /**
     * SUCCESS_CODES is public and is what NetworkGatewayImpl.sendBeanToNetwork checks. It lists
     * codes exactly, so of the range 200..206 only 200 and 204 are in it.
     */
    companion object {
        private const val TAG = "NetworkGateway"
        /**
         * Server codes that, per the log messages, signal a failed ModSecurity check (555) and a
         * failed packet validation (556).
         */
        private const val MOD_SEC_ERROR_CODE = 555
        private const val VALIDATION_ERROR_CODE = 556

        // Response codes after which the sent data counts as delivered
        val SUCCESS_CODES = listOf(200, 204, 413, VALIDATION_ERROR_CODE, MOD_SEC_ERROR_CODE)
    }
}
