/*
 * Holds one named, timestamped point together with device and network state, as a mutable data
 * class whose equals, hashCode and copy cover every constructor field.
 */
package platform.mobile.clickstream.db.processor.entities

/**
 * Only pointName and timeStamp must be passed; the rest default to zero, false or null, except
 * internet and foreground, which start true.
 */
data class TimingPointDBEntity(
  var ownId: Long = 0,
  var timingEventId: Long = 0,
  var pointName: String,
  var timeStamp: String,
  var index: Int = 0,
  var vpn: Boolean = false,
  var internet: Boolean = true,
  var connectionType: String? = null,
  var cellularProvider: String? = null,
  var foreground: Boolean = true,
  var internalIP: String? = null,
  var geoLatitude: String? = null,
  var geoLongitude: String? = null,
  var batteryLevel: String? = null,
  var freeRam: Long? = null,
  var freeHdd: Long? = null,
  var fps: String? = null,
  var properties: Map<String, String>? = null,
) {
}
