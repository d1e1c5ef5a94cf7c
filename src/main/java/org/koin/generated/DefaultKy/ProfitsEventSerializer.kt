/*
 * Reads and writes ProfitsEvent through kotlinx.serialization, with sixteen elements whose order
 * is fixed by the descriptor. The descriptor's element indices, the childSerializers array, the
 * decode branches and the encode calls all use the same numbering, so adding or moving an element
 * means changing all four together. deserialize accepts both sequential formats and key-driven
 * ones. It records which indices it read in a bit mask and hands that mask to the ProfitsEvent
 * constructor with the values. serialize leaves out some elements when they hold their default.
 * The file-level suppression allows references to kotlinx.serialization declarations that are not
 * otherwise visible outside that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ProfitsEventSerializer : GeneratedSerializer<ProfitsEvent> {
    /**
     * The order of the addElement calls sets each element's index from 0 to 15, and the count of
     * 16 must match them. Only event_type is marked required. Serial names are not the property
     * names: element 15, "eventName", is the tag property.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ProfitsEvent", this, 16).apply {
        addElement("auth_type", isOptional = true)
        addElement("type_front", isOptional = true)
        addElement("event_type", isOptional = false)
        addElement("channel", isOptional = true)
        addElement("logUid", isOptional = true)
        addElement("partnerName", isOptional = true)
        addElement("sdkVersion", isOptional = true)
        addElement("clientId", isOptional = true)
        addElement("value", isOptional = true)
        addElement("element_name", isOptional = true)
        addElement("widget_name", isOptional = true)
        addElement("widget_type", isOptional = true)
        addElement("status", isOptional = true)
        addElement("is_adaptive", isOptional = true)
        addElement("event_category", isOptional = true)
        addElement("eventName", isOptional = true)
    }

    /**
     * Entry i is the serializer for descriptor index i. Indices 0 to 2 and 15 are non-null
     * strings, and 3 to 14 are nullable strings, matching the decode and encode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer())

    override fun deserialize(decoder: Decoder): ProfitsEvent {
        var authType: String? = null
        var typeFront: String? = null
        var eventType: String? = null
        var channel: String? = null
        var logUid: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var value: String? = null
        var elementName: String? = null
        var widgetName: String? = null
        var widgetType: String? = null
        var status: String? = null
        var isAdaptive: String? = null
        var eventCategory: String? = null
        var tag: String? = null
        // Bit mask of the element indices that were read
        val mask: Int
        // Every beginStructure must be paired with endStructure, which is called once both
        // branches have finished.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // A true result means the format provides every element exactly once and in index order,
        // so each index is read in turn without asking for the next key.
        if (compositeDecoder.decodeSequentially()) {
            authType = compositeDecoder.decodeStringElement(descriptor, 0)
            typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
            eventType = compositeDecoder.decodeStringElement(descriptor, 2)
            channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            logUid = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            value = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
            elementName = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
            widgetName = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
            widgetType = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
            status = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
            isAdaptive = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
            eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, String.serializer(), null)
            tag = compositeDecoder.decodeStringElement(descriptor, 15)
            // 65535 is 0xFFFF, the low 16 bits all set, one for each element, since every index
            // was read.
            mask = 65535
        } else {
            var decoding: Boolean = true
            var seenFields: Int = 0
            while (decoding) {
                // Returns the index of the next element in the input, or -1 once the structure has
                // no more elements.
                val index: Int = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }
                    // Index i sets bit 1 shl i, so index 0 sets 1 and index 4 sets 16. A key that
                    // appears twice is simply overwritten, and its bit stays set.
                    0 -> {
                        authType = compositeDecoder.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        eventType = compositeDecoder.decodeStringElement(descriptor, 2)
                        seenFields = seenFields or 4
                    }
                    3 -> {
                        // The current value is passed as the previous value. For a plain String
                        // the newly decoded value replaces it.
                        channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), channel)
                        seenFields = seenFields or 8
                    }
                    4 -> {
                        logUid = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), logUid)
                        seenFields = seenFields or 16
                    }
                    5 -> {
                        partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), partnerName)
                        seenFields = seenFields or 32
                    }
                    6 -> {
                        sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), sdkVersion)
                        seenFields = seenFields or 64
                    }
                    7 -> {
                        clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), clientId)
                        seenFields = seenFields or 128
                    }
                    8 -> {
                        value = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), value)
                        seenFields = seenFields or 256
                    }
                    9 -> {
                        elementName = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), elementName)
                        seenFields = seenFields or 512
                    }
                    10 -> {
                        widgetName = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, String.serializer(), widgetName)
                        seenFields = seenFields or 1024
                    }
                    11 -> {
                        widgetType = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, String.serializer(), widgetType)
                        seenFields = seenFields or 2048
                    }
                    12 -> {
                        status = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), status)
                        seenFields = seenFields or 4096
                    }
                    13 -> {
                        isAdaptive = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, String.serializer(), isAdaptive)
                        seenFields = seenFields or 8192
                    }
                    14 -> {
                        eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, String.serializer(), eventCategory)
                        seenFields = seenFields or 16384
                    }
                    15 -> {
                        tag = compositeDecoder.decodeStringElement(descriptor, 15)
                        seenFields = seenFields or 32768
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // The mask holds only the elements present in the input. For example, reading only
            // event_type (bit 4) and channel (bit 8) gives 12.
            mask = seenFields
        }
        compositeDecoder.endStructure(descriptor)
        // The mask goes first, then the sixteen values in descriptor order. Elements that were
        // never read arrive as null.
        return ProfitsEvent(mask, authType, typeFront, eventType, channel, logUid, partnerName, sdkVersion, clientId, value, elementName, widgetName, widgetType, status, isAdaptive, eventCategory, tag)
    }

    /**
     * Writes the elements in index order. Indices 0 to 2 are always written as strings. Some later
     * ones are skipped when they hold their default, unless the format asks for defaults to be
     * encoded.
     */
    override fun serialize(encoder: Encoder, value: ProfitsEvent) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.authType)
        compositeEncoder.encodeStringElement(descriptor, 1, value.typeFront)
        compositeEncoder.encodeStringElement(descriptor, 2, value.eventType)
        // For indices 3 to 11, a null value is written only when shouldEncodeElementDefault is
        // true. A non-null value is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.channel)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.logUid)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.partnerName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.sdkVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.clientId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.value != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.value)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.elementName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.elementName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.widgetName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.widgetName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.widgetType != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.widgetType)
        }
        // Indices 12 to 14 have no default check, so they are written on every call, including
        // when they are null.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.status)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.isAdaptive)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.eventCategory)
        // tag is left out when it equals "SID_ELK_Profits widget", unless the format asks for
        // defaults. Any other value is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.tag != "SID_ELK_Profits widget") {
            compositeEncoder.encodeStringElement(descriptor, 15, value.tag)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
