package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A stack frame as the one line a stack trace prints: `Class.method(File:line)`. */
object StackTraceElementToNetworkSerializer : KSerializer<StackTraceElement> {
    private val frame = Regex("""^(.*)\.([^.(]+)\((?:([^:)]*)(?::(-?\d+))?)?\)$""")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("StackTraceElementToNetwork", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StackTraceElement) {
        val place = value.fileName?.let { if (value.lineNumber >= 0) "$it:${value.lineNumber}" else it } ?: "Unknown Source"
        encoder.encodeString("${value.className}.${value.methodName}($place)")
    }

    override fun deserialize(decoder: Decoder): StackTraceElement {
        val line = decoder.decodeString()
        val match = frame.find(line) ?: return StackTraceElement(line, "", null, -1)
        val (declaringClass, method, file, number) = match.destructured
        return StackTraceElement(
            declaringClass,
            method,
            file.takeIf { it.isNotEmpty() && it != "Unknown Source" },
            number.toIntOrNull() ?: -1
        )
    }
}
