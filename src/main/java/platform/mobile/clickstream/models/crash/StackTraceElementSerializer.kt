package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** A stack frame as its four fields, so that it reads back whole. */
object StackTraceElementSerializer : KSerializer<StackTraceElement> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StackTraceElement") {
        element("declaringClass", String.serializer().descriptor)
        element("methodName", String.serializer().descriptor)
        element("fileName", String.serializer().nullable.descriptor)
        element("lineNumber", Int.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: StackTraceElement) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.className)
            encodeStringElement(descriptor, 1, value.methodName)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.fileName)
            encodeIntElement(descriptor, 3, value.lineNumber)
        }
    }

    override fun deserialize(decoder: Decoder): StackTraceElement = decoder.decodeStructure(descriptor) {
        var declaringClass = ""
        var methodName = ""
        var fileName: String? = null
        var lineNumber = -1
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> declaringClass = decodeStringElement(descriptor, index)
                1 -> methodName = decodeStringElement(descriptor, index)
                2 -> fileName = decodeNullableSerializableElement(descriptor, index, String.serializer())
                3 -> lineNumber = decodeIntElement(descriptor, index)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        StackTraceElement(declaringClass, methodName, fileName, lineNumber)
    }
}
