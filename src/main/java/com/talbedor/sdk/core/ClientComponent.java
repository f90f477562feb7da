/*
 * Declares the injection surface of the client's dependency graph. Each inject method fills in the
 * dependencies of an already created view, activity, handler or dialog, and the getters hand out
 * objects from the same graph, such as the event dispatcher and the user client.
 */
package com.talbedor.sdk.core;

import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.activity.location.J8LocationActivity;
import com.talbedor.sdk.activity.location.J8LocationViewGroup;
import com.talbedor.sdk.activity.marketplace.FeaturedCallbacks;
import com.talbedor.sdk.core.event.EventDispatcher;
import com.talbedor.sdk.core.gcm.J8GcmHandler;
import com.talbedor.sdk.core.marketplace.J8MarketplaceModule;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.dialog.ConfirmDialogFragment;
import com.talbedor.sdk.widget.share.J8ShareScreenToolbar;
import com.talbedor.sdk.widget.user.J8UserProfileView;
import com.talbedor.sdk.widget.webview.J8WebView;

/**
 * Interface to provide dependency injection.
 */
public interface ClientComponent {
	void injectWebView(J8WebView j8WebView);

	void injectCameraActivity(J8CameraActivity cameraActivity);

	void injectWebViewActivity(J8WebViewActivity webViewActivity);

	void injectLocationActivity(J8LocationActivity locationActivity);

	void injectLocationView(J8LocationViewGroup locationViewGroup);

	void injectGcmHandler(J8GcmHandler gcmHandler);

	void injectShareToolbar(J8ShareScreenToolbar shareScreenToolbar);

	EventDispatcher getEventBus();

	J8UserClient getUserClient();

	/**
	 * The caller passes in the marketplace module, so the returned callbacks are built with that
	 * module's bindings as well as the component's own.
	 */
	FeaturedCallbacks provideMarketplace(J8MarketplaceModule marketplaceModule);

	/**
	 * This is typed as Object, so callers must cast the result themselves.
	 */
	Object getSharedObject();

	void injectClientHelper(ConfirmDialogFragment confirmDialogFragment);

	void injectUserProfileView(J8UserProfileView userProfileView);
}
