package com.talbedor.sdk.activity.marketplace;

import com.guardsquare.dexguard.u2ca;

import java.util.concurrent.Callable;

final class PageCountCallable implements Callable {

    private MoreFragment owner;

    PageCountCallable(MoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final Object call() throws Exception {
        Object marketplaceApi = this.owner.unusedHolder;
        int todo = this.owner.networkErrorFlag();
        try {
            Object[] params = new Object[2];
            params[1] = 0x1;
            params[0] = todo;
            // the API class is resolved at runtime and its method is called reflectively
            return ((Class) u2ca.ॱ(126, '\u0000', 31))
                    .getMethod("\u02cb", int.class, int.class).invoke(marketplaceApi, params);
        } catch (Throwable th) {
            Throwable cause;
            if (null != (cause = th.getCause())) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
