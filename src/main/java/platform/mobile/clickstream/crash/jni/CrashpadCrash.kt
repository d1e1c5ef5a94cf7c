package platform.mobile.clickstream.crash.jni

/** A crash report in crashpad's database: its id, dump file, the meta/profile saved with it and its time. */
data class CrashpadCrash(
    val uuid: String? = null,
    val dumpFilePath: String? = null,
    val clickstreamMeta: String? = null,
    val clickstreamProfile: String? = null,
    val creationTime: Long? = null
)
