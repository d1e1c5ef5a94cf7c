/*
 * Forwards each non-null SSO state emitted by a flow to its SsoStateSink listener.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ResultCollector implements FlowCollector {
    public final SsoStateSink listener;

    public ResultCollector(SsoStateSink ssoStateSink) {
        this.listener = ssoStateSink;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SsoState ssoState = (SsoState) obj;
        // Logging happens before the null check, so null emissions are logged but never forwarded,
        // and they still complete with Unit.
        Logger2.log("LOADING_SSO_VM", "collect", false, 12);
        if (ssoState == null) {
            return Unit.INSTANCE;
        }
        this.listener.onSsoState(ssoState);
        return Unit.INSTANCE;
    }
}
