package com.alvevo.lib.activity.feed;

import com.alvevo.lib.base.BaseFragment;
import com.alvevo.lib.base.BaseFragmentController;

/**
 * A page of BottomTabbedActivity. The activity shows defaultIconResId on its tab while it is
 * unselected and activeIconResId while it is selected.
 */
public abstract class BottomTabbedActivityFragment<C extends BaseFragmentController> extends BaseFragment<C> {

    /** Resource id for the tab name string */
    public abstract int titleResId();

    /** Resource id for the tab inactive icon */
    public abstract int defaultIconResId();

    /** Resource id for the tab active icon. */
    public abstract int activeIconResId();

    /**
     * Scrolls the contents of the fragment to the top, if it is a scrollable fragment or
     * does nothing, if it is not a scrollable fragment
     *
     * @param smoothScroll indicates whether the scrolling should be smooth or not
     */
    public abstract void scrollContentToTop(final boolean smoothScroll);

}
