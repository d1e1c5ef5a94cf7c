/*
 * Loads the native SQLCipher library so encrypted databases can be opened.
 */
package platform.mobile.clickstream.factory

internal object SqlCipherLibraryLoader {
    fun loadSqlCipher() {
        System.loadLibrary("sqlcipher")
    }
}
