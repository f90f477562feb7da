package com.sylefen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.sylefen.mobile.activity.login.LoginActivity;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (jobs 1 and 2): with no user signed in, the app opens the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() throws java.io.IOException {
        AppStart.startServers();
    }

    @Test
    public void startsAtTheLoginChooserWhenNoUserIsSignedIn() {
        Activity activity = AppStart.launch(new Intent(Intent.ACTION_MAIN));

        assertEquals(LoginActivity.class, activity.getClass());
        List<String> texts = AppStart.texts(activity);
        assertTrue(texts.toString(), texts.contains("Continue with Facebook"));
        assertTrue(texts.toString(), texts.contains("Continue with Instagram"));
        assertTrue(texts.toString(), texts.contains("Continue with e-mail"));
    }
}
