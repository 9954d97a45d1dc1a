/*
 * Drives ReminderActivity's notes screen in Robolectric by clicking its own views, then checks the
 * toasts, the rows read back through VerseProvider, the inflated list, and the AlarmManager and
 * NotificationManager shadows. setUp sets a default time zone in which the wall clock reads about
 * 10:00, and tearDown restores the zone. Tests move the clock later by swapping the default zone
 * again. newNote opens the editor, addNote and saveReminder fill it in and save it, and pickDate
 * drives the date dialog. The list alternates month headers and note rows, so child 0 is a header
 * and child 1 is the first note.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sysano.parthibankanavu.R;

import common.helper.database.VerseProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notes screen, driven through ReminderActivity's own views. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * The default time zone is JVM-wide, so it is kept here and put back in tearDown. Otherwise
     * later test classes would run in the shifted zone.
     */
    private TimeZone savedZone;
    private ReminderActivity activity;

    @Before
    public void setUp() {
        // The screen's date rules work on the wall clock and a reminder defaults to now plus five
        // minutes; a zone where it is about 10:00 keeps every run away from midnight.
        savedZone = TimeZone.getDefault();
        // Picks the offset that turns the current UTC hour into local 10:00. For example, UTC hour
        // 23 gives 10 - 23 = -13, and UTC hour 2 gives 8.
        int offset = 10 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Folds the offset into -12..+14, so -13 becomes +11 (GMT+11, where it is also 10:00).
        // Values already in range are kept.
        offset = offset < -12 ? offset + 24 : offset > 14 ? offset - 24 : offset;
        // The %+d format always prints a sign, so an offset of 0 becomes "GMT+0", and Locale.ROOT
        // keeps the digits ASCII.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset)));
        // The activity is built only after the zone is changed, so the default reminder time it
        // computes on load uses the 10:00 wall clock.
        activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * With reminder true, only the reminder layout is toggled, so the note keeps the screen's
     * default reminder time and no picker is used.
     */
    private void addNote(String title, String description, boolean reminder) {
        newNote(title);
        ((EditText) activity.findViewById(R.id.descriptionTV)).setText(description);
        if (reminder) {
            click(R.id.setReminderLayout);
        }
        click(R.id.saveTV);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private ViewGroup list() {
        return activity.findViewById(R.id.notesInflateLayout);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Moves the wall clock of the screen on by whole hours. */
    private static void hoursLater(int hours) {
        // Only the default zone changes and System.currentTimeMillis stays the same, so
        // Calendar.getInstance and the screen's formatters see a wall clock that is hours later.
        // Any daylight rule of the previous zone is dropped, since only its raw offset is reused.
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + hours * 3600000, "later"));
    }

    /** Today plus days, at hour:minute and the 5 seconds a reminder targets. */
    private static Calendar at(int days, int hour, int minute) {
        // Calendar.getInstance follows the default zone, so this calendar moves with hoursLater
        // and with the per-day zones set in the tests.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        // The assertions allow 2000 ms either way, so the 5 seconds here sit inside that window
        // around the fire time.
        at.set(Calendar.SECOND, 5);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    /** Opens the editor for a new note. */
    private void newNote(String title) {
        click(R.id.addNotesBtn);
        ((EditText) activity.findViewById(R.id.title_edt)).setText(title);
    }

    /** Sets the editor's date on the screen's date picker. */
    private void pickDate(Calendar day) {
        click(R.id.datebtn);
        // The newest dialog is assumed to be the one datebtn just opened; the cast fails if
        // datebtn opens anything else.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the positive button posts to the main looper, so the screen has taken
        // the date before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a new note with a reminder set on the screen's date and 24-hour time pickers. */
    private void saveReminder(Calendar reminder) {
        newNote("Reminder");
        // The reminder layout is switched on before either picker is used, as a user would do, and
        // the save comes last.
        click(R.id.setReminderLayout);
        pickDate(reminder);
        click(R.id.timeButton);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(reminder.get(Calendar.HOUR_OF_DAY), reminder.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.saveTV);
    }

    private ArrayList<ArrayList<String>> stored() {
        // A fresh provider is opened on each call and closed in finally, even if getAllNotes
        // throws. In each returned row, index 2 holds the title, as the assertions read it.
        VerseProvider notes = new VerseProvider(activity);
        try {
            return notes.getAllNotes();
        } finally {
            notes.close();
        }
    }

    @Test
    public void addNoteIsStoredAndListedUnderItsMonth() {
        addNote("Morning", "Read a chapter", false);

        assertEquals("Notes added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Morning", stored().get(0).get(2));
        assertEquals(View.GONE, visibility(R.id.notesBackgroundLayout));
        // The header text is the current month in English "MMMM yyyy" form, taken from the shifted
        // wall clock.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(month, text(list().getChildAt(0), R.id.titleMonth));
        assertEquals("Morning", text(list().getChildAt(1), R.id.titleNote));
        assertEquals("Read a chapter", text(list().getChildAt(1), R.id.descriptionNote));
    }

    @Test
    public void emptyTitleIsRefusedAndNothingStored() {
        addNote("", "No title here", false);

        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the store empty and the editor layer still visible.
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, visibility(R.id.notesBackgroundLayout));
    }

    @Test
    public void reminderIsScheduledShownAndPostedWhenItFires() {
        click(R.id.addNotesBtn);
        click(R.id.setReminderLayout);
        // Reads the default time text before saving, so the row's reminder line can be checked to
        // end with it.
        String reminderTime = text(activity.getWindow().getDecorView(), R.id.timeTV);
        ((EditText) activity.findViewById(R.id.title_edt)).setText("Evening prayer");
        ((EditText) activity.findViewById(R.id.descriptionTV)).setText("Psalm 23");
        click(R.id.saveTV);

        View row = list().getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reminderNote).getVisibility());
        assertTrue(text(row, R.id.reminderNote).endsWith(reminderTime));
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // Peeking leaves the alarm queued. fireAlarm delivers its intent, and idle lets the
        // receiver post the notification.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        shadowOf(alarmManager).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Evening prayer", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Psalm 23", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void remindersAreSetAtTheChosenMinuteAndAPastOneIsRefused() {
        // It is about 10:00: tomorrow evening, today at 12:30, and six weeks ahead.
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        Set<Long> minutes = new TreeSet<>();
        // Hours 21 and 12 fall in the afternoon and hour 9 in the morning, so both halves of a
        // 12-hour clock are used. The 42-day reminder also crosses month ends.
        for (Calendar reminder : new Calendar[]{at(1, 21, 30), at(0, 12, 30), at(42, 9, 15)}) {
            saveReminder(reminder);
            // getNextScheduledAlarm takes the alarm out of the shadow's queue, so each pass reads
            // only the alarm of its own save.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // The trigger is on the elapsed-realtime clock, so it is moved to wall time as now +
            // (trigger - elapsed). For example, now 1,000,000, elapsed 50,000 and trigger 350,000
            // give 1,300,000.
            long firesAt = System.currentTimeMillis() + alarm.triggerAtTime - SystemClock.elapsedRealtime();
            assertEquals(reminder.getTime().toString(), reminder.getTimeInMillis(), firesAt, 2000d);
            // Whole minutes are kept so the alarms set again after each edit can be compared as a
            // set, whatever order the rows come in.
            minutes.add(firesAt / 60000);
        }

        // Reopened, an edit of the text alone keeps each alarm at its minute, afternoon or morning.
        activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        Set<Long> edited = new TreeSet<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // Only note rows hold titleNote, so month headers are skipped.
            if (list().getChildAt(i).findViewById(R.id.titleNote) != null) {
                list().getChildAt(i).performClick();
                click(R.id.editLayout);
                ((EditText) activity.findViewById(R.id.descriptionTV)).setText("Edited");
                click(R.id.saveTV);
                assertEquals("Notes edited successfully", ShadowToast.getTextOfLatestToast());
                // Each edit schedules the alarm again; it is popped here, which leaves the queue
                // empty for the final check.
                long triggerAt = alarms.getNextScheduledAlarm().triggerAtTime;
                edited.add((System.currentTimeMillis() + triggerAt - SystemClock.elapsedRealtime()) / 60000);
            }
        }
        assertEquals(minutes, edited);

        // Three hours later the wall clock reads about 13:00, so 12:10 today has passed.
        hoursLater(3);
        saveReminder(at(0, 12, 10));
        assertEquals("Please select valid date and time time", ShadowToast.getTextOfLatestToast());
        // Every earlier alarm was popped, so an empty queue shows that the refused save scheduled
        // nothing.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderForTomorrowAnHourEarlierIsSetAndShownWhateverTheDate() {
        // The wall clock is put at 10:00 on each day from 23 days back to 23 days on, month ends
        // and mid-month days among them.
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // This is 10:00 UTC today. Stepping back 24 days and then forward one day at the top of
        // each pass makes the first day -23.
        Calendar tenOClock = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        tenOClock.set(Calendar.HOUR_OF_DAY, 10);
        tenOClock.set(Calendar.MINUTE, 0);
        tenOClock.add(Calendar.DATE, -24);
        for (int day = -23; day <= 23; day++) {
            tenOClock.add(Calendar.DATE, 1);
            // The offset is that day's 10:00 UTC minus now, so the local wall clock reads 10:00 on
            // that day. At -23 days it is -1,987,200,000 ms, which still fits in an int; 25 days
            // would not.
            TimeZone.setDefault(new SimpleTimeZone((int) (tenOClock.getTimeInMillis() - System.currentTimeMillis()), "day"));
            // A reminder for tomorrow at 9:00 is 23 hours ahead, so each day's month end or month
            // change lies between now and the reminder.
            Calendar reminder = at(1, 9, 0);
            saveReminder(reminder);
            assertEquals(reminder.getTime().toString(), "Notes added successfully", ShadowToast.getTextOfLatestToast());
            long firesAt = System.currentTimeMillis() + alarms.getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
            assertEquals(reminder.getTimeInMillis(), firesAt, 2000d);
            View row = list().getChildAt(1);
            assertEquals(reminder.getTime().toString(), View.VISIBLE, row.findViewById(R.id.reminderNote).getVisibility());
            // Deleting the note keeps at most one note listed, so child 1 is always this pass's
            // row.
            row.performClick();
            click(R.id.deleteLayout);
        }
    }

    @Test
    public void notesOfEveryYearAreListedAndNotesWithoutReminderAlwaysSave() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        VerseProvider notes = new VerseProvider(activity);
        // Inserts a note from last December straight into the store, bypassing the editor; the
        // screen is rebuilt next so that it lists the note.
        notes.insertNote("5-12-" + (year - 1), "1", "Last December", "", "05-Dec-" + (year - 1) + " 09:00 am", null, "1");
        notes.close();
        activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();

        // An hour on, the default reminder time set when the screen loaded has passed.
        hoursLater(1);
        addNote("Today", "", false);
        assertEquals("Notes added successfully", ShadowToast.getTextOfLatestToast());
        // The time of day from at is kept and only the date is moved to 5 January of next year.
        Calendar fifthOfJanuary = at(0, 0, 0);
        fifthOfJanuary.set(year + 1, Calendar.JANUARY, 5);
        newNote("New year");
        pickDate(fifthOfJanuary);
        click(R.id.saveTV);
        // Child 1 is last December's note, the oldest, and stored() returns it first, as the
        // assertion at 276 checks.
        list().getChildAt(1).performClick();
        click(R.id.editLayout);
        ((EditText) activity.findViewById(R.id.title_edt)).setText("Edited");
        click(R.id.saveTV);
        assertEquals("Edited", stored().get(0).get(2));

        activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date());
        // Expected order is by month: headers at even indexes, each followed by its note at the
        // odd index.
        String[] shown = {"December " + (year - 1), "Edited", thisMonth, "Today", "January " + (year + 1), "New year"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], text(list().getChildAt(i), i % 2 == 0 ? R.id.titleMonth : R.id.titleNote));
        }
    }

    @Test
    public void editShareAndDeleteFromTheActionPanel() {
        addNote("Old title", "Some text", false);
        // A time picked for a new note that is then discarded does not stay once a note is tapped.
        click(R.id.addNotesBtn);
        click(R.id.timeButton);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.CancelTV);

        SimpleDateFormat clock = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        // The time is formatted before and after the tap, so a minute boundary passing during the
        // tap still matches one of them.
        String before = clock.format(new Date(System.currentTimeMillis() + 300000)).toLowerCase(Locale.ROOT);
        list().getChildAt(1).performClick();
        String after = clock.format(new Date(System.currentTimeMillis() + 300000)).toLowerCase(Locale.ROOT);
        String shown = text(activity.getWindow().getDecorView(), R.id.timeTV);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals(View.VISIBLE, visibility(R.id.editBackgroundLayout));
        click(R.id.shareLayout);
        // Share starts a chooser, and the text travels in the intent held in its EXTRA_INTENT.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Old title\n\nSome text"));

        list().getChildAt(1).performClick();
        click(R.id.editLayout);
        assertEquals("Old title", text(activity.getWindow().getDecorView(), R.id.title_edt));
        ((EditText) activity.findViewById(R.id.title_edt)).setText("New title");
        click(R.id.saveTV);
        assertEquals("Notes edited successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        assertEquals("New title", stored().get(0).get(2));
        assertEquals("New title", text(list().getChildAt(1), R.id.titleNote));

        list().getChildAt(1).performClick();
        click(R.id.deleteLayout);
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
        // Deleting the only note removes its month header too, leaving no children.
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, visibility(R.id.notesemptyImg));
    }

    @Test
    public void discardAsksWhenBothFieldsAreFilledAndClosesAtOnceOtherwise() {
        click(R.id.addNotesBtn);
        ((EditText) activity.findViewById(R.id.title_edt)).setText("Draft");
        ((EditText) activity.findViewById(R.id.descriptionTV)).setText("Unsaved");
        click(R.id.CancelTV);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is the AppCompat AlertDialog, so its title id comes from androidx.appcompat's
        // resources.
        assertEquals("Alert", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Are you Sure want to discard!", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.notesBackgroundLayout));
        // The positive button confirms the discard, and idle runs the posted dismissal before the
        // dialog is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, visibility(R.id.notesBackgroundLayout));

        click(R.id.addNotesBtn);
        ((EditText) activity.findViewById(R.id.title_edt)).setText("Only a title");
        // With only the title filled, CancelTV closes the editor without asking.
        click(R.id.CancelTV);
        assertEquals(View.GONE, visibility(R.id.notesBackgroundLayout));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void backClosesEditorThenPanelThenScreenWithResult55() {
        addNote("Kept", "", false);
        // The action panel is opened first and the editor on top of it, so each back press closes
        // the topmost layer.
        list().getChildAt(1).performClick();
        click(R.id.addNotesBtn);

        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.notesBackgroundLayout));
        assertEquals(View.VISIBLE, visibility(R.id.editBackgroundLayout));
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.editBackgroundLayout));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The last back press finishes the screen with result code 55.
        assertEquals(55, shadowOf(activity).getResultCode());
    }

    @Test
    public void datePickerOffersThisYearAndNext() {
        click(R.id.datebtn);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's min and max are epoch milliseconds, so they are read back into calendars in
        // the default zone.
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(dialog.getDatePicker().getMinDate());
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(dialog.getDatePicker().getMaxDate());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year, min.get(Calendar.YEAR));
        assertEquals(year + 1, max.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, max.get(Calendar.MONTH));
    }
}
