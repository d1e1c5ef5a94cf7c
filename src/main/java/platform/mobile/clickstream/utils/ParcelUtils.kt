/*
 * Writes a string map into a Parcel as a count followed by key, value pairs, and reads it back in
 * the same order.
 */
package platform.mobile.clickstream.utils

import android.os.Parcel

internal fun Parcel.writeStringMap(map: Map<String, String>) {
    this.writeInt(map.size)
    for ((key, itemValue) in map) {
        this.writeString(key)
        this.writeString(itemValue)
    }
}

internal fun Parcel.readStringMap(map: MutableMap<String, String>) {
    val mapSize = this.readInt()
    if (mapSize != 0) {
        repeat(mapSize) {
            // Null strings become empty, entries are added without clearing the map, and duplicate
            // keys keep the last value.
            val key = this.readString().orEmpty()
            val value1 = this.readString().orEmpty()
            map[key] = value1
        }
    }
}
