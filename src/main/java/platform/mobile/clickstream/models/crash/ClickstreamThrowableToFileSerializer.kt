/*
 * Writes and reads a ClickstreamThrowable as a four-element structure for file storage, with
 * indices 0 to 3 for crashAction, message, stackTrace and cause. Serialization encodes all four in
 * order and recurses through the cause chain with this same serializer. Deserialization takes
 * elements in whatever order the decoder reports and rebuilds the object through its constructor.
 * Neither description nor dataBaseId is stored.
 */
package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object ClickstreamThrowableToFileSerializer : KSerializer<ClickstreamThrowable> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ClickstreamThrowable") {
            element("crashAction", String.serializer().descriptor)
            element("message", String.serializer().nullable.descriptor)
            element("stackTrace", ListSerializer(StackTraceElementSerializer).descriptor)
            element("cause", ClickstreamThrowable.serializer().nullable.descriptor)
        }

    override fun deserialize(decoder: Decoder): ClickstreamThrowable {
        return decoder.decodeStructure(descriptor) {
            // These defaults stay in place for any element the decoder never reports.
            var crashAction = ""
            var message: String? = null
            var stackTrace: List<StackTraceElement> = emptyList()
            var cause: ClickstreamThrowable? = null

            while (true) {
                // The indices must match the element order in descriptor and in serialize; any
                // index outside 0 to 3 throws.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> crashAction = decodeStringElement(descriptor, index)
                    1 -> message = decodeNullableSerializableElement(descriptor, index, String.serializer())
                    2 -> stackTrace = decodeSerializableElement(descriptor, index, ListSerializer(StackTraceElementSerializer))
                    // The cause is decoded with this serializer, so each nested cause goes through
                    // the same loop.
                    3 -> cause = decodeNullableSerializableElement(descriptor, index, this@ClickstreamThrowableToFileSerializer)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unexpected index $index")
                }
            }

            // Building through the constructor computes description again from the decoded
            // crashAction and message, and dataBaseId stays 0.
            ClickstreamThrowable(crashAction, message, stackTrace, cause)
        }
    }

    override fun serialize(encoder: Encoder, value: ClickstreamThrowable) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.crashAction)
            // A null message is written as null, so it decodes as null.
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.message)
            // Stack frames use StackTraceElementSerializer, the same serializer the Parcel path
            // uses.
            encodeSerializableElement(descriptor, 2, ListSerializer(StackTraceElementSerializer), value.stackTrace)
            encodeNullableSerializableElement(descriptor, 3, this@ClickstreamThrowableToFileSerializer, value.cause)
        }
    }
}
