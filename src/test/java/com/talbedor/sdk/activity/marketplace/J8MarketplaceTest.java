/*
 * Logs in and clicks the third bottom tab's custom view to start the post-creation activity, then
 * creates that activity. It installs an RxJava error handler that collects into a list and taps
 * the asset picker button. Exactly one error must arrive, AppStart.hidden must accept it, and the
 * creation screen must have started nothing.
 */
package com.talbedor.sdk.activity.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The asset picker: the post-creation screen's frame button reaches J8Client.buildMarketplace, which stops
 * at the hidden store; the error reaches the screen's subscriber and no marketplace opens.
 */
@RunWith(RobolectricTestRunner.class)
public class J8MarketplaceTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @After
    public void errors() {
        // The error handler is global to RxJavaPlugins, so it is reset after each test; otherwise
        // this test's list would keep collecting errors from later tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void theFrameButtonStopsAtTheHiddenStore() throws Exception {
        Activity main = AppStart.signIn("wes@j8marketplace.test", "wes");
        ((TabLayout) main.findViewById(R.id.bottomTabbedActivity_tabs)).getTabAt(2).getCustomView().performClick();
        Activity create = AppStart.follow(AppStart.await(main));
        List<Throwable> errors = new ArrayList<>();
        // The handler is set only after the creation screen is open, so just the button tap and
        // what follows it can add errors.
        RxJavaPlugins.setErrorHandler(errors::add);
        create.findViewById(R.id.content_asset_picker_button).performClick();
        // The error arrives asynchronously; until waits for the first one, and the size check
        // below then requires it to be the only one.
        AppStart.until(() -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertTrue(AppStart.hidden(errors.get(0)));
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
