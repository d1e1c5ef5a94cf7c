package app.fingerprint.collect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ServiceStateTracker {
    private static final Set<AndroidPermission> REQUIRED_PERMISSIONS = CollectionUtils2.setOf(
        new AndroidPermission[]{AndroidPermission.READ_PHONE_STATE, AndroidPermission.ACCESS_COARSE_LOCATION});

    private final Context context;
    private final TelephonyManager telephonyManager;

    private Handler handler;
    private HandlerThread listenerThread;
    private boolean listening;
    private ServiceState serviceState;
    private long lastUpdateTime;
    private CountDownLatch latch;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallbacks registry;

    ServiceStateTracker(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    /**
     * When no cached state is available and a SIM may be present, listens for at most one second.
     * The result is null if no update arrives in that time.
     */
    private ServiceState requestServiceState() {
        ServiceState state = cachedServiceState();

        if (state == null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            latch = new CountDownLatch(1);

            startListening();

            try { latch.await(1000, TimeUnit.MILLISECONDS); } catch (InterruptedException ex) { }

            stopListening();
            state = serviceState;
        }

        return state;
    }

    /**
     * The listening flag makes repeat calls no-ops, so the call from updateServiceState and the
     * one after the wait unregister only once. Before Android 12 the listener is removed on its
     * own thread; on every version the listening thread then quits.
     */
    private synchronized void stopListening() {
        if (listening) {
            listening = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                TelephonyCallbacks.unregisterCallback(telephonyManager, registry);
                registry = null;
                listenerThread.quitSafely();
            } else
                //noinspection deprecation
                handler.post(() -> {
                    if (phoneStateListener != null) {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        phoneStateListener = null;
                    }
                    listenerThread.quitSafely();
                });
        }
    }

    @SuppressWarnings("deprecation")
    private synchronized void startListening() {
        listening = true;
        listenerThread = new HandlerThread("PhoneStateListener");
        listenerThread.start();
        handler = new Handler(listenerThread.getLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registry = TelephonyCallbacks.registerCallback(
                telephonyManager, handler::post, this::updateServiceState);
        else
            //noinspection deprecation
            handler.post(() -> {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onServiceStateChanged(ServiceState serviceState) {
                        updateServiceState(serviceState);
                    }
                };
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            });
    }

    /**
     * The direct read is used only when both permissions are granted. A SecurityException, or a
     * missing permission, falls back to waiting for a listener update.
     */
    public ServiceState getServiceState() {
        if (hasPermissions(context)) {
            try {
                return telephonyManager.getServiceState();
            } catch (SecurityException ex) {
                return requestServiceState();
            }
        }
        return requestServiceState();
    }

    /**
     * Checks if the caller has been granted all the required permissions to access Telephony:
     *     {@link AndroidPermission#ACCESS_COARSE_LOCATION},
     *     {@link AndroidPermission#READ_PHONE_STATE}
     * @param context The context used to check app permissions
     * @return true if all the required permissions have been granted
     */
    private static boolean hasPermissions(Context context) {
        for (AndroidPermission ap : REQUIRED_PERMISSIONS)
            if (!PermissionUtils.isGranted(context, ap.getName()))
                return false;

        return true;
    }

    private ServiceState cachedServiceState() {
        // Returns the stored state only when it was updated within the last 1000 ms; otherwise null.
        if (serviceState != null && lastUpdateTime + 1000 >= System.currentTimeMillis())
            return serviceState;
        return null;
    }

    /**
     * The first update stores the state, stops listening and releases the waiting caller.
     */
    private void updateServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
        lastUpdateTime = System.currentTimeMillis();
        stopListening();
        if (latch != null) latch.countDown();
    }
}
