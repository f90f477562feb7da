package devicestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import com.facebook.internal.FacebookInitProvider;
import com.sylefen.mobile.di.Environment2;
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
 * app's service locator (Environment2, which keeps the first environment registered) starts empty, and so does
 * the process's LocalBroadcastManager (the receivers of the screens of earlier tests stay registered in it).
 * A phone has its external storage mounted (Robolectric reports it removed), and the person has allowed
 * the permissions the manifest asks for (the app's own screens read contacts and use the camera without asking),
 * it has a back camera (ShadowDeviceCamera) and the system's document picker, which opens any type of document.
 * Registered for every test in robolectric.properties.
 */
@Implements(Application.class)
public class ShadowDeviceApplication extends ShadowApplication {

    @RealObject private Application application;

    @Implementation
    protected void onCreate() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] permissions = application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(application).grantPermissions(permissions);
        }
        ShadowDeviceCamera.install();
        // Play services' advertising-id service, an ad service, is not rebuilt: it cannot be bound, as on a phone
        // where it is off (the Facebook SDK's install report would otherwise wait for it for ever, in a thread of
        // the AsyncTask pool that the app's own tasks share).
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ComponentName documents = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT, "*/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(documents);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(documents, pick);
        Field environment = Environment2.class.getDeclaredField("INSTANCE");
        environment.setAccessible(true);
        environment.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                application.getPackageName() + ".FacebookInitProvider");
    }
}
