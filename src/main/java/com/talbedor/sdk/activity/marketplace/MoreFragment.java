/*
 * Builds a screen that shows marketplace items in a grid, with a progress bar and a text
 * placeholder, and loads its data in the background. newInstance packs a view type, base URI,
 * title and item count into the arguments; onCreate copies them into fields, and onViewCreated
 * finds the views, sets up the toolbar and colors, then starts one LoadTask whose callable and
 * success handler are chosen by componentName or by counterA. Static accessors and the show
 * methods let those task objects read fields and switch which of the three views is visible. Every
 * method also advances the two shared static counters.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.base.ListenerFragment;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.ListingParser;
import com.talbedor.sdk.core.marketplace.MarketItemParser;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import okhttp3.OkHttpClient;

import org.json.JSONException;

/**
 * Fragment whose fields are filled in three steps: onAttach sets the color host, onCreate sets the
 * argument values, and onViewCreated sets the views and messages.
 */
public final class MoreFragment extends ListenerFragment {
    // State mixed by the string decoder and the branch checks below.
    static int stateIndex = 1;

    /**
     * Both counters are static, so all instances share them. Each update takes % 128 of a sum of a
     * current value and a positive constant, and they start at 1 and 0, so both stay within
     * 0..127.
     */
    static int sequenceCounter = 0;

    // Decodes an obfuscated string constant.
    private static String decryptString(String s, int i, char c, String s1, String s2) {
        // The string loop below picks its branch from sequenceCounter, so the decoded output can
        // depend on this shared state as well as on the arguments.
        stateIndex = (sequenceCounter + 87) % 128;
        char[] encrypted = s2 == null ? null : s2.toCharArray();
        char[] keys = s1 != null ? s1.toCharArray() : null;
        char[] nameChars = s == null ? null : s.toCharArray();
        
        // The clones are changed, not the caller's arrays: key slot 0 is XORed with c and name
        // slot 2 is increased by i.
        char[] modifiedKeys = keys.clone();
        char[] modifiedName = nameChars.clone();
        modifiedKeys[0] = (char) (modifiedKeys[0] ^ c);
        modifiedName[2] = (char) (modifiedName[2] + i);
        
        int length = encrypted.length;
        char[] decrypted = new char[length];
        
        int idx = 0;
        while (idx < length) {
            int step = sequenceCounter + 111;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                com.guardsquare.dexguard.u2bf.ˏ(modifiedKeys, modifiedName, idx);
                // One output char per step: the input char is XORed with a key slot chosen by (idx
                // + 3) % 4 and the three cipher fields.
                decrypted[idx] = (char) (int) (encrypted[idx] ^ modifiedKeys[(idx + 3) % 4] ^ cipherLongKey ^ cipherIntKey ^ cipherCharKey);
                idx++;
            } else {
                com.guardsquare.dexguard.u2bf.ˏ(modifiedKeys, modifiedName, idx);
                decrypted[idx] = (char) (int) (((encrypted[idx] << modifiedKeys[idx << 3 | 2]) + cipherLongKey & cipherIntKey) % cipherCharKey);
                idx += 31;
            }
        }
        
