/*
 * Lookup tables that re-export generated resource values under fixed names, so code refers to
 * AppIds instead of importing the generated R class. They hold no logic and no state beyond those
 * values.
 */
package com.sylefen.mobile

import com.jet8coin.mobile.R

/**
 * The resource ids and styleables the views and web screens look up, under the names they use.
 */
object AppIds {

    /**
     * Each val is read from R.id when ViewIds is first accessed. Renaming an id in a layout
     * removes the R field, so compilation fails here until the name is changed to match.
     */
    object ViewIds {
        val actionTextView = R.id.actionTextView
        val avatarTextView = R.id.avatarTextView
        val badgeAppVerifiedImageView = R.id.badgeAppVerifiedImageView
        val badgeJet8VerifiedImageView = R.id.badgeJet8VerifiedImageView
        val emptyLayout = R.id.emptyLayout
        val emptySpace = R.id.emptySpace
        val feedImageView = R.id.feedImageView
        val feedPlaybackViewFlipper = R.id.feedPlaybackViewFlipper
        val feedProgressBar = R.id.feedProgressBar
        val feedSquareVideoView = R.id.feedSquareVideoView
        val followersCountTextView = R.id.followersCountTextView
        val followersLabelTextView = R.id.followersLabelTextView
        val followingsCountTextView = R.id.followingsCountTextView
        val followingsLabelTextView = R.id.followingsLabelTextView
        val fullNameTextView = R.id.fullNameTextView
        val headerTextView = R.id.headerTextView
        val jsWebView = R.id.jsWebView
        val loadingProgressBar = R.id.loadingProgressBar
        val messageTextView = R.id.messageTextView
        val postsCountTextView = R.id.postsCountTextView
        val postsLabelTextView = R.id.postsLabelTextView
        val settingToggleButton = R.id.settingToggleButton
        val settingToggleInfoTextView = R.id.settingToggleInfoTextView
        val titleTextView = R.id.titleTextView
        val toogleFollowTextView = R.id.toogleFollowTextView
        val toolTipImageView = R.id.toolTipImageView
        val toolTipTextView = R.id.toolTipTextView
        val toolbar = R.id.toolbar
        val userNameTextView = R.id.userNameTextView
        val viewFollowersButton = R.id.viewFollowersButton
        val viewFollowingButton = R.id.viewFollowingButton
        val viewPostsButton = R.id.viewPostsButton
        val webView = R.id.webView
    }

    /**
     * Each IntArray is a styleable attribute list, the form obtainStyledAttributes takes. The val
     * refers to the same array instance as R, not a copy, so writing to it would change it for
     * every reader.
     */
    object Styleables {
        val GenericActionViewGroup: IntArray = R.styleable.GenericActionViewGroup
        val MarkedProgressbar: IntArray = R.styleable.MarkedProgressbar
        val ToolTipView: IntArray = R.styleable.ToolTipView
    }
}
