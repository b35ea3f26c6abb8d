/* Stand-in for the maker SDK's HTTP response: what the parser made of the body. */
package kit.core.net.http;

public class HttpResponse {
    private final Object result;

    public HttpResponse(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
