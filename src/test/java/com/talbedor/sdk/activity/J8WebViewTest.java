package com.talbedor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.InflateException;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The shop screen: the main menu opens J8WebViewActivity, which stops building its J8WebView at the hidden store. */
@RunWith(RobolectricTestRunner.class)
public class J8WebViewTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theShopStopsAtItsWebView() throws Exception {
        Activity main = AppStart.signIn("vic@j8webview.test", "vic");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_jetsshop));
        Intent shop = AppStart.await(main);
        assertEquals(J8WebViewActivity.class.getName(), shop.getComponent().getClassName());
        try {
            // fail sits right after follow, so the test fails if the shop activity is created
            // without any InflateException.
            AppStart.follow(shop);
            fail("the shop opened");
        } catch (InflateException stop) {
            assertTrue(AppStart.hidden(stop));
        }
    }
}
