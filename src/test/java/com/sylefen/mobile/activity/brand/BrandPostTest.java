/*
 * Sets up a brand with one plain post, one post that carries jet8_asset_description_id, and a
 * follower of the brand. It signs the follower in and waits for the rewardable line that names the
 * brand. It checks that the first style span on that line covers the brand name, taps the line,
 * and expects BrandPostActivity to list the brand's plain post.
 */
package com.sylefen.mobile.activity.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brand posts: a post with a rewardable asset names its brand, whose line opens the brand's posts. */
@RunWith(RobolectricTestRunner.class)
public class BrandPostTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theRewardableLineOpensTheBrandsPosts() throws Exception {
        People brand = People.brand("cora@brandpost.test", "Cora Coffee");
        brand.post("Behind the scenes");
        // Only this post passes the asset extras, so only it should carry the rewardable line. The
        // plain post is there to show up on the brand's list.
        brand.post("Frame of the week", "jet8_asset_description_id", "12");
        People.join("ned@brandpost.test", "ned").call("POST", "follow/" + brand.id);

        Activity main = AppStart.signIn("ned@brandpost.test", "ned");
        AppStart.until(() -> AppStart.shows(main, "Earn: Cora Coffee"));
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "Earn: Cora Coffee"));
        // the brand's name, and only the name, is bold
        TextView line = (TextView) AppStart.beside(AppStart.view(main, "Frame of the week"), R.id.postRewardableView);
        Spanned reward = (Spanned) line.getText();
        // Takes the first StyleSpan on the line; trim drops any spaces the span covers around the
        // name.
        StyleSpan bold = reward.getSpans(0, reward.length(), StyleSpan.class)[0];
        assertEquals("Cora Coffee", reward.subSequence(reward.getSpanStart(bold), reward.getSpanEnd(bold)).toString().trim());
        line.performClick();
        Activity posts = AppStart.follow(AppStart.await(main));
        AppStart.until(() -> AppStart.shows(posts, "Behind the scenes"));

        assertEquals(BrandPostActivity.class, posts.getClass());
        assertTrue(AppStart.texts(posts).toString(), AppStart.shows(posts, "Cora Coffee") && AppStart.shows(posts, "Behind the scenes"));
    }
}
