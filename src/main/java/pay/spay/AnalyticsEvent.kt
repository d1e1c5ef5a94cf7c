package pay.spay

/** An analytics event: what happened, on which screen, of which kind, with its details. */
class AnalyticsEvent(
    val action: EventName,
    screen: Screen? = null,
    val category: EventCategory,
    details: Map<String, String>? = null,
    val httpCode: Int? = null,
    val errorCode: String? = null,
    val parsingError: String? = null,
    exception: Throwable? = null
) {
    /** The screen, or [Screen.SDK] when the event belongs to no screen. */
    val screen: Screen = screen ?: Screen.SDK
    val params: Map<String, String>? = details
    val error: Throwable? = exception

    override fun toString() = "AnalyticsEvent(${action.value}, ${screen.value}, ${category.value}, $params)"
}

/** The names of the SDK's analytics events. */
enum class EventName(val value: String) {
    LC_BINDING_SESSION_START("LC_BINDING_SESSION_START"),
    LC_BINDING_DIRECT_PAY_AVAILABLE("LC_BINDING_DIRECT_PAY_AVAILABLE"),
    LC_BINDING_OTP_START("LC_BINDING_OTP_START"),
    LC_BINDING_OTP_AVAILABLE("LC_BINDING_OTP_AVAILABLE"),
    LC_GOOD_BINDING_PAYMENT("LC_GOOD_BINDING_PAYMENT"),
    LC_FAIL_PAY_BINDING("LC_FAIL_PAY_BINDING"),
    LC_FAIL_BINDING_ERROR("LC_FAIL_BINDING_ERROR"),
    LC_FAIL_BINDING_SESSION("LC_FAIL_BINDING_SESSION"),
    LC_FAIL_BINDING_CANCEL("LC_FAIL_BINDING_CANCEL"),
    LC_FAIL_BINDING_OTP("LC_FAIL_BINDING_OTP"),
    LC_FAIL_CHECK_BINDING("LC_FAIL_CHECK_BINDING"),
    LC_FAIL_BINDING_FRAUD_MON("LC_FAIL_BINDING_FRAUD_MON"),
    RQ_FAIL_CHECK_BINDING("RQ_FAIL_CHECK_BINDING"),
    RQ_FAIL_CONFIRM_BINDING_OTP("RQ_FAIL_CONFIRM_BINDING_OTP"),
    LC_BINDING_PAYMENT_START("LC_BINDING_PAYMENT_START"),
    LC_GOOD_BINDING_SESSION("LC_GOOD_BINDING_SESSION"),
    TOUCH_PAY("TOUCH_PAY"),
    TOUCH_APPROVE_BNPL("TOUCH_APPROVE_BNPL"),
    TOUCH_CONTRACT_VIEW("TOUCH_CONTRACT_VIEW"),
    TOUCH_AGREEMENT_VIEW("TOUCH_AGREEMENT_VIEW"),
    TOUCH_CARD("TOUCH_CARD")
}

typealias FraudEventName = EventName
typealias MetricEvent = EventName
typealias AnalyticsAction = EventName

/** The kinds of events: life cycle, failed requests, touches. */
enum class EventCategory(val value: String) {
    LC("LC"),
    RQ_FAIL("RQ_FAIL"),
    TOUCH("TOUCH")
}

typealias AnalyticsCategory = EventCategory
typealias MetricSource = EventCategory

/** The screens events happen on. */
enum class Screen(val value: String) {
    SDK("SDK"),
    OTP_VIEW("OTP_VIEW"),
    BNPL_PARTS_VIEW("BNPL_PARTS_VIEW")
}

typealias AnalyticsScreen = Screen
