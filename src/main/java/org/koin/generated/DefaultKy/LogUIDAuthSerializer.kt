/*
 * Converts LogUIDAuth values to and from any kotlinx.serialization format through element calls
 * against a ten-element descriptor. The descriptor fixes each element's name and index.
 * childSerializers, deserialize and serialize all address elements by those same indices 0 to 9,
 * so reordering one list without the others mismatches fields. Decoding reads elements either in
 * fixed order or by index lookup, records which ones were present in a bitmask, and hands that
 * mask with the values to the LogUIDAuth constructor. Encoding always writes the first three
 * elements and writes the rest only when they differ from null or the tag literal, or when the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
public object LogUIDAuthSerializer : GeneratedSerializer<LogUIDAuth> {
  /**
   * Returns the single descriptor instance built below, so every call sees the same element table.
   */
  override val descriptor: SerialDescriptor get() = serialDescriptor

  /**
   * All ten elements are added with isOptional set to true, so the format does not demand any of
   * them in the input. Each element's index is its position in this list, starting at 0 for
   * auth_type.
   */
  private val serialDescriptor: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.LogUIDAuth", this, 10).also {
          it.addElement("auth_type", true)
          it.addElement("type_front", true)
          it.addElement("event_category", true)
          it.addElement("channel", true)
          it.addElement("partnerName", true)
          it.addElement("sdkVersion", true)
          it.addElement("clientId", true)
          it.addElement("logUid", true)
          it.addElement("auth_loguid", true)
          it.addElement("eventName", true)
      }

  /**
   * Serializers per element index, in descriptor order: indices 0, 1 and 9 are non-null strings
   * and indices 2 to 8 are nullable strings, matching the decode and encode calls below.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,StringSerializer,StringSerializer.nullable,StringSerializer.nullable,StringSerializer.nullable,StringSerializer.nullable,StringSerializer.nullable,StringSerializer.nullable,StringSerializer.nullable,StringSerializer)

  override fun deserialize(decoder: Decoder): LogUIDAuth {
      // Each beginStructure must be paired with the endStructure call below once all elements are
      // read.
      val dec = decoder.beginStructure(descriptor)
      // one bit per element that was present in the input
      var seenMask = 0
      // Every field starts as null, so an element the input never supplies stays null when it is
      // passed to the constructor.
      var authType: String? = null
      var typeFront: String? = null
      var eventCategory: String? = null
      var channel: String? = null
      var partnerName: String? = null
      var sdkVersion: String? = null
      var clientId: String? = null
      var logUid: String? = null
      var authLoguid: String? = null
      var eventName: String? = null
      // Formats that report sequential decoding deliver all ten elements in descriptor order. Each
      // read happens once, every bit is set, and the final mask is 1023 (bits 0 to 9).
      if(dec.decodeSequentially()) {
        authType = dec.decodeStringElement(descriptor, 0)
        seenMask = seenMask or (1 shl 0)
        typeFront = dec.decodeStringElement(descriptor, 1)
        seenMask = seenMask or (1 shl 1)
        // The null argument is the previous value the decoder may merge into, and there is none on
        // this path.
        eventCategory = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer,null)
        seenMask = seenMask or (1 shl 2)
        channel = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer,null)
        seenMask = seenMask or (1 shl 3)
        partnerName = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer,null)
        seenMask = seenMask or (1 shl 4)
        sdkVersion = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer,null)
        seenMask = seenMask or (1 shl 5)
        clientId = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer,null)
        seenMask = seenMask or (1 shl 6)
        logUid = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer,null)
        seenMask = seenMask or (1 shl 7)
        authLoguid = dec.decodeNullableSerializableElement(descriptor, 8, StringSerializer,null)
        seenMask = seenMask or (1 shl 8)
        eventName = dec.decodeStringElement(descriptor, 9)
        seenMask = seenMask or (1 shl 9)
      } else {
        // These local copies serve as previous values when an index repeats. A later occurrence of
        // the same index overwrites the earlier value and sets the same bit again.
        var decodedAuthType = authType
        var decodedTypeFront = typeFront
        var decodedEventCategory = eventCategory
        var decodedChannel = channel
        var decodedPartnerName = partnerName
        var decodedSdkVersion = sdkVersion
        var decodedClientId = clientId
        var decodedLogUid = logUid
        var decodedAuthLoguid = authLoguid
        var decodedEventName = eventName
        while (true) {
          // Yields the index of the next element in whatever order the format supplies it. For
          // example, input holding only auth_type and eventName produces indices 0 and 9, the mask
          // becomes 1 + 512 = 513, and fields 1 to 8 remain null.
          val index = dec.decodeElementIndex(descriptor)
          when (index) {
            0 -> {
              decodedAuthType = dec.decodeStringElement(descriptor, 0)
              seenMask = seenMask or (1 shl 0)
            }
            1 -> {
              decodedTypeFront = dec.decodeStringElement(descriptor, 1)
              seenMask = seenMask or (1 shl 1)
            }
            2 -> {
              decodedEventCategory = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, decodedEventCategory)
              seenMask = seenMask or (1 shl 2)
            }
            3 -> {
              decodedChannel = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, decodedChannel)
              seenMask = seenMask or (1 shl 3)
            }
            4 -> {
              decodedPartnerName = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, decodedPartnerName)
              seenMask = seenMask or (1 shl 4)
            }
            5 -> {
              decodedSdkVersion = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, decodedSdkVersion)
              seenMask = seenMask or (1 shl 5)
            }
            6 -> {
              decodedClientId = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, decodedClientId)
              seenMask = seenMask or (1 shl 6)
            }
            7 -> {
              decodedLogUid = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, decodedLogUid)
              seenMask = seenMask or (1 shl 7)
            }
            8 -> {
              decodedAuthLoguid = dec.decodeNullableSerializableElement(descriptor, 8, StringSerializer, decodedAuthLoguid)
              seenMask = seenMask or (1 shl 8)
            }
            9 -> {
              decodedEventName = dec.decodeStringElement(descriptor, 9)
              seenMask = seenMask or (1 shl 9)
            }
            // DECODE_DONE ends the loop, and any index outside 0 to 9 raises
            // UnknownFieldException.
            CompositeDecoder.DECODE_DONE -> break
            else -> throw UnknownFieldException(index)
          }
        }
        // Copying the loop results back leaves both branches' values in the same variables that
        // the constructor call reads.
        authType = decodedAuthType
        typeFront = decodedTypeFront
        eventCategory = decodedEventCategory
        channel = decodedChannel
        partnerName = decodedPartnerName
        sdkVersion = decodedSdkVersion
        clientId = decodedClientId
        logUid = decodedLogUid
        authLoguid = decodedAuthLoguid
        eventName = decodedEventName
      }
      // The structure is closed before the object is built, so the decoder is not left
      // mid-structure.
      dec.endStructure(descriptor)
      // seenMask reaches the constructor as bitMask0, alongside the ten decoded values.
      return LogUIDAuth(
          bitMask0 = seenMask,
          authType = authType,
          typeFront = typeFront,
          eventCategory = eventCategory,
          channel = channel,
          partnerName = partnerName,
          sdkVersion = sdkVersion,
          clientId = clientId,
          logUid = logUid,
          authLoguid = authLoguid,
          eventName = eventName,
      )
  }

  override fun serialize(encoder: Encoder, `value`: LogUIDAuth) {
      val output = encoder.beginStructure(descriptor)
      // authType, typeFront and eventCategory are written on every call, including when
      // eventCategory is null.
      output.encodeStringElement(descriptor, 0, value.authType)
      output.encodeStringElement(descriptor, 1, value.typeFront)
      output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.eventCategory)
      // Elements 3 to 8 are omitted when null unless shouldEncodeElementDefault tells the format
      // to write defaults. An omitted element decodes back as null because the decoder's fields
      // start as null.
      if(output.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
      if(output.shouldEncodeElementDefault(descriptor, 4) || value.partnerName != null) output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.partnerName)
      if(output.shouldEncodeElementDefault(descriptor, 5) || value.sdkVersion != null) output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.sdkVersion)
      if(output.shouldEncodeElementDefault(descriptor, 6) || value.clientId != null) output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.clientId)
      if(output.shouldEncodeElementDefault(descriptor, 7) || value.logUid != null) output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.logUid)
      if(output.shouldEncodeElementDefault(descriptor, 8) || value.authLoguid != null) output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.authLoguid)
      // eventName, the class's tag, is skipped when it equals the literal "SID_Auth log uid", unless
      // the format asks for defaults. If that literal drifts from the tag, decoding an omitted
      // eventName yields a different value than was encoded.
      if(output.shouldEncodeElementDefault(descriptor, 9) || value.tag != "SID_Auth log uid") output.encodeStringElement(descriptor, 9, value.tag)
      // Closes the structure opened above, so every element write must come before this call.
      output.endStructure(descriptor)
  }
}
