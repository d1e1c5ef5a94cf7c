package spay.sdk.domain.model.response

/**
 * The SDK's configuration as the config server sends it: where its services are, and the
 * features the server turns off. The schema's strings arrive encoded.
 */
data class SPaySdkConfig(
    val schema: Schema,
    val disabledFeatures: List<String>? = null
) {
    data class Schema(
        val clickStreamAppId: String? = null,
        val clickStreamUrl: String? = null,
        val dynatraceBeaconUri: String? = null,
        val dynatraceApplicationId: String? = null,
        val getIpUrl: String = "",
        val bindingSessionUrl: String = "",
        val payOnlineUrl: String = "",
        val bnplPlanUrl: String = ""
    )
}
