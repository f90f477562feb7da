package com.talbedor.sdk.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talbedor.sdk.R;

/**
 * Base for SDK activities, so every subclass starts with J8Theme applied.
 */
public class J8BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme has to be applied before the activity creates its views.
        setTheme(R.style.J8Theme);

        super.onCreate(savedInstanceState);
    }
}
