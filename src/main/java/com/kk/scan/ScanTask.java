/*
 * Background job started by FileScanner.startScan. It publishes the cached paths first, walks
 * storage from /mnt, then saves and reports the final matches.
 */
package com.kk.scan;

import android.os.AsyncTask;

import java.io.File;

class ScanTask extends AsyncTask<Void, Void, Void>
{
	final FileScanner scanner;
	
	ScanTask(FileScanner scanner)
	{
		super();
		this.scanner = scanner;
	}
	
	@Override
	protected Void doInBackground(Void... args)
	{
		scanner.cachedFiles = scanner.getCachedFiles();
		if(scanner.cachedFiles.size() > 0)
			scanner.publish(scanner.cachedFiles);
	        File sdcard = new File("/mnt");
	        File sdcard1 = new File("/mnt");
        	if(sdcard.exists()){
	            scanner.scanDirectory(sdcard);
	        }else
        	    scanner.scanDirectory(sdcard1);
		
		// matchedFiles is never cleared, so a second scan on the same scanner keeps the earlier
		// matches as well.
		HistoryDb.getInstance(scanner.appContext).replaceAll(scanner.matchedFiles);
		scanner.publish(scanner.matchedFiles);
	
		if(scanner.scanCallback != null)
		{
			scanner.scanCallback.onFilesFound(scanner.matchedFiles);
		}
		return null;
	}
}
