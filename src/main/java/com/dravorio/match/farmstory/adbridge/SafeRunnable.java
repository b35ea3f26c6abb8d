/*
 * Wraps another Runnable and catches any Exception it throws, printing the stack trace so that a
 * failed task does not propagate out of run.
 */
package com.dravorio.match.farmstory.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
