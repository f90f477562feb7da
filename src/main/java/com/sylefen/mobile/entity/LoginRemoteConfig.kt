/*
 * Groups the button texts, colour values and on/off flags for the login screen's three sign-in
 * options into one value whose thirteen properties have no defaults.
 */
package com.sylefen.mobile.entity

data class LoginRemoteConfig(
        var loginFbButtonText: String,
        var loginInstaButtonText: String,
        var loginEmailButtonText: String,
        var backgroundColor: Int,
        var buttonBackgroundColor: Int,
        var buttonTextColor: Int,
        var buttonBorderColor: Int,
        var termsTextColor: Int,
        var explainerTextColor: Int,
        var isFbEnabled: Boolean,
        var isInstaEnabled: Boolean,
        var isEmailEnabled: Boolean,
        var isBackgroundColorDark: Boolean)
