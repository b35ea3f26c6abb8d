/*
 * Stand-in for the maker SDK's server addresses. The host comes from the system property
 * "sdk.api.host" (default http://127.0.0.1:8080), read on every call.
 */
package lib.sdk.net;

public class ApiUrls {
    public enum Host {
        /** The server's interface root: paths go straight under the host. */
        BASE_IF
    }

    public static String getHost() {
        return System.getProperty("sdk.api.host", "http://127.0.0.1:8080");
    }

    public static String getTimePath() {
        return "sys/time";
    }
}
