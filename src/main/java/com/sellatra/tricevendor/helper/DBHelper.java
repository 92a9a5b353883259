/*
 * Stores a named image blob in a local SQLite table and reads it back. updateImage is the entry
 * point that keeps one logical record: it reads the first row's name and either rewrites the rows
 * with that name or falls through to addImage when there is no row. getImage returns the blob of
 * the first row the query yields, or null. Schema changes are handled by dropping and recreating
 * the table, so raising the version discards stored images.
 */
package com.sellatra.tricevendor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop the image table along with its data.
     */
    private static final int DATABASE_VERSION = 60;
    private static final String DATABASE_NAME = "trice";
    private static final String DB_TABLE_PROFILE = "table_image";
    private static final String KEY_IMAGE = "image_data";
    private static final String KEY_NAME = "fName";
    private static final String TABLE_CART_DETAILS = "CartData";

    private static final String CREATE_TABLE_IMAGE = "CREATE TABLE "
            + DB_TABLE_PROFILE + "("
            + KEY_NAME + " TEXT,"
            + KEY_IMAGE + " BLOB"
            + ");";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public void addImage(String imageName, byte[] imageaByteArray) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, imageName);
        values.put(KEY_IMAGE, imageaByteArray);
        db.insert(DB_TABLE_PROFILE, null, values);
    }


    /**
     * Removes every row of the image table, since the where clause is null, leaving it empty so
     * the next updateImage inserts.
     */
    public void deleteAllCart(){
        SQLiteDatabase database = getWritableDatabase();
        database.delete(DB_TABLE_PROFILE, null, null);
    }

    public byte[] getImage() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        byte[] image = null;
        try {
            cursor = db.rawQuery("select * from " + DB_TABLE_PROFILE, null);
            if (cursor.moveToFirst()) {
                // Column 1 is image_data because select * returns columns in creation order, with
                // fName at 0 and the blob at 1. Any exception leaves image null.
                image = cursor.getBlob(1);
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null) cursor.close();
        }

        return image;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_IMAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PROFILE);
        onCreate(sqLiteDatabase);
    }

    public void updateImage(String imageName, byte[] imageBytes) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        String storedName = null;

        try {
            cursor = sqLiteDatabase.rawQuery("select * from " + DB_TABLE_PROFILE, null);
            if (cursor.moveToFirst()) {
                storedName = cursor.getString(0);
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null) cursor.close();
        }

        // A non-null name in the first row means the table already has data, so that row is
        // updated instead of inserted, and takes the new name with the new image.
        if (storedName != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put(KEY_NAME, imageName);
                cv.put(KEY_IMAGE, imageBytes);
                // Every row whose fName equals the stored name is rewritten, not just the first. A
                // failure is dropped silently and nothing is inserted.
                sqLiteDatabase.update(DB_TABLE_PROFILE, cv, "fName=?", new String[]{storedName});
            } catch (Exception exception) {
            }
        } else {
            addImage(imageName, imageBytes);
        }
    }
}
