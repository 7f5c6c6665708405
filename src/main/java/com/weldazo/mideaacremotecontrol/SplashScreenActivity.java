package com.weldazo.mideaacremotecontrol;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;

import e.p_2;

import remote.LoadCallback;
import app.table.RemoteHelper;

import j4.a_2;

public final class SplashScreenActivity extends p_2 {
    public ImageView myappsIcon;
    public final String prefsName = "UserChoise";
    public final String entranceKey = "Numberentrances";
    public SharedPreferences sharedPreferences;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        // The interstitial is requested only while RemoteHelper.controller is null, so reopening
        // does not load another.
        if (RemoteHelper.controller == null) {
            n2.f_2 requestBuilder = new n2.f_2(16);
            z3.f_2 adRequest = new z3.f_2(requestBuilder);
            a_2.a(this, this.getString(R.string.interstitial_ad_id), adRequest, new LoadCallback(1));
        }

        View view = this.findViewById(R.id.myapps);
        this.myappsIcon = (ImageView)view;
        ImageView icon = this.myappsIcon;
        icon.setAlpha(0.0F);
        // The icon fades in from 0 over 2050 ms before the end action runs.
        icon.animate().setDuration(2050L).alpha(1.0F).withEndAction(new d_2(25, this));

        this.sharedPreferences = this.getSharedPreferences(this.prefsName, 0);
        SharedPreferences preferences = this.sharedPreferences;
        // Counter starts at 0, so the first launch stores 1.
        int entrances = preferences.getInt(this.entranceKey, 0);
        entrances = entrances + 1;
        preferences = this.sharedPreferences;

        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt(this.entranceKey, entrances);
        }

        if (editor != null) {
            editor.apply();
        }
    }
}
