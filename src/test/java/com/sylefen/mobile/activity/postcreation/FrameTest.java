/*
 * Takes a photo and opens the asset picker. The picker's start fails inside buildMarketplace and
 * starts nothing, and the error is captured through RxJava's global error handler. The test then
 * delivers a frame as the picker's result under request code 100. The frame must land on the asset
 * board as a bitmap, show the publish hint and leave the submit button clickable.
 */
package com.sylefen.mobile.activity.postcreation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A J8 marketplace frame: the picker's start stops at J8Client.buildMarketplace, a hidden class (README);
 * the frame it hands back under request 100 goes on the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void thePickersFrameGoesOnThePhoto() throws Exception {
        Activity main = AppStart.signIn("frame@example.com", "noor");
        Activity creation = AppStart.openCamera(main);
        AppStart.tap(creation.findViewById(R.id.content_capture_button));
        AppStart.pass(() -> creation.findViewById(R.id.content_image_view).getVisibility() == View.VISIBLE);

        List<Throwable> crashes = new ArrayList<>();
        // Collects RxJava errors that would otherwise reach the default handler, and resets it to
        // null afterwards so later tests keep default handling.
        RxJavaPlugins.setErrorHandler(crashes::add);
        creation.findViewById(R.id.content_asset_picker_button).performClick();
        AppStart.pass(() -> !crashes.isEmpty());
        RxJavaPlugins.setErrorHandler(null);
        // The cause of the first captured error must have buildMarketplace in its stack.
        assertTrue(Arrays.stream(crashes.get(0).getCause().getStackTrace())
                .anyMatch(call -> call.getMethodName().equals("buildMarketplace")));
        // No activity was started, so the picker never opened.
        assertNull(shadowOf(creation).getNextStartedActivity());

        // Delivers AppStart.frame() under extra_asset_data with request code 100, as the picker's
        // result would arrive.
        shadowOf(creation).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("extra_asset_data", AppStart.frame()));
        SquareAssetBoardView board = creation.findViewById(R.id.content_asset_board_view);
        // Waits for both the bitmap on the board and the hint, since the frame is applied after
        // the result arrives.
        AppStart.pass(() -> board.getBitmap() != null && AppStart.shows(creation, "Tap Next to publish"));
        assertNotNull(board.getBitmap());
        assertTrue(AppStart.texts(creation).toString(), AppStart.shows(creation, "Tap Next to publish"));
        assertTrue(creation.findViewById(R.id.content_submit_button).isClickable());
    }
}
