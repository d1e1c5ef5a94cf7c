/*
 * Converts ErrorEvent to and from any kotlinx.serialization format as a structure of eleven string
 * elements, using library members that the Suppress annotation makes reachable from this file. The
 * descriptor fixes each element's name, index and optionality, and deserialize and serialize both
 * address elements by those same indices, so the addElement order must match every index number
 * used below. Reading records which elements arrived in a bit mask, rejects input lacking
 * event_type or error_type, and passes that mask with the values to the ErrorEvent constructor.
 * Writing always emits some elements but skips others that hold null or a default-looking value,
 * unless the format asks for defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException

object ErrorEventSerializer : GeneratedSerializer<ErrorEvent> {
    /**
     * The boolean in each addElement marks the element optional; only event_type (index 2) and
     * error_type (index 3) pass false, which is where the required mask 12 checked in deserialize
     * comes from.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ErrorEvent", this, 11).apply {
        addElement("auth_type", true)
        addElement("type_front", true)
        addElement("event_type", false)
        addElement("error_type", false)
        addElement("channel", true)
        addElement("logUid", true)
        addElement("partnerName", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("event_category", true)
        addElement("eventName", true)
    }

    /**
     * Serializers listed in element index order; indices 0–2 and 10 are non-null strings and 3–9
     * nullable, matching how deserialize and serialize read and write each index.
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
        String.serializer().nullable, 
        String.serializer()
    )

    /**
     * Every field starts as null so that an element missing from the input stays null until the
     * required-field check and the constructor call.
     */
    override fun deserialize(decoder: Decoder): ErrorEvent {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var mask: Int
        var eventName: String? = null
        var authType: String? = null
        var eventCategory: String? = null
        var clientId: String? = null
        var sdkVersion: String? = null
        var partnerName: String? = null
        var logUid: String? = null
        var channel: String? = null
        var errorType: String? = null
        var eventType: String? = null
        var typeFront: String? = null
        // Formats that promise to supply every element in declaration order take this branch,
        // which reads indices 0 to 10 straight through without asking for an index each time.
        if (compositeDecoder.decodeSequentially()) {
            authType = compositeDecoder.decodeStringElement(descriptor, 0)
            typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
            eventType = compositeDecoder.decodeStringElement(descriptor, 2)
            errorType = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(),
                null as String?
            )
            channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(),
                null as String?
            )
            logUid = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(),
                null as String?
            )
            partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 6,
                String.serializer(),
                null as String?
            )
            sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(),
                null as String?
            )
            clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(),
                null as String?
            )
            eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 9,
                String.serializer(),
                null as String?
            )
            eventName = compositeDecoder.decodeStringElement(descriptor, 10)
            // 2047 is 2^11 − 1, the eleven low bits all set, marking every element as present
            // because this branch read all of them.
            mask = 2047
        } else {
            var readNext = true
            mask = 0
            while (readNext) {
                // Each decoded element sets bit 1 shl index, so index 5 sets 32; -1 means the
                // structure has no more elements and ends the loop.
                when (val decodeElementIndex: Int = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> {
                        readNext = false
                    }

                    0 -> {
                        authType = compositeDecoder.decodeStringElement(descriptor, 0)
                        mask = mask or 1
                    }

                    1 -> {
                        typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
                        mask = mask or 2
                    }

                    2 -> {
                        eventType = compositeDecoder.decodeStringElement(descriptor, 2)
                        mask = mask or 4
                    }

                    3 -> {
                        // The current value is passed as the previous one, and a key seen twice
                        // just reassigns the variable, so the last occurrence wins.
                        errorType = compositeDecoder.decodeNullableSerializableElement(descriptor, 3,
                            String.serializer(), errorType
                        )
                        mask = mask or 8
                    }

                    4 -> {
                        channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 4,
                            String.serializer(), channel
                        )
                        mask = mask or 16
                    }

                    5 -> {
                        logUid = compositeDecoder.decodeNullableSerializableElement(descriptor, 5,
                            String.serializer(), logUid
                        )
                        mask = mask or 32
                    }

                    6 -> {
                        partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 6,
                            String.serializer(), partnerName
                        )
                        mask = mask or 64
                    }

                    7 -> {
                        sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 7,
                            String.serializer(), sdkVersion
                        )
                        mask = mask or 128
                    }

                    8 -> {
                        clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 8,
                            String.serializer(), clientId
                        )
                        mask = mask or 256
                    }

                    9 -> {
                        eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 9,
                            String.serializer(), eventCategory
                        )
                        mask = mask or 512
                    }

                    10 -> {
                        eventName = compositeDecoder.decodeStringElement(descriptor, 10)
                        mask = mask or 1024
                    }

                    else -> {
                        // An index outside 0–10 matches no field, so decoding fails here instead
                        // of dropping the element.
                        throw UnknownFieldException(decodeElementIndex)
                    }
                }
            }
        }
        // endStructure runs before the required-field check, so the decoder finishes the structure
        // even when that check then throws.
        compositeDecoder.endStructure(descriptor)
        // Example: input with only event_type sets mask 4; 4 and 12 is 4, not 12, so the error
        // reports error_type as missing.
        if (12 != (mask and 12)) {
            throwMissingFieldException(mask, 12, descriptor)
        }
        // Elements that never arrived are passed as null, and the mask is passed with them, so the
        // constructor receives which of the eleven were actually read.
        return ErrorEvent(
            mask, 
            authType, 
            typeFront, 
            eventType, 
            errorType, 
            channel, 
            logUid, 
            partnerName, 
            sdkVersion, 
            clientId, 
            eventCategory, 
            eventName
        )
    }

    /**
     * Elements are written in index order, matching the order the sequential read path expects.
     */
    override fun serialize(encoder: Encoder, value: ErrorEvent) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // auth_type, type_front and event_type are written on every call, even though the
        // descriptor marks the first two optional.
        compositeEncoder.encodeStringElement(descriptor, 0, value.authType)
        compositeEncoder.encodeStringElement(descriptor, 1, value.typeFront)
        compositeEncoder.encodeStringElement(descriptor, 2, value.eventType)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.errorType)
        // Indices 4–8 are left out when null, unless the format's shouldEncodeElementDefault asks
        // for default values to be written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.channel != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.channel)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.logUid != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.logUid)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.partnerName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.partnerName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.sdkVersion != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.sdkVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.clientId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.clientId)
        }
        // event_category is written on every call, as null when it has no value.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.eventCategory)
        // Example: with defaults not requested, an eventName equal to "SID_Error screen" is left
        // out, while any other name is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.eventName != "SID_Error screen") {
            compositeEncoder.encodeStringElement(descriptor, 10, value.eventName)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
