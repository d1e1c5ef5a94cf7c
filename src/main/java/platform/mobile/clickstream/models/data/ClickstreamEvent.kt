/*
 * Builds one clickstream analytics event: an action name, optional device and network context, a
 * category, a value and up to 64 key/value properties. Every text the class accepts itself goes
 * through cultivate and is cut to 255 characters, with an error logged on each cut. getData turns
 * the state into an AnalyticsData. writeToParcel and the Parcel constructor move the fields in one
 * fixed order, so the two must change together.
 */
package platform.mobile.clickstream.models.data

import android.os.Parcel
import android.os.Parcelable
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.event.EventType
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.ifNotNullOrEmpty

class ClickstreamEvent(eventName: String) : Parcelable {

    /**
     * Keeps insertion order and allows duplicate keys. addProperty stops adding at
     * PROPERTIES_LIMIT, but restoring from a parcel fills the list directly, skipping the key
     * checks and the limit.
     */
    private val properties: MutableList<AnalyticsProperty> = mutableListOf()

    /**
     * Computed during construction. The "eventAction" argument is only the key named in a
     * truncation log message.
     */
    val eventAction: String = cultivationPropertiesValue(eventName, "eventAction")
    /**
     * These context fields are only set from inside the module or from a parcel; null means the
     * value was never supplied.
     */
    internal var geoLatitude: String? = null
    internal var geoLongitude: String? = null
    internal var cellularProvider: String? = null
    internal var batteryLevel: String? = null
    internal var connectionType: String? = null
    internal var internalIp: String? = null
    internal var wifiName: String? = null
    var category: String? = null
        set(value) {
            // Assigning null stores whatever cultivate returns for null, because the helper always
            // yields a non-null String.
            field = cultivationPropertiesValue(value, "eventCategory")
        }
    var value: String? = null
        set(value) {
            field = cultivationPropertiesValue(value, "value")
        }
    /**
     * Crosses the parcel as its value string, not as the enum name or ordinal.
     */
    var eventType: EventType = EventType.BUSINESS

    /**
     * Reads in writeToParcel's order: action (null becomes UNKNOWN_EVENT_NAME), type, the seven
     * context fields, category, value, then the typed list.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: UNKNOWN_EVENT_NAME) {
        // Fields missing or empty in the parcel keep their defaults
        parcel.readString().ifNotNullOrEmpty { typeFromParcel ->
            eventType = EventType.values().find { type -> type.value == typeFromParcel } ?: EventType.BUSINESS
        }
        parcel.readString().ifNotNullOrEmpty { geoLatitude = it }
        parcel.readString().ifNotNullOrEmpty { geoLongitude = it }
        parcel.readString().ifNotNullOrEmpty { cellularProvider = it }
        parcel.readString().ifNotNullOrEmpty { batteryLevel = it }
        parcel.readString().ifNotNullOrEmpty { connectionType = it }
        parcel.readString().ifNotNullOrEmpty { internalIp = it }
        parcel.readString().ifNotNullOrEmpty { wifiName = it }
        // Category and value go through their setters again, so cultivation and truncation run a
        // second time on restore.
        parcel.readString().ifNotNullOrEmpty { category = it }
        parcel.readString().ifNotNullOrEmpty { value = it }
        // The AnalyticsProperty companion serves as the Parcelable.Creator for the list entries.
        parcel.readTypedList(properties, AnalyticsProperty)
    }

    /**
     * Returns false for a key that is empty after cultivation, or when the list is already full.
     * For example, a 300-character key is cut to its first 255 characters and added.
     */
    fun addProperty(key: String?, value: String?): Boolean {
        val preparedKey = cultivationPropertiesKey(key)

        if (preparedKey.isEmpty()) {
            ClkstrLogger.error(TAG, "Попытка добавить property с пустым key")
            return false
        }

        // This check runs after the key check, so an empty key logs its error even when the list
        // is full.
        if (properties.size >= PROPERTIES_LIMIT) {
            ClkstrLogger.warning(
                TAG,
                "Слишком много дополнительных свойств! Количество свойств не должно превышать $PROPERTIES_LIMIT!"
            )
            return false
        }

        properties.add(
            AnalyticsProperty(
                key = preparedKey,
                value = cultivationPropertiesValue(value, preparedKey)
            )
        )
        return true
    }

    /**
     * Stops at the first rejected entry in the map's iteration order. An empty key therefore also
     * drops every entry after it, not only entries beyond the limit.
     */
    fun addProperties(propertyMap: Map<String, String>) {
        for ((key, value) in propertyMap) {
            if (!addProperty(key, value)) break
        }
    }

