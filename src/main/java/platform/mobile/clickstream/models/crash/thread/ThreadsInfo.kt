package platform.mobile.clickstream.models.crash.thread

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** How many threads were in each state at the time of a crash. */
@Serializable
data class ThreadsInfo(
    val newCount: Int = 0,
    val runnableCount: Int = 0,
    val blockedCount: Int = 0,
    val waitingCount: Int = 0,
    val timedWaitingCount: Int = 0,
    val terminatedCount: Int = 0,
    val otherCount: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(newCount, runnableCount, blockedCount, waitingCount, timedWaitingCount, terminatedCount, otherCount)
            .forEach(parcel::writeInt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThreadsInfo> {
        override fun createFromParcel(parcel: Parcel): ThreadsInfo = ThreadsInfo(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<ThreadsInfo?> = arrayOfNulls(size)
    }
}
