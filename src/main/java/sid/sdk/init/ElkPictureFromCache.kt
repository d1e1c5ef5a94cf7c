/*
 * Suspends while handing the stored path to a loader, and returns that loader's nullable Bitmap.
 */
package sid.sdk.init

import android.graphics.Bitmap
import org.koin.generated.DefaultKy.I1IIIIl1III

internal class ElkPictureFromCache(
    private val path: String
) {

    suspend fun invoke(): Bitmap? =
        I1IIIIl1III.do__3(path)
}
