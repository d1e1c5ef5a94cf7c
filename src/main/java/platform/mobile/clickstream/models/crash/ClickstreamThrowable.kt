/*
 * Captures a Throwable as a Parcelable, kotlinx-serializable record. createFromThrowable copies
 * the class name, a cleaned message and the stack trace, then recurses into the cause chain up to
 * a fixed depth. description is computed from crashAction and message when an instance is built,
 * so the Parcel constructor computes it again rather than reading it. Parcel writing and reading
 * must keep the same field order, and the stack trace crosses the Parcel as a JSON string made
 * with StackTraceElementSerializer.
 */
package platform.mobile.clickstream.models.crash

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.trimToSize

/**
 * With the generated serializer, stack frames go through StackTraceElementToNetworkSerializer,
 * while the Parcel path uses StackTraceElementSerializer.
 */
@Serializable
data class ClickstreamThrowable(
    val crashAction: String = "",
    val message: String? = null,
    var stackTrace: List<@Serializable(StackTraceElementToNetworkSerializer::class) StackTraceElement> = emptyList(),
    val cause: ClickstreamThrowable? = null
) : Parcelable {

    // Always serialized, even when it equals the value computed from crashAction and message.
    @EncodeDefault
    val description: String? =
        if (crashAction.isNullOrEmpty() && message.isNullOrEmpty()) null
        else if (!message.isNullOrEmpty()) (crashAction + ": " + message).cultivate()
            .trimToSize(MAX_DESCRIPTION_LENGTH)
        else crashAction.cultivate().trimToSize(MAX_DESCRIPTION_LENGTH)

    /**
     * Left out of serialization and never written to the Parcel, so a rebuilt instance starts at
     * 0.
     */
    @Transient
    var dataBaseId: Long = 0L

    /**
     * Reads in the exact order writeToParcel writes: crashAction, message, stack trace JSON, then
     * cause; changing one side without the other misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        crashAction = parcel.readString() ?: "",
        message = parcel.readString(),
        stackTrace = parcel.readString()?.let {
            Json.decodeFromString(ListSerializer(StackTraceElementSerializer), it)
        } ?: emptyList(),
        cause = parcel.readTypedObject(CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(crashAction)
        parcel.writeString(message)
        parcel.writeString(Json.encodeToString(ListSerializer(StackTraceElementSerializer), stackTrace))
        // The cause is written as a nested typed object, so the whole cause chain travels in one
        // Parcel.
        parcel.writeTypedObject(cause, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClickstreamThrowable> {

        override fun createFromParcel(parcel: Parcel): ClickstreamThrowable {
            return ClickstreamThrowable(parcel)
        }

        override fun newArray(size: Int): Array<ClickstreamThrowable?> {
            return arrayOfNulls(size)
        }

        private const val MAX_MESSAGE_LENGTH = 2048
        private const val DEFAULT_EXCEPTION_NAME = "UnhandledException"
        private const val MAX_DESCRIPTION_LENGTH = 2500
        private const val MAX_INNER_CAUSE_COUNT = 5

        fun createFromThrowable(throwable: Throwable?, countCall: Int = 0): ClickstreamThrowable? {
            // countCall starts at 0 and may reach 5, so at most six levels are kept and any deeper
            // cause becomes null; a throwable with an empty stack trace also yields null, which
            // drops its causes too.
            return if (throwable != null && countCall <= MAX_INNER_CAUSE_COUNT && throwable.stackTrace.isNotEmpty()) {
                ClickstreamThrowable(
                    crashAction = throwable.javaClass.canonicalName ?: DEFAULT_EXCEPTION_NAME,
                    message = validateMessage(throwable.message),
                    stackTrace = throwable.stackTrace.toList(),
                    cause = createFromThrowable(throwable.cause, (countCall + 1))
                )
            } else {
                null
            }
        }

        private fun validateMessage(message: String?): String? {
            val errorMessage = message.cultivate()
            // Text that is empty after cultivate becomes null, and longer text is cut to its first
            // 2048 characters, so a 3000-character message keeps characters 0 to 2047.
            return if (errorMessage.isEmpty()) {
                null
            } else if (errorMessage.length <= MAX_MESSAGE_LENGTH) {
                errorMessage
            } else {
                errorMessage.substring(0, MAX_MESSAGE_LENGTH)
            }
        }
    }
}
