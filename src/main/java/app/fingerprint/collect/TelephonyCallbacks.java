/*
 * Registers a service-state listener with TelephonyManager by wrapping it in an adapter and
 * returns that adapter as the handle to keep. unregisterCallback casts the handle back to the
 * adapter, so it must be given a value returned by registerCallback; a null handle is ignored.
 */
package app.fingerprint.collect;

import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

interface TelephonyCallbacks {

	static TelephonyCallbacks registerCallback(
			TelephonyManager telephony,
			Executor executor,
			ServiceStateListener listener
	) {
		ServiceStateAdapter adapter = new ServiceStateAdapter(listener);
		telephony.registerTelephonyCallback(executor, adapter);
		return adapter;
	}


	static void unregisterCallback(
			TelephonyManager telephony,
			TelephonyCallbacks callbacks
	) {
		if (callbacks != null) {
			telephony.unregisterTelephonyCallback((ServiceStateAdapter) callbacks);
		}
	}


	interface ServiceStateListener {
		void onServiceState(ServiceState state);
	}


	/**
	 * Acts both as the registered callback and as the handle returned to callers, forwarding each
	 * service-state change to the wrapped listener.
	 */
	final class ServiceStateAdapter extends ServiceStateCallback implements
			TelephonyCallbacks {

		private final TelephonyCallbacks.ServiceStateListener listener;


		ServiceStateAdapter(TelephonyCallbacks.ServiceStateListener listener) {
			this.listener = listener;
		}


		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			listener.onServiceState(serviceState);
		}

	}

}
