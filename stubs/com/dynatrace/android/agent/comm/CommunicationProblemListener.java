// Stand-in for the Dynatrace mobile agent (not served by any registry): hears that the beacon
// could not be reached.
package com.dynatrace.android.agent.comm;

public interface CommunicationProblemListener {
    void onFailure(int responseCode, String responseMessage, String body);

    void onError(Throwable throwable);
}
