/*
 * Result callback for an interstitial ad load: success once the image is ready, fail otherwise.
 */
package com.quarador.android.byjk.advertisement.InterstitialAD;

public interface InterstitialADListener {
    void onSuccess();

    void onFail();
}
