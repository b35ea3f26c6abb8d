package com.dravorio.match.farmstory.api;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.util.AnalyticsConfigKeys;

import g.w;

public class ApiClient {
    private static w retrofit = null;
    /**
     * The instance is built on the first call only and reused afterwards. Every call returns the
     * result of a(UserApi.class) on that shared instance.
     */
    public static UserApi createService() {
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();

            builder.a(AnalyticsConfigKeys.secretKey);
            //对结果进行Gson解析
            builder.a(g.a.a.a_2.a());

            builder.a(MyApplication.createHttpClient());
            retrofit = builder.a();
        }
        return retrofit.a(UserApi.class);
    }
}
