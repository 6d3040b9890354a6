package com.kk.share;

import android.app.AlertDialog;
import android.content.Context;

import com.renvira.encryption.explorer.R;

/**
 * "Open with": asks which kind of content the file holds, then ShareTypeListener opens it.
 */
public class ShareUtil {

    public static void shareFile(Context context, String path) {
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(R.string.share_type_title);
	builder.setItems(R.array.share_types, new ShareTypeListener(path, context));
	builder.show();
    }
}
