/*
 * A Runnable whose only action is to put the owning fragment into its loading state through
 * MoreFragment.showLoading.
 */
package com.talbedor.sdk.activity.marketplace;

final class RefreshTask implements Runnable {

    private MoreFragment owner;

    RefreshTask(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        MoreFragment.showLoading(owner);
    }
}
