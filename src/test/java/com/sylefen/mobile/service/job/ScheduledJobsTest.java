/*
 * Gives the followed feed a post, signs in, and restarts the app so that its jobs are scheduled
 * with the platform JobScheduler. The job with a one-day interval is taken as the prefetch, and a
 * job with a fourteen-day interval must also exist. With Wi-Fi marked connected, the prefetch is
 * started through PlatformJobService as the system would start it. The following feed it caches in
 * Realm must then hold the followed person's post; following reads that cached feed.
 */
package com.sylefen.mobile.service.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.evernote.android.job.v21.PlatformJobService;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.model.post.FeedPosts;
import com.sylefen.mobile.model.post.Post;
import io.realm.Realm;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Background jobs: FeedPrefetchJob (daily) and PostCleanupJob (every 14 days) on android-job; the prefetch caches GET feed/{type}. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theNextStartSchedulesTheJobsAndThePrefetchCachesTheFeeds() throws Exception {
        People fred = People.join("fred@scheduledjobs.test", "fred");
        fred.post("Fresh bread this morning");
        // Jo follows fred, so fred's post belongs in jo's following feed.
        People.join("jo@scheduledjobs.test", "jo").call("POST", "follow/" + fred.id);
        Activity main = AppStart.signIn("jo@scheduledjobs.test", "jo");

        // Pending jobs are read only after this restart.
        AppStart.restart();
        List<JobInfo> jobs = ((JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Jobs are told apart by interval alone; get throws NoSuchElementException if no job is
        // daily.
        JobInfo prefetch = jobs.stream().filter(job -> job.getIntervalMillis() == TimeUnit.DAYS.toMillis(1)).findFirst().get();
        assertTrue(jobs.stream().anyMatch(job -> job.getIntervalMillis() == TimeUnit.DAYS.toMillis(14)));

        // On Wi-Fi, the system runs the daily job.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so a job that requires a network can run.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The parameters carry the prefetch job's id and extras; every other argument is null,
        // zero or false.
        Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(new JobParameters(null, null,
                prefetch.getId(), prefetch.getExtras(), prefetch.getTransientExtras(), null, 0, false, false, false, null, null, null));
        // The job's work can finish after onStartJob returns, so the test waits until the
        // following feed appears in Realm.
        AppStart.until(() -> following() != null);

        assertEquals("Fresh bread this morning", following().getPosts().get(0).getText());
    }

    private static FeedPosts following() {
        // findFirst gives null until a following feed has been stored, which the wait in the test
        // relies on.
        return Realm.getDefaultInstance().where(FeedPosts.class).equalTo(FeedPosts.FIELD_TYPE, FeedPosts.FEED_TYPE_FOLLOWING).findFirst();
    }
}
