/*
 * Receives the whole current list of found files each time it is published.
 */
package com.kk.scan;

import java.util.List;

public interface ListCallback
{
	void onFilesUpdated(List allFiles);
}
