/*
 * Chooses the login screen route for an SSO state. The requested login type is checked against the
 * link and a feature flag, and a re-login action overrides every type.
 */
package org.koin.generated.DefaultKy;

import android.content.Context;
import android.net.Uri;

public abstract class LoginRouteResolver {
    public static final LoginRoute resolveLoginRoute(SsoState ssoState) {
        if (ssoState == null) {
            return null;
        }
        LoginType loginType = ssoState.loginType;
        String url = ssoState.url;
        Uri link;
        // A missing url or login type leaves no type, so only a re-login action can still yield a
        // route; otherwise the result is null.
        if (url != null && (link = Uri.parse(url)) != null && loginType != null) {
            // The requested type is kept when it is usable, otherwise a fallback is chosen
            if (!(loginType instanceof WebViewLoginType)
                    || UriResolver.resolve((Context) UriResolver.contextLazy.getValue(), link) == null) {
                boolean featureEnabled = FeatureFlags.isEnabled();
                if (!(loginType instanceof App2AppLoginType) || !featureEnabled) {
                    boolean featureEnabledAgain = FeatureFlags.isEnabled();
                    boolean resolvable = UriResolver.resolve((Context) UriResolver.contextLazy.getValue(), link) != null;
                    // Fallback order is App2App when the flag is on, else WebView when the link
                    // resolves, else Default. For example, a WebView request with an unresolvable
                    // link and the flag off ends as Default and maps to BrowserRoute.
                    if (featureEnabledAgain) {
                        loginType = App2AppLoginType.INSTANCE;
                    } else if (resolvable) {
                        loginType = WebViewLoginType.INSTANCE;
                    } else {
                        loginType = DefaultLoginType.INSTANCE;
                    }
                }
            }
        } else {
            loginType = null;
        }
        if (ssoState.action == LoginAction.RE_LOGIN) {
            return ReLoginRoute.INSTANCE;
        }
        if (loginType instanceof WebViewLoginType) {
            return WebViewRoute.INSTANCE;
        }
        if (loginType instanceof App2AppLoginType) {
            return AppRoute.INSTANCE;
        }
        if (loginType instanceof DefaultLoginType) {
            return BrowserRoute.INSTANCE;
        }
        return null;
    }
}
