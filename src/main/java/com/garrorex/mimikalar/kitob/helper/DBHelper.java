/*
 * Gives read access to the bundled story database, new_db.db, whose tables exist only after
 * createDB has copied the asset over a freshly opened file. getAllCategory reads the category
 * table into Category objects, and getAllStory and getStoryByCategory read the story table into
 * Story objects through the helper-managed connection. The public column-name constants are shared
 * with BookmarkDbHelper, which reads its Bookmark rows with the story keys.
 */
package com.garrorex.mimikalar.kitob.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrorex.mimikalar.kitob.model.Category;
import com.garrorex.mimikalar.kitob.model.Story;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    //Version of database
    private static int db_version = 1;
    //Database Name
    private static String db_name = "new_db.db";
    //Table name
    public static String KEY_TABLE_NAME = "newTable", CATEGORY_TABLE_NAME = "category";
    /**
     * Column names of the story and category tables; they must match the columns inside the asset
     * file, since nothing here creates them.
     */
    public static String KEY_ID = "Id", KEY_CATEGORY_ID = "Category_Id", KEY_ENGLISH = "English",
            KEY_FRENCH = "French", KEY_DES_ENGLISH = "des_eng", KEY_DES_FRENCH = "des_french",
            CAT_ID = "cat_id", CAT_TITLE_ENGLISH = "title_english", CAT_TITLE_FRENCH = "title_french";
    //Database
    private SQLiteDatabase db;
    private final Context con;
    private String db_path;

    //Constructor of DBHelper
    public DBHelper(Context con) {
        super(con, db_name, null, db_version);
        this.con = con;
        // Keeps only the databases directory, with the name cut off, so copyDB and checkDB rebuild
        // the full file path by appending db_name.
        db_path = con.getDatabasePath(db_name).toString().replace(db_name, "");
    }

    /**
     * Builds nothing; the tables arrive with the asset copy made by createDB.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    //Create Database Method
    public void createDB() throws IOException {
        // Creates the file and its directory through the helper if missing, giving copyDB a place
        // to write.
        this.getReadableDatabase();
        // Closed before the copy, so no open connection or journal of the empty file outlives it.
        this.close();
        copyDB();
        Log.d("Database", "copy database");

    }

    //checkDB
    private boolean checkDB() {
        // Reports whether a database opens read-write at the copy target: a missing or unopenable
        // file throws SQLiteException, leaves cDB null and gives false, while an opened one is
        // closed at once.
        SQLiteDatabase cDB = null;
        try {
            String myPath = db_path + db_name;
            cDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            //database don't exist yet.
        }
        if (cDB != null) {
            cDB.close();
        }

        return cDB != null;
    }

    //Copy Database
    private void copyDB() throws IOException {
        InputStream inputFile = con.getAssets().open(db_name);
        String outFileName = db_path + db_name;
        // The target file is truncated and rewritten with the asset bytes in 1024-byte chunks
        // until read returns -1; a 3000-byte asset takes writes of 1024, 1024 and 952.
        OutputStream outFile = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputFile.read(buffer)) > 0)
        {
            outFile.write(buffer, 0, length);
        }
        //close
        outFile.flush();
        outFile.close();
        inputFile.close();
    }

    /**
     * Calls the empty onCreate, so a version change only logs and leaves the tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        Log.d("DB Upgrade", "Yes Upgrade");
    }

    public ArrayList<Category> getAllCategory() {

        // Returns one Category per row of the category table, or an empty list when it has no
        // rows.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Category> categoryArrayList = new ArrayList<>();
        String query = "SELECT * FROM  " + CATEGORY_TABLE_NAME;
        Cursor cur = db.rawQuery(query, null);
        if (cur.moveToFirst()) {
            do {
                Category category = new Category();

                category.setCat_id(cur.getInt(cur.getColumnIndex(CAT_ID)));
                category.setTitle_eng(cur.getString(cur.getColumnIndex(CAT_TITLE_ENGLISH)));
                category.setTitle_french(cur.getString(cur.getColumnIndex(CAT_TITLE_FRENCH)));
                categoryArrayList.add(category);

            } while (cur.moveToNext());
        }
        cur.close();
        return categoryArrayList;
    }


    public ArrayList<Story> getAllStory() {
        ArrayList<Story> sList = new ArrayList<>();
        SQLiteDatabase myDataBase = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_NAME;
        // Every row of newTable becomes a Story carrying its Id, Category_Id and the four text
        // columns.
        Cursor c = myDataBase.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                story.setCategoryId(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                story.setEnglish(c.getString(c.getColumnIndex(KEY_ENGLISH)));
                story.setFrench(c.getString(c.getColumnIndex(KEY_FRENCH)));
                story.setDes_eng(c.getString(c.getColumnIndex(KEY_DES_ENGLISH)));
                story.setDes_french(c.getString(c.getColumnIndex(KEY_DES_FRENCH)));

                sList.add(story);
            } while (c.moveToNext());
        }
        c.close();
        return sList;
    }

    //get story by category
    public ArrayList<Story> getStoryByCategory(int cat_id){
        ArrayList<Story> sList=new ArrayList<>();
        SQLiteDatabase myDatabase=this.getReadableDatabase();
        // cat_id is an int appended directly; for cat_id 3 the query is SELECT * FROM newTable
        // WHERE Category_Id = 3, and a category with no stories returns an empty list.
        String selectQuery="SELECT * FROM "+KEY_TABLE_NAME+" WHERE "+KEY_CATEGORY_ID+" = "+cat_id;
        Cursor c=myDatabase.rawQuery(selectQuery,null);

        if (c.moveToFirst()){
            do {
                Story story=new Story();
                story.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                story.setCategoryId(c.getInt(c.getColumnIndex(KEY_CATEGORY_ID)));
                story.setEnglish(c.getString(c.getColumnIndex(KEY_ENGLISH)));
                story.setFrench(c.getString(c.getColumnIndex(KEY_FRENCH)));
                story.setDes_eng(c.getString(c.getColumnIndex(KEY_DES_ENGLISH)));
                story.setDes_french(c.getString(c.getColumnIndex(KEY_DES_FRENCH)));

                sList.add(story);
            } while (c.moveToNext());
        }
        c.close();
        return sList;
    }
}
