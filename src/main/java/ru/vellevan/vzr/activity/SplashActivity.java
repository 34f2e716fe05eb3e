/*
 * Shows the splash layout and, after a 4000 ms delay on a Handler created in onCreate, runs
 * OpenHomeRunnable to move on to the home screen.
 */
package ru.vellevan.vzr.activity;

import android.os.Bundle;
import android.os.Handler;

import ru.ingos.travel.R;

public class SplashActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new OpenHomeRunnable(this), 4000);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }
}
