/*
 * Base for controllers driven by BaseActivity. It holds the activity weakly, exposes its lifecycle
 * stream and Rx transformers, and offers empty hooks that BaseActivity calls at the matching
 * lifecycle steps.
 */
package com.alvevo.lib.base;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseActivityController<T extends BaseActivity> {

  private final WeakReference<Context> contextWeakReference;
  private final WeakReference<T> activityWeakReference;

  // The same activity is kept both as a Context and as T, and both getters return null once it has
  // been collected.
  public BaseActivityController(final T activity) {
    contextWeakReference = new WeakReference<Context>(activity);
    activityWeakReference = new WeakReference<T>(activity);
  }

  // Dereferences getActivity(), so this method and the two binding methods throw
  // NullPointerException once the activity is gone.
  public final Observable<ActivityEvent> lifecycle() {
    return getActivity().lifecycle();
  }

  public final <V> LifecycleTransformer<V> bindUntilEvent(
      ActivityEvent event) {
    return RxLifecycle.bindUntilEvent(getActivity().lifecycle(), event);
  }

  public final <V> LifecycleTransformer<V> bindToLifecycle() {
    return RxLifecycleAndroid.bindActivity(getActivity().lifecycle());
  }

  protected void onCreate() {

  }

  // Called once, on the main thread, after the first onCreate and onStart.
  protected void onPostCreate() {

  }

  protected void onRestart() {

  }

  protected void onStart() {

  }

  protected void onResume() {

  }

  protected void onPause() {

  }

  protected void onStop() {

  }

  protected void onDestroy() {

  }

  public Context getContext() {
    return contextWeakReference.get();
  }

  public T getActivity() {
    return activityWeakReference.get();
  }
}
