package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error (the ad service is not rebuilt here); the stand-in
 * never fails a load, so none is ever made.
 */
public class LoadAdError {
}
