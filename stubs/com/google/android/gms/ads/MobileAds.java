package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' SDK entry point (the ad service is not rebuilt here):
 * initialising it does nothing.
 */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
