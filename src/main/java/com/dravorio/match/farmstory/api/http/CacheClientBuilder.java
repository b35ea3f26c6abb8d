/*
 * Configures an OkHttpClient.Builder with optional caching rules: a condition that can force
 * requests to the cache, and a max age written into response Cache-Control headers. The setters
 * only record values. build turns them into a request transformer and a response transformer,
 * wraps both in one TransformInterceptor and registers it on the wrapped builder. A part left
 * unset gets a transformer that passes data through unchanged.
 */
package com.dravorio.match.farmstory.api.http;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class CacheClientBuilder {

    private CacheCondition condition;
    private TimeUnit unit;
    private long duration;
    private MaxAgeProvider maxAgeProvider;
    /**
     * This builder is supplied by the caller and changed in place by build, which returns the same
     * instance.
     */
    private OkHttpClient.Builder builder;

    private CacheClientBuilder(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public static CacheClientBuilder create(OkHttpClient.Builder builder) {
        return new CacheClientBuilder(builder);
    }

    public CacheClientBuilder setMaxAge(long duration, TimeUnit unit) {
        // Clearing maxAgeProvider lets build derive a fresh DurationMaxAge from duration and unit.
        this.maxAgeProvider = null;
        this.duration = duration;
        this.unit = unit;
        return this;
    }

    public CacheClientBuilder setCondition(CacheCondition condition) {
        this.condition = condition;
        return this;
    }

    public OkHttpClient.Builder build() {

        // With nothing configured, no interceptor is added and the builder is returned untouched.
        if (this.condition == null
                && this.unit == null
                && this.maxAgeProvider == null) {
            return builder;
        }

        // A non-null unit always replaces any existing provider. Passing null as the unit to
        // setMaxAge leaves no max age at all.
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

        // Each call to build adds another interceptor to the same builder, so calling it twice
        // registers the transformers twice.
        Interceptor interceptor = wrap(requestTransformer, responseTransformer);
        // The interceptor is always added as a network interceptor. It is also added as an
        // application interceptor only when a condition exists.
        builder.addNetworkInterceptor(interceptor);
        if (this.condition != null) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    private static Interceptor wrap(RequestTransformer requestTransformer,
                                       ResponseTransformer responseTransformer) {
        return new TransformInterceptor(requestTransformer, responseTransformer);
    }

    /**
     * Identity transformer used when no condition is set, so TransformInterceptor can call
     * transformRequest unconditionally.
     */
    static class RequestTransformer {

        public Request transformRequest(Request request) {
            return request;
        }
    }

    private static class RequestCacheTransformer extends RequestTransformer {

        private CacheCondition condition;

        @Override
        public Request transformRequest(Request request) {
            Request.Builder builder = request.newBuilder();
            // When the condition refuses cache, CacheControl.FORCE_CACHE is applied to the rebuilt request. Otherwise
            // the request is rebuilt with no change.
            if (!condition.shouldUseCache()) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return builder.build();
        }

        private RequestCacheTransformer(CacheCondition condition) {
            this.condition = condition;
        }
    }

    /**
     * Identity transformer used when no max age is configured, so TransformInterceptor can call
     * transformResponse unconditionally.
     */
    static class ResponseTransformer {

        public Response transformResponse(Response response) {
            return response;
        }
    }

    private static class ResponseCacheTransformer extends ResponseTransformer {

        private MaxAgeProvider maxAgeProvider;

        @Override
        public Response transformResponse(Response response) {
            Response.Builder builder = response.newBuilder();
            // Both old headers are dropped so that only the max-age written below remains in the
            // response. Example: setMaxAge(5, TimeUnit.MINUTES) yields "max-age=300".
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.header("Cache-Control", "max-age=" + maxAgeProvider.getMaxAge());
            return builder.build();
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
            // toSeconds truncates, so 1500 ms gives 1 and anything under one second gives
            // max-age=0.
            return unit.toSeconds(duration);
        }

        private DurationMaxAge(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }
    }

    /**
     * Supplies the max-age value in seconds, which ResponseCacheTransformer reads once per
     * response.
     */
    public interface MaxAgeProvider {
        long getMaxAge();
    }

    public interface CacheCondition {
        /**
         * Asked once per request, and a false result makes RequestCacheTransformer force the
         * cache.
         */
        boolean shouldUseCache();
    }
}
