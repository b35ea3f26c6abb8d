/*
 * Holds one A/B test's group name and real-time flag.
 */
package com.dravorio.match.farmstory.analytics;

public class TestGroup {
    public int realtime;//实时
    public String group;//用户组
}
