package com.dravorio.match.farmstory;

/**
 * Posted by getConfigString when a refresh is asked for; it loads the config the same way.
 */
final class RefreshConfigRunnable extends LoadConfigRunnable {
    RefreshConfigRunnable(String... params) {
        super(params);
    }
}
