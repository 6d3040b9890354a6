/*
 * Dialog click handler that opens a file with a view intent. The MIME type is chosen by the index
 * of the clicked item.
 */
package com.kk.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ShareTypeListener implements DialogInterface.OnClickListener {
    private final String filePath;
    private final Context context;
    ShareTypeListener(String path, Context c) {
	filePath = path;
	context = c;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
	String MIME_Data_Type = "*/*";
	// Indices 0 to 3 map to text, audio, video and image; any other index keeps the wildcard type.
	switch(which) {
	case 0: MIME_Data_Type = "text/plain"; break;
	case 1: MIME_Data_Type = "audio/*";    break;
	case 2: MIME_Data_Type = "video/*";    break;
	case 3: MIME_Data_Type = "image/*";    break;
	default: break;
	}
	Intent intent = new Intent();
	// NEW_TASK allows the activity to start from a context that is not an Activity.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setAction(android.content.Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.fromFile(new File(filePath)), MIME_Data_Type);
	try {
	    // If no app handles the type, the click does nothing.
	    context.startActivity(intent);
	} catch(ActivityNotFoundException e) {
	}
    }
}
