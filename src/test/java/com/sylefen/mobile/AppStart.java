/*
 * Drives the app under Robolectric the way a person on a phone would. startServers starts the
 * local stub backend once and publishes its base URL as the sylefen.server property. launch and
 * follow build activities from their intents and chase each activity they start. await, until and
 * pass keep the main looper running until something happens. The lookups (texts, textView, view,
 * viewOf, beside) walk the visible view tree, the taps act on what those lookups find, and the
 * sign-in, camera and publish flows chain these helpers in the order the screens open, all sharing
 * the static server and the main looper.
 */
package com.sylefen.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.activity.SplashActivity;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.user.User;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/**
 * The host's part of a start, as Android does it: the stand-in servers of stubs/ start on localhost first,
 * Robolectric then creates the Application named in the manifest (with the device stand-ins of
 * src/test/java/devicestub), and this launches SplashActivity, follows each activity it starts, prints the name of the
 * activity on screen and the texts shown on it, and saves a PNG screenshot of that screen.
 * Run: mvn -B test -Dtest=AppStart (the stand-in servers of stubs/ start first, on localhost).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Shared by every test class in the JVM. It is null until startServers runs and is reused
     * afterwards, so the port and base URL stay the same across classes.
     */
    static StubServer server;

    /** Starts the stand-in servers once, before any Application, and points the app's setting at them. */
    @BeforeClass
    public static synchronized void startServers() throws java.io.IOException {
        // The null check, under synchronized, makes repeated calls from several classes'
        // BeforeClass methods do nothing. The port comes from the stubserver.port property; its
        // default of 0 lets the system pick a free port.
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stubserver.port", 0));
            // This must be set before the Application is created, because People.api and the app
            // read the backend address from this property.
            System.setProperty("sylefen.server", server.getBaseUrl());
        }
    }

    /** Runs the action while the stand-in backend holds its answers back. */
    public static void whileTheServerWaits(Runnable action) {
        // Requires startServers to have run first; until then server is null.
        server.holding(action);
    }

    /** Launches SplashActivity with the intent and follows the activities started, returning the last. */
    public static Activity launch(Intent intent) {
        // setup drives create, start and resume, so the splash screen may already have started the
        // next activity by the time get returns.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        while (true) {
            // Idling first runs posted work, such as delayed navigation, before the queue of
            // started activities is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent, one with no component, is not followed, and the current activity
            // is returned. Each round consumes one intent from the shadow's queue; in AppStartTest
            // the chain ends at LoginActivity.
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            activity = follow(next);
        }
    }

    /**
     * Signs a person in from the start (a new account on first use): the login chooser's
     * e-mail button, the backend's login page, whose form answers with the redirect that carries the
     * token, the result back to the chooser; returns the main screen the chooser then opens.
     */
    public static Activity signIn(String email, String name) throws Exception {
        // The chooser's e-mail button starts the page for a result, so followForResult is needed
        // to give that page a calling activity.
        Activity login = launch(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.btn_email_login).performClick();
        Activity emailPage = followForResult(login);
        WebView webView = emailPage.findViewById(R.id.web_view);
        // The page is never loaded. The Location that the backend's form answers with, which
        // carries token=, is handed straight to the page's WebViewClient, as a browser would do on
        // the 302.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, People.loginToken(email, name));
        // The chooser sees the outcome only after returnResult. await then polls until the chooser
        // starts the main screen, and follow builds it.
        returnResult(login, emailPage);
        return follow(await(login));
    }

    /** Waits, with the main looper running, for the activity to start another; returns its intent. */
    public static Intent await(Activity activity) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 s in all, because the next start may
        // wait on a network answer from another thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so the loop returns at once if it already
        // holds. After 200 rounds (about 5 s) it gives up without failing, so callers must assert
        // the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One final idle runs whatever the last answer posted, even when the condition held on the
        // first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the intent resolves to through the package manager, as Android does. */
    public static Activity follow(Intent intent) {
        // Resolution uses the manifest as Robolectric parsed it, plus anything installApp added.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new ActivityNotFoundException("No Activity found to handle " + intent);
        }
        try {
            // asSubclass throws ClassCastException if the resolved class is not an Activity.
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown on the activity's screen, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Whether a text shown on the activity's screen contains the given one. */
    public static boolean shows(Activity activity, String text) {
        // This is a substring match: shows(a, "Continue") is true when "Continue with e-mail" is
        // on screen.
        return texts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    /**
     * Walks the tree depth-first in pre-order. A view that is not VISIBLE (INVISIBLE or GONE) is
     * skipped together with its whole subtree, and empty texts are left out. Buttons and EditTexts
     * are TextViews, so their texts are collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png and returns the file. */
    public static File screenshot(Activity activity) throws Exception {
        // The decor view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name, so a second screenshot of the
        // same class overwrites the first.
        File out = new File("target/screenshots", activity.getClass().getSimpleName() + ".png");
        // The result of mkdirs is ignored; it returns false when the directory already exists.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /**
     * Ends the app's process and starts it again, as the next start of the app on a phone: the Application's
     * onCreate runs again over what the app has stored (preferences, files, Realm).
     */
    public static void restart() {
        // Only onCreate runs again, on the same Application object. Activities already built stay
        // in memory, and static fields keep their values.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void start() throws Exception {
        // Prints the screen the app ends on, its texts and the screenshot path, without asserting
        // anything.
        Activity activity = launch(new Intent(Intent.ACTION_MAIN));
        System.out.println("activity: " + activity.getClass().getName());
        for (String text : texts(activity)) {
            System.out.println("text: " + text);
        }
        System.out.println("screenshot: " + screenshot(activity).getAbsolutePath());
    }

    /**
     * Pulls the list down as a person does, once the layout takes a pull (a screen turns it off while it loads):
     * the layout shows its spinner and tells its listener.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Waits at most about 5 s for the layout to be enabled. setRefreshing(true) only shows the
        // spinner and never calls the listener, so the private mListener field is read by
        // reflection and invoked directly; getDeclaredField throws NoSuchFieldException if that
        // field name differs.
        until(layout::isEnabled);
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the main screen's tab at the index: 0 feed, 1 discover, 3 notifications, 4 profile. */
    public static void tab(Activity main, int index) {
        // The first child of the tab container holds the tab views, so index picks the tab by
        // position. Index 2 is not listed; openCamera reaches that tab through its icon's parent
        // instead.
        ViewGroup tabs = main.findViewById(R.id.bottomTabbedActivity_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether the person is still signed in: the app holds its user, and its own client's request for
     * GET me goes signed and is answered with that user (an unsigned one is refused and signs out).
     */
    public static boolean signedIn() {
        // The cast requires the Application to be a SylefenApplication. The && returns before any
        // request when there is no user. Otherwise blockingFirst waits on this thread for the
        // client's first answer and throws if the request fails.
        User user = ((SylefenApplication) RuntimeEnvironment.getApplication()).getCurrentUser();
        return user != null && user.getId().equals(
                Environment2.requireEnvironment().getApiClient().getMe().blockingFirst().getUser().getId());
    }

    /** The texts shown in the view and its children, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The shown text view in the view whose text contains the given one (in any case), or null. */
    public static TextView textView(View view, String text) {
        // Both sides are lowercased, so textView(root, "continue") finds "Continue with e-mail".
        // toLowerCase uses the default locale.
        return textView(view, shown -> shown.toLowerCase().contains(text.toLowerCase()));
    }

    private static TextView textView(View view, java.util.function.Predicate<String> matches) {
        // isShown requires every ancestor to be visible as well, whereas collect checks each view
        // as it descends. The first match in pre-order wins.
        if (view instanceof TextView && view.isShown() && matches.test(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view shown on the activity's screen whose text contains the given one. */
    public static TextView view(Activity activity, String text) {
        TextView found = textView(activity.getWindow().getDecorView(), text);
        if (found == null) {
            // The failure message lists every shown text, so a failing test shows what was on
            // screen.
            throw new AssertionError("\"" + text + "\" not in " + texts(activity));
        }
        return found;
    }

    /** Taps the shown text where a finger would: on the text's view, or the row or button around it that takes taps. */
    public static void tap(Activity activity, String text) {
        View view = view(activity, text);
        // Climbs to the nearest clickable ancestor, such as the list row around a label. It stops
        // at the root, whose parent is not a View, and clicks whatever it reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id nearest to the given view, as a row's button is to the row's text. */
    public static View beside(View view, int id) {
        // Searches outward: first the view's own subtree, then each ancestor's subtree. A button
        // with the id in the same row is therefore found before a same-id button in another row.
        for (View parent = view; parent != null;
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            View found = parent.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " near " + view);
    }

    /** Types the query into the screen's search box and submits it. */
    public static void search(Activity activity, String query) {
        // search_src_text is the id of the inner text field. Its parents are climbed until the
        // SearchView holding it is reached, and setQuery with true also submits the query.
        View box = activity.findViewById(com.talbedor.sdk.R.id.search_src_text);
        while (!(box instanceof SearchView)) {
            box = (View) box.getParent();
        }
        ((SearchView) box).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs another app with one activity that takes the action for the MIME type. */
    public static void installApp(String packageName, String action, String type) throws Exception {
        // The added activity is named package.Main. The filter carries CATEGORY_DEFAULT because
        // startActivity resolves implicit intents only against filters with that category.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        // addActivityIfNotPresent keeps repeat calls for the same package from adding a second
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Taps the row that shows the text in the list of the dialog on screen. */
    public static void pick(String text) {
        // Idling first lets the requested dialog show and lay out its list. Only the list's
        // current children are searched, so a row scrolled out of view is not found.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = viewOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) {
                // Child i is the i-th visible row, so the first visible position is added: if the
                // first visible position is 3, child 1 is position 4.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the dialog lists no " + text);
    }

    /** The first view of the type in the tree under the root, or null. */
    public static <T extends View> T viewOf(View root, Class<T> type) {
        // The loop runs only when the root itself is not of the type. Children are searched
        // depth-first and the first match is returned; otherwise the root is tested last.
        for (int i = 0; !type.isInstance(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(root) ? type.cast(root) : null;
    }

    /** Starts the activity the caller started for a result, knowing its caller as on Android. */
    public static Activity followForResult(Activity caller) throws Exception {
        // The shadow keeps separate queues for starts for a result and for all starts. The second
        // call drops this same start from the general queue, so a later await or launch does not
        // follow it again.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity(); // the same start, in the list of all starts
        ResolveInfo target = caller.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new ActivityNotFoundException("No Activity found to handle " + intent);
        }
        ActivityController<? extends Activity> started =
                Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent);
        // The calling activity is set before setup, so getCallingActivity already returns the
        // caller when onCreate runs.
        shadowOf(started.get()).setCallingActivity(caller.getComponentName());
        return started.setup().get();
    }

    /** Hands the result of an activity started by followForResult back to its caller. */
    public static void returnResult(Activity caller, Activity started) {
        // The shadow finds the request code by the intent it was started with, so
        // started.getIntent must be the intent followForResult used. The caller's onActivityResult
        // then gets the started activity's result code and intent.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the failure comes from a hidden class or string of the J8 SDK: a DexGuard stand-in refused it. */
    public static boolean hidden(Throwable failure) {
        // Walks the cause chain. A failure counts when the top stack frame of any cause lies in
        // the package prefix checked below; causes with no stack trace are skipped.
        for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
            if (cause.getStackTrace().length > 0 && cause.getStackTrace()[0].getClassName().startsWith("com.guardsquare.dexguard.")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper with the clock moving 100 ms a step until the condition holds (delays and timeouts pass). */
    public static void pass(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Unlike until, each step advances the paused looper's clock by 100 ms, so postDelayed
        // work and timeouts fire. 500 steps move the clock at most 50 s with about 10 s of real
        // sleep. There is no final idle and no failure if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** A finger's tap on the view. */
    public static void tap(View view) {
        // The touch lands at (1,1) in the view's own coordinates. The up event is stamped 80 ms
        // after the down, a short press, so gesture handlers see a tap rather than a long press.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The shown view whose text is the given one. */
    public static TextView text(Activity activity, String text) {
        // The match is exact and case-sensitive, unlike view, which matches any part of the text
        // in any case.
        TextView found = textView(activity.getWindow().getDecorView(), shown -> shown.equals(text));
        if (found == null) {
            throw new AssertionError("\"" + text + "\" not shown in " + texts(activity));
        }
        return found;
    }

    /** The main screen's camera tab: post creation, once its camera shows. */
    public static Activity openCamera(Activity main) throws Exception {
        ((View) main.findViewById(R.id.ivTabCameraIcon).getParent()).performClick();
        // Clicking the icon's parent opens post creation. After following it, the clock is
        // advanced 1 s so work posted with delays up to that long runs before returning.
        Activity creation = follow(await(main));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return creation;
    }

    /**
     * A J8 marketplace frame as the SDK's picker hands it back (request 100, extra extra_asset_data): its image (a
     * PNG with a black band at the top), the tag it makes mandatory, an optional one, the four networks it may be
     * shared on, and the brand's descriptions, if any, given as id and text.
     */
    public static J8MarketplaceAssetData frame(String... descriptions) throws Exception {
        // Writes a 200×200 PNG to a temp file. A default Paint fills with black, so rows 0–23 are
        // black and the rest stays transparent, as a new ARGB_8888 bitmap is.
        File image = File.createTempFile("frame", ".png");
        Bitmap band = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(band).drawRect(0, 0, 200, 24, new android.graphics.Paint());
        try (OutputStream os = new FileOutputStream(image)) {
            band.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        List<J8MarketplaceBrandDescription> brand = new ArrayList<>();
        // descriptions come in id, text pairs, so frame("d1", "Sunny") gives one description. An
        // odd count makes descriptions[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < descriptions.length; i += 2) {
            brand.add(new J8MarketplaceBrandDescription(new org.json.JSONObject()
                    .put("id", descriptions[i]).put("text", descriptions[i + 1]).toString()));
        }
        // The writes must follow the exact field order CREATOR.createFromParcel reads; moving one
        // write shifts every later field.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeInt(7);
        parcel.writeInt(101);
        parcel.writeString(image.toURI().toString());
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeTypedList(brand);
        parcel.writeStringList(List.of("harbour"));
        parcel.writeStringList(List.of("sea"));
        parcel.writeStringList(List.of("Facebook", "Instagram", "Twitter", "Tumblr"));
        parcel.writeStringList(List.of());
        // Rewinds the parcel so the creator starts reading at the first int.
        parcel.setDataPosition(0);
        return J8MarketplaceAssetData.CREATOR.createFromParcel(parcel);
    }

    /**
     * From the main screen's camera tab: a photo taken, the asset chosen in the SDK's picker (its start stops at a
     * hidden string, README, so its answer is handed to the screen), Next; returns the publish screen.
     */
    public static Activity composePhoto(Activity main, J8MarketplaceAssetData asset) throws Exception {
        // Each stage waits with pass because capture and result handling finish through delayed
        // work.
        Activity creation = openCamera(main);
        tap(creation.findViewById(R.id.content_capture_button));
        pass(() -> creation.findViewById(R.id.content_image_view).getVisibility() == View.VISIBLE);
        // The picker's answer is delivered directly, with request code 100 and the
        // extra_asset_data extra.
        shadowOf(creation).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("extra_asset_data", asset));
        pass(() -> creation.findViewById(R.id.content_submit_button).isClickable());
        creation.findViewById(R.id.content_submit_button).performClick();
        Activity publish = follow(await(creation));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return publish;
    }

    /**
     * Publishes from the publish screen: its publish button, the posting rules agreed; returns the main screen the
     * app opens in a new task (the old main screen ends with its task, as Android clears it).
     */
    public static Activity publish(Activity publishScreen, Activity main) throws Exception {
        // Each screen is built only after await sees the previous screen start it.
        publishScreen.findViewById(R.id.publish_post_layout).performClick();
        Activity rules = follow(await(publishScreen));
        rules.findViewById(R.id.tv_next_lib).performClick();
        Intent next = await(rules);
        // Before the new main screen is built, the old one is paused, stopped and destroyed by
        // hand, as clearing its task would do. This makes its teardown callbacks run first.
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        return follow(next);
    }

    /**
     * Signs in from the start with Instagram: the login chooser's Instagram button, its OAuth page
     * redirecting with the access token (the same token is the same account); returns the screen the chooser opens.
     */
    public static Activity signInWithInstagram(String token) throws Exception {
        // Follows the same chooser flow as signIn, but through the Instagram button.
        Activity login = launch(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.btn_instagram_login).performClick();
        Activity instagram = followForResult(login);
        WebView page = instagram.findViewById(R.id.webView);
        // The redirect is built from REDIRECT_URI with the token in its fragment, the form an
        // implicit-grant OAuth redirect takes. Handing it to the page's client takes the place of
        // the browser following it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                com.sylefen.mobile.activity.instagram.InstagramAuthActivity.REDIRECT_URI + "#access_token=" + token);
        returnResult(login, instagram);
        return follow(await(login));
    }
}
