/*
 * Keeps bookmarked stories in a separate SQLite file, bookmark_db, whose tables come from copying
 * the same-named asset in createDB rather than from onCreate. The constructor settles the path
 * that copyDB writes to. getBookmarkList turns each Bookmark row into a Story using DBHelper's
 * column names, while getBookmarkId and setBookmarkId test, add or remove rows by Id.
 */
package com.garrorex.mimikalar.kitob.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrorex.mimikalar.kitob.model.Story;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BookmarkDbHelper extends SQLiteOpenHelper {

    //Version
    private static int db_version = 1;
    //Database Name
    private static String bookmarkdb_name = "bookmark_db";
    //Database
    private SQLiteDatabase db;
    private final Context con;
    private String bookmarkdb_path;

    public BookmarkDbHelper(Context context) {
        super(context, bookmarkdb_name, null, db_version);
        this.con = context;
        File database = con.getDatabasePath(bookmarkdb_name);

        // When the file is missing, the name is cut from the full path, leaving the databases
        // directory that copyDB joins back with the name; when it exists, the full file path is
        // kept.
        if (!database.exists()) {
            bookmarkdb_path = con.getDatabasePath(bookmarkdb_name).toString().replace(bookmarkdb_name, "");
            Log.i("Database", "Not Found");
        } else {
            bookmarkdb_path = con.getDatabasePath(bookmarkdb_name).toString();
            Log.i("Database", "Found");
        }

    }

    /**
     * Builds nothing, so the Bookmark table only exists once createDB has copied the asset over
     * the file.
     */
    public void onCreate(SQLiteDatabase db) {}

    //Create Database Method
    public void createDB() throws IOException {
        // Opening through the helper creates the database file and its directory if missing, so
        // copyDB's output stream has somewhere to write.
        this.getReadableDatabase();
        // Closed before the copy, so no open connection or journal of the empty file outlives it.
        this.close();
        copyDB();
        Log.d("Database", "copy database");
    }

    //Copy Database from assets
    private void copyDB() throws IOException {
        InputStream inputFile = con.getAssets().open(bookmarkdb_name);
        String outFileName = bookmarkdb_path + bookmarkdb_name;
        // FileOutputStream truncates the target, so the copy replaces any bookmarks already stored
        // there.
        OutputStream outFile = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset and ends the loop; a 2500-byte asset is written
        // as 1024, 1024 and 452 bytes.
        while ((length = inputFile.read(buffer)) > 0) {
            outFile.write(buffer, 0, length);
        }
        //close
        outFile.flush();
        outFile.close();
        inputFile.close();
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    //get all bookmarks
    public ArrayList<Story> getBookmarkList() {
        ArrayList<Story> bookmarkList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Bookmark";
        // Rows are read with DBHelper's story keys, so the Bookmark table must carry the same
        // column names; an empty table gives an empty list, since moveToFirst is false.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(c.getInt(c.getColumnIndex(DBHelper.KEY_ID)));
                story.setCategoryId(c.getInt(c.getColumnIndex(DBHelper.KEY_CATEGORY_ID)));
                story.setEnglish(c.getString(c.getColumnIndex(DBHelper.KEY_ENGLISH)));
                story.setFrench(c.getString(c.getColumnIndex(DBHelper.KEY_FRENCH)));
                story.setDes_eng(c.getString(c.getColumnIndex(DBHelper.KEY_DES_ENGLISH)));
                story.setDes_french(c.getString(c.getColumnIndex(DBHelper.KEY_DES_FRENCH)));

                bookmarkList.add(story);

            } while (c.moveToNext());
        }
        c.close();
        return bookmarkList;
    }

    //check whether the id is bookmarked
    public boolean getBookmarkId(int id) {
        boolean bookmarked = false;
        SQLiteDatabase mydb = this.getWritableDatabase();
        // Any row with this Id makes moveToFirst true, and so the result true.
        final Cursor cursor = mydb.rawQuery("SELECT Id FROM Bookmark WHERE Id =" + id, null);
        if (cursor.moveToFirst()) {
            bookmarked = true;
        }
        cursor.close();
        mydb.close();
        return bookmarked;
    }

    //insert or delete a bookmark
    public void setBookmarkId(int id, String bookmark, int Category_Id, String English, String French, String des_eng, String des_french) {
        // bookmark picks the action: "delete" removes every row with this Id, "insert" adds a row
        // from the other arguments, and any other string changes nothing.
        SQLiteDatabase mydb = this.getWritableDatabase();

        try {
            if (bookmark.equals("delete")) {
                mydb.execSQL("DELETE FROM Bookmark WHERE Id=" + id);
            } else if (bookmark.equals("insert")) {
                ContentValues values = new ContentValues();
                values.put("Id", id);
                values.put("Category_Id", Category_Id);
                values.put("English", English);
                values.put("French", French);
                values.put("des_eng", des_eng);
                values.put("des_french", des_french);
                mydb.insert("Bookmark", null, values);
            }

            mydb.close();
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no sign that the change failed.
            e.printStackTrace();
        }
    }

}
