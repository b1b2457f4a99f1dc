/* Plain stand-in for Facebook Audience Network's InterstitialAdListener: an interstitial's callbacks. */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);

    void onAdLoaded(Ad ad);
}
