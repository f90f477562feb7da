/*
 * Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence (not served by Maven
 * Central). Each item is shown as an overlay over the activity in the mask colour with its text
 * and a dismiss button; dismissing shows the next. Progress is kept under the sequence id, so a
 * finished sequence never shows again (until PrefsManager.resetAll).
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final List<Item> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    private static final class Item {
        final View target;
        final String content;
        final String dismiss;

        Item(View target, String content, String dismiss) {
            this.target = target;
            this.content = content;
            this.dismiss = dismiss;
        }
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        items.add(new Item(targetView, content, dismissText));
        return this;
    }

    public void start() {
        int next = PrefsManager.getSequenceStatus(activity, sequenceId);
        if (next != PrefsManager.SEQUENCE_FINISHED) {
            show(next);
        }
    }

    private void show(final int index) {
        if (index >= items.size()) {
            PrefsManager.setSequenceStatus(activity, sequenceId, PrefsManager.SEQUENCE_FINISHED);
            return;
        }
        PrefsManager.setSequenceStatus(activity, sequenceId, index);
        // item.target is never read here: the overlay covers the whole window with the text
        // centred, whereas the library highlights the target view and places the text near it.
        Item item = items.get(index);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(config.maskColor);
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setId(R.id.content_box);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView content = new TextView(activity);
        content.setText(item.content);
        content.setTextColor(config.contentTextColor);
        content.setGravity(Gravity.CENTER);
        Button dismiss = new Button(activity);
        dismiss.setText(item.dismiss);
        dismiss.setTextColor(config.dismissTextColor);
        dismiss.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        dismiss.setOnClickListener(v -> {
            decor.removeView(overlay);
            show(index + 1);
        });
        box.addView(content);
        box.addView(dismiss);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlay.addView(box, params);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
