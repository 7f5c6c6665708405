package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's error (the consent service is not rebuilt here);
 * the stand-in never fails, so none is ever made.
 */
public class FormError {
    public String getMessage() {
        return "";
    }
}
