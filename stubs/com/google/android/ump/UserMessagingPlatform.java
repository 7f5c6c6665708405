package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the User Messaging Platform's entry point (the consent service is not rebuilt
 * here).
 */
public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }
}
