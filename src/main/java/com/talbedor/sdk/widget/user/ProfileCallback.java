/*
 * Turns wallet updates from the user client into the contents of a J8UserProfileView, writing
 * directly to its fields and child views. verify stores the balance and the wallet flag on the
 * view, where RefreshTask and ProfileClickListener read them later, and it also picks which button
 * is shown. The same object serves as the account callback, and onValue fills in or hides the
 * expiry section.
 */
package com.talbedor.sdk.widget.user;

import android.util.TypedValue;
import android.view.View;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.user.VerificationCallback;
import com.talbedor.sdk.image.CallbackDispatcher;
import com.talbedor.sdk.model.AccountInfo;
import com.talbedor.sdk.model.UserWallet;

final class ProfileCallback implements VerificationCallback, CallbackDispatcher.Callback {

    private J8UserProfileView profileView;

    ProfileCallback(J8UserProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public final void verify(CallbackDispatcher<UserWallet> dispatcher) {
        // An empty dispatcher leaves the view untouched, so it keeps its loading or error state.
        if (!dispatcher.isPresent()) {
            return;
        }

        UserWallet wallet = dispatcher.get();
        if (wallet.getBalance().isPresent()) {
            // Storing the balance makes expiryTime present, which stops later refresh failures
            // from switching to the error state.
            profileView.expiryTime = CallbackDispatcher.of(wallet.getBalance().get());
            profileView.balanceView.setText(profileView.balanceFormat.format(wallet.getBalance().get()));
            profileView.balanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jets_symbol, 0, 0, 0);
        }

        // This object is passed as the account dispatcher's callback, so the account, when
        // present, reaches onValue below.
        wallet.getAccount().ifPresent(this);

        // True only when there is an account and its jet account is non-null; an account without
        // one counts as no wallet.
        boolean hasWallet = wallet.getAccount().isPresent()
                && null != wallet.getAccount().get().getJetAccount();
        profileView.hasWalletFlag = CallbackDispatcher.of(Boolean.valueOf(hasWallet));

        // The flag was set on the line above, so get here reads a value that is always present.
        boolean showShop = profileView.hasWalletFlag.get();

        profileView.titleView.setVisibility(View.VISIBLE);

        profileView.balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, profileView.getResources().getDimension(R.dimen.jet_8_font_size_large));

        // Without a wallet the validate button is offered; with one, the shop button's background
        // and text are set again, undoing any retry styling from the error state.
        if (!showShop) {
            profileView.validateButton.setVisibility(View.VISIBLE);
            profileView.shopNowButton.setVisibility(View.GONE);
        } else {
            profileView.shopNowButton.setVisibility(View.VISIBLE);
            profileView.shopNowButton.setBackgroundResource(R.drawable.j8_bg_shop_now_button);
            profileView.shopNowButton.setText(profileView.getResources().getString(R.string.jet_8_shop_now));
            profileView.validateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onValue(Object expiry) {
        // The cast assumes the dispatcher hands over an AccountInfo; any other type would throw
        // ClassCastException.
        AccountInfo expirationInfo = (AccountInfo) expiry;

        try {
            // getDaysLeft is read before any view changes, so if expiry is unavailable nothing is
            // half-shown and the catch hides all three views.
            int daysLeft = expirationInfo.getDaysLeft();
            profileView.expiryProgressBar.setVisibility(View.VISIBLE);
            profileView.expiryProgressBar.setProgress(expirationInfo.getUsagePercent());
            profileView.expiredInView.setVisibility(View.VISIBLE);
            profileView.expiredInView.setText(profileView.getResources().getString(R.string.jet_8_expired_in, Integer.valueOf(daysLeft)));
            profileView.learnMoreView.setVisibility(View.VISIBLE);
        } catch (AccountInfo.ExpirationUnavailableException f) {
            profileView.expiredInView.setVisibility(View.GONE);
            profileView.expiryProgressBar.setVisibility(View.GONE);
            profileView.learnMoreView.setVisibility(View.GONE);
        }
    }
}
