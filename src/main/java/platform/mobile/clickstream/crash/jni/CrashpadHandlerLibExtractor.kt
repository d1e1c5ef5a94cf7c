package platform.mobile.clickstream.crash.jni

import android.content.Context
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.zip.ZipFile

/**
 * Обертка для извлечения нужной нативной библиотеки crashpad handler из апк
 * Сами судите, нужно ли использовать из в своих целях.
 * Извлекает из апк и сохраняет в папке data
 * */
object CrashpadHandlerLibExtractor {
    private const val TAG = "CrashpadHandlerLibExtractor"
    private const val IO_BUFFER_SIZE = 4096

    /**
     * Извлечение файла из апк во внутреннюю память
     *
     * @param context контекст
     * */
    fun extractLibToDataDir(context: Context): String? {
        // Any step that yields null ends the whole call with null.
        return ClkstrLogger.logTime<String?>(TAG) {
            // путь внутри апк
            val libPathInApk =
                FileUtils.getCrashpadLibPathInApk() ?: return@logTime null
            // папка куда нужно извлечь нативную библиотеку
            val extractionDir =
                FileUtils.getDirForExtractedLib(context) ?: return@logTime null
            // соберем имя библиотечного файла
            val libName = FileUtils.createCrashpadExtractedLibName("2.6.0")
            // Save the crashpad handler to a known location.
            extractFileIfStale(
                context,
                extractionDir,
                libPathInApk,
                libName
            )
        }
    }

    private fun extractFileIfStale(
        context: Context, extractedBinariesDir: File,
        pathWithinApk: String, extractedExecutableName: String
    ): String? {
        val targetFile = File(extractedBinariesDir, extractedExecutableName)
        if (targetFile.exists()) {
            ClkstrLogger.debug(TAG, "crashpad handler уже извлечен")
            return targetFile.absolutePath
        }
        // Extraction runs under a file lock so that two processes never write the target at the
        // same time.
        return workWithFileLock(context) {
            // файл появился пока мы ждали блокировку
            if (targetFile.exists()) {
                ClkstrLogger.debug(TAG, "crashpad handler уже извлечен --under lock")
                return@workWithFileLock targetFile.absolutePath
            }
            // Читаем из апка файл crashpad handler и записываем
            val sourceApkPath = context.applicationInfo.sourceDir
            unzipFile(sourceApkPath!!, targetFile, pathWithinApk)
        }
    }

    private fun unzipFile(filePath: String, libraryFile: File, pathWithinApk: String): String? {
        return ZipFile(filePath).use { file ->
            val zipEntry = file.getEntry(pathWithinApk)
                ?: throw RuntimeException("Cannot find ZipEntry" + pathWithinApk)
            val inputStream = file.getInputStream(zipEntry)
            // Read and execute rights go to all users, not only the owner. If either cannot be
            // set, null is returned.
            try {
                FileOutputStream(libraryFile).use { copyChars(inputStream!!, it) }
            } catch (error: Throwable) {
                libraryFile.delete()
                throw error
            }
            // Ensure the crashpad handler is readable and executable
            if (!libraryFile.setReadable(true, false)
                || !libraryFile.setExecutable(true, false)
            ) {
                // не удалось выставить права на файл
                libraryFile.delete()
                return null
            }
            // Return the absolute path
            return libraryFile.absolutePath
        }
    }

    private fun <T> workWithFileLock(context: Context, block: () -> T): T? {
        val fileLock = FileUtils.getLockFile(context)
        val lockRandomAccessFile = RandomAccessFile(fileLock, "rw")
        val lockFileChannel = lockRandomAccessFile.channel
        // Any failure to take the lock, such as a lock already held in this process, gives null
        // instead of running the block unlocked.
        val lock = try {
            lockFileChannel.lock()
        } catch (ignored: Throwable) {
            null
        } ?: run {
            lockRandomAccessFile.close()
            return null
        }
        return try {
            block()
        } catch (error: Throwable) {
            ClkstrLogger.error(
                TAG,
                "Произошла ошибка при извлечении библиотеки crashpad из apk",
                error
            )
            null
        } finally {
            // The release is in finally so the lock is freed even when the block throws.
            lock.release()
            lockRandomAccessFile.close()
        }
    }

    private fun copyChars(input: InputStream, output: OutputStream): Int {
        val buffer = ByteArray(IO_BUFFER_SIZE)
        var read: Int
        var total = 0
        // read returns -1 only at the end of the stream. Each pass writes just the bytes read,
        // which can be fewer than the buffer size.
        while ((input.read(buffer, 0, IO_BUFFER_SIZE).also { read = it }) != -1) {
            output.write(buffer, 0, read)
            total += read
        }
        return total
    }
}
