package com.alvevo.lib.base;

import android.content.Context;
import android.view.View;

import com.e.a.a.c_2;
import com.e.a.b_2;
import com.e.a.d_2;

import io.b.o;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment and its activity weakly. After collection, getFragment() returns null and the
 * lifecycle helpers throw a NullPointerException.
 */
public abstract class BaseFragmentController<T extends BaseFragment> {

  private final WeakReference<T> fragmentWeakReference;
  private final WeakReference<Context> contextWeakReference;

  public BaseFragmentController(final T fragment) {
    fragmentWeakReference = new WeakReference<T>(fragment);
    // The controller is built in the fragment's onCreate, after onAttach, so getActivity() already
    // returns the host here.
    contextWeakReference = new WeakReference<Context>(fragment.getActivity());
  }

  public final o<com.e.a.a.b_2> lifecycle() {
    return getFragment().lifecycle();
  }

  public final <V> b_2<V> bindUntilEvent(
      com.e.a.a.b_2 event) {
    return d_2.a(getFragment().lifecycle(), event);
  }

  public final <V> b_2<V> bindToLifecycle() {
    return c_2.b(getFragment().lifecycle());
  }

  /**
   * Runs on every onViewCreated, receiving the new view; onPostCreate is called after it.
   */
  public void onCreate(View view) {

  }

  public void onPostCreate() {

  }

  public void onRestart() {

  }

  protected void onStart() {

  }

  protected void onResume() {

  }

  protected void onPause() {

  }

  protected void onStop() {

  }

  public void onDestroyView() {

  }

  public void onDestroy() {

  }

  public void onDetach() {

  }

  public T getFragment() {
    return fragmentWeakReference.get();
  }

  public Context getContext() {
    return contextWeakReference.get();
  }
}
