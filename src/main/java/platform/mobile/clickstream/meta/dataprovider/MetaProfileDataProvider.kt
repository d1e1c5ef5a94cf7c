package platform.mobile.clickstream.meta.dataprovider

/** Device values a collector reloads from, by field name; null when none can be read. */
interface MetaProfileDataProvider {
    val data: Map<String, String>?
}
