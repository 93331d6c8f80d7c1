/*
 * Writes the app_share drawable as a PNG on external storage off the main thread, then shares it
 * through AppUtils.shareImage. doInBackground returns the file URI from saveShareImage, or null on
 * failure. onPostExecute runs on the main thread and falls back to an android.resource URI for the
 * drawable when it receives null.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class ShareImageTask extends AsyncTask {

    private final Activity activity;

    public ShareImageTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a URI only when the stream opened, flushed and closed without error and the file
     * exists; otherwise it returns null.
     */
    private Uri saveShareImage() {
        Uri savedImageURI = null;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.app_share);
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath, activity.getString(R.string.app_name));

        if (!dir.exists()) {
            // If the folder cannot be created, opening the stream below fails and the method
            // returns null.
            dir.mkdirs();
        }
        File file = new File(dir, "app_share.png");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.getMessage();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                    if (file.exists()) {
                        Utils.logDebug("req", file.getAbsolutePath());
                        savedImageURI = Uri.fromFile(file);
                        Utils.logDebug("req", savedImageURI.toString());
                    }
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return savedImageURI;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return saveShareImage();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Uri uri_o = (Uri) o;
        super.onPostExecute(uri_o);
        String uris = "android.resource://" + activity.getPackageName() + "/" + Integer.toString(R.drawable.app_share);
        Uri uri = Uri.parse(uris);
        if (uri_o != null) {
            uri = uri_o;
        }
        AppUtils.shareImage(activity, uri);
    }
}
