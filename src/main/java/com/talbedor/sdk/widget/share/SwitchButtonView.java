/*
 * A composite row that inflates jet_8_switch_button into itself, pairing a round icon and a text
 * label with a Switch. Every constructor inflates first and then finds the three children. The two
 * XML constructors then apply the platform text attribute and the J8IconifiedButton styleable
 * through the public setters. isEnabled and setEnabled are redirected to the switch's checked
 * state, so they report and change the toggle rather than the view's enabled flag.
 */
package com.talbedor.sdk.widget.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.talbedor.sdk.R;

public final class SwitchButtonView extends FrameLayout {

    private final Switch toggle;
    private final J8RoundIconView iconView;
    private final TextView textView;

    /**
     * This constructor skips applyAttributes, so icon, tint, background and text keep whatever the
     * inflated layout defines.
     */
    public SwitchButtonView(final Context context) {

        super(context);
        // Inflation must come before the lookups below, because findViewById only finds children
        // already attached to this view.
        inflate(this.getContext(), R.layout.jet_8_switch_button, this);

        this.iconView = (J8RoundIconView) this.findViewById(R.id.j8_round_icon_view);
        this.textView = (TextView) this.findViewById(R.id.j8_text_view);
        this.toggle = (Switch) this.findViewById(R.id.j8_switch);
    }

    public SwitchButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inflate(this.getContext(), R.layout.jet_8_switch_button, this);

        this.iconView = (J8RoundIconView) this.findViewById(R.id.j8_round_icon_view);
        this.textView = (TextView) this.findViewById(R.id.j8_text_view);
        this.toggle = (Switch) this.findViewById(R.id.j8_switch);

        applyAttributes(attrs);
    }

    public SwitchButtonView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflate(this.getContext(), R.layout.jet_8_switch_button, this);

        this.iconView = (J8RoundIconView) this.findViewById(R.id.j8_round_icon_view);
        this.textView = (TextView) this.findViewById(R.id.j8_text_view);
        this.toggle = (Switch) this.findViewById(R.id.j8_switch);

        applyAttributes(attrs);
    }

    private void applyAttributes(final AttributeSet attributeSet) {

        //noinspection ResourceType
        int[] attrs = {
                android.R.attr.text, // Label text
                android.R.attr.enabled // Switch on/off
        };

        // Indices into this TypedArray follow the order of the local attrs array, so index 0 is
        // the text attribute read as the label below.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, attrs);
        TypedArray a = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.J8IconifiedButton, 0, 0);

        // Redefining attributes
        this.setIconBackgroundColor(a.getInt(R.styleable.J8IconifiedButton_j8_iconBackground, Color.parseColor("#F05B63")));
        // Like the background color, tint and icon fall back to built-in defaults when the
        // attribute is absent, the icon to the platform alert drawable.
        this.setIconTint(a.getInt(R.styleable.J8IconifiedButton_j8_iconTint, Color.parseColor("#FFFFFF")));
        this.setIconResource(a.getResourceId(R.styleable.J8IconifiedButton_j8_iconSrc, android.R.drawable.ic_dialog_alert));

        // Default params
        this.setText(typedArray.getString(0)); // label

        // Both arrays go back to the pool here, so neither may be read afterwards.
        a.recycle();
        typedArray.recycle();
    }


    /**
     * Each setter changes one child and then calls invalidate to request a redraw.
     */
    public void setIconBackgroundColor(int color) {

        iconView.setBackgroundColor(color);;
        invalidate();
    }

    public void setIconTint(int color) {
        iconView.setImageTint(color);
        invalidate();
    }

    public void setIconResource(int resource) {
        iconView.setImageResource(resource);
        invalidate();
    }

    public void setText(String text) {
        textView.setText(text);
        invalidate();
    }

    /**
     * Framework code asking isEnabled receives the switch's checked state, not the view's own
     * enabled flag.
     */
    @Override
    public boolean isEnabled() {
        return toggle.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so this only checks or unchecks the switch.
        toggle.setChecked(enabled);
    }

}
