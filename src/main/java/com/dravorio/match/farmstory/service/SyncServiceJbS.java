/*
 * Schedules and runs the same sync as SyncService through JobScheduler. scheduleSync registers job
 * id 8888 to start after at least 1 second and at most 60 seconds. onStartJob runs syncAll on the
 * main thread, where JobService delivers it, and returns false to mark the job as already
 * finished.
 */
package com.dravorio.match.farmstory.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {
    public static void scheduleSync(Context context) {
        ComponentName cn = new ComponentName(context, SyncServiceJbS.class);
        // Scheduling again with the same id 8888 replaces any pending job with that id.
        JobInfo.Builder builder = new JobInfo.Builder(8888, cn);
        builder.setMinimumLatency(1000); // 1秒
        builder.setOverrideDeadline(60000); // 1分钟
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.syncAll(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job that was stopped.
        return false;
    }
}
