/*
 * Base for controllers driven by BaseFragment. It holds the fragment and its activity weakly,
 * exposes the fragment's lifecycle stream and Rx transformers, and offers empty hooks that the
 * fragment calls at the matching steps.
 */
package com.alvevo.lib.base;

import android.content.Context;
import android.view.View;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public abstract class BaseFragmentController<T extends BaseFragment> {

  private final WeakReference<T> fragmentWeakReference;
  private final WeakReference<Context> contextWeakReference;

  public BaseFragmentController(final T fragment) {
    fragmentWeakReference = new WeakReference<T>(fragment);
    // Captures getActivity() once, at construction, which BaseFragment does in onCreate after
    // onAttach. The value is never updated afterwards.
    contextWeakReference = new WeakReference<Context>(fragment.getActivity());
  }

  /**
   * Throws NullPointerException once the fragment has been collected, and the two binding methods
   * share this behavior.
   */
  public final Observable<com.trello.rxlifecycle2.android.FragmentEvent> lifecycle() {
    return getFragment().lifecycle();
  }

  public final <V> LifecycleTransformer<V> bindUntilEvent(
      com.trello.rxlifecycle2.android.FragmentEvent event) {
    return RxLifecycle.bindUntilEvent(getFragment().lifecycle(), event);
  }

  public final <V> LifecycleTransformer<V> bindToLifecycle() {
    return RxLifecycleAndroid.bindFragment(getFragment().lifecycle());
  }

  /**
   * Receives the view from onViewCreated and runs again whenever the fragment's view is recreated.
   */
  protected void onCreate(View view) {

  }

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

  public void onDestroyView() {

  }

  protected void onDestroy() {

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
