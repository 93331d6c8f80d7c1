package com.dalbedex.productivity.libs.lockpattern.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Base of the pattern checks that run off the UI thread: subclasses do the work in doInBackground
 * and show its result in onPostExecute.
 */
public abstract class LoadingTask extends AsyncTask<Object, Void, Object> {

    protected final Context context;

    public LoadingTask(Context context, boolean cancelable) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
