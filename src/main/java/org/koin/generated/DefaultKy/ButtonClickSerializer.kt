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
 * Each element index means the same field in descriptor, childSerializers, deserialize and
 * serialize, so any reordering must change all four together. deserialize rebuilds a ButtonClick
 * from a presence bitmask plus ten values. serialize writes each field in the same index order and
 * skips optional fields that hold their default value.
 */
public object ButtonClickSerializer : GeneratedSerializer<ButtonClick> {
  /**
   * Indices 0–9 follow the addElement order. The true flag marks every element as optional, so
   * input may omit any of them. Two serial names, auth_type and event_category, differ from the
   * property names authType and eventCategory used in serialize.
   */
  override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ButtonClick", this, 10).apply {
    addElement("sdkVersion", true)
    addElement("clientId", true)
    addElement("partnerName", true)
    addElement("logUid", true)
    addElement("authApp", true)
    addElement("channel", true)
    addElement("personalView", true)
    addElement("auth_type", true)
    addElement("event_category", true)
    addElement("eventName", true)
  }

  /**
   * There is one serializer per index, in descriptor order. Index 9 (eventName) is a non-nullable
   * String and indices 0–8 accept null.
   */
  override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer.nullable,
    StringSerializer,
  )

  /**
   * Bit i of bitMask0 is set when element i was actually read. The mask goes to the ButtonClick
   * constructor as its first argument, ahead of the ten values.
   */
  override public fun deserialize(decoder: Decoder): ButtonClick {
    var bitMask0 = 0
    var local0: String?
    var local1: String?
    var local2: String?
    var local3: String?
    var local4: String?
    var local5: String?
    var local6: String?
    var local7: String?
    var local8: String?
    var local9: String?
    val structure = decoder.beginStructure(descriptor)
    // When the decoder reports sequential mode, it supplies every element in index order, so all
    // ten are read directly with no index lookup.
    if (structure.decodeSequentially()) {
      local0 = structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
      local1 = structure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
      local2 = structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
      local3 = structure.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
      local4 = structure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
      local5 = structure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
      local6 = structure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
      local7 = structure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
      local8 = structure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
      local9 = structure.decodeStringElement(descriptor, 9)
      // 1023 is 2^10 − 1, so bits 0–9 are all set and all ten elements count as present.
      bitMask0 = 1023
    } else {
      // Elements that never appear in the input stay null here and keep their bit clear.
      local0 = null
      local1 = null
      local2 = null
      local3 = null
      local4 = null
      local5 = null
      local6 = null
      local7 = null
      local8 = null
      local9 = null
      var stop = false
      while (!stop) {
        // This returns the index of the next element found in the input, in any order, or
        // DECODE_DONE once the structure ends.
        val index = structure.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> stop = true
          0 -> {
            // The current value is passed as the previous one in case this key repeats. For
            // example, input holding only clientId and eventName ends with bitMask0 = 2 or 512 =
            // 514.
            local0 = structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            local1 = structure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
            bitMask0 = bitMask0 or 2
          }
          2 -> {
            local2 = structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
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
            // eventName is read as a plain non-null string and sets bit 9 (512). Any index outside
            // 0–9 reaches the else branch and throws UnknownFieldException.
            local9 = structure.decodeStringElement(descriptor, 9)
            bitMask0 = bitMask0 or 512
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // endStructure closes the structure opened by beginStructure before the object is built.
    structure.endStructure(descriptor)
    return ButtonClick(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9)
  }

  /**
   * A nullable field is written when the format asks for defaults or the field is non-null.
   * Otherwise it is left out of the output.
   */
  override public fun serialize(encoder: Encoder, `value`: ButtonClick) {
    val structure = encoder.beginStructure(descriptor)
    val output = structure
    if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.sdkVersion != null) {
      output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, `value`.sdkVersion)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.clientId != null) {
      output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, `value`.clientId)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.partnerName != null) {
      output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, `value`.partnerName)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.logUid != null) {
      output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, `value`.logUid)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || `value`.authApp != null) {
      output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, `value`.authApp)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || `value`.channel != null) {
      output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, `value`.channel)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || `value`.personalView != null) {
      output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, `value`.personalView)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || `value`.authType != null) {
      output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, `value`.authType)
    }
    // eventCategory is written unconditionally, even when null, unlike the other nullable fields.
    output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, `value`.eventCategory)
    // eventName is skipped when it equals "SID Login Button Click", unless the format asks for
    // defaults to be encoded.
    if (output.shouldEncodeElementDefault(descriptor, 9) || `value`.eventName != "SID Login Button Click") {
      output.encodeStringElement(descriptor, 9, `value`.eventName)
    }
    structure.endStructure(descriptor)
  }
}
