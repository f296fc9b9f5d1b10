/*
 * Stand-in for Google Mobile Ads' MobileAds (an ad service, not rebuilt here): takes the
 * initialisation call and contacts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
