/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt here): a request that is
 * built and handed to AdView.loadAd, which shows nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
