package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.impl

import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api.ParamsProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.utils.getMapFromFileByPath

/** The processor and the memory size, as the kernel reports them. */
class DeviceProviderImpl : ParamsProvider {
    override fun getParams(): Map<String, String> =
        getMapFromFileByPath("/proc/cpuinfo", setOf("HARDWARE", "PROCESSOR", "CPU_IMPLEMENTER", "CPU_PART")) +
            getMapFromFileByPath("/proc/meminfo", setOf("MEMTOTAL"))
}
