package com.dravorio.match.farmstory.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Sends the game's events and purchases to Facebook's app events.
 */
public class FacebookEventLogger {
    public static void logEvent(AppEventsLogger logger, String name) {
        logger.logEvent(name);
    }

    public static void logEventWithParams(AppEventsLogger logger, String name, String param, String value) {
        Bundle params = new Bundle();
        params.putString(param, value);
        logger.logEvent(name, params);
    }

    /**
     * The amount is in US dollars; contentType is sent as the purchase's content type.
     */
    public static void logPurchase(AppEventsLogger logger, String amount, String contentType) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        logger.logPurchase(new BigDecimal(amount), Currency.getInstance("USD"), params);
    }
}
