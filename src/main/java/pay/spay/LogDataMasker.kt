package pay.spay

class LogDataMasker(@JvmField val loggingContract: LoggingContract) : LogMasker {

    companion object {
        @JvmField
        val SENSITIVE_KEYS: List<String> = listOf("authCode", "clientId", "dynatraceApplicationId", "client_id")

        // Replaces each sensitive key and its value, up to the next '&' or ',' or the end, with a
        // masked entry; the separator stays
        @JvmStatic
        fun maskSensitive(input: String): String {
            var maskedString = input
            for (key in SENSITIVE_KEYS) {
                maskedString = Regex("\"?$key\"?[^&,]*").replace(maskedString, "\"$key\":\"***\"")
            }
            return maskedString
        }
    }
}
