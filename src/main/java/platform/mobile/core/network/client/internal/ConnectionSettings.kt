package platform.mobile.core.network.client.internal

internal class ConnectionSettings(
    val readTimeout: Int,
    val connectTimeout: Int,
    val followRedirect: Boolean,
    val retryOnConnectionFailure: Boolean
)
