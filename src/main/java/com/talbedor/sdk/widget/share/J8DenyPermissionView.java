/*
 * Must be inflated from a layout that holds the message text view and the settings button, because
 * onFinishInflate looks both up. A call to setConfigurationType before inflation finishes would
 * therefore meet a null messageView. The view listens to its own button and forwards clicks to the
 * listener, if one is set.
 */
package com.talbedor.sdk.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;

/**
 * Shown in place of a screen whose permission was denied (layout jet_8_deny_permission_view): it
 * says what the permission is for and offers a button that reports onDenyClicked, on which the
 * screens open the app settings.
 */
public final class J8DenyPermissionView extends LinearLayout implements View.OnClickListener {
    private TextView messageView;
    private DenyPermissionListener listener;

    public J8DenyPermissionView(Context context) {
        super(context);
    }

    public J8DenyPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.jet_8_deny_message_text_view);
        findViewById(R.id.jet_8_deny_settings_button).setOnClickListener(this);
    }

    /**
     * 1 is the location permission, 2 the camera permission.
     */
    public void setConfigurationType(int type) {
        // Any type other than 1, such as 0 or 3, shows the camera text.
        messageView.setText(type == 1 ? R.string.jet_8_deny_location : R.string.jet_8_deny_camera);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDenyPermissionListener(DenyPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click that arrives before a listener is set is dropped.
        if (listener != null) {
            listener.onDenyClicked();
        }
    }

    public interface DenyPermissionListener {
        void onDenyClicked();
    }
}
