/*
 * Reports a call metric of 0, 1 or 2 by combining the current audio mode with the last state
 * pushed by a call-state broadcast receiver. startListening registers the receiver only when
 * READ_PHONE_STATE is granted, and it replaces any earlier receiver. The callbacks then set
 * callState and lastChangeTime, which collectValue reads and updates. stopListening unregisters
 * the receiver, and finalize calls it as a last resort.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

@SuppressWarnings("WeakerAccess")
class PhoneCallDirectionProvider extends MetricProvider<Integer> implements Listenable, CallStateReceiver.Callback {
    /**
     * Fifteen minutes, the age limit isStateFresh applies to lastChangeTime.
     */
    private static final long callTimeoutMillis = TimeUnit.MINUTES.toMillis(15);

    private final Context context;
    /**
     * 0 means no recorded state; the callbacks and collectValue store only 1 or 2, so once set it
     * never returns to 0.
     */
    private int callState = 0;
    private Date lastChangeTime;
    private CallStateReceiver receiver;

    PhoneCallDirectionProvider(Context context) {
        super(ParameterType.PhoneCallDirection);
        this.context = context;
    }

    private boolean isStateFresh() {
        // True only when the last change is more than 15 minutes old; a null time gives false.
        return lastChangeTime != null && lastChangeTime.getTime() + PhoneCallDirectionProvider.callTimeoutMillis < System.currentTimeMillis();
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
                    // In a call-like audio mode the receiver's last state wins when the permission
                    // is granted and a state was recorded; otherwise the mode alone gives 1.
                    if (PermissionUtils.isGranted(context, AndroidPermission.READ_PHONE_STATE.getName()) && callState != 0) {
                        return callState;
                    } else {
                        return 1;
                    }
            }
        }
        // Also reached for normal or unlisted modes, or when no audio service is returned.
        return 0;
    }

    @Override
    public void onCallRinging(Date changeTime) {
        lastChangeTime = changeTime;
        callState = 1;
    }

    @Override
    public void onCallIdle(Date changeTime) {
        lastChangeTime = changeTime;
        callState = 1;
    }

    @Override
    public void onCallOffhook(Date changeTime) {
        lastChangeTime = changeTime;
        callState = 2;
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
        if (receiver != null) {
            // Nulling the field after unregistering makes repeat calls no-ops.
            context.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void startListening() {
        if (PermissionUtils.isGranted(context, AndroidPermission.READ_PHONE_STATE.getName())) {
            // Unregisters the earlier receiver first, so repeated calls never leave two
            // registered.
            if (receiver != null) {
                stopListening();
            }
            receiver = new CallStateReceiver(this);
            context.registerReceiver(receiver, CallStateReceiver.getIntentFilter());
        }
    }

    @Override
    protected Integer collectValue() {
        // A nonzero reading stamps the time. A zero reading returns 0 when the last change is over
        // 15 minutes old, and otherwise falls back to callState. Example: normal audio mode with
        // an offhook event 2 minutes ago returns 2.
        int contextCallState = readCallState();
        if (contextCallState != 0) {
            lastChangeTime = new Date();
        } else if (isStateFresh()) {
            contextCallState = 0;
        } else {
            contextCallState = callState;
        }
        if (contextCallState != 0) {
            callState = contextCallState;
        }
        return contextCallState;
    }

    @Override
    public void onCallEnded(Date changeTime) {
        lastChangeTime = changeTime;
        callState = 1;
    }

    @Override
    public void onCallOffhookAt(Date timestamp, Date changeTime) {
        lastChangeTime = changeTime;
        callState = 2;
    }

    @Override
    public void onCallIdleAt(Date timestamp, Date changeTime) {
        lastChangeTime = changeTime;
        callState = 1;
    }
}
