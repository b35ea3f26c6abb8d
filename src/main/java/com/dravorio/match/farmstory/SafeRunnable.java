/*
 * Runnable wrapper that runs the wrapped task and prints the stack trace of any Exception instead
 * of propagating it; Errors still propagate.
 */
package com.dravorio.match.farmstory;

final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
