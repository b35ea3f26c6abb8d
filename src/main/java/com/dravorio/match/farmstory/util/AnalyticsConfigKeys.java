package com.dravorio.match.farmstory.util;

import lib.sdk.net.ApiUrls;

/**
 * Server addresses, from the same host setting as the SDK's queries.
 */
public class AnalyticsConfigKeys {
    /** Base URL of the login API. */
    public static final String apiBaseUrl = ApiUrls.getHost() + "/";
    /** Server of the analytics and the ad log. */
    public static final String logServerUrl = ApiUrls.getHost();
}
