/*
 * Decides whether a newer release of an app is listed on its Play Store details page than the one
 * installed. check() wraps the package name in a Single and composes singleRequest(). There,
 * hasNewVersion first compares the installed versionName with a version kept in SharedPreferences.
 * Only when that is not newer does checkPublishedVersionSingle fetch the page through HttpClient,
 * scan it line by line for the version marker and keep the text in versionDownloadable.
 * isNewVersionFound then reads that shared field, compares it through Comparator and writes or
 * removes the stored version, so the page scan must finish before it runs.
 */
package com.alvevo.lib.core.updatechecker

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.alvevo.lib.core.updatechecker.exception.MissingActivityException
import com.alvevo.lib.core.updatechecker.net.HttpClient
import com.alvevo.lib.core.updatechecker.net.OkHttpPlugin
import com.alvevo.lib.util.containsNumber
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * The result is true when the Play Store lists a newer version than the installed one. A newer
 * version found once is kept in private prefs, so later checks can answer without a network call.
 */
class UpdateChecker(activity: Activity) {

    /**
     * Used for the installed versionName in hasNewVersion, and handed to Comparator in
     * isNewVersionFound.
     */
    private val packageManager: PackageManager
    private val sharedPreferences: SharedPreferences
    /**
     * Each instance builds its own OkHttpPlugin, and makeHttpCall is the only reader of this
     * field.
     */
    private val httpClient: HttpClient

    /**
     * Starts as the activity's own package. It is both the id appended to the store URL and the
     * package whose installed version is compared.
     */
    private var packageName: String
    private var isDebug: Boolean = false
    /**
     * Filled in by the page scan and read afterwards by isNewVersionFound. It is null until some
     * page line has matched the version marker.
     */
    private var versionDownloadable: String? = null

    /**
     * Runs once in the constructor. The Activity itself is not kept, only its PackageManager, its
     * preferences and its package name.
     */
    init {
        packageManager = activity.packageManager
        // The stored newest version lives here and outlives this instance.
        sharedPreferences = activity.getSharedPreferences(PREFS_FILENAME, Activity.MODE_PRIVATE)
        httpClient = OkHttpPlugin()
        packageName = activity.packageName
    }

    /**
     * Set a custom package name for checking.
     * @param packageName If you want to check a different app.
     */
    fun setPackageName(packageName: String): UpdateChecker {
        // Only the field changes. A Single already returned by check() captured the old name in
        // Single.just, but its network step reads this field at the moment it runs.
        this.packageName = packageName
        // Returning this lets calls chain, e.g.
        // UpdateChecker(activity).setPackageName(name).check().
        return this
    }

    /**
     * Set as "debug mode", the check then runs with an empty package name.
     */
    fun debug(): UpdateChecker {
        isDebug = true
        return this
    }

    /**
     * Check if there's a new update for this app on Play Store.
     */
    fun check(): Single<Boolean> {
        if (isDebug) {
            // Once debug is set, every check clears packageName, and the field stays empty
            // afterwards.
            packageName = ""
        }
        // Nothing runs until the returned Single is subscribed, and each subscription repeats the
        // local check and, when needed, the page download.
        return startSingleChecking()
    }

    // ----------------------------------------- RxJava methods to check for new version -----------------------------------------

    /**
     * Start the single checking for an update, using Single concepts.
     */
    private fun startSingleChecking(): Single<Boolean> {
        // packageName is read when check() runs, so setPackageName must come before it.
        return Single.just(packageName).compose(singleRequest())
    }

    /**
     * Define a simple transformer to check for a new version.
     * It is applied with the `compose` method to check version, there's the Rx magic.
     */
    private fun singleRequest(): SingleTransformer<String, Boolean> {
        // The stored version is tried first, and the network runs only when that gives false. The
        // Throwable fallback turns any network failure into false.
        return SingleTransformer<String, Boolean> { appDetailsObservable ->
            // Check first if there's a newer version locally.
            RxJavaPlugins.onAssembly(SingleFlatMap(appDetailsObservable
                .map(Function<String, Boolean> { hasNewVersion(it) }),
                Function<Boolean, Single<Boolean>> { hasNew ->
                    // Check if app has new version stored locally
                    if (hasNew) {
                        //Notify the new version.
                        Single.just(true)
                    } else {
                        // There's no new version available locally, we have to perform a network request
                        // Notify the result
                        RxJavaPlugins.onAssembly(SingleOnErrorReturn(checkPublishedVersionSingle(packageName)
                            .map(Function<Int, Boolean> { isNewVersionFound(it) }),
                            Function<Throwable, Boolean> { false }, null))
                    }
                }))
        }
    }

