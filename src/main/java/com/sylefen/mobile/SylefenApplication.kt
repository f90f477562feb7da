/*
 * Sets up the app process at start: dependency injection, the Realm database, the user controller,
 * the J8 client, crash reporting, push messages, background jobs and the publish manager. After
 * that it removes cached files that no pending upload still needs. The steps in onCreate depend on
 * their order: the signed-in user is read through the controller opened earlier, and JobManager is
 * queried only after it has been created. The signed-in user is cached in a field, loaded lazily
 * from the controller and replaced through setCurrentUser. The class is also its own activity
 * lifecycle listener and logs app activation on each resume.
 */
package com.sylefen.mobile

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alvevo.lib.CoreApplication
import com.alvevo.lib.core.fcm.FcmManager
import com.alvevo.lib.core.publisher.PublishManager
import com.alvevo.lib.storage.CorePreferences
import com.alvevo.lib.thirdparty.timber.CrashlyticsTree
import com.alvevo.lib.tools.DevTools
import com.alvevo.lib.tools.DevToolsImpl
import com.alvevo.lib.util.FileUtil
import com.sylefen.mobile.di.AppEnvironment
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.di2.DaggerSylefenComponent
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.notification.SylefenFcmHandler
import com.sylefen.mobile.prefs.UserPreferences
import com.sylefen.mobile.publish.FKPublishExecutor
import com.sylefen.mobile.publish.PublishMetadata
import com.sylefen.mobile.service.job.FeedPrefetchJob
import com.sylefen.mobile.service.job.J8NotificationReceiver
import com.sylefen.mobile.service.job.PostCleanupJob
import com.sylefen.mobile.service.job.ServiceJobCreator
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.J8ClientConfiguration
import com.jet8coin.mobile.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import io.realm.Realm
import io.realm.RealmConfiguration
import io.fabric.sdk.android.Fabric
import com.crashlytics.android.Crashlytics
import com.evernote.android.job.JobManager
import com.facebook.appevents.AppEventsLogger
import timber.log.Timber
import android.support.multidex.MultiDex
import java.io.File
import javax.inject.Inject

class SylefenApplication : CoreApplication(), Application.ActivityLifecycleCallbacks, HasActivityInjector {

    /**
     * Dagger fills this in onCreate, and activityInjector hands it out, so no activity can be
     * injected before that injection has run.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    private lateinit var userController: UserController
    /**
     * Set once in onCreate; because it is lateinit, reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var publishManager: PublishManager<PublishMetadata, FKPublishExecutor>
        private set

    override fun activityInjector(): AndroidInjector<Activity> {
        return activityDispatchingAndroidInjector
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(CrashlyticsTree())

        // Injection runs right after the logging tree is planted and before every other step, so
        // the activity injector is ready before any activity asks for it.
        DaggerSylefenComponent.builder()
                .setApplication(this)
                .build2()
                .inject(this)


        Realm.init(this)
        // If a schema change would need a migration, Realm deletes the local file and starts empty
        // instead, so stored data can be lost after an update.
        val config = RealmConfiguration.Builder()
                .name("sylefen.realm")
                .deleteRealmIfMigrationNeeded()
                .build()
        Realm.setDefaultConfiguration(config)

        userController = UserController(this)
        // The controller is opened here, before currentUser is read below; onTerminate closes it.
        userController.open()

        val j8Configuration = J8ClientConfiguration()
        j8Configuration.setTransmitOnWWAN(true)
        j8Configuration.setDispatchInterval(30_000)
        j8Configuration.setEnvironment("prod")
        j8Configuration.setLogLevel(0)
        J8Client.initialize(this, "J8_APP_KEY_PLACEHOLDER", "J8_APP_SECRET_PLACEHOLDER", j8Configuration)
        // Hands the push id stored in CorePreferences to the J8 client right after the client is
        // initialized.
        J8Client.setPushToken(CorePreferences(this).getFcmId())

        Fabric.with(this, Crashlytics())
        registerActivityLifecycleCallbacks(this)
        FcmManager.init(this, SylefenFcmHandler)

        val jobManager = JobManager.create(this)
        jobManager.addJobCreator(ServiceJobCreator(this))

        Environment2.register(AppEnvironment(applicationContext, this))

        // Everything in this block runs only when currentUser finds a signed-in user through the
        // controller.
        currentUser?.let {
            J8NotificationReceiver.scheduleDaily(this)

            Crashlytics.setUserIdentifier(it.id)
            Crashlytics.setUserName(it.name)
            Crashlytics.setUserEmail(it.slug)
            val jwt = UserPreferences(this).jet8Token
            // A null or empty token skips this step, so the user is not identified with the J8
            // client until a token is stored.
            if (jwt?.isNotEmpty() == true) {
                J8Client.identifyWithUser(it.toJ8User(jwt))
            }

            // A job is scheduled only when no request with this tag exists, so repeated app starts
            // do not add duplicates. JobManager.instance() works here because the manager was
            // created above.
            if (JobManager.instance().getAllJobRequestsForTag("feed-prefetching-job").size == 0) {
                FeedPrefetchJob.scheduleFeedPrefetch()
            }

            if (JobManager.instance().getAllJobRequestsForTag("postdata-cleaning-job").size == 0) {
                PostCleanupJob.schedulePostCleanup()
            }
        }

        publishManager = PublishManager.init(
                applicationContext,
                PublishMetadata::class.java,
                FKPublishExecutor::class.java)
        //Clear all unused files
        val uploadingFiles = publishManager.getAllPendingFileNames()
        // Deletes every cache file whose path is not among the pending upload names. For example,
        // with cache files a, b and c where c is still pending, a and b are deleted and c stays.
        val allCacheFiles = FileUtil.getAllFiles(this)
        if (allCacheFiles.isNotEmpty()) {
            val tobeDeletedFileIndexes = allCacheFiles.indices
                    .reversed()
                    .filterNot { uploadingFiles.contains(allCacheFiles[it]) }
            for (index in tobeDeletedFileIndexes) {
                try {
                    val path = allCacheFiles[index]
                    val f = File(path)
                    // The result of delete is ignored, so a file that cannot be removed stays
                    // until the next start.
                    f.delete()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onTerminate() {
        // Clears the cached user first, so nothing keeps holding the user that was loaded through
        // the controller closed next.
        user = null
        userController.close()
        super.onTerminate()
    }

    override fun devTool(): DevTools {
        return DevToolsImpl()
    }

    private var user: User? = null
    /**
     * Loads the user from the controller on the first read and caches it. While no user is signed
     * in, the cache stays null, so every read asks the controller again.
     */
    val currentUser: User?
        get() {
            if (user == null) {
                user = userController.getCurrentUser()
            }

            return user
        }

    /**
     * Saves the user to preferences under USER_KEY and caches what writeToRealm returns, not the
     * object passed in. Passing null clears the cache and stores null in preferences.
     */
    fun setCurrentUser(user: User?) {
        val prefs = UserPreferences(this)
        prefs.put(USER_KEY, user)
        this.user = if (user != null) userController.writeToRealm(user) else null
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Runs on every activity resume, not just the first, so Facebook app activation is logged
        // each time any screen comes back.
        AppEventsLogger.activateApp(this, resources.getString(R.string.account_facebook_id))
    }

    /**
     * MultiDex has to be installed here, before onCreate, so classes in secondary dex files can
     * load on older Android versions.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}

/**
 * Preference key that setCurrentUser writes to; the currentUser getter reads from the controller,
 * not from this key.
 */
private const val USER_KEY = "shared-pref-user"
