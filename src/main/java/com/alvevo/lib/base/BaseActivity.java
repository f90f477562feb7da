/*
 * Base activity that publishes each lifecycle step as an ActivityEvent on a BehaviorSubject and
 * forwards the callbacks to a controller built by reflection from the subclass's generic type
 * argument. The controller is made in onCreate, after CREATE is emitted. The first onStart runs
 * the controller's onCreate and then its onStart, and onPostCreate is posted to the main thread
 * afterwards. On the way in, super runs before the event and the controller. On the way out, the
 * controller runs first, then the event, then super.
 */
package com.alvevo.lib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alvevo.lib.error.BaseFrameworkError;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseActivity<T extends BaseActivityController> extends AppCompatActivity {

  /**
   * A BehaviorSubject gives late subscribers the latest event, which lets bindToLifecycle pick the
   * matching end event.
   */
  private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.ActivityEvent>
      lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

  /**
   * Set on the first onStart, so controller.onCreate and onPostCreate run once per activity
   * instance and not again after onRestart.
   */
  private final AtomicBoolean isAlreadyCreated = new AtomicBoolean(false);

  private T controller;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.CREATE);

    initialiseController();
  }

  @SuppressWarnings("unchecked")
  private void initialiseController() {
    // Reads the direct generic superclass of the runtime class. The concrete activity must
    // therefore extend a parameterized base whose first type argument is the controller class.
    // Otherwise controller stays null and every forwarded call is skipped.
    Type superclazz = getClass().getGenericSuperclass();
    if (superclazz instanceof ParameterizedType) {
      final ParameterizedType parameterizedType = (ParameterizedType) superclazz;
      Type[] typeArgs = parameterizedType.getActualTypeArguments();
      final Class<T> controllerType = (Class<T>) typeArgs[0];
      Class<?> runtimeClazz = getClass();
      // Looks for a public controller constructor that takes the activity's class, then tries each
      // superclass in turn. For MyActivity extends BaseTitleActivity<C>, a C(BaseActivity)
      // constructor is found on the third try. Reaching Object without a match raises
      // BaseFrameworkError.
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
          // Other reflection failures are only printed and leave controller null.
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

  public final Observable<com.trello.rxlifecycle2.android.ActivityEvent> lifecycle() {
    return lifecycleSubject;
  }

  public final <V> com.trello.rxlifecycle2.LifecycleTransformer<V> bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  /**
   * Ends a stream at the event opposite the latest one; a subscription made after RESUME completes
   * on PAUSE.
   */
  public final <V> com.trello.rxlifecycle2.LifecycleTransformer<V> bindToLifecycle() {
    return RxLifecycleAndroid.bindActivity(lifecycleSubject);
  }

  @Override
  protected void onStart() {
    super.onStart();
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.START);
    if (controller != null) {
      // map runs on the trampoline scheduler, that is synchronously on this thread, while
      // observeOn posts its result to the main thread.
      Observable.just(isAlreadyCreated)
          .map(x -> {
            Boolean justCreated;
            // getAndSet(true) returns the previous value. It is false on the first start, so
            // controller.onCreate runs and true is passed on. Every later start passes false, so
            // onPostCreate is not repeated.
            if (!isAlreadyCreated.getAndSet(true)) {
              controller.onCreate();
              justCreated = true;
            } else {
              justCreated = false;
            }
            return justCreated;
          })
          .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
          .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(justCreated -> {
            if (justCreated) {
              onFinishCreateController();
            }
          }, Throwable::printStackTrace);

      // Called after the onCreate step above finishes, before onPostCreate is delivered.
      controller.onStart();
    }
  }

  private void onFinishCreateController() {
    if (controller != null) {
      controller.onPostCreate();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.RESUME);
    if (controller != null) {
      controller.onResume();
    }
  }

  @Override
  protected void onPause() {
    if (controller != null) {
      controller.onPause();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.PAUSE);
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (controller != null) {
      controller.onRestart();
    }
  }

  @Override
  protected void onStop() {
    if (controller != null) {
      controller.onStop();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.STOP);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (controller != null) {
      controller.onDestroy();
    }
    lifecycleSubject.onNext(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY);
    super.onDestroy();
  }

  /**
   * Null when no controller could be built.
   */
  public T getController() {
    return controller;
  }

  public void showMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
}
