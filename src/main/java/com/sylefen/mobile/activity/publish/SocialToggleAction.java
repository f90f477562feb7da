/*
 * Runs as an RxJava Action that marks one social platform as authorized on the publish controller,
 * switches that platform's toggle on in the screen, and asks the controller to re-check sharing
 * for it.
 */
package com.sylefen.mobile.activity.publish;

final class SocialToggleAction implements io.reactivex.functions.Action {
    private final PublishController controller;
    private final String platform;

    @Override
    public final void run() {
        PublishActivity activity = controller.getActivity();
        // If the controller no longer holds an activity, nothing changes, not even the authorized
        // flag.
        if (activity != null) {
            // Names must match exactly in lower case; any other value falls to the default and
            // does nothing, and a null platform throws from the string switch.
            switch (platform) {
                case "instagram":
                    controller.instagramAuthorized = true;
                    activity.getInstagramToggle().setSocialToggleButtonChecked(true);
                    controller.shouldShareInstagram();
                    return;
                case "twitter":
                    controller.twitterAuthorized = true;
                    activity.getTwitterToggle().setSocialToggleButtonChecked(true);
                    controller.shouldShareTwitter();
                    return;
                case "facebook":
                    controller.facebookAuthorized = true;
                    activity.getFacebookToggle().setSocialToggleButtonChecked(true);
                    // Only Facebook also requests publish permissions, with the activity's
                    // callback manager and the controller as callback, before sharing is
                    // re-checked.
                    controller.facebookController.requestPublishPermissions(activity.facebookCallbackManager, controller);
                    controller.shouldShareFacebook();
                    return;
                case "tumblr":
                    controller.tumblrAuthorized = true;
                    activity.getTumblrToggle().setSocialToggleButtonChecked(true);
                    controller.shouldShareTumblr();
                    return;
                default:
                    return;
            }
        }
    }

    SocialToggleAction(PublishController publishController, String platform) {
        this.controller = publishController;
        this.platform = platform;
    }
}
