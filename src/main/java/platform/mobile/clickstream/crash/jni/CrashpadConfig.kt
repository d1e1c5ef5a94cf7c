package platform.mobile.clickstream.crash.jni

import android.os.Process

/**
 * Конфигурация нативной библиотеки crashpad
 *
 * @param crashpadHandlerPath путь к сохраненной нативной библиотеке crash_handler
 * @param crashFolder путь до папки crashpad в папке no back up
 * @param clickstreamMeta мета информация от библиотеки clickstream
 * @param clickstreamProfile информация о приложении
 * @param is64bit используем 64-битную версию библиотек?
 * */
data class CrashpadConfig(
    val crashpadHandlerPath: String = "",
    val crashFolder: String = "",
    val clickstreamMeta: String = "",
    val clickstreamProfile: String = "",
    val is64bit: Boolean = Process.is64Bit()
)
