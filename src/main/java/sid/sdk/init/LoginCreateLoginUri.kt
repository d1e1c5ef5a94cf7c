/*
 * Builds the authorization request Uri for login and chooses one of two code paths by
 * SID.Login.isNewAuth. Each path first picks a base Uri: an explicit Uri if given, else a
 * custom-tab base with app-redirect parameters, else a bare scheme and authority. It then appends
 * the same set of query parameters. The new path reads its collaborators from authInitializer and
 * repacks the arguments into a data object first. The old path reads lazily resolved holders and
 * uses the constructor values directly.
 */
package sid.sdk.init

import android.net.Uri
import org.koin.generated.DefaultKy.IIIIII1lI1IIIIIII
import org.koin.generated.DefaultKy.l1IIIIII1I
import org.koin.generated.DefaultKy.lIIIIIIIIIlI
import org.koin.generated.DefaultKy.ll1lllllllllllll
import org.koin.generated.DefaultKy.llI1lll1llll
import org.koin.generated.DefaultKy.lll11llll
import org.koin.generated.DefaultKy.lllI1lll1lllll
import org.koin.generated.DefaultKy.llllllllIlllllll
import sid.sdk.global.models.TypeAuthModel

internal class LoginCreateLoginUri(
    private val scope: String,
    private val state: String,
    private val nonce: String,
    private val redirectUri: String,
    private val customTabRedirectUri: String?,
    private val codeChallenge: String?,
    private val codeChallengeMethod: String?,
    private val baseUri: String?,
    private val loginHint: String?
) : () -> Uri {

    override fun invoke(): Uri =
        if (SID.Login.isNewAuth) {
            val uriCreator = SID.Login.authInitializer.do__2.try__2.do__2 as lll11llll
            // Every value appended below in this branch is read back from this object, not from
            // the constructor fields.
            val uriData = llllllllIlllllll(
                scope,
                state,
                nonce,
                redirectUri,
                customTabRedirectUri,
                codeChallenge,
                codeChallengeMethod,
                baseUri,
                loginHint
            )
            val customUri = uriData.goto__2
            val customTab = uriData.try__2
            // A non-null custom Uri wins even when a custom-tab redirect is also set; the
            // custom-tab base is used only when the custom Uri is null.
            val builder = if (customUri != null) {
                Uri.parse(customUri).buildUpon()
            } else if (customTab != null) {
                // authApp comes from IIIIII1lI1IIIIIII.try__2 applied to one of two constants,
                // picked by the ll1lllllllllllll.do__3() flag; this branch is the only place it is
                // computed.
                val authApp = IIIIII1lI1IIIIIII.try__2(
                    if (ll1lllllllllllll.do__3()) "63324a7662413d3d" else "626d39755a513d3d"
                )
                // The custom-tab base starts from a Uri taken from the creator's config. It fixes
                // response_type=code and auth_type to the OIDC_2_APP type, and takes channel and
                // personalization from the same object that later supplies client_id.
                Uri.parse(uriCreator.for__2.if__2().for__2).buildUpon()
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("app_redirect_uri", customTab)
                    .appendQueryParameter("authApp", authApp)
                    .appendQueryParameter("channel", (uriCreator.do__2 as llI1lll1llll).goto__2)
                    .appendQueryParameter(
                        "personalization",
                        (uriCreator.do__2 as llI1lll1llll).this__2.toString()
                    )
                    .appendQueryParameter("auth_type", TypeAuthModel.OIDC_2_APP.type)
            } else {
                // Used when neither a custom Uri nor a custom-tab redirect is set: only scheme and
                // authority, so the parameters below form the whole query.
                Uri.Builder()
                    .scheme(IIIIII1lI1IIIIIII.try__2("63324a6c636d4a68626d74705a4778765a326c75"))
                    .authority(IIIIII1lI1IIIIIII.try__2("63324a6c636d4a68626d74705a413d3d"))
            }
            val hint = uriData.this__2
            // A blank hint such as "  " is dropped just like null, so login_hint appears only when
            // it has visible text.
            if (hint != null && !hint.isBlank()) {
                builder.appendQueryParameter("login_hint", hint)
            }
            val challenge = uriData.case__2
            val challengeMethod = uriData.else__2
            // PKCE parameters go in only as a pair; a challenge without a method, or a method
            // without a challenge, adds neither.
            if (challenge != null && challengeMethod != null) {
                builder.appendQueryParameter("code_challenge", challenge)
                builder.appendQueryParameter("code_challenge_method", challengeMethod)
            }
            // These parameters are always appended. appendQueryParameter adds rather than
            // replaces, so a custom base that already has, say, state ends up with two state
            // entries.
            builder.appendQueryParameter("client_id", (uriCreator.do__2 as llI1lll1llll).if__2())
            builder.appendQueryParameter("scope", uriData.do__2)
            builder.appendQueryParameter("state", uriData.if__2)
            builder.appendQueryParameter("nonce", uriData.for__2)
            builder.appendQueryParameter("redirect_uri", uriData.new__2)
            builder.appendQueryParameter("logUid", (uriCreator.if__2 as lIIIIIIIIIlI).new__2)
            Uri.parse(builder.build().toString())
        } else {
            // In the old path authApp stays null without a custom-tab redirect; it is read only in
            // the custom-tab branch.
            val authApp = if (customTabRedirectUri != null) {
                IIIIII1lI1IIIIIII.try__2(
                    if (ll1lllllllllllll.do__3()) "63324a7662413d3d" else "626d39755a513d3d"
                )
            } else {
                null
            }
            // Here a non-null baseUri takes priority and is parsed as-is, so the custom-tab
            // parameters are not added to it.
            val uri = if (baseUri != null) {
                Uri.parse(baseUri)
            } else if (customTabRedirectUri != null) {
                // Same custom-tab parameters as the new path, but channel, personalization and the
                // base Uri come from lazily resolved holders cast to their types.
                Uri.parse((lllI1lll1lllll.catch__2.value as l1IIIIII1I).if__2().for__2).buildUpon()
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("app_redirect_uri", customTabRedirectUri)
                    .appendQueryParameter("authApp", authApp)
                    .appendQueryParameter("channel", (lllI1lll1lllll.break__2.value as llI1lll1llll).goto__2)
                    .appendQueryParameter(
                        "personalization",
                        (lllI1lll1lllll.break__2.value as llI1lll1llll).this__2.toString()
                    )
                    .appendQueryParameter("auth_type", TypeAuthModel.OIDC_2_APP.type)
                    .build()
            } else {
                Uri.Builder()
                    .scheme(IIIIII1lI1IIIIIII.try__2("63324a6c636d4a68626d74705a4778765a326c75"))
                    .authority(IIIIII1lI1IIIIIII.try__2("63324a6c636d4a68626d74705a413d3d"))
                    .build()
            }
            // All three bases are reopened as builders so the shared parameters below can be added
            // to whichever was chosen.
            val builder = uri.buildUpon()
            if (loginHint != null && !loginHint.isBlank()) {
                builder.appendQueryParameter("login_hint", loginHint)
            }
            if (codeChallenge != null && codeChallengeMethod != null) {
                builder.appendQueryParameter("code_challenge", codeChallenge)
                builder.appendQueryParameter("code_challenge_method", codeChallengeMethod)
            }
            builder.appendQueryParameter(
                "client_id",
                (lllI1lll1lllll.break__2.value as llI1lll1llll).if__2()
            )
            builder.appendQueryParameter("scope", scope)
            builder.appendQueryParameter("state", state)
            builder.appendQueryParameter("nonce", nonce)
            builder.appendQueryParameter("redirect_uri", redirectUri)
            builder.appendQueryParameter(
                "logUid",
                (lllI1lll1lllll.class__2.value as lIIIIIIIIIlI).new__2
            )
            builder.build()
        }

}
