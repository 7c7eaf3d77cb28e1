/*
 * Keeps a local SQLite table of favorite items, one row per saved item holding its id, name,
 * title, description and icon under an autoincrementing row key. Callers can insert a row, read
 * the whole table through a cursor, delete rows by item id, or empty the table. Each call opens
 * the database through the helper, which creates the table the first time the database is opened.
 */
package ir.gardavex.MeToo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteOpenHelper extends SQLiteOpenHelper {
    private Context context;
    private static final String DB_NAME = "MeToo";
    private static final int VERSION = 1;
    private static final String TBL_NAME = "favorites";

    private static final String COL_ID = "id";
    /**
     * item_id is not unique, so saving the same item twice creates two rows.
     */
    private static final String COL_ITEM_ID = "item_id";
    private static final String COL_ITEM_NAME = "item_name";
    private static final String COL_ITEM_TITLE = "item_title";
    private static final String COL_ITEM_DESC = "item_desc";
    private static final String COL_ITEM_ICON = "item_icon";

    //create db query
    private static final String QUERY = "CREATE TABLE IF NOT EXISTS " + TBL_NAME + " ( "
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_ITEM_ID + " INTEGER, "
            + COL_ITEM_NAME + " TEXT, "
            + COL_ITEM_TITLE + " TEXT,"
            + COL_ITEM_DESC + " TEXT,"
            + COL_ITEM_ICON + " TEXT "
            + "); ";

    public SqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    /**
     * Called only when the database file does not exist yet. A SQLException is printed rather than
     * thrown.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(QUERY);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //**********************************************add item to favorite
    public long addItemToFavorite(int id, String name, String title, String desc, String icon) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_ITEM_ID, id);
        contentValues.put(COL_ITEM_NAME, name);
        contentValues.put(COL_ITEM_TITLE, title);
        contentValues.put(COL_ITEM_DESC, desc);
        contentValues.put(COL_ITEM_ICON, icon);

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row's id, or -1 if the insert fails.
        return db.insert(TBL_NAME, null, contentValues);
    }

    //**********************************************************get info
    public Cursor getInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns every column of every row. The caller owns the cursor and must close it.
        return db.rawQuery("SELECT * FROM " + TBL_NAME, null);
    }

    //************************************************************delete item
    public void deleteItemFromFavorite(int itemID){
        SQLiteDatabase db = this.getWritableDatabase();
        // The item id is bound as a selection argument, and all rows with that item_id are
        // removed, including duplicates.
        db.delete(TBL_NAME, COL_ITEM_ID + " = ?", new String[]{String.valueOf(itemID)});
    }

    //**************************************************************delete db
    public void deleteDataBase(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, but the table and the database file remain.
        db.delete(TBL_NAME, null, null);
    }
}
