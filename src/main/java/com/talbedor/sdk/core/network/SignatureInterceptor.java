package com.talbedor.sdk.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor to check and throw exception when the request does not have the mandatory HTTP header (X-Signature).
 *
 */
public final class SignatureInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (chain.request().header("X-Signature") == null) {
            throw new MissingSignatureException("Empty X-Signature");
        }
        Response sign = chain.proceed(chain.request());
        return sign;
    }
}
