package com.alvevo.lib.base;

import android.content.Context;

import com.e.a.a.a_2;
import com.e.a.a.c_2;
import com.e.a.b_2;
import com.e.a.d_2;

import io.b.o;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so the controller never keeps it alive. After collection getActivity()
 * returns null and the lifecycle helpers throw a NullPointerException.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseActivityController<T extends BaseActivity> {

  private final WeakReference<Context> contextWeakReference;
  private final WeakReference<T> activityWeakReference;

  public BaseActivityController(final T activity) {
    // Context and activity are the same object, held through two weak references.
    contextWeakReference = new WeakReference<Context>(activity);
    activityWeakReference = new WeakReference<T>(activity);
  }

  public final o<a_2> lifecycle() {
    return getActivity().lifecycle();
  }

  public final <V> b_2<V> bindUntilEvent(
      a_2 event) {
    return d_2.a(getActivity().lifecycle(), event);
  }

  public final <V> b_2<V> bindToLifecycle() {
    return c_2.a(getActivity().lifecycle());
  }

  // Called once, on the activity's first onStart; onPostCreate follows only after it.
  public void onCreate() {

  }

  public void onPostCreate() {

  }

  public void onRestart() {

  }

  protected void onStart() {

  }

  public void onResume() {

  }

  protected void onPause() {

  }

  protected void onStop() {

  }

  public void onDestroy() {

  }

  public Context getContext() {
    return contextWeakReference.get();
  }

  public T getActivity() {
    return activityWeakReference.get();
  }
}
