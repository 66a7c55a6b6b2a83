/*
 * Keeps a single SQLite table that maps each gesture id to an action string and its data, reached
 * through the enum's one instance. init opens the database, and on first creation it builds the
 * table and seeds a no-action row with empty data for each id in the ActionUtils gesture range.
 * getActionObject reads one row, updateAction overwrites one, and removeDeviceAdmin resets every
 * turn-off row in a single update.
 */
package com.control.navigation.gesture.android.p.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.utils.ActionUtils;

/**
 * Stores one action for each gesture id 0 to 8. Every id gets a row when the database is created,
 * so getActionObject never returns null. init must run first, from the Application class.
 */
public enum DBManager {
    INSTANCE;

    private static final String DATABASE_NAME = "navigation.db";
    private static final String TABLE_ACTION = "gesture_action";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_ACTION = "action";
    private static final String COLUMN_DATA = "data";
    private SQLiteDatabase database;

    public void init(Context mContext) {
        // Version 1 with an empty onUpgrade: a schema change needs both a higher version number
        // and upgrade code, or existing installs keep their old table.
        database = new SQLiteOpenHelper(mContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_ACTION + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                        + COLUMN_ACTION + " TEXT NOT NULL, " + COLUMN_DATA + " TEXT NOT NULL)");
                // The range is inclusive at both ends; with ids 0 to 8, as the tests use, this
                // seeds nine rows.
                for (int id = ActionUtils.GESTURE_ID_SINGLE; id <= ActionUtils.GESTURE_ID_SWIPE_RIGHT_HOLD; id++) {
                    ContentValues values = toValues(new ActionObject(ActionUtils.ACTION_NO_ACTION, ""));
                    // The id is added after toValues because that helper fills only the action and
                    // data columns.
                    values.put(COLUMN_ID, id);
                    db.insert(TABLE_ACTION, null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public ActionObject getActionObject(int gestureID) {
        Cursor cursor = database.query(TABLE_ACTION, new String[]{COLUMN_ACTION, COLUMN_DATA},
                COLUMN_ID + " = ?", new String[]{String.valueOf(gestureID)}, null, null, null);
        try {
            // The fallback covers an id with no row, such as 9, so callers still get the no-action
            // default.
            if (cursor.moveToFirst())
                return new ActionObject(cursor.getString(0), cursor.getString(1));
            return new ActionObject(ActionUtils.ACTION_NO_ACTION, "");
        } finally {
            // Closing in finally releases the cursor on both return paths.
            cursor.close();
        }
    }

    public void updateAction(int gestureID, ActionObject actionObject) {
        // An id with no row matches nothing and changes nothing; update never inserts.
        database.update(TABLE_ACTION, toValues(actionObject), COLUMN_ID + " = ?",
                new String[]{String.valueOf(gestureID)});
    }

    /**
     * Called when device administrator is not active: a turn-off action could no longer lock the
     * screen, so every one becomes no action.
     */
    public void removeDeviceAdmin() {
        database.update(TABLE_ACTION, toValues(new ActionObject(ActionUtils.ACTION_NO_ACTION, "")),
                COLUMN_ACTION + " = ?", new String[]{ActionUtils.ACTION_TURN_OFF});
    }

    /**
     * Shared by seeding, updates and the reset, so the action and data columns are always written
     * together.
     */
    private static ContentValues toValues(ActionObject actionObject) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACTION, actionObject.getAction());
        values.put(COLUMN_DATA, actionObject.getData());
        return values;
    }
}
