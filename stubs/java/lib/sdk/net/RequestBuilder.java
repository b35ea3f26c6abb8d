/*
 * Stand-in for the maker SDK's request factory: a POST to a host.
 */
package lib.sdk.net;

import android.content.Context;

import java.util.Map;

import kit.core.net.http.HttpRequest;

public class RequestBuilder {
    public static HttpRequest create(Context context, String host, ApiUrls.Host base) {
        return new HttpRequest(host);
    }

    public static HttpRequest create(Context context, String host) {
        return create(context, host, ApiUrls.Host.BASE_IF);
    }

    /** To the SDK's host, with the extra params added. */
    public static HttpRequest create(Context context, Map<String, String> extParams) {
        HttpRequest request = create(context, ApiUrls.getHost());
        for (Map.Entry<String, String> param : extParams.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        return request;
    }

    /** To the SDK's host when useSdkHost is set, else to the host given. */
    public static HttpRequest create(Context context, boolean useSdkHost, String host) {
        return create(context, useSdkHost ? ApiUrls.getHost() : host);
    }
}
