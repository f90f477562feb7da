/*
 * Controller base for a BottomTabbedActivity; the activity calls onCameraTabClicked when its
 * camera tab at position 2 is clicked, selected or reselected.
 */
package com.alvevo.lib.activity.feed;

import com.alvevo.lib.base.BaseActivityController;

public abstract class BottomTabbedActivityController<C extends BottomTabbedActivity>
        extends BaseActivityController<C> {

    public BottomTabbedActivityController(C activity) {
        super(activity);
    }

    public abstract void onCameraTabClicked();

}
