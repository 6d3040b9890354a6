/*
 * Holds storage settings: a data directory path and a database file name.
 */
package com.a.b.config;

import java.io.File;

public class StatConfig
{
    public static final String DATA_DIR = "tencent.mta" + File.separator + "data";
	
    public static String dbName = "tencent_analysis.db";
}
