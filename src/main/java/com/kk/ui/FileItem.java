/*
 * Holds one list entry's name, icon and file, and orders entries for sorting.
 */
package com.kk.ui;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileItem implements Comparable
{
	private String name = "";
	private File file = null;
	private Drawable icon = null;
	private boolean enabled = true;
	
	public FileItem(String n, Drawable i, File f){
		icon = i;
		name = n;
		file = f;
	}
	
	/**
	 * Names starting with a dot come first, then names ending in .sec, then plain string order;
	 * e.g. ".a" < "b.sec" < "a.txt". A null name on this item throws IllegalArgumentException.
	 */
	public int compareWith(FileItem o) {
		if(this.name != null)
			if (this.name.startsWith(".") && !o.getName().startsWith(".")) {
				return -1;
			} else if (!this.name.startsWith(".") && o.getName().startsWith(".")) {
				return 1;
			} else if (this.name.endsWith(".sec") && !o.getName().endsWith(".sec")) {
				return -1;
			} else if (!this.name.endsWith(".sec") && o.getName().endsWith(".sec")) {
				return 1;
			} else return this.name.compareTo(o.getName());
		else
			throw new IllegalArgumentException();
	}
	
	public String getName()
	{
		return name;
	}
	
	public Drawable getIcon()
	{
		return icon;
	}
	public File getFile()
	{
		return file;
	}
	
	@Override
	public int compareTo(Object another) {
		return compareWith((FileItem)another);
	}
}
