package sid.sdk.auth.model

import sid.sdk.auth.R

/** A login's result, from the redirect back to the app. */
class SIDResultModel {
    var isSuccess: Boolean? = null
    var state: String? = null
    var nonce: String? = null
    var authCode: String? = null
    var errorCode: String? = null
    var errorDescription: String? = null

    override fun toString() =
        "SIDResultModel(isSuccess=$isSuccess, state=$state, nonce=$nonce, authCode=$authCode, errorCode=$errorCode, errorDescription=$errorDescription)"
}

/** The login button's label; textType is its value of the sidButtonText attribute. */
enum class ButtonText(val textType: Int, val resID: Int) {
    LOGIN(0, R.string.sid_login_sb_id_logo_text),
    LOGIN_SHORT(1, R.string.sid_login_short_sid_logo_text),
    CONTINUE(2, R.string.sid_continue_sid_logo_text),
    FILL(3, R.string.sid_fill_sid_logo_text)
}

/** The login button's look; buttonType is its value of the sidButtonType attribute. */
enum class ButtonType(val buttonType: Int) {
    DEFAULT_TYPE(0),
    WHITE_TYPE(1)
}
