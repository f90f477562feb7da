/*
 * When the app's Application reaches Application.onCreate, this shadow runs instead. It mounts
 * external storage, grants every permission the manifest requests, adds the back camera and a
 * document picker, and clears the static singletons earlier tests left set. It then creates the
 * Facebook init and contacts providers and makes the advertising-id service unbindable. The order
 * puts the resets of Environment2, the click debounce and LocalBroadcastManager before the
 * providers are created, so those start empty when the providers run.
 */
package devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.ContactsContract;
import com.bumptech.glide.Glide;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import android.support.v4.content.LocalBroadcastManager;
import com.facebook.internal.FacebookInitProvider;
import com.sylefen.mobile.di.Environment2;
import hotchemi.android.rate.AppRate;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for the device's start of the app's process: a device creates the content providers the
 * manifest declares before the Application's onCreate, and the Facebook SDK initialises itself in
 * its own (the app reports each activity resume to it), while Robolectric creates none. Here that
 * one is created when the Application's onCreate reaches Application.onCreate. A device also starts
 * each app in a fresh process, while Robolectric keeps the classes of one test for the next: the
 * app's service locator (Environment2, which keeps the first environment registered) starts empty, and so do
 * the rate prompt's (AppRate), the job library's (JobManager, and the JobApi proxies), which keep the first
 * app they were given, the process's LocalBroadcastManager (the receivers of the screens of earlier tests
 * stay registered in it), and Glide (which keeps the first app's cache folder); ButterKnife's click debounce
 * starts enabled (a click ending one test leaves it off until a looper turn).
 * A phone has its external storage mounted (Robolectric reports it removed), and the person has allowed
 * the permissions the manifest asks for (the app's own screens read contacts and use the camera without asking),
 * it has a back camera (ShadowDeviceCamera) and the system's document picker, which opens any type of document.
 * The phone's contacts provider is the stand-in DeviceContacts.
 * Registered for every test in robolectric.properties.
 */
@Implements(Application.class)
public class ShadowDeviceApplication extends ShadowApplication {

    /**
     * Play services' advertising-id service, which the Facebook SDK binds when it reports the install and each
     * activation. There is none here to answer: a bind that never connects would hold a thread of the shared
     * AsyncTask pool for good, and once the pool is used up no later AsyncTask (a CursorLoader) runs.
     */
    static final String ADVERTISING_ID_SERVICE = "com.google.android.gms.ads.identifier.service.START";

    /**
     * The Application being created; its package manager and package name drive the permission,
     * picker and provider steps.
     */
    @RealObject private Application application;

    @Implementation
    protected void onCreate() throws Exception {
        // Set first, so every later step and the app's own start see mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // requestedPermissions is null when the manifest asks for none, which is why the grant is
        // guarded.
        String[] permissions = application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(application).grantPermissions(permissions);
        }
        ShadowDeviceCamera.install();
        // The activity is registered, then given a filter for ACTION_OPEN_DOCUMENT on any type
        // with the DEFAULT and OPENABLE categories. DEFAULT is required for an implicit
        // startActivity to resolve to it. addActivityIfNotPresent keeps a repeat run from adding
        // the activity twice.
        ComponentName documents = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT, "*/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(documents);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(documents, pick);
        // The field is read and written with a null target, so this needs INSTANCE to be static
        // and not final; setAccessible opens it even though it is not public.
        Field environment = Environment2.class.getDeclaredField("INSTANCE");
        environment.setAccessible(true);
        environment.set(null, null);
        // Looked up with Class.forName by name; enabled is set back to true in case a click that
        // ended an earlier test left it false.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The provider's authority is built from the app's package name plus FacebookInitProvider.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                application.getPackageName() + ".FacebookInitProvider");
        // Registered under ContactsContract.AUTHORITY, so resolver calls on contacts Uris such as
        // Phone.CONTENT_URI reach DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        // Robolectric refuses binds to this action at once, so the SDK's bind fails instead of
        // waiting for a connection.
        shadowOf(application).declareActionUnbindable(ADVERTISING_ID_SERVICE);
        // Each field is static and is set to null, so the library's next get or create call finds
        // no instance left by an earlier test.
        for (Field single : new Field[] {AppRate.class.getDeclaredField("singleton"), JobManager.class.getDeclaredField("instance"),
                Glide.class.getDeclaredField("glide")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
        // Every JobApi value drops its cached proxy, not only the one in use.
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
    }
}
