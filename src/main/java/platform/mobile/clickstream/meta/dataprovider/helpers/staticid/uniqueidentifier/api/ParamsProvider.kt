package platform.mobile.clickstream.meta.dataprovider.helpers.staticid.uniqueidentifier.api

/** Device parameters that do not change, by name. */
interface ParamsProvider {
    fun getParams(): Map<String, String>
}
