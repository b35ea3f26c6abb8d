/*
 * Stand-in for the Crashlytics crash-report kit; no crash reports leave this machine.
 */
package com.crashlytics.android;

public class Crashlytics {
}