    /**
     * toMutableList gives the result its own list, so later addProperty calls do not change data
     * already taken. eventAction maps to action and value maps to label.
     */
    fun getData(): AnalyticsData =
        AnalyticsData(
            eventType = eventType.value,
            geoLatitude = geoLatitude,
            geoLongitude = geoLongitude,
            cellularProvider = cellularProvider,
            batteryLevel = batteryLevel,
            connectionType = connectionType,
            internalIp = internalIp,
            wifiName = wifiName,
            properties = properties.toMutableList(),
            category = category,
            action = eventAction,
            label = value
        )

    /**
     * Writes the order the Parcel constructor reads. Null fields are written as null and come back
     * as their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventAction)
        parcel.writeString(eventType.value)
        parcel.writeString(geoLatitude)
        parcel.writeString(geoLongitude)
        parcel.writeString(cellularProvider)
        parcel.writeString(batteryLevel)
        parcel.writeString(connectionType)
        parcel.writeString(internalIp)
        parcel.writeString(wifiName)
        parcel.writeString(category)
        parcel.writeString(value)
        parcel.writeTypedList(properties)
    }

    override fun describeContents(): Int = 0

    /**
     * Cuts to the first MAX_PROPERTY_SIZE characters: 300 characters become substring(0, 255), and
     * an error is logged.
     */
    private fun cultivationPropertiesKey(key: String?): String =
        key.cultivate().run {
            if (length > MAX_PROPERTY_SIZE) {
                ClkstrLogger.error(TAG, "Длина ключа \"$key\" больше $MAX_PROPERTY_SIZE символов!")
                substring(0, MAX_PROPERTY_SIZE)
            } else this
        }

    /**
     * Same truncation as for keys. The key only labels the log message.
     */
    private fun cultivationPropertiesValue(value: String?, key: String): String =
        value.cultivate().run {
            if (length > MAX_PROPERTY_SIZE) {
                ClkstrLogger.error(TAG, "Длина значения для ключа \"$key\" больше $MAX_PROPERTY_SIZE символов!")
                substring(0, MAX_PROPERTY_SIZE)
            } else this
        }

    /**
     * eventType takes no part in the comparison. Properties compare as ordered lists, so the same
     * pairs added in another order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClickstreamEvent

        if (eventAction != other.eventAction) return false
        if (geoLatitude != other.geoLatitude) return false
        if (geoLongitude != other.geoLongitude) return false
        if (cellularProvider != other.cellularProvider) return false
        if (batteryLevel != other.batteryLevel) return false
        if (connectionType != other.connectionType) return false
        if (internalIp != other.internalIp) return false
        if (category != other.category) return false
        if (wifiName != other.wifiName) return false
        if (value != other.value) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Folds the fields equals compares with the usual multiplier 31, counting null as 0, so equal
     * events get equal hashes.
     */
    override fun hashCode(): Int {
        var result = eventAction.hashCode()
        result = 31 * result + (geoLatitude?.hashCode() ?: 0)
        result = 31 * result + (geoLongitude?.hashCode() ?: 0)
        result = 31 * result + (cellularProvider?.hashCode() ?: 0)
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        result = 31 * result + (connectionType?.hashCode() ?: 0)
        result = 31 * result + (internalIp?.hashCode() ?: 0)
        result = 31 * result + (wifiName?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickstreamEvent{" +
                "eventAction=" + eventAction +
                ", geoLatitude=" + geoLatitude +
                ", geoLongitude=" + geoLongitude +
                ", cellularProvider=" + cellularProvider +
                ", batteryLevel=" + batteryLevel +
                ", connectionType=" + connectionType +
                ", internalIp=" + internalIp +
                ", category=" + category +
                ", value=" + value +
                ", properties=" + properties +
                '}'
    }

    /**
     * The companion doubles as the Parcelable CREATOR that the Android framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<ClickstreamEvent> {

        private const val PROPERTIES_LIMIT = 64
        private const val UNKNOWN_EVENT_NAME = "unknown event name"
        private const val MAX_PROPERTY_SIZE = 255
        private const val TAG = "ClickstreamEvent"

        override fun createFromParcel(parcel: Parcel): ClickstreamEvent {
            return ClickstreamEvent(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ClickstreamEvent?> {
            return arrayOfNulls(size)
        }
    }
}
