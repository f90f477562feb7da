/*
 * Builds a share-screen toolbar from an inflated layout with a back button, a title, and a
 * progression control shown either as an icon button or as a text button. Each constructor
 * inflates the layout, finds the child views and sends clicks to an optional ToolbarListener. The
 * two attribute-taking constructors then read XML attributes through applyAttributes, and
 * onFinishInflate lays theme colors over them when theme is set. The style, the enabled flags and
 * the remembered colors are shared fields that later setters read, so the order of calls decides
 * which color is shown and which is stored.
 */
package com.talbedor.sdk.widget.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.ColorPalette;

public final class J8ShareScreenToolbar extends Toolbar {
    private RelativeLayout contentLayout;

    private ImageButton backButton;
    private ImageButton progressionVisualButton;
    private Button progressionTextButton;

    private TextView titleView;

    // -1: hidden, 0: visual (icon) button, 1: textual button
    private int progressionStyle = 0;
    /**
     * Remembered progression color, reapplied when the button is enabled again; setters update it
     * only while enabled.
     */
    private int progressionBackgroundColor = Color.YELLOW;
    /**
     * Shared between the two icon tints: applyAttributes writes the progression tint here and then
     * overwrites it with the back tint.
     */
    private int iconTintColor = Color.WHITE;

    /**
     * Both flags start false, so during applyAttributes the background and back tint setters do
     * not store colors until the matching enable setter runs.
     */
    private boolean progressionButtonEnabled = false;
    private boolean backButtonEnabled = false;

    /**
     * Package-visible and read only in onFinishInflate; when null, the attribute colors stay.
     */
    ColorPalette theme;

    private ToolbarListener interactionListener;