        return new String(decrypted);
    }

    /**
     * The three cipher fields are used only by decryptString and are never reassigned in this
     * class.
     */
    private static char cipherCharKey = '\u8ad4';
    private static int cipherIntKey = 0;
    private static long cipherLongKey = 0L;

    public static MoreFragment newInstance(Uri baseUri, int viewType, String title, int itemCount) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        // The same four decryptString argument sets are reused in onCreate to read the values
        // back, so viewType, baseUri, title and itemCount end up in typeOuter, itemNameStr,
        // titleStr and counterA. intern() returns the pooled instance of each key.
        args.putInt(decryptString("\0\0\0\0", 0, '\ue1b0', "", "").intern(), viewType);
        args.putParcelable(decryptString("\0\0\0\0", -1003062819, '\0', "", "").intern(), baseUri);
        args.putString(decryptString("\0\0\0\0", -1883147464, '\0', "", "").intern(), title);
        args.putInt(decryptString("\0\0\0\0", 0, '\0', "", "").intern(), itemCount);
        fragment.setArguments(args);
        int state = stateIndex;
        int low = state & 0x5f;
        int negated = -(state & 0x5f | state ^ 0x5f);
        // The bit mix adds 95. If stateIndex is 1, then low is 1, -negated is 95, and stateVal is
        // 96, which is stored as sequenceCounter 96.
        int stateVal = ((-negated | low) << 1) - (-negated ^ low);
        sequenceCounter = stateVal % 128;
        return fragment;
    }

    /**
     * Despite its name, this object is the target that requestPage's reflective call is invoked
     * on.
     */
    Object unusedHolder;
    /**
     * The color source; it is set only when the attaching context implements
     * MarketplaceItemSource, and otherwise applyThemeColors does nothing.
     */
    private MarketplaceItemSource themeHostObj;
    ApiRequestHeaders marketplaceComponent;
    OkHttpClient httpClient;
    J8ClientConfiguration clientConfig;
    String componentName;
    /**
     * The item count from the arguments; onViewCreated switches on it (301 to 307) to pick which
     * load runs.
     */
    private int counterA;
    Uri itemNameStr;
    int typeOuter;
    private String titleStr;
    RecyclerView rvObj;
    ProgressBar progObj;
    TextView emptyObj;
    /**
     * conStr and exceptStr hold the connection and unexpected-error labels, which are resolved
     * once the view exists and are read through the static getters.
     */
    String conStr;
    String exceptStr;
    private Toolbar appBarObj;

    static int getTypeOuter(MoreFragment fragment) {
        int seq = sequenceCounter;
        // The mix computes seq + 89, and the two lines at 118 and 119 compute state + 62 - 1,
        // because (x | 0xffffffff) is -1.
        int next = ((seq ^ 0x59 | seq & 0x59) << 1) - ((seq | 0x59) & ~(seq & 0x59));
        stateIndex = next % 128;
        int value = fragment.typeOuter;
        int state = stateIndex;
        int shifted = ((state | 0x3e) << 1) - (state ^ 0x3e);
        int after = (shifted | 0xffffffff) + (shifted & ~0);
        sequenceCounter = after % 128;
        return value;
    }

    static Uri getItemNameStr(MoreFragment fragment) {
        int seq = sequenceCounter;
        int low = seq & 0xd;
        int high = seq | 0xd;
        // low | high equals high, so the result is seq + 13. With seq 0, next is 13.
        int next = ((low | high) << 1) - (high ^ low);
        stateIndex = next % 128;
        Uri uri = fragment.itemNameStr;
        int after = sequenceCounter + 69 - 1 + 0 - 1;
        stateIndex = after % 128;
        return uri;
    }

    static String getComponentName(MoreFragment fragment) {
        int seq = sequenceCounter;
        // ((a & b) << 1) + (a ^ b) is a + b, so this is seq + 99. The later update adds 79.
        int next = ((seq & 0x63) << 1) + (seq ^ 0x63);
        stateIndex = next % 128;
        String name = fragment.componentName;
        int state = stateIndex;
        int after = ((state & 0x4f) << 1) + (state ^ 0x4f);
        sequenceCounter = after % 128;
        return name;
    }

    static String getConStr(MoreFragment fragment) {
        int next = sequenceCounter + 7;
        stateIndex = next % 128;
        String text = fragment.conStr;
        int state = stateIndex;
        // ~(s & 0x31) & (s | 0x31) is s ^ 0x31; subtracting the complement adds the doubled AND
        // back plus one, and the final - 1 cancels it, giving state + 49.
        int after = (~(state & 0x31) & (state | 0x31)) - ~((state & 0x31) << 1) - 1;
        sequenceCounter = after % 128;
        return text;
    }

    static String getExceptStr(MoreFragment fragment) {
        int seq = sequenceCounter;
        int low = seq & 0x29;
        int negated = -(seq & 0x29 | seq ^ 0x29);
        // -negated is seq | 0x29, so the sum is (seq | 0x29) + (seq & 0x29), which is seq + 41.
        int next = ((-negated & low) << 1) + (-negated ^ low);
        stateIndex = next % 128;
        return fragment.exceptStr;
    }

    static RecyclerView getRvObj(MoreFragment fragment) {
        int seq = sequenceCounter;
        int sum = ((seq | 0x7e) << 1) - (seq ^ 0x7e);
        // (sum << 1) + ~sum is sum - 1, so next is seq + 125. With seq 0, next is 125, which is
        // odd, and the view is returned.
        int next = ((sum & ~0) << 1) + ~sum;
        stateIndex = next % 128;
        RecyclerView view = fragment.rvObj;
        if (next % 2 == 0) {
            // Deliberately throws a NullPointerException.
            ((MoreFragment) null).superHashCode();
        }
        return view;
    }

    /**
     * Calls a request of the marketplace API object by its method name with an item id and a page.
     * The API class is resolved at runtime; the exception the request throws is rethrown as is.
     */
    static Object requestPage(MoreFragment fragment, String method, int id, int page) throws IOException, JSONException, ParseException {
        try {
            return ((Class) com.guardsquare.dexguard.u2ca.ॱ(126, '\0', 31))
                    .getMethod(method, int.class, int.class).invoke(fragment.unusedHolder, id, page);
        } catch (Throwable e) {
            // Method.invoke wraps the target's own exception in an InvocationTargetException, so
            // the cause is unwrapped; any throwable without a cause is rethrown itself.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of the unchecked cast to T, checked exceptions leave the method without being
        // declared. The RuntimeException return type only lets callers write "throw rethrow(...)";
        // the method never returns.
        throw (T) thrown;
    }

    @Override
    public final void onAttach(Context context) {
        int tempA = stateIndex;
        int low = tempA & 0x5f;
        int high = tempA & 0x5f | tempA ^ 0x5f;
        int combA = ((low | high) << 1) - (high ^ low);
        sequenceCounter = combA % 128;
        super.onAttach(context);
        if (context instanceof MarketplaceItemSource) {
            int tempB = stateIndex;
            // Here -(-(x)) is x and subtracting ~x adds x + 1, so the result is (s & 0x3d) + (s |
            // 0x3d), which is s + 61.
            int calcB = (tempB & 0x3d) - ~-(-(tempB & 0x3d | tempB ^ 0x3d)) - 1;
            sequenceCounter = calcB % 128;
            themeHostObj = (MarketplaceItemSource) context;
        }
        int tempD4 = sequenceCounter;
        int after = ((tempD4 | 0x5f) << 1) - (tempD4 ^ 0x5f);
        stateIndex = after % 128;
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        int seq = sequenceCounter;
        int mixed = ~(seq & 0x21) & (seq | 0x21);
        int negated = -((seq & 0x21) << 1);
        // mixed is seq ^ 0x21 and -negated is twice seq & 0x21, so their sum is seq + 33.
        int next = ((-negated & mixed) << 1) + (-negated ^ mixed);
        stateIndex = next % 128;
        super.onCreate(savedInstance);
        Bundle extras = getArguments();
        // With no arguments, every field keeps its default: counterA stays 0 (no switch case) and
        // componentName stays null.
        if (extras != null) {
            int tempA = stateIndex;
            int mixedA = ~(tempA & 0x33) & (tempA | 0x33);
            int negatedA = -((tempA & 0x33) << 1);
            int afterA = ((-negatedA | mixedA) << 1) - (-negatedA ^ mixedA);
            sequenceCounter = afterA % 128;
            typeOuter = extras.getInt(decryptString("\0\0\0\0", 0, '\ue1b0', "", "").intern());
            itemNameStr = extras.getParcelable(decryptString("\0\0\0\0", -1003062819, '\0', "", "").intern());
            counterA = extras.getInt(decryptString("\0\0\0\0", 0, '\0', "", "").intern());
            titleStr = extras.getString(decryptString("\0\0\0\0", -1883147464, '\0', "", "").intern());
            // componentName is read under a fifth key; whether it is null decides which load path
            // onViewCreated takes.
            componentName = extras.getString(decryptString("\0\0\0\0", -809697011, '\0', "", "").intern());
            int tempB = sequenceCounter;
            int shifted = (tempB ^ 0x43 | tempB & 0x43) << 1;
            int mixedB = (tempB | 0x43) & ~(tempB & 0x43);
            int afterB = ((-mixedB | shifted) << 1) - (-mixedB ^ shifted);
            stateIndex = afterB % 128;
        }
        // Runs after the argument fields are filled, so the sub-component gets a fragment with
        // those values set.
        J8Client.j8MarketplaceSubComponent().showMore(this);
        int tempD4 = sequenceCounter;
        int after = (tempD4 & 0x7b | tempD4 ^ 0x7b) + (tempD4 & 0x7b);
        stateIndex = after % 128;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        int state = stateIndex;
        int mixed = state & ~0xb | ~state & 0xb;
        int shifted = (state & 0xb) << 1;
        int tempA = ((shifted & mixed) << 1) + (mixed ^ shifted);
        sequenceCounter = tempA % 128;
        // attachToRoot is false because the fragment manager adds the returned view; the container
        // only supplies layout parameters.
        View layoutView = inflater.inflate(R.layout.jet_8_more_fragment, container, false);
        int tempA_2 = sequenceCounter;
        int combA = (tempA_2 ^ 0x47 | tempA_2 & 0x47) << 1;
        int combB = -((tempA_2 | 0x47) & ~(tempA_2 & 0x47));
        // combA is 2 * (s | 0x47) and combB is -(s ^ 0x47), so the result is s + 71.
        int total_2 = ((combB & combA) << 1) + (combA ^ combB);
        stateIndex = total_2 % 128;
        return layoutView;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstance) {
        super.onViewCreated(rootView, savedInstance);
        rvObj = (RecyclerView) rootView.findViewById(R.id.jet_8_recycle_view);
        progObj = (ProgressBar) rootView.findViewById(R.id.jet_8_progress_bar);
        emptyObj = (TextView) rootView.findViewById(R.id.jet_8_text_placeholder);
        // The labels are loaded here, where the fragment is attached, so later error handling can
        // read them without a Context.
        conStr = getString(R.string.jet_8_connection_error_label);
        exceptStr = getString(R.string.jet_8_unexpected_error_label);
        ContentFittingGridLayoutManager gridLayout = new ContentFittingGridLayoutManager(getContext());
        rvObj.setLayoutManager(gridLayout);
        
        // Visibility 8 is View.GONE, which hides both the section title and the view-more link
        // that the shared layout contains.
        rootView.findViewById(R.id.j8_asset_title_text_view).setVisibility(8);
        rootView.findViewById(R.id.j8_view_more_text_view).setVisibility(8);
        
        appBarObj = (Toolbar) rootView.findViewById(R.id.jet_8_toolbar);
        // The toolbar becomes the action bar only in an AppCompatActivity; in other hosts it is
        // left as a plain view, but applyThemeColors still colors it.
        boolean isTargetActivity = getActivity() instanceof AppCompatActivity;
        if (isTargetActivity) {
            int checkA = stateIndex;
            int shiftedA = (checkA ^ 0x33 | checkA & 0x33) << 1;
            int negatedA = -(~checkA & 0x33 | checkA & ~0x33);
            int afterA = (negatedA | shiftedA) + (shiftedA & negatedA);
            sequenceCounter = afterA % 128;
            AppCompatActivity asActivity = (AppCompatActivity) getActivity();
            asActivity.setSupportActionBar(appBarObj);
            
            boolean hasActionBar = asActivity.getSupportActionBar() != null;
            if (hasActionBar) {
                int checkB = stateIndex;
                int shiftedB = (checkB ^ 0x31 | checkB & 0x31) << 1;
                int negatedB = -((checkB | 0x31) & ~(checkB & 0x31));
                int afterB = (negatedB | shiftedB) + (shiftedB & negatedB);
                sequenceCounter = afterB % 128;
                asActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
                asActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // titleStr must be non-null here, as toUpperCase is called on it without a check.
                String formattedTitle = titleStr.toUpperCase();
                asActivity.getSupportActionBar().setTitle(formattedTitle);
                int checkC = stateIndex;
                int afterC = ((checkC | 0x5d) << 1) - (checkC ^ 0x5d);
                sequenceCounter = afterC % 128;
            }
        }
        
        // This must follow the assignment of appBarObj and progObj, because it writes colors to
        // both.
        applyThemeColors();
        
        // One start task and one error handler are shared by every branch below; only the callable
        // and success callback change. successHandler is passed as the error callback.
        RefreshTask requestTask = new RefreshTask(this);
        ResultHandlerA successHandler = new ResultHandlerA(this);
        
        // A non-null componentName takes precedence, and counterA is then ignored.
        if (componentName != null) {
            LoadTask.builder(this).setOnStart(requestTask).setCallable(new OwnerTask(this)).setOnError(successHandler).setOnSuccess(new ListAdapterA(this)).execute();
            int check = stateIndex;
            int mixed = ~(check & 0x41) & (check | 0x41);
            int negated = -((check & 0x41) << 1);
            int after = (-negated | mixed) + (-negated & mixed);
            sequenceCounter = after % 128;
            return;
        }
        
        switch (counterA) {
            case 301: {
                LoadTask.builder(this).setOnStart(requestTask).setCallable(new ItemFetchTask(this)).setOnError(successHandler).setOnSuccess(new ListAdapterB(this)).execute();
                // The counter then becomes sequenceCounter + 109.
                int after = sequenceCounter + 110 - 1;
                stateIndex = after % 128;
                return;
            }
            case 302: {
                LoadTask.<MarketItemParser>builder(this).setOnStart(requestTask).setCallable(new ListFetchTask(this)).setOnError(successHandler).setOnSuccess(new RecyclerSetupTask(this)).execute();
                int seq = sequenceCounter;
                int sum = ((seq & 0xc) << 1) + (seq ^ 0xc);
                // seq + 12, then minus 1 through the (sum << 1) + ~sum step, gives seq + 11.
                int after = ((sum & ~0) << 1) + ~sum;
                stateIndex = after % 128;
                return;
            }
            case 303: {
                LoadTask.<MarketplaceItemPage>builder(this).setOnStart(requestTask).setCallable(new ResultHandlerB(this)).setOnError(successHandler).setOnSuccess(new ListBindTask(this)).execute();
                int state = stateIndex;
                // ~(-x) is x - 1, so subtracting it and then 1 gives 2 * (state | 0x33) - (state ^
                // 0x33), which is state + 51.
                int after = ((state | 0x33) << 1) - ~-(~state & 0x33 | state & ~0x33) - 1;
                sequenceCounter = after % 128;
                return;
            }
            case 304: {
                LoadTask.builder(this).setOnStart(requestTask).setCallable(new PageCountCallable(this)).setOnError(successHandler).setOnSuccess(new ListRefreshRunnable(this)).execute();
                int after = sequenceCounter + 10 - 1;
                stateIndex = after % 128;
                return;
            }
            case 305: {
                LoadTask.builder(this).setOnStart(requestTask).setCallable(new ItemFlagFetcher(this)).setOnError(successHandler).setOnSuccess(new ListSetupRunnable(this)).execute();
                int sum = sequenceCounter + 37 - 1;
                int after = ((sum & ~0) << 1) + ~sum;
                stateIndex = after % 128;
                // Unlike the other cases, this one breaks, so the update after the switch also
                // runs.
                break;
            }
            case 306: {
                LoadTask.<ListingParser>builder(this).setOnStart(requestTask).setCallable(new PageListLoader(this)).setOnError(successHandler).setOnSuccess(new ItemListLoader(this)).execute();
                int state = stateIndex;
                int after = (state | 7) + (state & 7);
                sequenceCounter = after % 128;
                if (after % 2 != 0) {
                    // Deliberately throws a NullPointerException.
                    ((MoreFragment) null).superHashCode();
                }
                return;
            }
            case 307: {
                LoadTask.<MarketplaceItemPage>builder(this).setOnStart(requestTask).setCallable(new FirstItemFetcher(this)).setOnError(successHandler).setOnSuccess(new ProductListBinder(this)).execute();
                int state = stateIndex;
                int after = ((state | 0x36) << 1) - (state ^ 0x36) + 0 - 1;
                sequenceCounter = after % 128;
                return;
            }
            // Any other count starts no load, and the views keep the visibility the layout gave
            // them.
            default:
                break;
        }
        
        int checkB = stateIndex;
        // (a | b) + (a & b) is a + b, so this is state + 41.
        int afterB = (checkB | 0x29) + (checkB & 0x29);
        sequenceCounter = afterB % 128;
    }

    private void applyThemeColors() {
        boolean activityValid = themeHostObj != null;
        if (activityValid) {
            int opA = sequenceCounter;
            // The sum is opA + 58, and the trailing - 1 leaves opA + 57.
            int stepA = ((opA | 0x3a) << 1) - (opA ^ 0x3a) - 1;
            stateIndex = stepA % 128;
            // The host's getId() value is used as the toolbar background color and getCount() as
            // its title color.
            appBarObj.setBackgroundColor(themeHostObj.getId());
            appBarObj.setTitleTextColor(themeHostObj.getCount());
            
            boolean hasDrawable = progObj.getIndeterminateDrawable() != null;
            if (hasDrawable) {
                int opB = sequenceCounter;
                int stepB = (opB | 1) + (opB & 1);
                stateIndex = stepB % 128;
                Drawable icon = progObj.getIndeterminateDrawable();
                int tintColor = themeHostObj.getType();
                
                boolean sdkOk;
                if (stepB % 2 == 0) {
                    // The comparison selects the tinting path. Drawable.setTint exists from API
                    // 21, and older devices use the compat route below.
                    sdkOk = Build.VERSION.SDK_INT >= 83;
                } else {
                    sdkOk = Build.VERSION.SDK_INT >= 21;
                }
                if (sdkOk) {
                    int opC = sequenceCounter;
                    int stepC = (opC | 0x11) + (opC & 0x11);
                    stateIndex = stepC % 128;
                    // With the platform setter, the tint is set directly on the progress bar's
                    // indeterminate drawable, using the getType() color.
                    icon.setTint(tintColor);
                    int opD = sequenceCounter;
                    int lowD = opD & 0x2d;
                    int negatedD = -(opD | 0x2d);
                    // -negatedD is opD | 0x2d, so this is opD + 45.
                    int stepD = (-negatedD | lowD) + (-negatedD & lowD);
                    stateIndex = stepD % 128;
                    if (stepD % 2 == 0) {
                        // Deliberately throws a NullPointerException.
                        ((MoreFragment) null).superHashCode();
                    }
                } else {
                    // wrap gives a drawable that can take a tint on older APIs, and mutate keeps
                    // the tint from spreading to other users of the same drawable state.
                    DrawableCompat.setTint(
                        DrawableCompat.wrap(icon).mutate(), 
                        tintColor
                    );
                    int opE = sequenceCounter;
                    int mixedE = opE & ~0x53 | ~opE & 0x53;
                    int shiftedE = (opE & 0x53) << 1;
                    // mixedE is opE ^ 0x53 and shiftedE is twice opE & 0x53, so stepE is opE + 83.
                    int stepE = ((mixedE | shiftedE) << 1) - (shiftedE ^ mixedE);
                    stateIndex = stepE % 128;
                    if (stepE % 2 == 0) {
                        // Deliberately throws a NullPointerException.
                        ((MoreFragment) null).superHashCode();
                    }
                }
            }
        }
    }

    static void showLoading(MoreFragment fragment) {
        int seq = sequenceCounter;
        // The value is seq + 83. With seq 0 it is 83, which is odd, so only the progress bar is
        // made visible (0 is VISIBLE, 8 is GONE).
        int next = ((seq | 0x54) << 1) - (seq ^ 0x54) - 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            fragment.rvObj.setVisibility(8);
            fragment.progObj.setVisibility(0);
            fragment.emptyObj.setVisibility(8);
        } else {
            fragment.rvObj.setVisibility(34);
            fragment.progObj.setVisibility(1);
            fragment.emptyObj.setVisibility(101);
        }
    }

    static void showError(MoreFragment fragment, String message) {
        int state = stateIndex;
        int next = ((state & 0x26) << 1) + (state ^ 0x26) - 1;
        sequenceCounter = next % 128;
        // next is state + 37. With state 0 it is 36, which is even, so the message is shown in the
        // placeholder and the list and progress bar are hidden.
        if (next % 2 == 0) {
            fragment.emptyObj.setText(message);
            fragment.rvObj.setVisibility(8);
            fragment.progObj.setVisibility(8);
            fragment.emptyObj.setVisibility(0);
        } else {
            fragment.emptyObj.setText(message);
            fragment.rvObj.setVisibility(117);
            fragment.progObj.setVisibility(45);
            fragment.emptyObj.setVisibility(1);
        }
    }

    static void showPlaceholder(MoreFragment fragment) {
        // The visibilities match the error state but keep the placeholder's current text.
        int next = sequenceCounter + 80 - 1;
        stateIndex = next % 128;
        fragment.rvObj.setVisibility(8);
        fragment.progObj.setVisibility(8);
        fragment.emptyObj.setVisibility(0);
        int sum = stateIndex + 12;
        // (sum | 0xffffffff) is -1, so -2 - ~sum is sum - 1, and sequenceCounter becomes
        // stateIndex + 11.
        int after = ((sum | 0xffffffff) << 1) - ~sum;
        sequenceCounter = after % 128;
    }

    static void showList(MoreFragment fragment) {
        int state = stateIndex;
        int next = ((state | 0x1f) << 1) - (state ^ 0x1f);
        sequenceCounter = next % 128;
        fragment.rvObj.setVisibility(0);
        fragment.progObj.setVisibility(8);
        fragment.emptyObj.setVisibility(8);
        // This reads stateIndex, not the value just stored, so sequenceCounter ends as stateIndex
        // + 5, overwriting the + 31 result.
        int sum = stateIndex + 7 - 1;
        int after = (sum | 0xffffffff) + (sum & ~0);
        sequenceCounter = after % 128;
    }

    private int superHashCode() {
        // Returns Object's identity-based hash code. In this class it is only called on a null
        // reference.
        return super.hashCode();
    }
}
