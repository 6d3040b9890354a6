/*
 * Background job that encrypts or decrypts one file. doInBackground runs processFiles off the UI
 * thread, and onPostExecute passes the result to showResult on the UI thread. The encode flag
 * chooses both the direction and the toast text. Progress flows through the activity's shared
 * tasks array, not through publishProgress.
 */
package com.renvira.encryption.explorer;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class CryptoTask extends AsyncTask<File, String, Boolean> {
    private File target;
    final FileManagerActivity activity;
    private boolean encode = false;

    public CryptoTask(FileManagerActivity activity, boolean encode) {
        this.activity = activity;
        this.encode = encode;
    }

    protected Boolean processFiles(File... files) {
        // Only the first file is processed. It is kept so that showResult can pass it to
        // onOperationDone.
        this.target = files[0];
        if (this.encode) {
            return AppFileUtil.encryptFile(files[0], activity.tasks);
        } else {
            return AppFileUtil.decryptFile(files[0], activity.tasks);
        }
    }

    protected void showResult(Boolean succeeded) {
        int msgRes;
        if (this.encode) {
            msgRes = succeeded ? R.string.encode_success : R.string.encode_error;
        } else {
            msgRes = succeeded ? R.string.decode_success : R.string.decode_error;
        }

        // Only success refreshes the activity, but the progress dialog is closed and polling
        // stopped in either case.
        if (succeeded) {
            activity.onOperationDone(target);
        }

        if (activity.progressDialog.isShowing()) {
            activity.stopPolling();
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity, msgRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(File... params) {
        return processFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
