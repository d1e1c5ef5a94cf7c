/*
 * Converts WebViewErrorForAuth to and from a ten-element structure with kotlinx.serialization. The
 * descriptor fixes the element names and index order, and childSerializers gives the serializer
 * for each index. deserialize reads elements either in fixed order or by index, records which
 * indices arrived in a bit mask, and passes that mask with the values to the WebViewErrorForAuth
 * constructor. serialize always writes elements 0 to 2. It writes elements 3 to 9 only when the
 * format asks for defaults or when the value differs from null, false or the fixed message. All
 * four members depend on the same index order, so adding or reordering an element means changing
 * each of them together.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object WebViewErrorForAuthSerializer : GeneratedSerializer<WebViewErrorForAuth> {
    /**
     * The order of the addElement calls sets the indices 0 to 9 used below. Passing true marks
     * every element optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.WebViewErrorForAuth", this, 10).apply {
        addElement("auth_type", true)
        addElement("type_front", true)
        addElement("event_category", true)
        addElement("channel", true)
        addElement("partnerName", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("error_link", true)
        addElement("uri_is_null", true)
        addElement("eventName", true)
    }

    /**
     * Array position equals element index: 0, 1 and 9 are non-null strings, 8 is a non-null
     * Boolean, and 2 to 7 are nullable strings.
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
        BooleanSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): WebViewErrorForAuth {
        val dec = decoder.beginStructure(descriptor)
        // Cleared when decodeElementIndex returns -1, which ends the loop.
        var flag = true
        var index = 0
        // bit mask of the decoded elements, handed to the deserialization constructor
        var seen = 0
        // Locals start as null, or false for field8, and these start values reach the constructor
        // for any element the input lacks.
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4: String? = null
        var field5: String? = null
        var field6: String? = null
        var field7: String? = null
        var field8 = false
        var field9: String? = null
        // True only when the format promises every element in descriptor order, so all ten are
        // read without asking for indices.
        if (dec.decodeSequentially()) {
            field0 = dec.decodeStringElement(descriptor, 0)
            field1 = dec.decodeStringElement(descriptor, 1)
            field2 = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, field2)
            field3 = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, field3)
            field4 = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, field4)
            field5 = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, field5)
            field6 = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, field6)
            field7 = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, field7)
            field8 = dec.decodeBooleanElement(descriptor, 8)
            field9 = dec.decodeStringElement(descriptor, 9)
            // 1023 is 0x3FF, bits 0 to 9 all set, because every element was read.
            seen = 1023
        } else {
            while (flag) {
                // Returns the index of the next element present in the input, in any order.
                index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        field0 = dec.decodeStringElement(descriptor, 0)
                        // Index i sets bit 1 shl i. For example, input holding only auth_type and
                        // error_link gives 0x1 or 0x80 = 0x81. A repeated key overwrites the
                        // earlier value, and its bit stays set.
                        seen = seen or 1
                    }
                    1 -> {
                        field1 = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        field2 = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, field2)
                        seen = seen or 4
                    }
                    3 -> {
                        field3 = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, field3)
                        seen = seen or 8
                    }
                    4 -> {
                        field4 = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, field4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        field5 = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, field5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        field6 = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, field6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        field7 = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, field7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        field8 = dec.decodeBooleanElement(descriptor, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        field9 = dec.decodeStringElement(descriptor, 9)
                        seen = seen or 0x200
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Required after the last read on both paths so the decoder can finish the structure.
        dec.endStructure(descriptor)
        // The mask comes first, then the values in element-index order.
        return WebViewErrorForAuth(
            seen,
            field0,
            field1,
            field2,
            field3,
            field4,
            field5,
            field6,
            field7,
            field8,
            field9
        )
    }

    override fun serialize(encoder: Encoder, value: WebViewErrorForAuth) {
        val enc = encoder.beginStructure(descriptor)
        // Elements 0 and 1 are always written, and element 2 is written even when eventCategory is
        // null.
        enc.encodeStringElement(descriptor, 0, value.authType)
        enc.encodeStringElement(descriptor, 1, value.typeFront)
        enc.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.eventCategory)
        // A null channel is skipped unless the format asks to encode defaults. The same rule holds
        // for elements 4 to 7.
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.partnerName != null) {
            enc.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.partnerName)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.sdkVersion != null) {
            enc.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.sdkVersion)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.clientId != null) {
            enc.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.clientId)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.errorLink != null) {
            enc.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.errorLink)
        }
        // Written only when true, or when defaults are requested.
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.uriIsNull) {
            enc.encodeBooleanElement(descriptor, 8, value.uriIsNull)
        }
        // The errorMessage property goes out under the name eventName. It is left out when it
        // equals "SID_Auth webview error", unless defaults are requested.
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.errorMessage != "SID_Auth webview error") {
            enc.encodeStringElement(descriptor, 9, value.errorMessage)
        }
        enc.endStructure(descriptor)
    }
}
