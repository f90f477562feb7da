/*
 * Final error callback of the discovery stream. It prints the stack trace and shows a short toast
 * with the throwable's message after "Error response : ".
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

final class ErrorToastConsumer implements Consumer {
  private final MainSearchFragmentController controller;

  ErrorToastConsumer(MainSearchFragmentController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object error) {

                // Network errors are first replaced by the cached fallback, so this mostly
                // receives failures from that fallback.
                Throwable throwable = (Throwable)error;
                throwable.printStackTrace();
                Context context = controller.getContext();
                Toast.makeText(context, (CharSequence) ("Error response : " + throwable.getMessage()), Toast.LENGTH_SHORT).show();
            }
}
