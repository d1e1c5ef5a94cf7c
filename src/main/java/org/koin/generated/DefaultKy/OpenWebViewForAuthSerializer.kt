/*
 * Reads and writes OpenWebViewForAuth with kotlinx.serialization as a structure of ten named
 * string elements, using the library's internal serializer types, which the file-level Suppress
 * makes reachable. deserialize either reads all ten elements in order when the decoder allows
 * sequential decoding, or loops over decodeElementIndex, storing each element and setting its bit
 * in an Int mask. That mask goes to the constructor as its first argument, with the ten values
 * after it. serialize always writes the first two strings and element 8, and writes the rest only
 * when non-null or not the default, unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OpenWebViewForAuthSerializer : GeneratedSerializer<OpenWebViewForAuth> {
  /**
   * The serial name and the ten element names fix the wire format. Each element is flagged
   * optional. Its index must line up with childSerializers, deserialize and serialize, so
   * reordering any one of them breaks decoding.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.OpenWebViewForAuth", this, 10).apply {
        addElement("auth_type", true)
        addElement("type_front", true)
        addElement("channel", true)
        addElement("logUid", true)
        addElement("partnerName", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("is_default_color", true)
        addElement("event_category", true)
        addElement("eventName", true)
      }

  /**
   * Indices 0, 1 and 9 are plain strings; indices 2 through 8 accept null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer,
  )

  override fun deserialize(decoder: Decoder): OpenWebViewForAuth {
    var sid0: Int
    val struct0: CompositeDecoder = decoder.beginStructure(descriptor)
    // Formats that promise elements in declared order take this branch. It reads all ten by index
    // without checking whether any is absent.
    if (struct0.decodeSequentially()) {
      val str0: String = struct0.decodeStringElement(descriptor, 0)
      val str1: String = struct0.decodeStringElement(descriptor, 1)
      val nullStrSerializer0: String? = struct0.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
      val nullStrSerializer1: String? = struct0.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
      val nullStrSerializer2: String? = struct0.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
      val nullStrSerializer3: String? = struct0.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
      val nullStrSerializer4: String? = struct0.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
      val nullStrSerializer5: String? = struct0.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
      val nullStrSerializer6: String? = struct0.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
      val str2: String = struct0.decodeStringElement(descriptor, 9)
      struct0.endStructure(descriptor)
      // 1023 is 0x3FF, with all ten presence bits set, since every element was read.
      return OpenWebViewForAuth(1023, str0, str1, nullStrSerializer0, nullStrSerializer1, nullStrSerializer2,
          nullStrSerializer3, nullStrSerializer4, nullStrSerializer5, nullStrSerializer6, str2)
    }
    var obj0: String? = null
    var obj1: String? = null
    var obj2: String? = null
    var obj3: String? = null
    var obj4: String? = null
    var obj5: String? = null
    var obj6: String? = null
    var obj7: String? = null
    var obj8: String? = null
    var obj9: String? = null
    var z0: Boolean = true
    // Presence mask: element n sets bit 1 shl n, so reading only indices 0 and 9 gives 0x201 =
    // 513.
    var i0: Int = 0
    while (z0) {
      // Each pass yields the index of the next element present or DECODE_DONE; an index outside
      // 0..9 throws UnknownFieldException.
      val j: Int = struct0.decodeElementIndex(descriptor)
      when (j) {
        CompositeDecoder.DECODE_DONE -> z0 = false
        0 -> {
          obj0 = struct0.decodeStringElement(descriptor, 0)
          i0 = i0 or 0x00000001
        }
        1 -> {
          obj1 = struct0.decodeStringElement(descriptor, 1)
          i0 = i0 or 0x00000002
        }
        2 -> {
          // A repeated key overwrites the earlier value, and its bit is simply set again.
          obj2 = struct0.decodeNullableSerializableElement(descriptor, 2, StringSerializer, obj2)
          i0 = i0 or 0x00000004
        }
        3 -> {
          obj3 = struct0.decodeNullableSerializableElement(descriptor, 3, StringSerializer, obj3)
          i0 = i0 or 0x00000008
        }
        4 -> {
          obj4 = struct0.decodeNullableSerializableElement(descriptor, 4, StringSerializer, obj4)
          i0 = i0 or 0x00000010
        }
        5 -> {
          obj5 = struct0.decodeNullableSerializableElement(descriptor, 5, StringSerializer, obj5)
          i0 = i0 or 0x00000020
        }
        6 -> {
          obj6 = struct0.decodeNullableSerializableElement(descriptor, 6, StringSerializer, obj6)
          i0 = i0 or 0x00000040
        }
        7 -> {
          obj7 = struct0.decodeNullableSerializableElement(descriptor, 7, StringSerializer, obj7)
          i0 = i0 or 0x00000080
        }
        8 -> {
          obj8 = struct0.decodeNullableSerializableElement(descriptor, 8, StringSerializer, obj8)
          i0 = i0 or 0x00000100
        }
        9 -> {
          obj9 = struct0.decodeStringElement(descriptor, 9)
          i0 = i0 or 0x00000200
        }
        else -> throw UnknownFieldException(j)
      }
    }
    var obj = obj9
    sid0 = i0
    struct0.endStructure(descriptor)
    // Absent elements stay null here; only the cleared bits in the mask tell them apart from an
    // explicit null.
    return OpenWebViewForAuth(sid0, obj0, obj1, obj2, obj3, obj4, obj5, obj6, obj7, obj8, obj)
  }

  /**
   * Elements are written in index order 0 to 9 inside one structure.
   */
  override fun serialize(encoder: Encoder, value: OpenWebViewForAuth) {
    val struct0 = encoder.beginStructure(descriptor)
    struct0.encodeStringElement(descriptor, 0, value.authType)
    struct0.encodeStringElement(descriptor, 1, value.typeFront)
    // Each nullable element from index 2 to 7 is written only when it is non-null or when the
    // format asks for defaults.
    if (struct0.shouldEncodeElementDefault(descriptor, 2) || value.channel != null) {
      struct0.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.channel)
    }
    if (struct0.shouldEncodeElementDefault(descriptor, 3) || value.logUid != null) {
      struct0.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.logUid)
    }
    if (struct0.shouldEncodeElementDefault(descriptor, 4) || value.partnerName != null) {
      struct0.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.partnerName)
    }
    if (struct0.shouldEncodeElementDefault(descriptor, 5) || value.sdkVersion != null) {
      struct0.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.sdkVersion)
    }
    if (struct0.shouldEncodeElementDefault(descriptor, 6) || value.clientId != null) {
      struct0.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.clientId)
    }
    if (struct0.shouldEncodeElementDefault(descriptor, 7) || value.isDefaultColor != null) {
      struct0.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.isDefaultColor)
    }
    // Element 8 has no such check and is written on every call, even when it is null.
    struct0.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.eventCategory)
    // title is written under the name eventName. When it holds the default text "SID_AUTH open
    // browser", it is left out unless defaults are requested.
    if (struct0.shouldEncodeElementDefault(descriptor, 9) || value.title != "SID_AUTH open browser") {
      struct0.encodeStringElement(descriptor, 9, value.title)
    }
    struct0.endStructure(descriptor)
  }
}
