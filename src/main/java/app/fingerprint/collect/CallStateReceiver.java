package app.fingerprint.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.Date;

/** Turns the phone-state broadcasts into call events, telling a ringing call's end from others. */
final class CallStateReceiver extends BroadcastReceiver {
    private final Callback callback;
    private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private Date ringingSince;

    CallStateReceiver(Callback callback) {
        this.callback = callback;
    }

    static IntentFilter getIntentFilter() {
        return new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Date now = new Date();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            ringingSince = now;
            callback.onCallRinging(now);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                callback.onCallOffhookAt(ringingSince, now);
            } else {
                callback.onCallOffhook(now);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
                callback.onCallEnded(now);
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                callback.onCallIdleAt(ringingSince, now);
            } else {
                callback.onCallIdle(now);
            }
        } else {
            return;
        }
        lastState = state;
    }

    interface Callback {
        void onCallRinging(Date changeTime);

        void onCallIdle(Date changeTime);

        void onCallOffhook(Date changeTime);

        void onCallEnded(Date changeTime);

        /** A call that rang since timestamp was answered at changeTime. */
        void onCallOffhookAt(Date timestamp, Date changeTime);

        /** A call that rang since timestamp stopped ringing unanswered at changeTime. */
        void onCallIdleAt(Date timestamp, Date changeTime);
    }
}
