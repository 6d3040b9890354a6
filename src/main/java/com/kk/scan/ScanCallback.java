/*
 * Receives the final list of matches when a scan finishes.
 */
package com.kk.scan;

import java.util.ArrayList;

public interface ScanCallback
{
	public void onFilesFound(ArrayList cachedFiles);
}
