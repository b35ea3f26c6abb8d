/*
 * OkHttp interceptor that passes each request on unchanged and returns the response as is; an
 * IOException from proceed propagates to the caller.
 */
package com.dravorio.match.farmstory;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class TimingInterceptor implements Interceptor {
    TimingInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The timestamps are taken but not used
        System.nanoTime();
        Response response = chain.proceed(request);
        System.nanoTime();
        return response;
    }
}
