/*
 * File filter that walks the tree during listFiles and records .sec matches into its FileScanner,
 * rather than selecting entries.
 */
package com.kk.scan;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

class ScanFilter implements FileFilter
{
	final FileScanner scanner;
	
	ScanFilter(FileScanner scanner)
	{
		super();
		this.scanner = scanner;
	}
	
	@Override
	public boolean accept(File pathname)
	{
		String name = pathname.getName();
		int i = name.lastIndexOf('.');
		// A name containing a dot is only checked for the .sec extension and is never descended
		// into, even if it is a directory. A dotless directory is scanned recursively.
		if(i != -1)
			if (FileTypes.isSecFile(name.substring(i))) {
				if(scanner.matchedDirs == null) scanner.matchedDirs = new ArrayList();
				if(scanner.groupByDir) {
					File parent = pathname.getParentFile();
					if(!scanner.matchedFiles.contains(parent))
						scanner.matchedFiles.add(parent);
					if(!scanner.matchedDirs.contains(parent))
						scanner.matchedDirs.add(parent);
				} else {
					scanner.matchedFiles.add(pathname);
					scanner.matchedDirs.add(pathname);
				}
				// Passes matchedDirs, so in grouped mode the listener sees parent directories;
				// e.g. a/b/x.sec adds a/b.
				scanner.addNewFiles(scanner.matchedDirs);
				return true;
			}
			else
				return false;
		else {
			if(pathname.isDirectory())
				scanner.scanDirectory(pathname);
			return false;
		}
	}
}
