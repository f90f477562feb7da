/*
 * Base titled activity that turns on window activity transitions. Each time it finishes, it slides
 * left to right and plays a back sound. The Up button is routed through the back-press path.
 */
package com.sylefen.mobile.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.base.BaseTitleActivity;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.jet8coin.mobile.R;

public abstract class SylefenTitleActivity<T extends BaseActivityController> extends BaseTitleActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, and the parent onCreate may
        // set content, so this call has to come first.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();

        // The slide and the sound run after the parent finish, so they come with every finish
        // call.
        ActivityUtil.transitionLeftToRight(this);
        ContextUtil.playSoundEffect(this, R.raw.sound_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed here, whereas SylefenActivity calls finish
                // directly.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
