/*
 * Converts PopupEvent to and from any kotlinx.serialization format by treating the event as eleven
 * string elements addressed by index. The descriptor fixes the names and optionality, and
 * childSerializers gives each index its string or nullable-string serializer. deserialize reads
 * the elements either in order or through an index loop, and records each element it sees in a
 * bitmask that goes to the PopupEvent constructor. serialize writes the elements back and can
 * leave out null or default-valued ones. Index positions must stay the same in all four members,
 * because every call refers to elements only by number.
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
object PopupEventSerializer : GeneratedSerializer<PopupEvent> {
    /**
     * addElement order fixes indices 0 to 10 for every other member. The boolean marks optional
     * elements, and only event_type at index 2 is marked required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.PopupEvent", this, 11).apply {
            addElement("auth_type", true)
            addElement("type_front", true)
            addElement("event_type", false)
            addElement("channel", true)
            addElement("logUid", true)
            addElement("partnerName", true)
            addElement("sdkVersion", true)
            addElement("clientId", true)
            addElement("value", true)
            addElement("event_category", true)
            addElement("eventName", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Indices 0, 1, 2 and 10 use plain string serializers and 3 to 9 use nullable ones,
        // matching how deserialize and serialize handle each index. All eleven slots are filled,
        // so the cast below leaves no null entry.
        val serializers = arrayOfNulls<KSerializer<*>>(11)
        val serializer: KSerializer<String> = StringSerializer
        serializers[0] = serializer
        serializers[1] = serializer
        serializers[2] = serializer
        serializers[3] = serializer.nullable
        serializers[4] = serializer.nullable
        serializers[5] = serializer.nullable
        serializers[6] = serializer.nullable
        serializers[7] = serializer.nullable
        serializers[8] = serializer.nullable
        serializers[9] = serializer.nullable
        serializers[10] = serializer
        return serializers as Array<KSerializer<*>>
    }

    override fun deserialize(decoder: Decoder): PopupEvent {


        val desc: SerialDescriptor = descriptor
        // This structure is opened here and must be closed by endStructure below, after either
        // read path finishes.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
        val sequential: Boolean
        // A true result means the format supplies all elements in descriptor order, so the index
        // loop is skipped.
        sequential = compositeDecoder.decodeSequentially()
        // Bit i is set when element i is read. For example, input holding only event_type (2) and
        // eventName (10) yields 4 or 1024 = 1028.
        var bitMask: Int = 0
        // Elements missing from the input keep null here and reach the constructor as null.
        var authType: String? = null
        var typeFront: String? = null
        var eventType: String? = null

        var channel: String? = null
        var logUid: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var value: String? = null
        var eventCategory: String? = null
        var eventName: String? = null

        if (sequential) {
            authType = compositeDecoder.decodeStringElement(desc, 0)
            typeFront = compositeDecoder.decodeStringElement(desc, 1)
            eventType = compositeDecoder.decodeStringElement(desc, 2)
            channel = compositeDecoder.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
            logUid = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
            partnerName = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
            sdkVersion = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
            clientId = compositeDecoder.decodeNullableSerializableElement(desc, 7, StringSerializer, null)
            value = compositeDecoder.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
            eventCategory = compositeDecoder.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
            eventName = compositeDecoder.decodeStringElement(desc, 10)
            // все 11 элементов прочитаны
            bitMask = 2047
        } else {
            // The while condition is never cleared. The loop ends only when the labelled break
            // leaves the do-while(false) block, or when an unknown index throws.
            run {
                launch@do {
                    var deserialization = true
                    var loopVariable : Int? = null
                    while (deserialization) {
                        loopVariable = compositeDecoder.decodeElementIndex(desc)
                        when (loopVariable) {
                            -1 -> break@launch

                            0 -> {
                                authType = compositeDecoder.decodeStringElement(desc, 0)
                                bitMask = bitMask or 1
                            }

                            1 -> {
                                typeFront = compositeDecoder.decodeStringElement(desc, 1)
                                bitMask = bitMask or 2
                            }

                            2 -> {
                                eventType = compositeDecoder.decodeStringElement(desc, 2)
                                bitMask = bitMask or 4
                            }

                            3 -> {
                                // A repeated key overwrites the earlier value, and OR-ing the same
                                // bit again leaves the mask unchanged.
                                channel = compositeDecoder.decodeNullableSerializableElement(desc, 3, StringSerializer, channel)
                                bitMask = bitMask or 8
                            }

                            4 -> {
                                logUid = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer, logUid)
                                bitMask = bitMask or 16
                            }

                            5 -> {
                                partnerName = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer, partnerName)
                                bitMask = bitMask or 32
                            }

                            6 -> {
                                sdkVersion = compositeDecoder.decodeNullableSerializableElement(desc, 6, StringSerializer, sdkVersion)
                                bitMask = bitMask or 64
                            }

                            7 -> {
                                clientId = compositeDecoder.decodeNullableSerializableElement(desc, 7, StringSerializer, clientId)
                                bitMask = bitMask or 128
                            }

                            8 -> {
                                value = compositeDecoder.decodeNullableSerializableElement(desc, 8, StringSerializer, value)
                                bitMask = bitMask or 256
                            }

                            9 -> {
                                eventCategory = compositeDecoder.decodeNullableSerializableElement(desc, 9, StringSerializer, eventCategory)
                                bitMask = bitMask or 512
                            }

                            10 -> {
                                eventName = compositeDecoder.decodeStringElement(desc, 10)
                                bitMask = bitMask or 1024
                            }

                            else -> throw UnknownFieldException(loopVariable)
                        }
                    }
                } while (false)
            }
        }
        compositeDecoder.endStructure(desc)
        // Constructor parameter names differ from the properties serialize reads: auth_type is
        // read back as authType, and eventName as screenName.
        return PopupEvent(bitMask0 = bitMask, auth_type = authType,
            type_front = typeFront, event_type = eventType,
            channel = channel, logUid = logUid, partnerName = partnerName,
            sdkVersion = sdkVersion, clientId = clientId, value = value,
            event_category = eventCategory, eventName = eventName)
    }

    override fun serialize(encoder: Encoder, value: PopupEvent) {

        val desc: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
        // Elements 0 to 2 are written on every call, with no check for null or default.
        compositeEncoder.encodeStringElement(desc, 0, value.authType)
        compositeEncoder.encodeStringElement(desc, 1, value.typeFront)
        compositeEncoder.encodeStringElement(desc, 2, value.eventType)
        // Elements 3 to 8 are skipped when null unless the encoder asks for defaults. So a null
        // channel is absent from the output under non-default settings and decodes back as null.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 3) || !(value.channel == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 3, StringSerializer, value.channel)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 4) || !(value.logUid == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 4, StringSerializer, value.logUid)
        }

        if (compositeEncoder.shouldEncodeElementDefault(desc, 5) || !(value.partnerName == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 5, StringSerializer, value.partnerName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 6) || !(value.sdkVersion == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 6, StringSerializer, value.sdkVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 7) || !(value.clientId == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 7, StringSerializer, value.clientId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(desc, 8) || !(value.value == null)) {
            compositeEncoder.encodeNullableSerializableElement(desc, 8, StringSerializer, value.value)
        }
        // eventCategory at index 9 is written on every call, even when it is null.
        compositeEncoder.encodeNullableSerializableElement(desc, 9, StringSerializer, value.eventCategory)
        // eventName, the class's screenName, is left out when it equals "SID_ELK_Popup screen",
        // unless defaults are encoded. That string is treated as its default.
        if (compositeEncoder.shouldEncodeElementDefault(desc, 10) || !(value.screenName == "SID_ELK_Popup screen")) {
            compositeEncoder.encodeStringElement(desc, 10, value.screenName)
        }
        // Closes the structure opened by beginStructure, after all written elements.
        compositeEncoder.endStructure(desc)
    }

}
