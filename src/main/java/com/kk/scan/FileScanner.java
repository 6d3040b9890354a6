/*
 * Finds files with a .sec extension under storage and reports the growing list to listeners.
 * startScan runs a ScanTask in the background. That task publishes the paths remembered in
 * HistoryDb, then walks the tree through ScanFilter. The filter records matches in matchedFiles
 * and matchedDirs and calls addNewFiles, which merges them into results and publishes at most once
 * per updateIntervalMs. The final list is saved back to HistoryDb and sent to both callbacks.
 */
package com.kk.scan;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner
{
	Context appContext;
	ArrayList cachedFiles = new ArrayList();
	/**
	 * ScanFilter creates this list on the first match.
	 */
	ArrayList matchedDirs = null;
	ArrayList matchedFiles = new ArrayList();
	private List results = new ArrayList();
	private long lastUpdate = 0;
	/**
	 * Minimum gap, in ms, between the throttled publishes made by addNewFiles.
	 */
	private long updateIntervalMs = 5000;
	/**
	 * When true, each match is recorded as its parent directory rather than as the file itself.
	 */
	boolean groupByDir = true;
	private ScanTask task;
	private ListCallback listCallback;
	ScanCallback scanCallback;
	
	public FileScanner(Context ctx)
	{
	    super();
	    appContext = ctx.getApplicationContext();
	}
	
	void scanDirectory(File dir)
	{
	    ScanFilter filter = new ScanFilter(this);
	    // The returned array is discarded. The call is made only for the filter callbacks, which
	    // record matches and recurse into subdirectories.
	    dir.listFiles(filter);
	}
	
	void addNewFiles(ArrayList newResults)
	{
		// Throttle: if the last publish was 5000 ms or less ago, e.g. 3000 ms, the new results are
		// dropped rather than queued. The final publish in ScanTask still sends the full list.
		if((newResults == null) || (System.currentTimeMillis() - lastUpdate <= updateIntervalMs))
		{
			return;
		}
		
		// Works on a copy, so the list already handed to the listener is not changed. contains
		// uses File.equals, so a path already present is skipped.
		ArrayList allResults = new ArrayList(results);
		boolean isUpdated = false;
		for(int i = 0; i < newResults.size(); i++)
		{
			File thisFile = (File)newResults.get(i);
			if(!allResults.contains(thisFile))
			{
				allResults.add(thisFile);
				isUpdated = true;
			}
		}
		
		if(isUpdated)
			publish(allResults);
	}
	
	void publish(List results)
	{
		// Stores the given list itself and restarts the throttle clock. The listener runs on the
		// caller's thread, which is the background thread during a scan.
		this.results = results;
		lastUpdate = System.currentTimeMillis();
		
		if(listCallback != null)
		{
			listCallback.onFilesUpdated(this.results);
		}
	}
	
	/**
	 * Loads the stored paths and keeps only those whose files still exist.
	 */
	final ArrayList getCachedFiles() {
            ArrayList cachedResult = new ArrayList();
            ArrayList ret = HistoryDb.getInstance(appContext).getPaths();
            for(int i = 0; i < ret.size(); i++){
                String path = (String)ret.get(i);
                File cachedFile = new File(path);
                if(cachedFile.exists()){
                    cachedResult.add(cachedFile);
                }
            }
        return cachedResult;
	}
	
	public synchronized void startScan()
	{
		// An AsyncTask runs only once, so each scan gets a new one.
		task = new ScanTask(this);
		task.execute();
	}
	
	public synchronized void setScanCallback( ScanCallback callback )
	{
		scanCallback = callback;
	}
	
	public void setListCallback( ListCallback callback )
	{
		listCallback = callback;
	}
}
