package com.dravorio.match.farmstory.api;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.util.AnalyticsConfigKeys;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    /**
     * The instance is built on the first call only and reused afterwards. Every call returns the
     * result of create(UserApi.class) on that shared instance.
     */
    public static UserApi createService() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(AnalyticsConfigKeys.apiBaseUrl);
            //对结果进行Gson解析
            builder.addConverterFactory(GsonConverterFactory.create());

            builder.client(MyApplication.createHttpClient());
            retrofit = builder.build();
        }
        return retrofit.create(UserApi.class);
    }
}
