package com.dravorio.match.farmstory.api.http;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

/**
 * Runs the request transformer before passing the request on, then the response transformer on
 * what comes back. With the base transformers, both pass through unchanged.
 */
final class TransformInterceptor implements E {

    final CacheClientBuilder.RequestTransformer requestTransformer;
    final CacheClientBuilder.ResponseTransformer responseTransformer;

    TransformInterceptor(CacheClientBuilder.RequestTransformer requestTransformer,
                                CacheClientBuilder.ResponseTransformer responseTransformer) {

        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();
        L transformedRequest = requestTransformer.transformRequest(request);
        P response = chain.a(transformedRequest);
        return responseTransformer.transformResponse(response);
    }
}
