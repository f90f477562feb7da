/*
 * A tab fragment with no content of its own. It inflates nothing, gives the tab bar a title string
 * and transparent icons, and has nothing to scroll.
 */
package com.alvevo.lib.view.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.base.BaseFragmentController;

/**
 * A blank page for a tab that shows no content of its own, such as the camera tab of
 * BottomTabbedActivity, whose tab is replaced by the camera button.
 */
public class EmptyFragment extends BottomTabbedActivityFragment<EmptyFragment.Controller> {

  public static class Controller extends BaseFragmentController<EmptyFragment> {
    public Controller(EmptyFragment fragment) {
      super(fragment);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A bare FrameLayout is built in code each time, so no layout resource is needed.
    return new FrameLayout(inflater.getContext());
  }

  @Override
  public int titleResId() {
    return R.string.empty_tab_title_lib;
  }

  @Override
  public int defaultIconResId() {
    // A transparent color resource serves as both icons, so the tab shows no icon in either state.
    return android.R.color.transparent;
  }

  @Override
  public int activeIconResId() {
    return android.R.color.transparent;
  }

  /**
   * Does nothing, because the page holds nothing to scroll.
   */
  @Override
  public void scrollContentToTop(boolean smoothScroll) {
  }
}
