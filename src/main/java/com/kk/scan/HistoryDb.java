/*
 * Single-instance SQLite helper that stores scanned paths in a HISTORY table with an
 * auto-increment id, a number text column and a path text column. replaceAll clears the table and
 * then inserts each file's absolute path. getPaths reads the paths back, newest first. Any schema
 * version change drops and recreates the table, which discards the stored rows.
 */
package com.kk.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class HistoryDb extends SQLiteOpenHelper{
	private static HistoryDb instance = null;
	private String numColumn = "_num";
	private String pathColumn = "_path";
	
	private HistoryDb(Context context){
		super(context,"mydatabase", null, 1);
	}
	/**
	 * The first caller's context builds the only instance; contexts passed in later calls are
	 * ignored.
	 */
	public static HistoryDb getInstance(Context context){
		if(HistoryDb.instance == null)
			HistoryDb.instance = new HistoryDb(context);
		return HistoryDb.instance;
	}
	public long insertRecord(String num,String path){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(numColumn, num);
		values.put(pathColumn,path);
		// Returns the new row id, or -1 if the insert fails.
		return db.insert("HISTORY", null, values);
	}
	public Cursor queryAll(){
		SQLiteDatabase db = getReadableDatabase();
		return db.query("HISTORY", new String[]{"_id",numColumn,pathColumn},
				null,null,null,null,"_id desc");
	}
	/**
	 * Clears the table first, so it then holds only the given files. The list must contain File
	 * objects.
	 */
	public void replaceAll(ArrayList paths){
            clear();
	    for(int i = 0; i < paths.size(); i++){
        	// Every row gets the same fixed number value; only the path differs.
        	insertRecord("111",((File)paths.get(i)).getAbsolutePath());
	    }
	}
	public ArrayList getPaths(){
	    ArrayList ret = new ArrayList();
	    Cursor c = queryAll();
	    // Rows come back in descending id order, so the most recently inserted path is first.
	    if(c != null){
		    while(c.moveToNext()){
		    	ret.add(c.getString(c.getColumnIndex(pathColumn)));
		    }
	    }
	    else
	        return ret;
	    c.close();
	    return ret;
	}
	public void clear(){
	    SQLiteDatabase db = getWritableDatabase();
		db.delete("HISTORY", null, null);
	}
	
	private void dropAndRecreate(SQLiteDatabase db){
		db.execSQL("drop table HISTORY");
                onCreate(db);
	}
		
	@Override
	public void onCreate(SQLiteDatabase db) {
	    String sql = "CREATE TABLE HISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
	    		"," +
                        numColumn + " text," + pathColumn + " text)";
                try{
	        db.execSQL(sql);
                }catch(Exception e){
                    e.printStackTrace();
                }
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, losing all saved paths.
		dropAndRecreate(db);
	}
}
