/*
 * Immutable wrapper in which a null value means absent. Every empty dispatcher is the single EMPTY
 * instance, so of(null) and empty() return the same object. get and ifPresent rest on the same
 * null test that isPresent reports.
 */
package com.talbedor.sdk.image;

import java.util.NoSuchElementException;

/**
 * Holds a value that may be absent. Callers test it with isPresent, read it with get, or hand a
 * Callback to ifPresent, which runs only when there is a value.
 */
public final class CallbackDispatcher<T> {
    /**
     * One object serves every type parameter; the cast in empty never meets a value of a wrong
     * type, because this instance holds none.
     */
    private static final CallbackDispatcher<?> EMPTY = new CallbackDispatcher<>(null);

    private final T value;

    private CallbackDispatcher(T value) {
        this.value = value;
    }

    /**
     * A null value gives the empty dispatcher.
     */
    public static <T> CallbackDispatcher<T> of(T value) {
        return value == null ? CallbackDispatcher.<T>empty() : new CallbackDispatcher<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> CallbackDispatcher<T> empty() {
        return (CallbackDispatcher<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Throws NoSuchElementException when there is no value.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public void ifPresent(Callback<? super T> callback) {
        // When empty, the callback is not called at all, so it never receives null.
        if (value != null) {
            callback.onValue(value);
        }
    }

    /**
     * Receives the value of a dispatcher that has one.
     */
    public interface Callback<T> {
        void onValue(T value);
    }
}
