/*
 * Composite clickable button that inflates a layout holding a round icon view and a text label,
 * then forwards icon background color, tint, drawable and text to those two children. Each
 * constructor inflates the same layout, looks up both children and installs the theme's
 * selectableItemBackground drawable as the foreground highlight. The attribute-taking constructors
 * then apply XML attributes through the public setters. The last icon background color set is kept
 * so that setEnabled can switch the icon circle to grey when disabled and restore that color when
 * enabled again.
 */
package com.talbedor.sdk.widget.share;

public final class J8IconifiedButton extends android.widget.FrameLayout {
    
    private final J8RoundIconView iconView;
    private final android.widget.TextView textView;
    /**
     * Last color passed to setIconBackgroundColor, which setEnabled(true) puts back on the icon
     * circle; it stays 0 if neither readAttributes nor setIconBackgroundColor has run, as with the
     * one-argument constructor.
     */
    private int iconBackgroundColor;
    private boolean enabledState;
    
    public J8IconifiedButton(final android.content.Context context) {
        
        super(context);
        
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // lookups below must come after this line to find them.
        inflate(getContext(), com.talbedor.sdk.R.layout.jet_8_iconified_button, this);
        
        iconView = findViewById(com.talbedor.sdk.R.id.j8_round_icon_view);
        textView = findViewById(com.talbedor.sdk.R.id.j8_text_view);
        
        final android.util.TypedValue value = new android.util.TypedValue();
        // With resolveRefs true the theme attribute is followed to its drawable, whose id lands in
        // value.resourceId for the branches below to load.
        getContext().getTheme().resolveAttribute(com.talbedor.sdk.R.attr.selectableItemBackground, value, true);
        
        // The getDrawable overload that takes a Theme, and so resolves theme attributes inside the
        // drawable, exists only from API 21; older devices fall back to the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            
            setForeground(getContext().getResources().getDrawable(value.resourceId, getContext().getTheme()));
            
        }
        else {
            
            //noinspection deprecation
            setForeground(getContext().getResources().getDrawable(value.resourceId));
            
        }
        
    }
    
    public J8IconifiedButton(final android.content.Context context, final android.util.AttributeSet attrs) {
        
        super(context, attrs);
        
        inflate(getContext(), com.talbedor.sdk.R.layout.jet_8_iconified_button, this);
        
        iconView = findViewById(com.talbedor.sdk.R.id.j8_round_icon_view);
        textView = findViewById(com.talbedor.sdk.R.id.j8_text_view);
        
        final android.util.TypedValue value = new android.util.TypedValue();
        getContext().getTheme().resolveAttribute(com.talbedor.sdk.R.attr.selectableItemBackground, value, true);
        
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            
            setForeground(getContext().getResources().getDrawable(value.resourceId, getContext().getTheme()));
            
        }
        else {
            
            //noinspection deprecation
            setForeground(getContext().getResources().getDrawable(value.resourceId));
            
        }
        
        // Attributes are read last because the setters it calls write to iconView and textView,
        // which must already be looked up.
        readAttributes(attrs);
        
    }
    
    public J8IconifiedButton(final android.content.Context context, final android.util.AttributeSet attrs, final int defStyleAttr) {
        
        super(context, attrs, defStyleAttr);
        
        inflate(getContext(), com.talbedor.sdk.R.layout.jet_8_iconified_button, this);
        
        iconView = findViewById(com.talbedor.sdk.R.id.j8_round_icon_view);
        textView = findViewById(com.talbedor.sdk.R.id.j8_text_view);
        
        final android.util.TypedValue value = new android.util.TypedValue();
        getContext().getTheme().resolveAttribute(com.talbedor.sdk.R.attr.selectableItemBackground, value, true);
        
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            
            setForeground(getContext().getResources().getDrawable(value.resourceId, getContext().getTheme()));
            
        }
        else {
            
            //noinspection deprecation
            setForeground(getContext().getResources().getDrawable(value.resourceId));
            
        }
        
        readAttributes(attrs);
        
    }
    
    /**
     * Reads android:text from a plain attribute array and the icon background, tint and source
     * from the library styleable, falling back to fixed default colors and the platform alert icon
     * when an attribute is absent. Values go through the public setters, so the stored background
     * color and the child views stay in step.
     */
    private void readAttributes(@android.support.annotation.Nullable final android.util.AttributeSet attrs) {
        
        @android.annotation.SuppressLint("ResourceType")
        final android.content.res.TypedArray textAttributes = getContext().obtainStyledAttributes(attrs, new int[]{
                                                                                                          android.R.attr.text,
                                                                                                          android.R.attr.enabled,
                                                                                                  });
        
        final android.content.res.TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, com.talbedor.sdk.R.styleable.J8IconifiedButton, 0, 0);
        
        setIconBackgroundColor(
                styledAttributes.getInt(com.talbedor.sdk.R.styleable.J8IconifiedButton_j8_iconBackground, android.graphics.Color.parseColor("#F05B63"))
        );
        setIconTint(
                styledAttributes.getInt(com.talbedor.sdk.R.styleable.J8IconifiedButton_j8_iconTint, android.graphics.Color.parseColor("#FFFFFF"))
        );
        setIconResource(
                styledAttributes.getResourceId(com.talbedor.sdk.R.styleable.J8IconifiedButton_j8_iconSrc, android.R.drawable.ic_dialog_alert)
        );
        // Index 0 is android:text, the first entry of the plain array above; when the attribute is
        // absent getString yields null, which is passed to setText as is.
        setText(
                textAttributes.getString(0)
        );
        
        // Both arrays are recycled once all values are read, so the framework can reuse them.
        styledAttributes.recycle();
        textAttributes.recycle();
        
    }
    
    /**
     * The color is applied at once regardless of the current enabled state, and it is also stored
     * so that a later setEnabled(true) can restore it.
     */
    public final void setIconBackgroundColor(final int color) {
        
        iconView.setBackgroundColor(color);
        iconBackgroundColor = color;
        
        invalidate();
        
    }
    
    public final void setIconTint(final int color) {
        
        iconView.setImageTint(color);
        
        invalidate();
        
    }
    
    public final void setIconResource(@android.support.annotation.DrawableRes final int resId) {
        
        iconView.setImageResource(resId);
        
        invalidate();
        
    }
    
    public final void setText(final String text) {
        
        textView.setText(text);
        
        invalidate();
        
    }
    
    @Override
    public final boolean isEnabled() {
        
        // Reports the enabled state held by the view itself, which setEnabled keeps up to date.
        return super.isEnabled();
        
    }
    
    @Override
    @android.annotation.SuppressLint("DrawAllocation")
    public final void setEnabled(final boolean enabled) {
        
        // The framework flag is updated first because it is what isEnabled returns.
        super.setEnabled(enabled);
        
        // A disabled button shows a grey icon background instead of the configured color
        iconView.setBackgroundColor(
                (enabledState = enabled)
                ? iconBackgroundColor
                : android.graphics.Color.parseColor("#BDBDBD")
                          );
        
    }
    
}
