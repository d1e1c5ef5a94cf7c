package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl

import android.os.Build
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider

/** The firmware's build constants. */
class BuildProviderImpl : ParamsProvider {
    override fun getParams(): Map<String, String> = mapOf(
        "BOARD" to Build.BOARD.orEmpty(),
        "BRAND" to Build.BRAND.orEmpty(),
        "DEVICE" to Build.DEVICE.orEmpty(),
        "HARDWARE" to Build.HARDWARE.orEmpty(),
        "MANUFACTURER" to Build.MANUFACTURER.orEmpty(),
        "MODEL" to Build.MODEL.orEmpty(),
        "PRODUCT" to Build.PRODUCT.orEmpty()
    )
}
