/*
 * Turns Java throwables, main-thread stalls and native crash dump files into CrashEvent objects.
 * Throwable and ANR events carry a thread dump from ThreadsDumper plus counters describing it.
 * Native events carry the zipped, Base64-encoded dump file and facts about that file. Each builder
 * returns a new event and only attaches string properties. Storing it is left to callers such as
 * the exception handler and ANR monitor, which pass it to retainCrashReport.
 */
package platform.mobile.clickstream.crash

import android.content.Context
import platform.mobile.clickstream.crash.jni.NativeCrash
import platform.mobile.clickstream.crash.thread.ThreadsDumper
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.crash.ClickstreamThrowable
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.crash.CrashEvent.CrashType
import platform.mobile.clickstream.utils.ApplicationUtils
import platform.mobile.clickstream.utils.FileUtils
import platform.mobile.clickstream.utils.TimeFormatUtils
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.trimToSize

internal object CrashBuilder {

  private const val PROPERTY_PROCESS_NAME_KEY = "process_name"
  private const val EMPTY_THREAD_COUNT_KEY = "empty_thread_count"
  private const val NATIVE_CRASH_UUID_PARAM_PARAM = "uuid"
  private const val NATIVE_CRASH_CREATION_TIME_PARAM = "creation_time"
  private const val NATIVE_CRASH_FILE_SIZE_PARAM = "fileSize"
  private const val NATIVE_CRASH_ANOTHER_SESSION_PARAM = "another_session"
  private const val NATIVE_CRASH_BASE64_LENGTH_PARAM = "base64Length"
  private const val NATIVE_CRASH_DIR_FILES_COUNT_PARAM = "filesCount"
  private const val NATIVE_CRASH_EVENT_NAME = "native_crash_processed"

  fun buildFromThrowable(
    throwable: Throwable,
    type: CrashType = CrashType.CRASH,
    affected: Thread? = null,
    propertiesMap: Map<String, String>? = null,
    canCollectAllThreads: Boolean = false,
    applicationContext: Context
  ): CrashEvent {
    // Delegates all thread and throwable work to the context-free overload and only adds the
    // process name, which needs the context.
    val crashEvent = buildFromThrowable(
      throwable = throwable,
      type = type,
      affected = affected,
      propertiesMap = propertiesMap,
      canCollectAllThreads = canCollectAllThreads
    )
    crashEvent.addProperty(
      name = PROPERTY_PROCESS_NAME_KEY,
      value = ApplicationUtils.getProcessName(applicationContext)
    )
    return crashEvent
  }

  fun buildFromThrowable(
    throwable: Throwable,
    type: CrashType = CrashType.CRASH,
    affected: Thread? = null,
    propertiesMap: Map<String, String>? = null,
    canCollectAllThreads: Boolean = false
  ): CrashEvent {
    // Caller-supplied keys and values pass through cultivate and trimToSize before becoming
    // properties. A null map gives an empty list that the counters below are still added to.
    val properties: MutableList<AnalyticsProperty> =
      propertiesMap?.map {
        AnalyticsProperty(
          key = it.key.cultivate().trimToSize(),
          value = it.value.cultivate().trimToSize()
        )
      }?.toMutableList() ?: mutableListOf()

    // Passes the crashed thread's id, or null when no thread was given, together with the
    // all-threads switch.
    val threadsDump = ThreadsDumper.getThreadsDump(affected?.id, canCollectAllThreads)

    val event = CrashEvent(
      type = type.value,
      properties = properties,
      threadsDump = threadsDump.threadSnapshots,
      throwable = ClickstreamThrowable.createFromThrowable(throwable),
      threadsInfo = threadsDump.threadsInfo
    )

    // Nullable sizes go through Kotlin's nullable toString. A 12-frame trace is stored as "12",
    // but a missing stack trace or dump is stored as the text "null" rather than a number.
    event.addProperty(
      "throwable.stackTrace.count",
      event.throwable?.stackTrace?.size.toString()
    )
    event.addProperty("threadsDump.count", event.threadsDump?.size.toString())
    event.addProperty(EMPTY_THREAD_COUNT_KEY, threadsDump.emptyThreadCount.toString())

    return event
  }

  fun buildAnr(): CrashEvent {
    // An ANR has no throwable or affected thread, so every thread is requested from the dumper.
    val threadsDump = ThreadsDumper.getThreadsDump(collectAllThreads = true)
    val crashAnrEvent = CrashEvent(
      type = CrashType.ANR.value,
      threadsDump = threadsDump.threadSnapshots,
      threadsInfo = threadsDump.threadsInfo
    )
    crashAnrEvent.addProperty(EMPTY_THREAD_COUNT_KEY, threadsDump.emptyThreadCount.toString())
    return crashAnrEvent
  }

  fun buildNativeCrash(nativeCrash: NativeCrash, withDump: Boolean): CrashEvent {
    val crashFileSize = FileUtils.getFileSizeBytes(nativeCrash.dumpFilePath) // bytes
    val base64Crash = FileUtils.readAndZipFileToBase64(nativeCrash.dumpFilePath)
    // A failed read yields null, which is recorded as length 0. The length property is set even
    // when withDump leaves the dump itself out of the event.
    val base64Length = base64Crash?.length ?: 0
    val filesCount = FileUtils.getFilesCountInDirectoryOfFile(nativeCrash.dumpFilePath)

    val nativeCrashEvent =
      CrashEvent(
        type = CrashType.NATIVE.value,
        base64MiniDumpZip = if (withDump) base64Crash else null
      )

    // Replaces whatever time the constructor set with the dump's creation time, converted to the
    // date format.
    nativeCrashEvent.timeStamp = TimeFormatUtils.convertLongToDateFormat(nativeCrash.creationTime)
    nativeCrashEvent.addProperty(NATIVE_CRASH_UUID_PARAM_PARAM, nativeCrash.uuid)
    nativeCrashEvent.addProperty(
      NATIVE_CRASH_ANOTHER_SESSION_PARAM,
      nativeCrash.anotherSessionCrash.toString()
    )
    nativeCrashEvent.addProperty(NATIVE_CRASH_BASE64_LENGTH_PARAM, base64Length.toString())
    nativeCrashEvent.addProperty(NATIVE_CRASH_FILE_SIZE_PARAM, crashFileSize.toString())
    nativeCrashEvent.addProperty(NATIVE_CRASH_DIR_FILES_COUNT_PARAM, filesCount.toString())

    return nativeCrashEvent
  }
}
