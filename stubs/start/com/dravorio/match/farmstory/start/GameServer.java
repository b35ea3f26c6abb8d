/*
 * Stand-in for the game's server, for the start and the tests: a MockWebServer on 127.0.0.1 that
 * answers each path the app's queries use, routed by the app's own path constants, from the data
 * files in stubs/server, the clock and the request. Answers to the SDK's queries are shifted by
 * +15, as the queries undo with -15; the login API answers plain JSON. Its address goes into the
 * "sdk.api.host" setting that ApiUrls reads.
 */
package com.dravorio.match.farmstory.start;

import com.dravorio.match.farmstory.billing.PurchaseVerifyRequest;
import com.dravorio.match.farmstory.service.LevelInfoQuery;
import com.dravorio.match.farmstory.service.ParamTextQuery;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import lib.sdk.net.ApiUrls;
import lib.sdk.util.codec.CryptoUtil;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer extends Dispatcher {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;

    /** While set, every connection is dropped, as if the server were down. */
    public static volatile boolean down;
    /** Seconds the server's clock runs ahead of the device's. */
    public static volatile long clockOffset;
    /** Every request answered, in order. */
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private final Set<String> verifiedTokens = ConcurrentHashMap.newKeySet();

    /** Starts the server once a JVM and points the host setting at it; returns the host. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            SERVER_LOG.setLevel(Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new GameServer());
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("sdk.api.host", "http://127.0.0.1:" + server.getPort());
        }
        return ApiUrls.getHost();
    }

    static JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8));
    }

    static Map<String, String> form(RecordedRequest request) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (down) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        }
        requests.add(request);
        try {
            String path = request.getPath().substring(1);
            if (path.equals("user/login")) {
                return new MockResponse().setBody(new JSONObject().put("data", data("login.json")).toString());
            }
            JSONObject answer = answer(path, form(request));
            if (answer == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8")
                    .setBody(CryptoUtil.transform(answer.toString(), 15));
        } catch (IOException | JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws IOException, JSONException {
        if (path.equals(ApiUrls.getTimePath())) {
            return new JSONObject().put("ts", System.currentTimeMillis() / 1000 + clockOffset);
        } else if (path.equals(ParamTextQuery.API_PATH)) {
            return new JSONObject().put("result", 1).put("expired", 3600).put("config", data("gips.json"));
        } else if (path.equals(LevelInfoQuery.API_PATH)) {
            // A level the client already holds in the same version gets no data back.
            JSONObject level = data("levels.json").optJSONObject(params.get("lev"));
            boolean current = level == null || level.optString("vid").equals(params.get("vid"));
            return new JSONObject().put("data", current ? new JSONObject() : level);
        } else if (path.equals(PurchaseVerifyRequest.API_PATH)) {
            // A token verified before has been consumed already.
            int consumed = verifiedTokens.add(params.get("token")) ? 0 : 1;
            return new JSONObject().put("data", new JSONObject().put("consumptionState", consumed).put("paymentState", 1));
        } else if (path.equals("cdkey/verify")) {
            JSONObject reward = data("gift_codes.json").optJSONObject(params.get("cdkey"));
            return new JSONObject().put("code", reward == null ? 404 : 0).put("cdkey", params.get("cdkey")).putOpt("reward", reward);
        } else if (path.equals("cont/ulct")) {
            return new JSONObject().put("data", data("home.json"));
        } else if (path.equals("cfg/tve")) {
            return new JSONObject().put("expired", 600).put("config", data("act.json"));
        } else if (path.equals("log/foobar")) {
            return new JSONObject().put("result", 1);
        }
        return null;
    }
}
