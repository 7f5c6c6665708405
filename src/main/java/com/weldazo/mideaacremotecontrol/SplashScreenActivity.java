/*
 * Runs at launch: it asks for an interstitial ad only while RemoteHelper.interstitialAd is null,
 * fades the myapps icon from 0 to full alpha over 2050 ms and then runs DelayedTask code 25 with
 * this activity, and counts launches in the "UserChoise" preferences.
 */
package com.weldazo.mideaacremotecontrol;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.table.DelayedTask;
import app.table.InterstitialLoadListener;
import app.table.RemoteHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SplashScreenActivity extends AppCompatActivity {
    public ImageView myappsIcon;
    public final String prefsName = "UserChoise";
    public final String entranceKey = "Numberentrances";
    public SharedPreferences sharedPreferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        // The interstitial is requested only while RemoteHelper.interstitialAd is null, so reopening
        // does not load another.
        if (RemoteHelper.interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, this.getString(R.string.interstitial_ad_id), adRequest, new InterstitialLoadListener(1));
        }

        View view = this.findViewById(R.id.myapps);
        this.myappsIcon = (ImageView)view;
        ImageView icon = this.myappsIcon;
        icon.setAlpha(0.0F);
        // The end action runs only once the fade completes; by then onCreate, including the count
        // update, has finished.
        icon.animate().setDuration(2050L).alpha(1.0F).withEndAction(new DelayedTask(25, this));

        this.sharedPreferences = this.getSharedPreferences(this.prefsName, MODE_PRIVATE);
        SharedPreferences preferences = this.sharedPreferences;
        // A missing key reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        int entrances = preferences.getInt(this.entranceKey, 0);
        entrances = entrances + 1;
        preferences = this.sharedPreferences;

        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt(this.entranceKey, entrances);
        }

        if (editor != null) {
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();
        }
    }
}
