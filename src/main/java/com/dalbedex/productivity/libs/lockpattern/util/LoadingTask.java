package com.dalbedex.productivity.libs.lockpattern.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Base of the pattern checks that run off the UI thread: subclasses do the work in doInBackground
 * and show its result in onPostExecute. The checks are short, so no progress is shown and the
 * constructor's context and flag are not needed.
 */
public abstract class LoadingTask extends AsyncTask<Object, Void, Object> {

    /**
     * Keeps no reference to the context, so a task outliving its screen holds none of it.
     */
    public LoadingTask(Context context, boolean showProgress) {
    }
}
