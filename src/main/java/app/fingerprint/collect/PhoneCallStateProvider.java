/*
 * Reports a call state value from 0 to 3 by combining the current audio mode with the last state
 * pushed by a call-state broadcast receiver. The receiver callbacks write state and
 * lastChangeTime, and collectValue reads them and writes state back. startListening registers the
 * receiver only with READ_PHONE_STATE and replaces any earlier one. stopListening unregisters it,
 * with finalize calling it as a last resort.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

@SuppressWarnings("WeakerAccess")
class PhoneCallStateProvider extends MetricProvider<Integer> implements Listenable, CallStateReceiver.Callback {
    private static final long callTimeoutMillis = TimeUnit.MINUTES.toMillis(15);

    private final Context context;
    private int state;
    private Date lastChangeTime;
    private CallStateReceiver receiver;

    PhoneCallStateProvider(Context context) {
        super(ParameterType.PhoneCallState);
        this.context = context;
    }

    private boolean isStateFresh() {
        // True while the last change is under 15 minutes old; false when no change is recorded.
        return lastChangeTime != null && System.currentTimeMillis() < lastChangeTime.getTime() + PhoneCallStateProvider.callTimeoutMillis;
    }

    private int readCallState() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            int mode = am.getMode();
            switch (mode) {
                case AudioManager.MODE_RINGTONE:
                    return 1;

                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    // Every call-like mode maps straight to 2, with no receiver state consulted.
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public void onCallRinging(Date changeTime) {
        state = 1;
        lastChangeTime = changeTime;
    }

    @Override
    public void onCallIdle(Date changeTime) {
        state = 0;
        lastChangeTime = changeTime;
    }

    @Override
    public void onCallOffhook(Date changeTime) {
        state = 2;
        lastChangeTime = changeTime;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            stopListening();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void stopListening() {
        // Nulling the field after unregistering makes repeat calls no-ops.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void startListening() {
        if (!PermissionUtils.isGranted(context, AndroidPermission.READ_PHONE_STATE.getName())) {
            return;
        }
        if (receiver != null) {
            stopListening();
        }
        receiver = new CallStateReceiver(this);
        context.registerReceiver(receiver, CallStateReceiver.getIntentFilter());
    }

    @Override
    protected Integer collectValue() {
        int contextCallState = readCallState();
        // A nonzero audio reading wins and stamps the time. With a zero reading, a nonzero stored
        // state or a missing or stale time uses the stored state if the permission is granted.
        // Without the permission, a stale or missing time gives 0 and a fresh one gives 3.
        // Example: idle audio, state 0, change 5 minutes ago gives 3.
        if (contextCallState != 0) {
            lastChangeTime = new Date();
        } else if (state != 0 || !isStateFresh()) {
            if (PermissionUtils.isGranted(context, AndroidPermission.READ_PHONE_STATE.getName())) {
                contextCallState = state;
            } else if (!isStateFresh()) {
                contextCallState = 0;
            } else {
                contextCallState = 3;
            }
        } else {
            contextCallState = 3;
        }
        // 3 is reported but never stored as the last known state
        if (contextCallState != 3) {
            state = contextCallState;
        }
        return contextCallState;
    }

    @Override
    public void onCallEnded(Date changeTime) {
        state = 1;
        lastChangeTime = changeTime;
    }

    @Override
    public void onCallOffhookAt(Date timestamp, Date changeTime) {
        state = 0;
        lastChangeTime = changeTime;
    }

    @Override
    public void onCallIdleAt(Date timestamp, Date changeTime) {
        state = 0;
        lastChangeTime = changeTime;
    }
}
