/*
 * Runs server start-up as background job work: enqueueWork schedules an intent under the fixed job
 * id, and each handled intent, whatever it carries, calls initServer on the instance got with a
 * null argument.
 */
package com.dorsanix.client.component.server;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class JobServeService extends JobIntentService {
    public static final int JOB_ID = 1;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, JobServeService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        WebAppServer.getInstance(null).initServer();
    }
}
