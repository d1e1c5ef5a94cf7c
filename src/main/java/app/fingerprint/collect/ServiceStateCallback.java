/*
 * Joins TelephonyCallback and its service-state listener into one registrable base type.
 */
package app.fingerprint.collect;

import android.telephony.TelephonyCallback;

abstract class ServiceStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {}