    public J8ShareScreenToolbar(Context context) {
        super(context);

        // Called before the layout is inflated, ahead of any child lookup or attribute handling.
        J8Client.j8Component().injectShareToolbar(this);

        // Drops the Toolbar's default start and end content insets so the inflated content can
        // span the full width.
        setContentInsetsAbsolute(0, 0);

        // Inflates with this toolbar as the parent, so the findViewById calls below find the
        // layout's children.
        inflate(getContext(), R.layout.jet_8_share_toolbar, this);

        contentLayout = (RelativeLayout) findViewById(R.id.j8_contentLayout);

        backButton = (ImageButton) findViewById(R.id.j8_back_button);

        titleView = (TextView) findViewById(R.id.j8_title_text_vew);

        progressionVisualButton = (ImageButton) findViewById(R.id.j8_visual_progression_button);
        progressionTextButton = (Button) findViewById(R.id.j8_textual_progression_button);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setUserInteractionListener is called are ignored.
                if (interactionListener != null) {
                    interactionListener.onBackClick();
                }
            }
        });


        // One listener serves both progression buttons, so the callback is the same whichever
        // style is showing.
        OnClickListener progressionClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onProgressionClick();
                }
            }
        };

        progressionVisualButton.setOnClickListener(progressionClickListener);
        progressionTextButton.setOnClickListener(progressionClickListener);
    }

    /**
     * Unlike the single-argument constructor, this one ends by applying XML attributes.
     */
    public J8ShareScreenToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        J8Client.j8Component().injectShareToolbar(this);

        setContentInsetsAbsolute(0, 0);

        inflate(getContext(), R.layout.jet_8_share_toolbar, this);

        contentLayout = (RelativeLayout) findViewById(R.id.j8_contentLayout);

        backButton = (ImageButton) findViewById(R.id.j8_back_button);

        titleView = (TextView) findViewById(R.id.j8_title_text_vew);

        progressionVisualButton = (ImageButton) findViewById(R.id.j8_visual_progression_button);
        progressionTextButton = (Button) findViewById(R.id.j8_textual_progression_button);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onBackClick();
                }
            }
        });


        OnClickListener progressionClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onProgressionClick();
                }
            }
        };

        progressionVisualButton.setOnClickListener(progressionClickListener);
        progressionTextButton.setOnClickListener(progressionClickListener);

        // Runs last because every setter it calls uses the child views found above.
        applyAttributes(attrs);
    }

    public J8ShareScreenToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        J8Client.j8Component().injectShareToolbar(this);

        setContentInsetsAbsolute(0, 0);

        inflate(getContext(), R.layout.jet_8_share_toolbar, this);

        contentLayout = (RelativeLayout) findViewById(R.id.j8_contentLayout);

        backButton = (ImageButton) findViewById(R.id.j8_back_button);

        titleView = (TextView) findViewById(R.id.j8_title_text_vew);

        progressionVisualButton = (ImageButton) findViewById(R.id.j8_visual_progression_button);
        progressionTextButton = (Button) findViewById(R.id.j8_textual_progression_button);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onBackClick();
                }
            }
        });


        OnClickListener progressionClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onProgressionClick();
                }
            }
        };

        progressionVisualButton.setOnClickListener(progressionClickListener);
        progressionTextButton.setOnClickListener(progressionClickListener);

        applyAttributes(attrs);
    }

    /**
     * With all defaults, style 0 shows the icon button and visible false then hides it while
     * keeping style 0. The background line stores yellow directly because the enabled flag is
     * still false, and enabling then reapplies that yellow.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.J8ShareScreenToolbar, 0, 0);

        // Order matters: the style attribute is read and stored before visibility is applied.
        setTitle(typedArray.getString(R.styleable.J8ShareScreenToolbar_j8_title));
        setProgressionButtonStyle(typedArray.getInt(R.styleable.J8ShareScreenToolbar_j8_progressionButtonStyle, 0));
        setProgressionButtonVisible(typedArray.getBoolean(R.styleable.J8ShareScreenToolbar_j8_progressionButtonVisible, false));
        // The assignment inside the argument stores the color even though progressionButtonEnabled
        // is still false here.
        setProgressionButtonBackground(progressionBackgroundColor = typedArray.getColor(R.styleable.J8ShareScreenToolbar_j8_progressionButtonBackground, Color.YELLOW));
        setProgressionButtonTint(iconTintColor = typedArray.getColor(R.styleable.J8ShareScreenToolbar_j8_progressionButtonTint, Color.WHITE));
        setProgressionButtonEnabled(typedArray.getBoolean(R.styleable.J8ShareScreenToolbar_j8_progressionButtonEnabled, true));
        setBackButtonVisible(typedArray.getBoolean(R.styleable.J8ShareScreenToolbar_j8_backButtonVisible, true));
        // Replaces the progression tint held in iconTintColor, so setBackButtonEnabled below works
        // from the back tint.
        setBackButtonTint(iconTintColor = typedArray.getColor(R.styleable.J8ShareScreenToolbar_j8_backButtonTint, Color.WHITE));
        setBackButtonEnabled(typedArray.getBoolean(R.styleable.J8ShareScreenToolbar_j8_backButtonEnabled, true));

        typedArray.recycle();
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * A value other than 0, 1 or -1 matches no case: visibilities stay as they were, but the value
     * is still stored, and the color and enable setters then skip both buttons.
     */
    public void setProgressionButtonStyle(int style) {
        switch (style) {
            case 0:
                progressionTextButton.setVisibility(GONE);
                progressionVisualButton.setVisibility(VISIBLE);
                break;
            case 1:
                progressionTextButton.setVisibility(VISIBLE);
                progressionVisualButton.setVisibility(GONE);
                break;
            case -1:
                progressionTextButton.setVisibility(GONE);
                progressionVisualButton.setVisibility(GONE);
                break;
        }
        progressionStyle = style;
    }

    public void setProgressionButtonVisible(boolean visible) {
        // Passing -1 hides both buttons; the previous style is kept, so a later call with true
        // shows that style again.
        int previousStyle = progressionStyle;
        // Example: after setProgressionButtonStyle(-1), passing true reapplies -1 and both buttons
        // stay hidden.
        setProgressionButtonStyle(visible ? progressionStyle : -1);
        if (!visible) {
            progressionStyle = previousStyle;
        }
    }

    /**
     * For the text style the color goes to the text rather than a background; for style -1 nothing
     * is drawn, but the storing rule below still applies.
     */
    public void setProgressionButtonBackground(int color) {
        switch (progressionStyle) {
            case 0:
                progressionVisualButton.setBackgroundColor(color);
                break;
            case 1:
                progressionTextButton.setTextColor(color);
                break;
        }

        // Skipping the store while disabled keeps the enabled color: set yellow, disable
        // (translucent shown, yellow kept), enable (yellow shown again).
        if (progressionButtonEnabled) {
            progressionBackgroundColor = color;
        }
    }

    /**
     * Only the icon style is tinted; the checkmark is loaded from resources and filtered with
     * SRC_IN, so the icon's shape keeps its alpha and takes the given color.
     */
    public void setProgressionButtonTint(int color) {
        switch (progressionStyle) {
            case 0:
                Drawable progressionIcon = getResources().getDrawable(R.drawable.j8_ic_checkmark);

                progressionIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

                progressionVisualButton.setImageDrawable(progressionIcon);
                break;
        }
    }

    public void setProgressionButtonEnabled(boolean enabled) {
        switch (progressionStyle) {
            case 0:
                progressionVisualButton.setEnabled(enabled);
                break;
            case 1:
                progressionTextButton.setEnabled(enabled);
                break;
        }

        // Set before the background call, so that call stores the color only when enabling.
        progressionButtonEnabled = enabled;
        // disabled buttons get a translucent white
        setProgressionButtonBackground(enabled ? progressionBackgroundColor : Color.parseColor("#4DFFFFFF"));
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButtonTint(int color) {
        // The chevron is reloaded and filtered on every call, so the previous tint is not carried
        // over.
        Drawable back = getResources().getDrawable(R.drawable.j8_ic_chevron_left);

        back.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        backButton.setImageDrawable(back);

        // As with the progression background, a color passed while disabled is shown but not
        // stored.
        if (backButtonEnabled) {
            iconTintColor = color;
        }
    }

    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
        // backButtonEnabled is updated before the tint call, so setBackButtonTint sees the new
        // enabled state when deciding whether to store the color.
        backButtonEnabled = enabled;
        // Example: a red tint set while enabled is stored; disabling shows translucent white and
        // keeps red; enabling again reapplies red.
        setBackButtonTint(!enabled ? Color.parseColor("#4DFFFFFF") : iconTintColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // For a view inflated from XML this runs after the attribute constructor, so theme colors
        // take over from the attribute colors.
        if (theme != null) {
            int primary = theme.getPrimaryColor();
            int secondary = theme.getSecondaryColor();
            int ternary = theme.getTernaryColor();

            // Stored unconditionally, unlike in the setters, so a button that is disabled now
            // picks up the theme colors when it is enabled later.
            iconTintColor = secondary;
            progressionBackgroundColor = ternary;

            setBackgroundColor(primary);

            // The tint takes effect only for the icon style, which receives primary here.
            setProgressionButtonTint(progressionStyle == 1 ? secondary : primary);

            setTitleTextColor(secondary);

            // Disabled buttons keep their translucent look; the colors stored above are used once
            // they are enabled.
            if (backButtonEnabled) {
                setBackButtonTint(secondary);
            }

            if (progressionButtonEnabled) {
                setProgressionButtonBackground(ternary);
            }
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    @TargetApi(16)
    public void setBackground(Drawable background) {
        // The superclass constructor can call this before contentLayout is assigned, for example
        // when it applies a background attribute, so that early call goes to the toolbar itself.
        if (contentLayout == null) {
            super.setBackground(background);
            return;
        }
        contentLayout.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Color backgrounds go to the content layout rather than the toolbar view.
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (contentLayout == null) {
            super.setBackgroundDrawable(d);
            return;
        }
        contentLayout.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    /**
     * Replaces any earlier listener; passing null makes both click handlers do nothing.
     */
    public void setUserInteractionListener(ToolbarListener listener) {
        interactionListener = listener;
    }

    /**
     * Callbacks for the two clickable controls; progression clicks come from whichever progression
     * button is visible.
     */
    public interface ToolbarListener {
        void onBackClick();

        void onProgressionClick();
    }
}
