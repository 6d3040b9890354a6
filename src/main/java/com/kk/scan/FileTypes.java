/*
 * Tests whether an extension, including its dot, is .sec, ignoring case.
 */
package com.kk.scan;

public class FileTypes {
	
	public static boolean isSecFile(String type) {
		if(type.equalsIgnoreCase(".sec"))
			return true; else return false;
	}
}
