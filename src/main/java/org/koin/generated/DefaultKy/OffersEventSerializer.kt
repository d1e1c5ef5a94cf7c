/*
 * Converts OffersEvent to and from any kotlinx.serialization format as a structure of 14 string
 * elements, indexed 0 to 13 in descriptor order. The descriptor's element list, childSerializers
 * and the indices used in deserialize and serialize must stay aligned, so adding or moving an
 * element means updating all four along with elementsCount. deserialize collects values into
 * locals plus a bit mask of which elements arrived, then builds OffersEvent from both. serialize
 * writes elements 0 to 2 and eventCategory on every call, writes the other nullable ones only when
 * they are non-null or defaults are encoded, and applies its own rule to eventName.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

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

object OffersEventSerializer : GeneratedSerializer<OffersEvent> {

    /**
     * The serial name identifies the type to formats that record it. elementsCount must equal the
     * number of addElement calls below, and the position of each call fixes that element's index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "sid.sdk.global.analytics.models.AnalyticModels.OffersEvent",
        generatedSerializer = OffersEventSerializer,
        elementsCount = 14
    ).apply {
        // The second argument is the optional flag. Only event_type is marked required, so every
        // other key may be absent from the input.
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
        addElement("widget_name", true)
        addElement("side", true)
        addElement("value", true)
        addElement("eventName", true)
    }

    /**
     * There is one serializer per element, in descriptor index order. Entries 0 to 2 and 13 are
     * plain strings and the rest accept null, which matches how deserialize reads each index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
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
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer
        )
    }

    /**
     * Reads the elements into locals and records each element's bit in seen, then hands the mask
     * and the values to OffersEvent.
     */
    override fun deserialize(decoder: Decoder): OffersEvent {
        val composite = decoder.beginStructure(descriptor)

        // Bit mask of the elements present in the input
        var seen = 0
        // All locals start as null, so an element missing from the input reaches OffersEvent as
        // null with its bit clear.
        var eventType: String? = null
        var authType: String? = null
        var typeFront: String? = null
        var channel: String? = null
        var clientId: String? = null
        var logUid: String? = null
        var sdkVersion: String? = null
        var partnerName: String? = null
        var eventCategory: String? = null
        var widgetType: String? = null
        var widgetName: String? = null
        var side: String? = null
        var value: String? = null
        var eventName: String? = null

        // decodeSequentially is true only for formats that guarantee every element in index order;
        // in that case each index is read exactly once, without asking for indices.
        if (composite.decodeSequentially()) {
            eventType = composite.decodeStringElement(descriptor, 0)
            authType = composite.decodeStringElement(descriptor, 1)
            typeFront = composite.decodeStringElement(descriptor, 2)
            channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            clientId = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            logUid = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            partnerName = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
            eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
            widgetType = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
            widgetName = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
            side = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
            value = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
            eventName = composite.decodeStringElement(descriptor, 13)
            // 16383 is 0x3FFF, with bits 0 to 13 set, marking all 14 elements as present.
            seen = 16383
        } else {
            // Formats such as JSON report elements in whatever order the input holds them until
            // DECODE_DONE, and each case sets bit 1 shl index. For example, input holding only
            // event_type and eventName ends with seen = 0x2001.
            while (true) {
                // Any index outside 0 to 13 ends decoding with UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        eventType = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        authType = composite.decodeStringElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        typeFront = composite.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        // The current value is passed as the previous one. If a key repeats, the
                        // assignment keeps the later value and the bit stays set.
                        channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, channel)
                        seen = seen or 0x8
                    }
                    4 -> {
                        clientId = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, clientId)
                        seen = seen or 0x10
                    }
                    5 -> {
                        logUid = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, logUid)
                        seen = seen or 0x20
                    }
                    6 -> {
                        sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, sdkVersion)
                        seen = seen or 0x40
                    }
                    7 -> {
                        partnerName = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, partnerName)
                        seen = seen or 0x80
                    }
                    8 -> {
                        eventCategory = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, eventCategory)
                        seen = seen or 0x100
                    }
                    9 -> {
                        widgetType = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, widgetType)
                        seen = seen or 0x200
                    }
                    10 -> {
                        widgetName = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, widgetName)
                        seen = seen or 0x400
                    }
                    11 -> {
                        side = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, side)
                        seen = seen or 0x800
                    }
                    12 -> {
                        value = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, value)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        eventName = composite.decodeStringElement(descriptor, 13)
                        seen = seen or 0x2000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Closes the structure only after all elements are consumed, so the decoder can go on with
        // whatever follows this object.
        composite.endStructure(descriptor)

        // seen goes first, so OffersEvent receives the record of which elements arrived along with
        // their values; eventName fills the last slot.
        return OffersEvent(
            seen,
            eventType,
            authType,
            typeFront,
            channel,
            clientId,
            logUid,
            sdkVersion,
            partnerName,
            eventCategory,
            widgetType,
            widgetName,
            side,
            value,
            eventName
        )
    }

    /**
     * Writes elements in index order, so a format such as JSON emits the keys in that order.
     */
    override fun serialize(encoder: Encoder, value: OffersEvent) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)


        // Elements 0 to 2 are written on every call, as non-null strings.
        composite.encodeStringElement(descriptor, 0, value.eventType)
        composite.encodeStringElement(descriptor, 1, value.authType)
        composite.encodeStringElement(descriptor, 2, value.typeFront)
        // shouldEncodeElementDefault is true when the format is set to encode defaults; otherwise
        // a null field is skipped. With default JSON settings, a null channel therefore produces
        // no channel key at all.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.clientId != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.clientId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.logUid != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.logUid)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.sdkVersion)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.partnerName != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.partnerName)
        }
        // eventCategory has no such check and is written on every call, null included.
        composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.eventCategory)
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.widgetType != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.widgetType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.widgetName != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.widgetName)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.side != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.side)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.value != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.value)
        }
        // eventName, the class's description, is left out when it equals "SID_ELK_Offer widget",
        // unless defaults are encoded. Decoding that output leaves bit 0x2000 clear and eventName
        // null.
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.description != "SID_ELK_Offer widget") {
            composite.encodeStringElement(descriptor, 13, value.description)
        }

        // This must follow the last element so the encoder closes the structure.
        composite.endStructure(descriptor)
    }
}
