/*
 * Stand-in for the MaterialShowcaseView library's ShowcaseConfig (not served by Maven Central): the
 * colours of a tutorial sequence.
 */
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    int maskColor = Color.parseColor("#dd335075");
    int contentTextColor = Color.WHITE;
    int dismissTextColor = Color.WHITE;

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }
}
