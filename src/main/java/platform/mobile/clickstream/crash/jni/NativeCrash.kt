/*
 * NativeCrash holds one crash report as a Parcelable, and the toNativeCrash extension builds it
 * from a CrashpadCrash. In a parcel, meta and profile travel as JSON strings and are rebuilt with
 * getFromJson, while the boolean travels as a byte. The reading constructor must consume fields in
 * exactly the order writeToParcel emits them. When the CrashpadCrash record has no meta or profile
 * of its own, toNativeCrash fills in the current ones and sets the final flag.
 */
package platform.mobile.clickstream.crash.jni

import android.os.Parcel
import android.os.Parcelable
import platform.mobile.clickstream.models.meta.ClickstreamMeta
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.utils.getToBool
import platform.mobile.clickstream.utils.getToByte

/**
 * Данные креша, который лежит в нативе
 * @property uuid идентификатор краша
 * @property dumpFilePath путь до файла
 * @property meta мета информация
 * @property profile профиль
 * @property creationTime время создания
 * @property anotherSessionCrash крашрепорт из предыдущей сессии
 * */
data class NativeCrash(
    val uuid: String,
    val dumpFilePath: String,
    val meta: ClickstreamMeta,
    val profile: ClickstreamProfile,
    val creationTime: Long,
    val anotherSessionCrash: Boolean,
) : Parcelable {
    /**
     * Reads the six fields in writeToParcel order; a null string becomes "" before it is used or
     * parsed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ClickstreamMeta.CREATOR.getFromJson(parcel.readString() ?: ""),
        ClickstreamProfile.CREATOR.getFromJson(parcel.readString() ?: ""),
        parcel.readLong(),
        parcel.readByte().getToBool()
    )

    /**
     * Any change to field order or types here must be mirrored in the parcel constructor, or every
     * later field is read misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(dumpFilePath)
        parcel.writeString(meta.jsonString)
        parcel.writeString(profile.jsonString)
        parcel.writeLong(creationTime)
        parcel.writeByte(anotherSessionCrash.getToByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Parcel can find it as the class's creator field.
     */
    companion object CREATOR : Parcelable.Creator<NativeCrash> {
        override fun createFromParcel(parcel: Parcel): NativeCrash {
            return NativeCrash(parcel)
        }

        override fun newArray(size: Int): Array<NativeCrash?> {
            return arrayOfNulls(size)
        }
    }
}

internal fun CrashpadCrash.toNativeCrash(
    currentClickstreamMeta: ClickstreamMeta,
    currentClickstreamProfile: ClickstreamProfile,
): NativeCrash {
    // Set when the crash record lacks its own meta or profile and the current ones are used instead
    var isEmptyMetaOrProfile = false

    val meta: ClickstreamMeta
    // isNullOrEmpty treats null and "" alike, so clickstreamMeta = "" takes the else branch.
    if (!this.clickstreamMeta.isNullOrEmpty()) {
        meta =
            ClickstreamMeta.CREATOR.getFromJson(
                this.clickstreamMeta,
            )
    } else {
        meta = currentClickstreamMeta
        isEmptyMetaOrProfile = true
    }

    val profile: ClickstreamProfile
    if (!this.clickstreamProfile.isNullOrEmpty()) {
        profile =
            ClickstreamProfile.CREATOR.getFromJson(
                this.clickstreamProfile,
            )
    } else {
        profile = currentClickstreamProfile
        isEmptyMetaOrProfile = true
    }

    // A null uuid or path becomes "", and a null creationTime becomes 0.
    return NativeCrash(
        this.uuid ?: "",
        this.dumpFilePath ?: "",
        meta,
        profile,
        this.creationTime ?: 0L,
        isEmptyMetaOrProfile,
    )
}
