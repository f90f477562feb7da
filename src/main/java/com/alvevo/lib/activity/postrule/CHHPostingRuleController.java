/*
 * Handles toolbar clicks for the posting-rules screen and passes button state and navigation back
 * to its activity, checking each time that the activity is still available.
 */
package com.alvevo.lib.activity.postrule;

import com.alvevo.lib.activity.maxpost.CHHMaxPostActivity;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.view.custom.CustomToolbar;

public abstract class CHHPostingRuleController<T extends CHHPostingRuleActivity> extends BaseActivityController<T>
        implements CustomToolbar.OnClickListener {

    public CHHPostingRuleController(T activity) {
        super(activity);
    }

    @Override
    public void onCloseButtonClick() {
        // No-op
    }

    @Override
    public void onNextButtonClick() {
        // A tap only disables the button, which stays disabled until enableNextButton is called.
        if (getActivity() != null) {
            getActivity().disableNextButton();
        }
    }

    public void startMaxPostActivity() {
        CHHPostingRuleActivity postingRuleActivity = getActivity();
        if (postingRuleActivity != null) {
            // The started screen's result comes back to the activity tagged with
            // REQUEST_CODE_MAX_POST, which is 2000.
            CHHMaxPostActivity.startActivitForResult(postingRuleActivity, CHHPostingRuleActivity.REQUEST_CODE_MAX_POST);
        }
    }

    public void enableNextButton() {
        if (getActivity() != null) {
            getActivity().enableNextButton();
        }
    }
}
