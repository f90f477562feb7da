/*
 * Signs in, opens the camera through AppStart.openCamera, and checks that the screen it gets is
 * PostCreationActivity showing the text Create.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera tab: it opens post creation. */
@RunWith(RobolectricTestRunner.class)
public class CameraTabTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theCameraTabOpensPostCreation() throws Exception {
        Activity main = AppStart.signIn("camera.tab@example.com", "kai");

        Activity creation = AppStart.openCamera(main);

        assertEquals(PostCreationActivity.class, creation.getClass());
        // On failure, the message lists the texts the screen does show, so a different screen can
        // be told apart.
        assertTrue(AppStart.texts(creation).toString(), AppStart.shows(creation, "Create"));
    }
}
