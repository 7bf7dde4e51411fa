package com.torrelin.eshop.pinnedheaderlistview;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the brand database file that ClassificationAction writes.
 */
public class DBHelper
{
	/** The database file name in the folder path (path ends with "/"), made if missing. */
	public SQLiteDatabase getReadableDataBase(String path, String name)
	{
		new File(path).mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(path + name, null);
	}
}
