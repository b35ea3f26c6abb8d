/* Stand-in for the maker SDK's response parser: a successful answer's body as text. */
package kit.core.net.http;

import java.io.IOException;

import okhttp3.Response;

public class ResponseParser {
    public Object parse(Response response) throws IOException {
        return response.isSuccessful() && response.body() != null ? response.body().string() : null;
    }
}
