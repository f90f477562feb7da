/*
 * Draws a filled anti-aliased circle sized to the smaller of the view's dimensions and paints an
 * optional drawable, optionally tinted, centred on it. The view's own background stays transparent
 * because setBackgroundColor is redirected to the circle's Paint, so a background color given in
 * XML or by callers colors the circle. Center and radius are computed in onSizeChanged and reused
 * by onDraw.
 */
package com.talbedor.sdk.widget.share;

public final class J8RoundIconView extends android.view.View {
    
    private final android.graphics.Paint paint;
    /**
     * Fallback circle color, used both by the instance initializer and when android:background is
     * absent.
     */
    private static final int defaultColor;
    private float centerX;
    private float centerY;
    private float radius;
    private android.graphics.drawable.Drawable icon;
    /**
     * Boxed so that null can mean no tint; it is null only while readAttributes has not run and
     * setImageTint has not been called.
     */
    private Integer tintColor;
    
    static {
        
        defaultColor = android.graphics.Color.parseColor("#F05B63");
        
    }
    
    {
        
        // The instance initializer runs after the superclass constructor and before the rest of
        // each constructor body, so the Paint exists before readAttributes uses it.
        paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(defaultColor);
        
    }
    
    public J8RoundIconView(final android.content.Context context) {
        
        super(context);
        
    }
    
    public J8RoundIconView(final android.content.Context context, @android.support.annotation.Nullable final android.util.AttributeSet attrs) {
        
        super(context, attrs);
        
        readAttributes(attrs);
        
    }
    
    public J8RoundIconView(final android.content.Context context, @android.support.annotation.Nullable final android.util.AttributeSet attrs, final int defStyleAttr) {
        
        super(context, attrs, defStyleAttr);
        
        readAttributes(attrs);
        
    }
    
    private void readAttributes(@android.support.annotation.Nullable final android.util.AttributeSet attrs) {
        
        @android.annotation.SuppressLint("ResourceType")
        final android.content.res.TypedArray styledAttributes = getContext().obtainStyledAttributes(
                attrs,
                new int[] {
                                   android.R.attr.background,
                                   android.R.attr.src,
                                   android.R.attr.tint,
                })
        ;
        
        // The view itself stays transparent; the background color is used for the drawn circle
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        
        // Calls the overridden setter, so android:background becomes the circle color, with
        // defaultColor when the attribute is absent.
        this.setBackgroundColor(styledAttributes.getInt(0, defaultColor));
        
        icon = styledAttributes.getDrawable(1);
        
        // When android:tint is absent the fallback -1 is stored, so after this line tintColor is
        // never null and the drawable is tinted on API 21 and later.
        tintColor = styledAttributes.getColor(2, -1);
    
        styledAttributes.recycle();
        
    }
    
    @Override
    public final void setBackgroundColor(final int color) {
    
        paint.setColor(color);
        invalidate();
    
    }
    
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        
        // Measure spec modes are not consulted, and the smaller offered size is used for both
        // sides, so an offer of 200 by 120 measures 120 by 120.
        final int side = Math.min(android.view.View.MeasureSpec.getSize(widthMeasureSpec), android.view.View.MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
        
    }
    
    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        
        centerX = w / 2F;
        centerY = h / 2F;
        // Only the left padding is subtracted, shrinking the radius evenly on all sides; for a 100
        // by 100 view with left padding 8, the radius is 42.
        radius = (Math.min(w, h) / 2F) - getPaddingLeft();
        
    }
    
    @Override
    protected final void onDraw(final android.graphics.Canvas canvas) {
        
        super.onDraw(canvas);
        
        canvas.drawCircle(centerX, centerY, radius, paint);
        
        if(null != icon) {
    
            // The drawable gets a square of side 2 × dia around the centre; since (int)
            // Math.sqrt(2) is 1, dia equals halfIcon, so a radius of 40 gives a 40 by 40 box
            // inside the 80-pixel circle.
            final int halfIcon = (int) (radius / 2);
            final int dia = halfIcon * (int) (Math.sqrt(2));
            
            icon.setBounds(
                    (int)(centerX - dia),
                    (int)(centerY - dia),
                    (int)(centerX + dia),
                    (int)(centerY + dia)
            );
            
            // Drawable.setTint exists only from API 21, so older devices draw the icon untinted.
            if(android.os.Build.VERSION.SDK_INT >= 21 && null != tintColor) {
                
                icon.setTint(tintColor);
                
            }
            
            icon.draw(canvas);
            
        }
        
    }
    
    public final void setImageResource(@android.support.annotation.DrawableRes final int resId) {
        
        // Replaces the drawable; any stored tint is applied to it at the next draw.
        icon = getContext().getResources().getDrawable(resId);
        
        invalidate();
        
    }
    
    public final void setImageTint(final int color) {
        
        tintColor = color;
        
        invalidate();
        
    }
    
}
