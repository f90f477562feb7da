/*
 * A card view that shows one Place's name, vicinity and formatted distance, and recolours itself
 * when selected. Each constructor asks the J8Client component to inject colorPalette first,
 * because onFinishInflate reads its ternary colour for the selected background after finding the
 * child views by id. bindPlace fills the three text views, and setSelected swaps between the
 * palette colour with white text and a white card with darker text. Two static counters are shared
 * by all instances, and bindPlace throws when the step it derives from them is even.
 */
package com.talbedor.sdk.activity.location;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.image.DistanceFormatter;

public class J8LocationViewGroup extends CardView {
    // Step counters; the parity of a step decides which branch runs.
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView distanceTextView;
    /**
     * The child found by id and cast to this class; setSelected recolours this child's card, not
     * this view's own background.
     */
    private J8LocationViewGroup parentLayout;
    ColorPalette colorPalette;
    /**
     * Cached from the palette once inflation ends, so later palette changes are not picked up.
     */
    private int selectedBackgroundColor;

    public J8LocationViewGroup(Context context) {
        super(context);
        // Injection must happen here, before onFinishInflate dereferences colorPalette.
        J8Client.j8Component().injectLocationView(this);
    }

    public J8LocationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        J8Client.j8Component().injectLocationView(this);
    }

    public J8LocationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        J8Client.j8Component().injectLocationView(this);
    }

    @Override
    protected void onFinishInflate() {
        int i = branchToggle;
        // ~(-(i ^ 5)) is (i ^ 5) - 1, so the expression reduces to i + 5; a toggle of 1 gives a
        // counter of 6.
        branchCounter = ((((i | 5) << 1) - (~(-(i ^ 5)))) - 1) % 128;
        super.onFinishInflate();
        // findViewById yields null when the inflated layout lacks an id, and the later setText or
        // setCardBackgroundColor calls would then throw.
        this.parentLayout = (J8LocationViewGroup) findViewById(R.id.jet_8_location_parent_layout);
        this.titleTextView = (TextView) findViewById(R.id.jet_8_location_title_text_view);
        this.descriptionTextView = (TextView) findViewById(R.id.jet_8_location_description_text_view);
        this.distanceTextView = (TextView) findViewById(R.id.jet_8_location_distance_text_view);
        this.selectedBackgroundColor = this.colorPalette.getTernaryColor();
        i = branchToggle;
        // The same reduction gives branchToggle + 47 mod 128.
        branchCounter = (((((i ^ 47) | (i & 47)) << 1) - (~(-(i ^ 47)))) - 1) % 128;
    }

    public final void bindPlace(Place place) {
        int i = branchCounter;
        // The expression reduces to i + 75, so a counter of 0 gives step 75, which is odd and
        // skips the throw below.
        int step = ((i & 75) - (~((i & 75) | (i ^ 75)))) - 1;
        branchToggle = step % 128;
        this.titleTextView.setText(place.getName());
        this.descriptionTextView.setText(place.getVicinity());
        // The distance double is turned into display text by DistanceFormatter.
        this.distanceTextView.setText(DistanceFormatter.format(place.getDistance()));
        // An even step dereferences null and throws a NullPointerException.
        if (step % 2 == 0) {
            ((J8LocationViewGroup) null).superHashCode();
        }
    }

    @Override
    public void setSelected(boolean z) {
        int i = branchCounter;
        branchToggle = (((((i ^ 101) | (i & 101)) << 1) - (~(-(i ^ 101)))) - 1) % 128;
        super.setSelected(z);
        // obj is null exactly when z is true, so the branch below is the selected state.
        Object obj = !z ? 1 : null;
        if (obj == null) {
            i = branchCounter;
            // 2 * (i | 104) - (i ^ 104) - 1 reduces to i + 103 mod 128.
            branchToggle = ((((i | 104) << 1) - ((i | 104) ^ (i & 104))) - 1) % 128;
            // Selected: palette background with white text on all three labels.
            this.parentLayout.setCardBackgroundColor(this.selectedBackgroundColor);
            this.titleTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            this.descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            this.distanceTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            i = branchToggle;
            branchCounter = (((((i ^ 79) | (i & 79)) << 1) - (~(-(i ^ 79)))) - 1) % 128;
            return;
        }
        // Unselected: white card, black title and distance, and the SDK divider colour for the
        // description.
        this.parentLayout.setCardBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        this.titleTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        this.descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.jet_8_divider_color));
        this.distanceTextView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        i = branchCounter;
        // Reduces to branchCounter + 59 mod 128.
        branchToggle = ((((i ^ 59) | (i & 59)) << 1) - (i ^ 59)) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
