/*
 * Opens or creates norvalia.db at version 1. Only when the file is first made does it create four
 * tables and load the states file line by line. The other methods are thin wrappers: a query by
 * table name, a clear by table name, two inserts, and alterColumn, which adds a column to
 * UserDetail only when a zero-row select shows the column is absent.
 */
package com.norvalia.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alriria.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database: the remembered user, the chosen theme, the users that signed in on this
 * device, and the states (filled from res/raw/states when the database is made).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TBL_REMEMBERUSR = "RememberUser";
    public static final String TBL_THEMES = "Themes";
    public static final String TBL_USERDETAIL = "UserDetail";
    public static final String STATE_TABLE = "States";
    /** A value kept beside each signed-in user (alterColumn adds it to the user-detail table). */
    public static final String Col_Alt = "AltValue";
    private final Context context;

    public DatabaseHelper(Context context) {
        // With the version fixed at 1, onCreate runs only when the file does not exist yet, and
        // onUpgrade is never called.
        super(context, "norvalia.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TBL_REMEMBERUSR + " (UserID TEXT, Password TEXT)");
        db.execSQL("CREATE TABLE " + TBL_THEMES + " (Themename TEXT)");
        db.execSQL("CREATE TABLE " + TBL_USERDETAIL + " (MobileNumber TEXT)");
        db.execSQL("CREATE TABLE " + STATE_TABLE + " (StateId INTEGER, StateName TEXT)");
        // SQLiteOpenHelper runs onCreate in a transaction, so a throw here rolls back the tables
        // as well, and the next open tries again.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.states), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits at the first comma only, so a name may hold commas: "7, New Region,
                // North" gives id 7 and name "New Region, North". A line without a comma is
                // skipped, and a non-numeric id throws NumberFormatException.
                String[] parts = line.split(",", 2);
                if (parts.length == 2) {
                    db.execSQL("INSERT INTO " + STATE_TABLE + " (StateId, StateName) VALUES (?, ?)",
                            new Object[]{Integer.parseInt(parts[0].trim()), parts[1].trim()});
                }
            }
        } catch (IOException ex) {
            // An unreadable file aborts creation rather than leaving the states table empty.
            throw new IllegalStateException("states data file unreadable", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the column to the user-detail table when it is missing, every row taking the value. */
    public void alterColumn(String column, int value) {
        SQLiteDatabase db = getWritableDatabase();
        // LIMIT 0 returns no rows but still reports the column names, which is all the check
        // needs.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TBL_USERDETAIL + " LIMIT 0", null);
        boolean missing = cursor.getColumnIndex(column) < 0;
        cursor.close();
        if (missing) {
            // The new column has no default, so the UPDATE gives existing rows the value. For
            // example, alterColumn("AltValue", 1) adds the column and sets 1 on every row, and a
            // second call finds the column and does nothing.
            db.execSQL("ALTER TABLE " + TBL_USERDETAIL + " ADD COLUMN " + column + " INTEGER");
            db.execSQL("UPDATE " + TBL_USERDETAIL + " SET " + column + " = ?", new Object[]{value});
        }
    }

    public Cursor getAllRows(String table) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    public Cursor getRowsWhere(String table, String column, String value) {
        // The value is bound as a parameter, while the column name goes into the SQL as given.
        return getReadableDatabase().query(table, null, column + " = ?", new String[]{value}, null, null, null);
    }

    public void clearTable(String table) {
        // Deletes every row; the table itself stays.
        getWritableDatabase().delete(table, null, null);
    }

    public void insertRememberUser(String userId, String password) {
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("Password", password);
        // Adds a row on each call; nothing here stops duplicate user ids.
        getWritableDatabase().insert(TBL_REMEMBERUSR, null, values);
    }

    public void insertUserDetail(String mobileNumber) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", mobileNumber);
        getWritableDatabase().insert(TBL_USERDETAIL, null, values);
    }
}
