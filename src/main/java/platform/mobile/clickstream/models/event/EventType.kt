package platform.mobile.clickstream.models.event

/**
 * Type of an event, carrying its string [value].
 */
enum class EventType(val value: String) {
    /**
     * Each type exposes a lowercase string through value, apart from its enum name.
     */
    BUSINESS("business"),
    TECHNICAL("technical"),
    SENSITIVE("sensitive")
}
