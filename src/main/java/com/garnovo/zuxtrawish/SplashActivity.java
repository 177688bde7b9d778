/*
 * Starts TransitActivity and then finishes at once, so this screen is not left on the back stack
 * under it.
 */
package com.garnovo.zuxtrawish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens TransitActivity and finishes.
 */
public class SplashActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashActivity.this, TransitActivity.class));
        finish();
    }
}
