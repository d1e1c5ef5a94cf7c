/*
 * Converts NativeWebViewErrorForAuth to and from any kotlinx.serialization format through a
 * ten-element descriptor. The descriptor's element order fixes the indices used by
 * childSerializers, deserialize and serialize. Decoding fills local variables, either in one
 * sequential pass or by reading element indices until the end marker. It records which elements
 * arrived in a bitmask and passes that mask first to the class's constructor along with the
 * values. Encoding writes some elements unconditionally and skips others when they hold their
 * default, unless the format asks for defaults. The three methods must stay aligned with the
 * descriptor, because moving an element in one place alone shifts every index after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object NativeWebViewErrorForAuthSerializer : GeneratedSerializer<NativeWebViewErrorForAuth> {
    /**
     * The serial name and the count of 10 must match the elements added below. The boolean marks
     * an element as optional, so event_type is the only element the descriptor requires.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.NativeWebViewErrorForAuth", this, 10).apply {
                addElement("auth_type", true)
                addElement("type_front", true)
                addElement("channel", true)
                addElement("partnerName", true)
                addElement("sdkVersion", true)
                addElement("clientId", true)
                addElement("final_event", true)
                addElement("event_type", false)
                addElement("event_category", true)
                addElement("eventName", true)
            }
    
    /**
     * Positions match descriptor indices: 0, 1, 7 and 9 use the non-null String serializer, and
     * the rest accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableStringSerializer = String.serializer().nullable
        return arrayOf(
            String.serializer(),
            String.serializer(),
            nullableStringSerializer,
            nullableStringSerializer,
            nullableStringSerializer,
            nullableStringSerializer,
            nullableStringSerializer,
            String.serializer(),
            nullableStringSerializer,
            String.serializer()
        )
    }
    
    override fun deserialize(decoder: Decoder): NativeWebViewErrorForAuth {
        // Bit i is set once element i is decoded. For example, reading only auth_type and
        // event_type gives 0x01 | 0x80 = 0x81 = 129.
        var seen: Int = 0
        var authType: String? = null
        var typeFront: String? = null
        var channel: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var finalEvent: String? = null
        var eventType: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Formats that return true here promise every element in index order, so all ten are read
        // directly and the mask becomes 1023, with all ten low bits set.
        if (compositeDecoder.decodeSequentially()) {
            
            authType = compositeDecoder.decodeStringElement(descriptor, 0)
            typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
            // The current value, still null, is passed as the previous value for the nullable
            // element.
            channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), channel)
            partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), partnerName)
            sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), sdkVersion)
            clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), clientId)
            finalEvent = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), finalEvent)
            eventType = compositeDecoder.decodeStringElement(descriptor, 7)
            eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
            eventName = compositeDecoder.decodeStringElement(descriptor, 9)
            seen = 1023
        } else {
            var reading = true
            while (reading) {
                
                // Indices can arrive in any order. -1 ends the loop, a repeated index overwrites
                // the earlier value while its bit stays set, and any index outside 0..9 throws
                // UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        authType = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 0x00000001
                    }
                    1 -> {
                        typeFront = compositeDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 0x00000002
                    }
                    2 -> {
                        channel = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), channel)
                        seen = seen or 0x00000004
                    }
                    3 -> {
                        partnerName = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), partnerName)
                        seen = seen or 0x00000008
                    }
                    4 -> {
                        sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), sdkVersion)
                        seen = seen or 0x00000010
                    }
                    5 -> {
                        clientId = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), clientId)
                        seen = seen or 0x00000020
                    }
                    6 -> {
                        finalEvent = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), finalEvent)
                        seen = seen or 0x00000040
                    }
                    7 -> {
                        eventType = compositeDecoder.decodeStringElement(descriptor, 7)
                        seen = seen or 0x00000080
                    }
                    8 -> {
                        eventCategory = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
                        seen = seen or 0x00000100
                    }
                    9 -> {
                        eventName = compositeDecoder.decodeStringElement(descriptor, 9)
                        seen = seen or 0x00000200
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closing the structure only after all elements are read lets the format finish or check
        // its input before the object is built.
        compositeDecoder.endStructure(descriptor)
        // Elements that never arrived are still null here, and only the mask shows which ones were
        // present.
        return NativeWebViewErrorForAuth(
            seen,
	    authType,
	    typeFront,
	    channel,
	    partnerName,
	    sdkVersion,
	    clientId,
	    finalEvent,
	    eventType,
	    eventCategory,
	    eventName,
        )
    }
    
    /**
     * Indices 0, 1, 7 and 8 are always written, with 8 written even when null. Indices 2 to 6 are
     * written only when non-null or when the format encodes defaults.
     */
    override fun serialize(encoder: Encoder, value: NativeWebViewErrorForAuth) {
                val desc = descriptor
        
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.`auth_type`)
        output.encodeStringElement(desc, 1, value.`type_front`)
        // With default settings a null channel is omitted entirely rather than written as null,
        // and the same holds for elements 3 to 6.
        if (output.shouldEncodeElementDefault(desc, 2) || value.`channel` != null) output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.`channel`)
        if (output.shouldEncodeElementDefault(desc, 3) || value.`partnerName` != null) output.encodeNullableSerializableElement(desc, 3, String.serializer(), value.`partnerName`)
        if (output.shouldEncodeElementDefault(desc, 4) || value.`sdkVersion` != null) output.encodeNullableSerializableElement(desc, 4, String.serializer(), value.`sdkVersion`)
        if (output.shouldEncodeElementDefault(desc, 5) || value.`clientId` != null) output.encodeNullableSerializableElement(desc, 5, String.serializer(), value.`clientId`)
        if (output.shouldEncodeElementDefault(desc, 6) || value.`final_event` != null) output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.`final_event`)
        output.encodeStringElement(desc, 7, value.`event_type`)
        output.encodeNullableSerializableElement(desc, 8, String.serializer(), value.`event_category`)
        // eventName, the class's errorMessage, is left out when it equals "SID_Auth native error",
        // unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(desc, 9) || value.`errorMessage` != "SID_Auth native error") output.encodeStringElement(desc, 9, value.`errorMessage`)
                // Ends the structure opened above, after the last element.
                output.endStructure(desc)
    }
}
