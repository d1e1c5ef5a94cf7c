/*
 * A key-value analytics pair that is both kotlinx-serializable and Parcelable, with @EncodeDefault
 * keeping an empty value in the serialized output. The parcel is written key first, then value,
 * and the Parcel constructor reads them back in that order. On reading, a null key becomes
 * "unknown" and a null value becomes an empty string.
 */
package platform.mobile.clickstream.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsProperty(
    val key: String,
    @EncodeDefault
    var value: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: UNKNOWN_KEY,
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(key)
            writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnalyticsProperty> {
        private const val UNKNOWN_KEY = "unknown"

        override fun createFromParcel(parcel: Parcel): AnalyticsProperty = AnalyticsProperty(parcel)

        override fun newArray(size: Int): Array<AnalyticsProperty?> = arrayOfNulls(size)
    }
}
