package devicestub;

import android.app.Application;
import com.facebook.internal.FacebookInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Stand-in for the device's start of the app's process: a device creates the content providers the
 * manifest declares before the Application's onCreate, and the Facebook SDK initialises itself in
 * its own (the app reports each activity resume to it), while Robolectric creates none. Here that
 * one is created when the Application's onCreate reaches Application.onCreate. Registered for every
 * test in robolectric.properties.
 */
@Implements(Application.class)
public class ShadowDeviceApplication extends ShadowApplication {

    @RealObject private Application application;

    @Implementation
    protected void onCreate() {
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                application.getPackageName() + ".FacebookInitProvider");
    }
}