    /**
     * Define the checking with basic networking. This will return the version published on Play Store.
     * Having the last version, in the next step is posible compare the last version with the version available on the user device.
     *
     * @param packageName The package name that identifies the app.
     * @return 0 if a published version was found. 1 is an error (no network, package not found).
     */
    internal fun checkPublishedVersionSingle(packageName: String): Single<Int> {

        // Single.create runs this block on every subscription, on whichever thread subscribes, and
        // reading the page blocks that thread.
        return Single.create(object : SingleOnSubscribe<Int> {
            @Throws(Exception::class)
            override fun subscribe(singleEmitter: SingleEmitter<Int>) {
                // Only the first emission reaches the subscriber: after onSuccess or onError the
                // emitter reports isDisposed, so the later checks skip their calls. A marker whose
                // text has no digit therefore ends the Single with 1, even though the scan goes
                // on.
                try {
                    // The package name goes straight onto the details URL. `use` closes the reader
                    // even when reading throws.
                    makeHttpCall(PLAY_STORE_ROOT_WEB + packageName).use { reader ->
                        reader.forEachLine { line ->
                            if (line.contains(PLAY_STORE_HTML_TAGS_TO_GET_RIGHT_POSITION)) {
                                // The version is the text between the marker and the closing divs.
                                // `...softwareVersion"> 1.2.3  </div> </div>` gives "1.2.3".
                                val contentSplit = line.substring(line.indexOf(PLAY_STORE_HTML_TAGS_TO_GET_RIGHT_POSITION) + PLAY_STORE_HTML_TAGS_TO_GET_RIGHT_POSITION.length)
                                // Splitting on the closing-tag run and dropping empty trailing
                                // pieces leaves the version text as the first element.
                                val content = contentSplit.split(PLAY_STORE_HTML_TAGS_TO_REMOVE_USELESS_CONTENT.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                // This is kept on the instance for isNewVersionFound. A later
                                // matching line overwrites it, and nothing here clears it between
                                // checks.
                                versionDownloadable = content[0]
                                // Text with no digit is not taken as a version.
                                if (!versionDownloadable.containsNumber()) {
                                    if (!singleEmitter.isDisposed) {
                                        singleEmitter.onSuccess(ERROR_GENERIC)
                                    }
                                }
                            } else if (line.contains(PLAY_STORE_PACKAGE_NOT_PUBLISHED_IDENTIFIER)) {
                                // The not-found text gives 1 at once; a version read from an
                                // earlier line stays in the field.
                                if (!singleEmitter.isDisposed) {
                                    singleEmitter.onSuccess(ERROR_GENERIC)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // The IOException also ends the scan, and the reader is closed by use before
                    // this handler runs.
                    e.printStackTrace()
                    if (!singleEmitter.isDisposed) {
                        // The IOException is passed on, so the subscriber sees a failure rather
                        // than a code.
                        singleEmitter.onError(e)
                    }
                }

                if (!singleEmitter.isDisposed) {
                    // Gives 0 (VERSION_DOWNLOADABLE_FOUND) when a version was read, otherwise 1.
                    singleEmitter.onSuccess(if (versionDownloadable == null) ERROR_GENERIC else VERSION_DOWNLOADABLE_FOUND)
                }
            }
        })
    }

    /**
     * The caller owns the reader and must close it.
     */
    internal fun makeHttpCall(url: String): BufferedReader {
        // The stream comes from HttpClient. InputStreamReader with no charset decodes it using the
        // platform default charset.
        val inputStream = httpClient.makeHttpCall(url)
        return BufferedReader(InputStreamReader(inputStream))
    }

    /**
     * Checks if there is a new version available.
     * @param result Receives the result of the version checking.
     * @return true if new version found, false otherwise.
     */
    internal fun isNewVersionFound(result: Int?): Boolean {
        // This is true only for code 0 with a parsed version that is newer than the installed one.
        var newVersionFound = false

        //If there is no new version number available, no nedd to check to follow with new version.
        if (versionDownloadable != null) {
            // A null code or code 1 skips the comparison, so the stored version is neither written
            // nor removed.
            if (result != null && result == VERSION_DOWNLOADABLE_FOUND) {
                //If it's a downloable version a bit higher than the present version.
                try {
                    // Comparator decides, from the installed package and the page version, whether
                    // the page version is newer.
                    if (Comparator.isVersionDownloadableNewer(packageManager, packageName, versionDownloadable!!)) {
                        newVersionFound = true
                        // Storing the newer version lets the next check skip the network.
                        // Otherwise the stored value is removed.
                        saveNewVersion(versionDownloadable)
                    } else {
                        saveNewVersion(null)
                    }
                } catch (e: MissingActivityException) {
                    // A MissingActivityException from Comparator leaves the result false and the
                    // stored version untouched.
                    e.printStackTrace()
                }

            }
        }

        return newVersionFound
    }

    /**
     * Check if there is a newest version stored locally.
     * @return boolean true if the newest version stored is newer than the version installed locally.
     */
    internal fun hasNewVersion(packageName: String): Boolean {
        var newVersionFound = false

        //Check is already has newest version stored.
        val newestVersion = newestVersion

        //Get the local version.
        var localVersion: String? = null
        try {
            // Looks up the name passed in, which check() supplies from the field. A package that
            // is not installed throws NameNotFoundException and leaves localVersion null, so the
            // method returns false and the network step follows.
            localVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: MissingActivityException) {
            e.printStackTrace()
        }

        // Compare versions.
        if (localVersion != null && newestVersion != null) {
            // Installed "1.2.0" against stored "1.3" gives -1, so an update is reported. After the
            // app is updated, this gives 0 or 1 and the network path runs again.
            if (Comparator.versionCompareNumerically(localVersion, newestVersion) < 0) {
                newVersionFound = true
            }
        }

        return newVersionFound
    }

    /**
     * Save in shared prefs the detected newest version "locally".
     *
     * @param newestVersion new version number for the app.
     */
    private fun saveNewVersion(newestVersion: String?) {
        // Called only from isNewVersionFound, after a page version was read and compared.
        val editor = sharedPreferences.edit()
        if (newestVersion == null) {
            // A null version removes the key, so newestVersion reads null afterwards.
            editor.remove(SAVE_NEWEST_VERSION)
        } else {
            editor.putString(SAVE_NEWEST_VERSION, newestVersion)
        }
        // apply() writes in the background. A read right after it on this SharedPreferences still
        // sees the new value.
        editor.apply()
    }

    /**
     * Get the latest version locally stored, as a shared preference.
     *
     * @return The last version detected.
     */
    private val newestVersion: String?
        get() = sharedPreferences.getString(SAVE_NEWEST_VERSION, null)

    /**
     * PLAY_STORE_ROOT_WEB reads its system property once, when the class is first initialised, so
     * the property must be set before the first UpdateChecker is built. A trailing slash is
     * removed before the path is appended.
     */
    companion object {

        /**====================================== CONSTANTS ===========================================**/

        private val PREFS_FILENAME = "updateChecker"

        /**
         * The identifier where we have to look the available version.
         */
        private val PLAY_STORE_HTML_TAGS_TO_GET_RIGHT_POSITION = "itemprop=\"softwareVersion\"> "

        /**
         * Text content to remove after getting right string section.
         */
        private val PLAY_STORE_HTML_TAGS_TO_REMOVE_USELESS_CONTENT = "  </div> </div>"

        /**
         * If it's an error message like "page not found"
         */
        private val PLAY_STORE_PACKAGE_NOT_PUBLISHED_IDENTIFIER = "We're sorry, the requested URL was not found on this server."

        /** The system property sylefen.server (e.g. http://127.0.0.1:8765/) replaces the host. */
        private val PLAY_STORE_ROOT_WEB = (System.getProperty("sylefen.server")?.removeSuffix("/")
            ?: "https://play.google.com") + "/store/apps/details?id="

        /**
         * Result codes for the single operation.
         */
        private val VERSION_DOWNLOADABLE_FOUND = 0
        // Codes passed as the Int result of checkPublishedVersionSingle.
        private val ERROR_GENERIC = 1

        /**
         * Shared prefs identifier.
         */
        private val SAVE_NEWEST_VERSION = "saveNewestVersion"
    }
}
