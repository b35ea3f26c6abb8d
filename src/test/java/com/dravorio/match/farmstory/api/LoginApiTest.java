/*
 * Tests the Retrofit login call built by ApiClient against GameServer. It checks that the call is
 * a POST with the expected headers, and that it carries a device header that EUD and URL decoding
 * turn into JSON with "ud". It also checks that the reply's code is read from the body. The cache
 * test sees max-age=1800 on a normal reply. It expects a 504 that never reaches the server once
 * Robolectric reports no active network, so the offline request is answered from the cache alone.
 * The last check shows that CacheClientBuilder adds no interceptors to a plain builder.
 */
package com.dravorio.match.farmstory.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dravorio.match.farmstory.AppTest;
import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.UnityPlayerActivity;
import com.dravorio.match.farmstory.api.http.CacheClientBuilder;
import com.dravorio.match.farmstory.api.model.ApiResponse;
import com.dravorio.match.farmstory.start.GameServer;

import java.net.URLDecoder;

import lib.sdk.util.codec.Base64Codec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest extends AppTest {
    static Response<ApiResponse> login() throws Exception {
        return ApiClient.createService().login(RequestBody.create(MediaType.get("text/plain"), "{}")).execute();
    }

    static int logins() {
        int n = 0;
        // Only requests to /user/login are counted, so other requests made while the app runs
        // don't change n.
        for (RecordedRequest r : GameServer.requests) n += r.getPath().equals("/user/login") ? 1 : 0;
        return n;
    }

    @Test
    public void loginPostsWithHeadersAndReadsCode() throws Exception {
        int n = logins();
        assertEquals(200, login().body().getData().getCode());
        assertEquals(n + 1, logins());
        RecordedRequest r = GameServer.requests.get(GameServer.requests.size() - 1);
        assertEquals("POST", r.getMethod());
        assertEquals("no-cache", r.getHeader("Cache-Control"));
        assertTrue(r.getHeader("Content-Type").startsWith("text/json"));
        // The header name is stored in Base64 and decoded here. Its value must decode through EUD
        // and URL decoding into JSON that holds "ud".
        String device = UnityPlayerActivity.EUD(r.getHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8")));
        assertTrue(new JSONObject(URLDecoder.decode(device, "UTF-8")).has("ud"));
    }

    @Test
    public void cacheRulesMaxAgeForceCacheOffline() throws Exception {
        assertEquals("max-age=1800", login().headers().get("Cache-Control"));
        int n = logins();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // OkHttp answers 504 when a request is limited to its cache and no stored reply can serve
        // it. The unchanged count proves nothing reached the server.
        assertEquals(504, login().code());
        assertEquals(n, logins());
        OkHttpClient bare = CacheClientBuilder.create(new OkHttpClient.Builder()).build().build();
        // A client built from a bare builder gets no interceptors, so the cache rules seen above
        // come from how ApiClient sets up its client.
        assertTrue(bare.interceptors().isEmpty() && bare.networkInterceptors().isEmpty());
    }
}
