/*
 * Manages the SDK's files under the app cache directory: a clickstream folder holding crash
 * reports and a lock file, a native_crash subfolder, and a folder for an extracted crashpad
 * handler library. Text reports are written with createAndWriteFile, listed by name with
 * getAllCrashesFiles and consumed once with readFileByName. Other helpers read files by absolute
 * path as bytes, Base64 or gzip-then-Base64 text, and resolve the handler library path for the
 * device ABI. Most failures are swallowed and surface as null, an empty string, false or -1.
 */
package platform.mobile.clickstream.utils

import android.content.Context
import android.os.Build
import android.util.Base64
import platform.mobile.clickstream.log.ClkstrLogger
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.zip.GZIPOutputStream

object FileUtils {
    private const val CLICKSTREAM_DIR_NAME = "clickstream"
    private const val CLICKSTREAM_NATIVE_CRASH_DIR_NAME = "$CLICKSTREAM_DIR_NAME/native_crash"

    private const val CRASHPAD_HANDLER_LIB_NAME = "libcrashpad_handler.so"

    private const val CLICKSTREAM_LOCK_FILE_NAME = "lock_file.lock"

    fun clearDir(context: Context) {
        val path = File(context.cacheDir, CLICKSTREAM_DIR_NAME)

        try {
            if (!path.exists()) return

            // Only plain files directly in the folder are deleted; subfolders such as native_crash
            // and their contents stay.
            path.listFiles()?.forEach {
                if (it.isFile) {
                    it.delete()
                }
            }
        } catch (_: Exception) {
        }
    }

    fun readFileByName(context: Context, fileName: String): String? {
        val path = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!path.exists()) return null

        val requiredFile = File(path, fileName)
        if (!requiredFile.exists()) return null

        return try {
            val reader = FileReader(requiredFile)
            val fileString = reader.use { it.readText() }
            // The file is removed after a successful read, so a second call with the same name
            // returns null.
            requiredFile.delete()
            fileString
        } catch (_: Exception) {
            null
        }
    }

    fun readFileByteArray(absoluteFilePath: String): ByteArray? {
        val crashFile = File(absoluteFilePath)
        if (!crashFile.exists()) return null

        return try {
            val stream = FileInputStream(crashFile)
            val result = try { stream.readBytes() } finally { stream.closeSafely() }

            result
        } catch (_: Throwable) {
            null
        }
    }

    fun getFileSizeBytes(filePath: String): Long {
        val crashFile = File(filePath)
        if (crashFile.exists() && crashFile.isFile) {
            return crashFile.length()
        }

        // -1 marks a missing path or a directory, which keeps it apart from a real empty file of
        // length 0.
        return -1
    }

    fun readFileToBase64(filePath: String): String? {
        val crashFile = File(filePath)
        if (crashFile.exists() && crashFile.isFile) {
            try {
                val inputStream = FileInputStream(crashFile)
                // The buffer is sized from the file length at this moment, and only IOException is
                // caught here.
                val array = ByteArray(crashFile.length().toInt())

                inputStream.use { it.read(array) }

                return Base64.encodeToString(array, Base64.NO_WRAP)
            } catch (ignored: IOException) {
            }
        }

        return null
    }

    fun readAndZipFileToBase64(filePath: String): String? {
        val crashFile = File(filePath)

        if (crashFile.exists() && crashFile.isFile) {
            try {
                val fileBytes = crashFile.readBytes()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // use closes the gzip stream before toByteArray runs, and closing writes the gzip
                // trailer; reading the buffer inside the block would give incomplete data.
                GZIPOutputStream(byteArrayOutputStream).use {
                    it.write(fileBytes)
                }

                val zippedForm = byteArrayOutputStream.toByteArray()

                return Base64.encodeToString(zippedForm, Base64.NO_WRAP)
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }

        return null
    }

    fun getFilesCountInDirectoryOfFile(filePath: String): Int {
        val crashFile = File(filePath)
        if (crashFile.exists() && crashFile.isFile) {
            val dir = crashFile.parentFile

            // The count includes the file itself and any subfolders of its parent, so a lone file
            // gives 1.
            return dir?.listFiles()?.size ?: -1
        }

        return -1
    }

    fun createAndWriteFile(context: Context, fileName: String, data: String): Boolean {
        val path = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!path.exists()) {
            path.mkdirs()
        }

        return try {
            val requiredFile = File(path, fileName)
            // FileWriter without append mode replaces an existing file of the same name.
            val writer = FileWriter(requiredFile)
            writer.use {
                it.append(data)
                it.flush()
            }

            true
        } catch (_: Exception) {
            false
        }
    }

    fun getAllCrashesFiles(context: Context): List<String> {
        val path = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!path.exists()) return listOf()

        // Returns names, not paths, and listFiles also lists folders, so native_crash and the lock
        // file can appear here.
        return path.listFiles()?.map { it.name } ?: listOf()
    }

    fun getNativeCrashFileStorage(context: Context): String {
        val fileStorage = File(context.cacheDir, CLICKSTREAM_NATIVE_CRASH_DIR_NAME)

        if (!fileStorage.exists()) fileStorage.mkdirs()

        // An empty string signals that the folder could not be created.
        return if (fileStorage.exists()) fileStorage.absolutePath else ""
    }

    fun getCrashpadHandlerLibPath(context: Context): String {
        val fileStorage = File(context.applicationInfo.nativeLibraryDir, CRASHPAD_HANDLER_LIB_NAME)

        return if (fileStorage.exists()) fileStorage.absolutePath else ""
    }

    @Throws(IOException::class)
    fun getLockFile(context: Context): File {
        val dir = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, CLICKSTREAM_LOCK_FILE_NAME)
        if (!file.exists()) {
            // createNewFile can throw IOException, which reaches the caller as declared.
            file.createNewFile()
        }
        return file
    }

    fun getCrashpadLibPathInApk(): String? {
        val abi = getAbi() ?: return null
        ClkstrLogger.debug("Crashpad", "ABI is $abi")
        // For example, an ABI of arm64-v8a gives the relative path
        // lib/arm64-v8a/libcrashpad_handler.so.
        return "lib/$abi/$CRASHPAD_HANDLER_LIB_NAME"
    }

    fun getDirForExtractedLib(context: Context): File? {
        val path = File(context.cacheDir, "clickstream_crashpad_handler_extracted")
        if (!path.exists()) {
            path.mkdirs()
            // The false flag makes the cache folder and the new folder executable for all users,
            // not only the owner. This runs only when the folder is first created.
            context.cacheDir.setExecutable(true, false)
            path.setExecutable(true, false)
        }

        return if (path.exists()) path else null
    }

    /**
     * For example, suffix abc gives libcrashpad_handler.so-abc.
     */
    fun createCrashpadExtractedLibName(suffix: String): String = "$CRASHPAD_HANDLER_LIB_NAME-$suffix"

    private fun getAbi(): String? {
        val supportedAbis = setOf("armeabi-v7a", "arm64-v8a", "x86", "x86_64")
        // 64-bit ABIs are tried first, each list in the device's preference order. Returns null
        // when none of them is among the four supported names.
        return Build.SUPPORTED_64_BIT_ABIS.firstOrNull {
            supportedAbis.contains(it)
        } ?: Build.SUPPORTED_32_BIT_ABIS.firstOrNull {
            supportedAbis.contains(it)
        }
    }
    
    private fun Closeable.closeSafely() {
        try {
            close()
        } catch (ignored: Throwable) {
        }
    }
}
