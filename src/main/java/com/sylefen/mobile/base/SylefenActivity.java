/*
 * Base activity that loads the shared Environment2 into settings after the parent onCreate. It
 * closes itself when Up is pressed and plays a back sound every time finish runs.
 */
package com.sylefen.mobile.base;

import android.os.Bundle;
import android.view.MenuItem;

import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.di.Environment2;
import com.jet8coin.mobile.R;

public abstract class SylefenActivity<T extends BaseActivityController> extends BaseActivity<T> {

    protected Environment2 settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // settings stays null until onCreate has run, so subclasses must not read it any earlier.
        settings = Environment2.requireEnvironment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // The sound plays after the parent finish, so the Up path, which calls finish, also plays
        // it.
        ContextUtil.playSoundEffect(this, R.raw.sound_back);
    }
}
