/*
 * Error consumer for MainController's Rx subscriptions that prints the received value's stack
 * trace; the cast requires every value passed in to be a Throwable.
 */
package com.sylefen.mobile.activity.main;

import io.reactivex.functions.Consumer;

final class ErrorPrinter implements Consumer {

    private final MainController controller;

    @Override
    public final void accept(Object o) {
        ((Throwable) o).printStackTrace();
    }

    ErrorPrinter(MainController controller) {
        this.controller = controller;
    }
}
