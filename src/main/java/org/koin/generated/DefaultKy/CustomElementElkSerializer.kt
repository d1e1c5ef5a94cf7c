// PluginGeneratedSerialDescriptor, StringSerializer and UnknownFieldException are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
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

/**
 * The layout is the same as in ButtonClickSerializer but with eleven elements. The bitmask covers
 * bits 0–10, and the same index must mean the same field across all four members.
 */
public object CustomElementElkSerializer : GeneratedSerializer<CustomElementElk> {
  /**
   * event_type is added with false, so it is the one element not marked optional. The other ten
   * are optional.
   */
  override public val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.CustomElementELK", this, 11).apply {
    addElement("event_type", false)
    addElement("auth_type", true)
    addElement("type_front", true)
    addElement("channel", true)
    addElement("clientId", true)
    addElement("logUid", true)
    addElement("sdkVersion", true)
    addElement("partnerName", true)
    addElement("event_category", true)
    addElement("widget_type", true)
    addElement("eventName", true)
  }

  /**
   * Indices 0–2 and 10 are non-nullable strings. Indices 3–9 accept null.
   */
  override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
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

  override public fun deserialize(decoder: Decoder): CustomElementElk {
    var bitMask0 = 0
    // Only local0 gets a value at declaration. The rest are assigned in whichever branch runs
    // below.
    var local0: String? = null
    var local1: String?
    var local2: String?
    var local3: String?
    var local4: String?
    var local5: String?
    var local6: String?
    var local7: String?
    var local8: String?
    var local9: String?
    var local10: String?
    val structure = decoder.beginStructure(descriptor)
    // In sequential mode all eleven elements arrive in index order. Indices 0–2 and 10 are read as
    // plain strings.
    if (structure.decodeSequentially()) {
      local0 = structure.decodeStringElement(descriptor, 0)
      local1 = structure.decodeStringElement(descriptor, 1)
      local2 = structure.decodeStringElement(descriptor, 2)
      local3 = structure.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
      local4 = structure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
      local5 = structure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
      local6 = structure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
      local7 = structure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
      local8 = structure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
      local9 = structure.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
      local10 = structure.decodeStringElement(descriptor, 10)
      // 2047 is 2^11 − 1, so bits 0–10 are all set and every element counts as present.
      bitMask0 = 2047
    } else {
      // In the index-driven path, any element missing from the input stays null and leaves its bit
      // clear.
      local1 = null
      local2 = null
      local3 = null
      local4 = null
      local5 = null
      local6 = null
      local7 = null
      local8 = null
      local9 = null
      local10 = null
      var stop = false
      while (!stop) {
        val index = structure.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> stop = true
          0 -> {
            // event_type sets bit 0. If it never appears, bit 0 stays clear and local0 is still
            // null when it is passed on.
            local0 = structure.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            local1 = structure.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
          }
          2 -> {
            local2 = structure.decodeStringElement(descriptor, 2)
            bitMask0 = bitMask0 or 4
          }
          3 -> {
            local3 = structure.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
            bitMask0 = bitMask0 or 8
          }
          4 -> {
            local4 = structure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
            bitMask0 = bitMask0 or 16
          }
          5 -> {
            local5 = structure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
            bitMask0 = bitMask0 or 32
          }
          6 -> {
            local6 = structure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
            bitMask0 = bitMask0 or 64
          }
          7 -> {
            local7 = structure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, local7)
            bitMask0 = bitMask0 or 128
          }
          8 -> {
            local8 = structure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, local8)
            bitMask0 = bitMask0 or 256
          }
          9 -> {
            local9 = structure.decodeNullableSerializableElement(descriptor, 9, StringSerializer, local9)
            bitMask0 = bitMask0 or 512
          }
          10 -> {
            // eventName sets bit 10 (1024). For example, input with event_type, channel and
            // eventName gives 1 or 8 or 1024 = 1033.
            local10 = structure.decodeStringElement(descriptor, 10)
            bitMask0 = bitMask0 or 1024
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    structure.endStructure(descriptor)
    // The constructor receives the mask first, then all eleven values in index order.
    return CustomElementElk(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7,
        local8, local9, local10)
  }

  override public fun serialize(encoder: Encoder, `value`: CustomElementElk) {
    val structure = encoder.beginStructure(descriptor)
    val output = structure
    // Indices 0–2 are always written, with no default check, even though auth_type and type_front
    // are marked optional in the descriptor.
    output.encodeStringElement(descriptor, 0, `value`.eventType)
    output.encodeStringElement(descriptor, 1, `value`.authType)
    output.encodeStringElement(descriptor, 2, `value`.typeFront)
    if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.channel != null) {
      output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, `value`.channel)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || `value`.clientId != null) {
      output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, `value`.clientId)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || `value`.logUid != null) {
      output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, `value`.logUid)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || `value`.sdkVersion != null) {
      output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, `value`.sdkVersion)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || `value`.partnerName != null) {
      output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, `value`.partnerName)
    }
    // eventCategory is written even when null, unlike the other nullable fields.
    output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, `value`.eventCategory)
    if (output.shouldEncodeElementDefault(descriptor, 9) || `value`.widgetType != null) {
      output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, `value`.widgetType)
    }
    // eventName is skipped when it equals "SID_ELK_Custom widget", unless the format asks for
    // defaults to be encoded.
    if (output.shouldEncodeElementDefault(descriptor, 10) || `value`.eventName !=
        "SID_ELK_Custom widget") {
      output.encodeStringElement(descriptor, 10, `value`.eventName)
    }
    structure.endStructure(descriptor)
  }
}
