/*
 * Fragment counterpart of BaseActivity: each lifecycle step is emitted as a FragmentEvent on a
 * BehaviorSubject and forwarded to a controller built by reflection from the first generic type
 * argument. The controller is created in onCreate. Its onCreate(View) runs synchronously in
 * onViewCreated, and onPostCreate follows on the main thread. Unlike the activity version, these
 * two run each time the view is created, not once. Exit callbacks call the controller before
 * emitting the event and calling super.
 */
package com.alvevo.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alvevo.lib.error.BaseFrameworkError;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<T extends BaseFragmentController> extends Fragment {

  private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.FragmentEvent>
      lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

  private T controller;
  /**
   * Kept from onAttach and returned by getContext. It is never cleared, so getContext still
   * returns it after onDetach.
   */
  private Context context;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.ATTACH);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.CREATE);

    initialiseController();
  }

  public final Observable<com.trello.rxlifecycle2.android.FragmentEvent> lifecycle() {
    return lifecycleSubject;
  }

  public final <V> com.trello.rxlifecycle2.LifecycleTransformer<V> bindUntilEvent(
      com.trello.rxlifecycle2.android.FragmentEvent event) {
    return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  @SuppressWarnings("unchecked")
  public final <V> com.trello.rxlifecycle2.LifecycleTransformer<V> bindToLifecycle() {
    // Ends streams at the event opposite the latest one; a subscription made after CREATE_VIEW
    // completes on DESTROY_VIEW.
    return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject);
  }

  /**
   * Runs the same search as BaseActivity: a public controller constructor taking the runtime
   * fragment class or one of its superclasses. No match up to Object raises BaseFrameworkError,
   * and other reflection failures leave controller null.
   */
  private void initialiseController() {
    Type superclazz = getClass().getGenericSuperclass();
    if (superclazz instanceof ParameterizedType) {
      final ParameterizedType parameterizedType = (ParameterizedType) superclazz;
      Type[] typeArgs = parameterizedType.getActualTypeArguments();
      final Class<T> controllerType = (Class<T>) typeArgs[0];
      Class<?> runtimeClazz = getClass();
      while (true) {
        try {
          controller = controllerType.getConstructor(runtimeClazz).newInstance(this);
          break;
        } catch (NoSuchMethodException e) {
          if (runtimeClazz.getSuperclass() == null) {
            throw new BaseFrameworkError("Invalid " + getClass().getSimpleName()
                + " ParameterizedType or Constructor "
                + controllerType.getSimpleName()
                + " access modifier");
          }

          runtimeClazz = runtimeClazz.getSuperclass();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
          break;
        } catch (java.lang.InstantiationException e) {
          e.printStackTrace();
          break;
        } catch (InvocationTargetException e) {
          e.printStackTrace();
          break;
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.CREATE_VIEW);

    // A null controller, or an exception thrown by its onCreate, reaches onErrorReturn. RxJava 2
    // rejects that function's null result, so the error handler prints the combined error and
    // onFinishCreate is not called.
    Observable.just(true)
        .doOnNext(x -> controller.onCreate(view))
        .onErrorReturn(e -> null)
        .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(justCreated -> {
          onFinishCreate();
        }, Throwable::printStackTrace);
  }

  private void onFinishCreate() {
    if (controller != null) {
      controller.onPostCreate();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.START);
    if (controller != null) {
      controller.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.RESUME);
    if (controller != null) {
      controller.onResume();
    }
  }

  @Override
  public void onPause() {
    if (controller != null) {
      controller.onPause();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    if (controller != null) {
      controller.onStop();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.STOP);
    super.onStop();
  }

  /**
   * Only the view goes away here. The controller and the subject survive, and the next
   * onViewCreated runs the controller's onCreate again.
   */
  @Override
  public void onDestroyView() {
    if (controller != null) {
      controller.onDestroyView();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    if (controller != null) {
      controller.onDestroy();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY);
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    if (controller != null) {
      controller.onDetach();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.DETACH);
    super.onDetach();
  }

  public T getController() {
    // Returns the controller, or null when none was built.
    return controller != null ? controller : null;
  }

  @Override
  public Context getContext() {
    return this.context;
  }

}
