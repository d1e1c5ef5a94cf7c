/*
 * Converts AdaptiveEvent to and from kotlinx.serialization formats by hand. A ten-element class
 * descriptor fixes each field's index, and the same index is used for that field in
 * childSerializers, deserialize and serialize. deserialize either reads every element in order or
 * loops over whatever indices the decoder reports, setting one bit in a mask per element read. It
 * then passes that mask to the AdaptiveEvent constructor together with the decoded values.
 * serialize always writes the first three strings and leaves out some later ones when they hold
 * null or a default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object AdaptiveEventSerializer : GeneratedSerializer<AdaptiveEvent> {
  /**
   * The order of the elements sets the index of each field, from auth_type at 0 to eventName at 9.
   * event_type is the only element marked required. Only elements 3 to 8 are declared as nullable
   * strings.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.AdaptiveEvent") {
    element<String>("auth_type", annotations = emptyList(), isOptional = true)
    element<String>("type_front", annotations = emptyList(), isOptional = true)
    element<String>("event_type", annotations = emptyList(), isOptional = false)
    element<String?>("channel", annotations = emptyList(), isOptional = true)
    element<String?>("logUid", annotations = emptyList(), isOptional = true)
    element<String?>("partnerName", annotations = emptyList(), isOptional = true)
    element<String?>("sdkVersion", annotations = emptyList(), isOptional = true)
    element<String?>("clientId", annotations = emptyList(), isOptional = true)
    element<String?>("event_category", annotations = emptyList(), isOptional = true)
    element<String>("eventName", annotations = emptyList(), isOptional = true)
  }
  /**
   * Entry i must be the serializer for descriptor element i. Changing the order here or in the
   * descriptor without changing the other would pair fields with the wrong serializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf( 
    String.serializer(), 
    String.serializer(), 
    String.serializer(), 
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer()
  )

  override fun deserialize(decoder: Decoder): AdaptiveEvent {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var seenMask = 0
    // Every local starts as null. A field the input leaves out reaches the constructor as null,
    // and its bit in seenMask stays clear.
    var authType: String? = null
    var typeFront: String? = null
    var eventType: String? = null
    var channel: String? = null
    var logUid: String? = null
    var partnerName: String? = null
    var sdkVersion: String? = null
    var clientId: String? = null
    var eventCategory: String? = null
    var eventName: String? = null
    // On this path the decoder has promised to supply all ten elements in index order, so nothing
    // calls decodeElementIndex and every field is read exactly once.
    if (dec.decodeSequentially()) {
        authType = dec.decodeStringElement(descriptor, 0)
        typeFront = dec.decodeStringElement(descriptor, 1)
        eventType = dec.decodeStringElement(descriptor, 2)
        channel = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
        logUid = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
        partnerName = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
        sdkVersion = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
        clientId = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
        eventCategory = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
        eventName = dec.decodeStringElement(descriptor, 9)
        // 1023 is 0x3FF, which sets bits 0 through 9. This marks all ten elements as seen,
        // matching the single-bit flags set in the loop below.
        seenMask = 1023
    } else {
        // Elements can arrive in any order and any can be missing. If an index repeats, the later
        // value overwrites the earlier one. An index outside 0 to 9 throws UnknownFieldException.
        loop@while(true) {
            when(val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    authType = dec.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    typeFront = dec.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    eventType = dec.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    // The value already held for the field is passed as the previous value, so a
                    // repeated key is decoded with the earlier result available.
                    channel = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), channel)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    logUid = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), logUid)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    partnerName = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), partnerName)
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    sdkVersion = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), sdkVersion)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    clientId = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), clientId)
                    seenMask = seenMask or 0x80
                }
                8 -> {
                    eventCategory = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
                    seenMask = seenMask or 0x100
                }
                9 -> {
                    eventName = dec.decodeStringElement(descriptor, 9)
                    seenMask = seenMask or 0x200
                }
                else -> throw UnknownFieldException(idx)
            }
        }
    }
    // endStructure is called before the object is built, so the decoder can finish consuming the
    // structure first.
    dec.endStructure(descriptor)
    // The mask goes in as the first argument, ahead of the ten fields in descriptor order. For
    // example, input carrying only event_type gives a mask of 0x4, with every other field null.
    return AdaptiveEvent(
        seenMask,
        authType,
        typeFront,
        eventType,
        channel,
        logUid,
        partnerName,
        sdkVersion,
        clientId,
        eventCategory,
        eventName
    )
  }

  override fun serialize(encoder: Encoder, value: AdaptiveEvent) {
    val output = encoder.beginStructure(descriptor)
    // Elements 0 to 2 are written every time, whatever their values.
    output.encodeStringElement(descriptor, 0, value.authType)
    output.encodeStringElement(descriptor, 1, value.typeFront)
    output.encodeStringElement(descriptor, 2, value.eventType)
    // Elements 3 to 7 are left out when they are null, unless the encoder asks for default values
    // to be written. For example, a null channel under a configuration that skips defaults
    // produces no channel key at all.
    if(output.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
        output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.channel)
    }
    if(output.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) {
        output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.logUid)
    }
    if(output.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) {
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.partnerName)
    }
    if(output.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
        output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.sdkVersion)
    }
    if(output.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) {
        output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.clientId)
    }
    // Element 8 has no such check, so a null eventCategory is still written as an explicit null.
    output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.eventCategory)
    // eventName is left out only when it equals "SID_ELK_Adaptive" and the encoder is not asking
    // for defaults. Any other value is always written.
    if(output.shouldEncodeElementDefault(descriptor, 9) || value.eventName != "SID_ELK_Adaptive") {
        output.encodeStringElement(descriptor, 9, value.eventName)
    }
    output.endStructure(descriptor)
  }
}
