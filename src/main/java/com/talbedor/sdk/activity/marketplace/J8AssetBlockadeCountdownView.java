/*
 * Displays a blockade message and a live HH:MM:SS countdown to a lift date, then notifies an
 * optional listener when the countdown ends. Setting a lift date cancels any running timer and
 * starts a new one that ticks once per second, each tick rewriting the countdown text. Detaching
 * from the window, or calling cancel, stops the timer without notifying the listener.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;

import java.util.Date;
import java.util.Locale;

public final class J8AssetBlockadeCountdownView extends FrameLayout {
    private final TextView blockedMessageView, countDownView;
    /**
     * Null until a lift date is set and again after cancel.
     */
    private LiftCountdownTimer liftTimer = null;
    private OnFinishedListener finishedListener = null;

    public J8AssetBlockadeCountdownView(Context context) {
        super(context);
        inflate(getContext(), R.layout.jet_8_asset_blockade_countdown_view, this);
        blockedMessageView = findViewById(R.id.jet_8_blockedMessage_textView);
        countDownView = findViewById(R.id.jet_8_countDown_textView);
    }

    public J8AssetBlockadeCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.jet_8_asset_blockade_countdown_view, this);
        blockedMessageView = findViewById(R.id.jet_8_blockedMessage_textView);
        countDownView = findViewById(R.id.jet_8_countDown_textView);
    }

    public J8AssetBlockadeCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.jet_8_asset_blockade_countdown_view, this);
        blockedMessageView = findViewById(R.id.jet_8_blockedMessage_textView);
        countDownView = findViewById(R.id.jet_8_countDown_textView);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a view that is no longer attached and keeps the listener from
        // firing after removal.
        cancel();
    }

    public final void cancel() {
        if (liftTimer != null) {
            liftTimer.cancel();
            liftTimer = null;
        }
    }

    public final void setBlockadeMessage(String message) {
        blockedMessageView.setText(message);
    }

    public final void setBlockadeLiftDate(Date liftDate) {
        // Ends any earlier timer so that two timers never write to the same countdown text.
        cancel();
        liftTimer = new LiftCountdownTimer(liftDate);
        liftTimer.start();
    }

    public final void setOnFinishedListener(OnFinishedListener listener) {
        finishedListener = listener;
    }

    final class LiftCountdownTimer extends CountDownTimer {

        private LiftCountdownTimer(Date liftDate) {
            // The duration is the lift time minus now, so a date already past gives a non-positive
            // duration and the timer finishes without ticking.
            super(liftDate.getTime() - new Date().getTime(), 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // The tick interval is 1000 ms, so the text refreshes about once a second.
            countDownView.setText(formatCountdown(millisUntilFinished));
        }

        @Override
        public final void onFinish() {
            // The listener is read when the timer finishes, so a listener set after the countdown
            // starts is still called.
            if (finishedListener != null) {
                finishedListener.onFinished();
            }
        }
    }

    // Formats as HH:MM:SS; whole days are dropped.
    private String formatCountdown(long millisUntilFinished) {
        // For example, 90061000 ms is 90061 s, and 90061 % 86400 = 3661 s, which gives 1 h, 1 min
        // and 1 s and is shown as 01:01:01.
        long seconds = (millisUntilFinished / 1000) % 86400;
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hours = (seconds / 60) / 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, min, sec);
    }

    /**
     * Called when a running countdown reaches its end, but not after cancel.
     */
    public interface OnFinishedListener {
        void onFinished();
    }
}
