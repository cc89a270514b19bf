/*
 * Carries one outcome: a result on success or a reason on failure.
 */
package uk.co.evrato.enmasse.util;

public interface ResultCallback {

    void onSuccess(Object result);

    void onFailure(String reason);
}
