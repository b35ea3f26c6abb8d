/*
 * Stand-in for the maker SDK's HTTP request: a form POST of its params and headers to host/path,
 * sent with okhttp. A failed call or a non-2xx answer gives a response with no result.
 */
package kit.core.net.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final String host;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String path = "";
    private ResponseParser parser = new ResponseParser();

    public HttpRequest(String host) {
        this.host = host;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addParam(String name, Object value) {
        params.put(name, String.valueOf(value));
    }

    public HttpResponse execute() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(host + "/" + path).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return new HttpResponse(parser.parse(response));
        } catch (IOException | RuntimeException e) {
            return new HttpResponse(null);
        }
    }
}
