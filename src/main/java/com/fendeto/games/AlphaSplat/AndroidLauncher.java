/*
 * Android entry activity that builds the AlphaSplat game around billing bound to this activity and
 * hands it to libGDX to run.
 */
package com.fendeto.games.AlphaSplat;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The activity that the phone starts: it hands the game, with its in-app billing, to libGDX.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new AlphaSplat(new AndroidInAppBilling(this)));
    }
}
