/*
 * Stateless shared mapper that discards the publish check's result and returns the value of
 * SuspensionViewModel.loadState instead.
 */
package com.sylefen.mobile.activity.suspension;

import io.reactivex.functions.Function;

final class StateLoader implements Function {
    static final Function INSTANCE = new StateLoader();

    @Override public Object apply(final Object result) throws Exception {
        return SuspensionViewModel.loadState();
    }

    private StateLoader() {}
}
