package com.alvevo.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.a.h_2;
import android.view.View;

import com.alvevo.lib.error.BaseFrameworkError;

import io.b.o;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Same controller and lifecycle pattern as BaseActivity, with fragment events and the view
 * callbacks added.
 */
public abstract class BaseFragment<T extends BaseFragmentController> extends h_2 {

  private final io.b.k.a_2<com.e.a.a.b_2>
      lifecycleSubject = io.b.k.a_2.a();

  private T controller;
  private Context context;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Never cleared, so getContext() keeps returning this context after onDetach.
    this.context = context;
    lifecycleSubject.onNext(com.e.a.a.b_2.ATTACH);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(com.e.a.a.b_2.CREATE);

    initialiseController();
  }

  public final o<com.e.a.a.b_2> lifecycle() {
    return lifecycleSubject;
  }

  public final <V> com.e.a.b_2<V> bindUntilEvent(
      com.e.a.a.b_2 event) {
    return com.e.a.d_2.a(lifecycleSubject, event);
  }

  @SuppressWarnings("unchecked")
  public final <V> com.e.a.b_2<V> bindToLifecycle() {
    return com.e.a.a.c_2.b(lifecycleSubject);
  }

  /**
   * Same lookup as BaseActivity: first type argument of the immediate superclass, then a public
   * constructor taking this class or one of its superclasses. Other failures leave controller
   * null.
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
        } catch (InstantiationException e) {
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

    // Unlike the activity, controller.onCreate(view) runs on every onViewCreated with the new
    // view. Errors stay inside this chain instead of propagating out of onViewCreated.
    o.just(true)
        .doOnNext(x -> controller.onCreate(view))
        .onErrorReturn(e -> null)
        .subscribeOn(io.b.j.a_2.a())
        .observeOn(io.b.a.b.a_2.a())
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
    lifecycleSubject.onNext(com.e.a.a.b_2.START);
    if (controller != null) {
      controller.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(com.e.a.a.b_2.RESUME);
    if (controller != null) {
      controller.onResume();
    }
  }

  @Override
  public void onPause() {
    if (controller != null) {
      controller.onPause();
    }
    lifecycleSubject.onNext(com.e.a.a.b_2.PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    if (controller != null) {
      controller.onStop();
    }
    lifecycleSubject.onNext(com.e.a.a.b_2.STOP);
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // Teardown reaches the controller before the event is emitted and before super.
    if (controller != null) {
      controller.onDestroyView();
    }
    lifecycleSubject.onNext(com.e.a.a.b_2.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    if (controller != null) {
      controller.onDestroy();
    }
    lifecycleSubject.onNext(com.e.a.a.b_2.DESTROY);
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    if (controller != null) {
      controller.onDetach();
    }
    lifecycleSubject.onNext(com.e.a.a.b_2.DETACH);
    super.onDetach();
  }

  /**
   * Null when the controller could not be constructed.
   */
  public T getController() {
    return controller != null ? controller : null;
  }

  @Override
  public Context getContext() {
    return this.context;
  }

}
