/* Stand-in for the maker SDK's HTTP response: the status and what the parser made of the body. */
package kit.core.net.http;

public class HttpResponse {
    private final int code;
    private final Object result;

    public HttpResponse(int code, Object result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }
}
