/*
 * Interceptor that applies one CacheClientBuilder request transformer before passing the request
 * down the chain, and one response transformer to what comes back. CacheClientBuilder.build
 * decides whether it runs as an application interceptor, a network interceptor or both.
 */
package com.dravorio.match.farmstory.api.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class TransformInterceptor implements Interceptor {

    final CacheClientBuilder.RequestTransformer requestTransformer;
    final CacheClientBuilder.ResponseTransformer responseTransformer;

    TransformInterceptor(CacheClientBuilder.RequestTransformer requestTransformer,
                                CacheClientBuilder.ResponseTransformer responseTransformer) {

        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request transformedRequest = requestTransformer.transformRequest(request);
        // An IOException from proceed skips the response transformer and propagates to OkHttp.
        Response response = chain.proceed(transformedRequest);
        return responseTransformer.transformResponse(response);
    }
}
