package common.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import core.common.database.StartupHelper;

/**
 * The notes store of ReminderActivity (its own database file and table), and the source of
 * today's verse for the daily notification, read from the bundled quotes through StartupHelper.
 * Each call opens the database and closes it again, since the screen makes a new instance on every
 * reload.
 */
public class VerseProvider extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notes.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NOTES = "notes";
    private static final String KEY_DATE = "key_date";
    private static final String CONTENT_TAG = "content_tag";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DISPLAY_DATE_TIME = "display_date_time";
    private static final String REMINDER = "reminder";
    private static final String SPEC_KEY = "spec_key";

    private final Context context;

    public VerseProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NOTES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_DATE + " TEXT, " + CONTENT_TAG + " TEXT, " + TITLE + " TEXT, "
                + DESCRIPTION + " TEXT, " + DISPLAY_DATE_TIME + " TEXT, " + REMINDER + " TEXT, "
                + SPEC_KEY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every note in the order it was added, each as [keyDate, contentTag, title, description,
     * displayDateTime, reminder or "", specKey].
     */
    public ArrayList<ArrayList<String>> getAllNotes() {
        ArrayList<ArrayList<String>> notes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NOTES, new String[]{KEY_DATE, CONTENT_TAG,
                TITLE, DESCRIPTION, DISPLAY_DATE_TIME, REMINDER, SPEC_KEY}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                ArrayList<String> note = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.getString(i);
                    note.add(value == null ? "" : value);
                }
                notes.add(note);
            }
        } finally {
            cursor.close();
            close();
        }
        return notes;
    }

    public void insertNote(String keyDate, String contentTag, String title, String description,
                           String displayDateTime, String reminder, String specKey) {
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, keyDate);
        values.put(CONTENT_TAG, contentTag);
        values.put(TITLE, title);
        values.put(DESCRIPTION, description);
        values.put(DISPLAY_DATE_TIME, displayDateTime);
        values.put(REMINDER, reminder);
        values.put(SPEC_KEY, specKey);
        getWritableDatabase().insert(TABLE_NOTES, null, values);
        close();
    }

    /**
     * Rewrites the note whose content tag is oldTag; oldTitle and oldDescription are not needed to
     * find it.
     */
    public void updateNote(String keyDate, String newTag, String oldTitle, String title,
                           String oldDescription, String description, String displayDateTime,
                           String reminder, String oldTag) {
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, keyDate);
        values.put(CONTENT_TAG, newTag);
        values.put(TITLE, title);
        values.put(DESCRIPTION, description);
        values.put(DISPLAY_DATE_TIME, displayDateTime);
        values.put(REMINDER, reminder);
        getWritableDatabase().update(TABLE_NOTES, values, CONTENT_TAG + " = ?", new String[]{oldTag});
        close();
    }

    public void deleteNote(String contentTag) {
        getWritableDatabase().delete(TABLE_NOTES, CONTENT_TAG + " = ?", new String[]{contentTag});
        close();
    }

    /**
     * Today's verse (its KJV text): the bundled quote at the day of the year modulo the number of
     * quotes, so the verse changes every day.
     */
    public String getVerse() throws IOException {
        StartupHelper startupHelper = new StartupHelper(context);
        try {
            startupHelper.createDatabase();
            startupHelper.openDatabase();
            Cursor cursor = startupHelper.queryVerses();
            try {
                int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                cursor.moveToPosition(dayOfYear % cursor.getCount());
                return cursor.getString(cursor.getColumnIndexOrThrow("KJV"));
            } finally {
                cursor.close();
            }
        } finally {
            startupHelper.close();
        }
    }
}
