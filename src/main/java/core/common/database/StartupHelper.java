package core.common.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.sysano.parthibankanavu.AlarmService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Helper over the novel's database bundled in assets (the sections of the three parts and the
 * quotes). Constructing it also sets the daily alarm that starts AlarmService at the saved
 * "notificationtime".
 */
public class StartupHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "parthibankanavu.db";

    private final Context context;
    private SQLiteDatabase database;

    public StartupHelper(Context context)
    {
        super(context, DB_NAME, null, 1);
        this.context = context;
        scheduleDailyVerse();
    }

    /**
     * Sets a repeating alarm at the next occurrence of the "notificationtime" preference
     * ("HH:mm", default "06:00") that starts AlarmService once a day. Setting it again with the
     * same PendingIntent replaces the earlier alarm.
     */
    private void scheduleDailyVerse()
    {
        try
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String[] time = pref.getString("notificationtime", "06:00").split(":");

            Calendar now = Calendar.getInstance();
            Calendar calendar = (Calendar) now.clone();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1].trim()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // A time already passed today goes to tomorrow.
            if (!calendar.after(now))
            {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            Intent intent = new Intent(context, AlarmService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundled database from assets to the app's database path, unless it is there
     * already.
     */
    public void createDatabase() throws IOException
    {
        File dbFile = context.getDatabasePath(DB_NAME);

        if (dbFile.exists())
        {
            return;
        }

        dbFile.getParentFile().mkdirs();

        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);

        try
        {
            byte[] buffer = new byte[8192];
            int length;

            while ((length = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }
        }
        finally
        {
            output.close();
            input.close();
        }
    }

    /**
     * Opens the copied database read-only. The bundled file has no android_metadata table, so it
     * is opened without localized collators.
     */
    public void openDatabase() throws SQLException
    {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * All sections of the three parts in reading order. The cursor's rows are read in before it
     * is returned, so it stays readable after close().
     */
    public Cursor queryBooks()
    {
        Cursor cursor = database.rawQuery(
                "SELECT chaptername, sectionname, sectiondesc FROM sections ORDER BY _id", null);
        cursor.getCount();
        return cursor;
    }

    /**
     * All quotes with their category and place in the novel. The rows are read in before the
     * cursor is returned, as in queryBooks.
     */
    public Cursor queryVerses()
    {
        Cursor cursor = database.rawQuery(
                "SELECT Category, KJV, Book, Chapter, Verse FROM quotes ORDER BY _id", null);
        cursor.getCount();
        return cursor;
    }

    @Override
    public synchronized void close()
    {
        if (database != null)
        {
            database.close();
        }

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The database is copied from assets, never created here.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only one version of the bundled database exists.
    }
}
