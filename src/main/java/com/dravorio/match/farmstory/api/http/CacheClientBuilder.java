package com.dravorio.match.farmstory.api.http;

import e.E;
import e.I;
import e.L;
import e.P;
import e.h_2;

import java.util.concurrent.TimeUnit;

/**
 * Wraps a client builder and adds a transform interceptor, but only when a condition or a max age
 * has been set.
 */
public class CacheClientBuilder {

    private CacheCondition condition;
    private TimeUnit unit;
    private long duration;
    private MaxAgeProvider maxAgeProvider;
    private I.a_2 builder;

    private CacheClientBuilder(I.a_2 builder) {
        this.builder = builder;
    }

    public static CacheClientBuilder create(I.a_2 builder) {
        return new CacheClientBuilder(builder);
    }

    /**
     * The unit set here is turned into a DurationMaxAge in build(). Calling this clears any
     * earlier provider.
     */
    public CacheClientBuilder setMaxAge(long duration, TimeUnit unit) {
        this.maxAgeProvider = null;
        this.duration = duration;
        this.unit = unit;
        return this;
    }

    public CacheClientBuilder setCondition(CacheCondition condition) {
        this.condition = condition;
        return this;
    }

    public I.a_2 build() {

        // With nothing configured, the builder is returned untouched and no interceptor is added.
        if (this.condition == null
                && this.unit == null
                && this.maxAgeProvider == null) {
            return builder;
        }

        // A set unit always replaces any provider with a fixed duration. For example, setMaxAge(2,
        // MINUTES) later yields "max-age=120".
        if (this.unit != null) {
            this.maxAgeProvider = new DurationMaxAge(duration, unit);
        }

        ResponseTransformer responseTransformer;
        if (this.maxAgeProvider != null) {
            responseTransformer = new ResponseCacheTransformer(this.maxAgeProvider);
        } else {
            responseTransformer = new ResponseTransformer();
        }

        RequestTransformer requestTransformer;
        if (this.condition != null) {
            requestTransformer = new RequestCacheTransformer(this.condition);
        } else {
            requestTransformer = new RequestTransformer();
        }

        E interceptor = wrap(requestTransformer, responseTransformer);
        // The interceptor is always passed to b(). It is also passed to a() only when a condition
        // exists.
        builder.b(interceptor);
        if (this.condition != null) {
            builder.a(interceptor);
        }
        return builder;
    }

    private static E wrap(RequestTransformer requestTransformer,
                                       ResponseTransformer responseTransformer) {
        return new TransformInterceptor(requestTransformer, responseTransformer);
    }

    static class RequestTransformer {

        public L transformRequest(L request) {
            return request;
        }
    }

    private static class RequestCacheTransformer extends RequestTransformer {

        private CacheCondition condition;

        @Override
        public L transformRequest(L request) {
            L.a_2 builder = request.f();
            // When the condition refuses cache, h_2.b is applied to the rebuilt request. Otherwise
            // the request is rebuilt with no change.
            if (!condition.shouldUseCache()) {
                builder.a(h_2.b);
            }
            return builder.a();
        }

        private RequestCacheTransformer(CacheCondition condition) {
            this.condition = condition;
        }
    }

    static class ResponseTransformer {

        public P transformResponse(P response) {
            return response;
        }
    }

    private static class ResponseCacheTransformer extends ResponseTransformer {

        private MaxAgeProvider maxAgeProvider;

        @Override
        public P transformResponse(P response) {
            P.a_2 builder = response.s();
            builder.b("Pragma");
            builder.b("Cache-Control");
            // The Cache-Control value written is "max-age=" followed by getMaxAge() in seconds.
            builder.b("Cache-Control", "max-age=" + maxAgeProvider.getMaxAge());
            return builder.a();
        }

        private ResponseCacheTransformer(MaxAgeProvider maxAgeProvider) {
            this.maxAgeProvider = maxAgeProvider;
        }
    }

    private static class DurationMaxAge implements MaxAgeProvider {

        private TimeUnit unit;
        private long duration;

        @Override
        public long getMaxAge() {
            // toSeconds truncates. For example, 1500 ms gives 1 and 999 ms gives 0.
            return unit.toSeconds(duration);
        }

        private DurationMaxAge(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }
    }

    public interface MaxAgeProvider {
        long getMaxAge();
    }

    public interface CacheCondition {
        boolean shouldUseCache();
    }
}
