package platform.mobile.clickstream.meta.dataprovider

import android.content.Context
import android.os.Build
import java.util.Locale
import platform.mobile.clickstream.meta.dataprovider.helpers.DiskSizeProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.DeviceStaticIdProviderWrapper
import platform.mobile.clickstream.utils.BuildConfigWrapper

/** The device's side of the meta: vendor, model, storage size, OS, language, screen, ABI, static id. */
class MetaDataProvider internal constructor(
    private val context: Context,
    private val diskSizeProvider: DiskSizeProvider,
    private val staticIdProvider: DeviceStaticIdProviderWrapper
) : MetaProfileDataProvider {

    override val data: Map<String, String>
        get() {
            val metrics = context.resources.displayMetrics
            return buildMap {
                put("sdkVersion", BuildConfigWrapper.sdkVersion)
                put("deviceVendor", Build.MANUFACTURER.orEmpty())
                put("deviceModel", Build.MODEL.orEmpty())
                put("deviceMemorySize", diskSizeProvider.getTotalSize())
                put("operationSystemVersion", Build.VERSION.RELEASE.orEmpty())
                put("systemLanguage", Locale.getDefault().language)
                put("screenSize", "${metrics.widthPixels}x${metrics.heightPixels}")
                put("deviceAbi", Build.SUPPORTED_ABIS.firstOrNull().orEmpty())
                staticIdProvider.getStaticId()?.let { put("staticId", it) }
            }
        }
}
