/*
 * Runs a notes screen that lists saved notes grouped under month headers, lets the user add, edit,
 * share and delete notes, and can attach a timed reminder to a note. loadNotes binds every view
 * and listener and rebuilds the list from VerseProvider, so onCreate, pull-to-refresh, saving and
 * deleting all go through it. Saving runs checkDateTime first, then saveNote, which writes the
 * database row, records reminder keys in the default SharedPreferences and, for reminders, builds
 * a Notification and sets an AlarmManager broadcast to NotificationPublisher. The day, month,
 * year, hour, minute and amPm fields are shared state: pickers and click handlers write them, and
 * the save path reads them back. Editing and deleting also look up events through the device
 * calendar content provider.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sysano.parthibankanavu.R;

import common.helper.database.VerseProvider;
import common.helper.receiver.NotificationPublisher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Closing the screen goes through finishWithResult, which reports REQUEST_CODE_REMINDER to the
 * caller as the result code.
 */
public class ReminderActivity extends Activity {

    /**
     * Created anew on each loadNotes run, in its list-building block, and then used by saveNote
     * and the delete handler, so it stays null until loadNotes has reached that block at least
     * once.
     */
    VerseProvider dbHelper;
    LinearLayout reminderLayout, setReminderLayout;
    ProgressBar progressBar;

    TextView reminderText, cancelView, saveView, timeText, dateText;
    RelativeLayout notesBackground, notesViewLayout, editLayoutBg;
    InputMethodManager inputMethodManager;
    EditText titleEdit, descriptionEdit;
    ImageView dateButton, timeButton;
    /**
     * amPm is always "am" or "pm" once set, and checkDateTime and scheduleNotification turn it
     * into Calendar.AM_PM. savedDate ends up as an unpadded "day-month-year" key such as
     * "5-3-2024" before any insert or update. editTag and savedDateTag come from the tapped row's
     * view tags, and noteTitle, noteDescription and noteDate keep the values the tapped note had
     * before editing.
     */
    String hourText, minuteText, amPm, savedDate, savedDateTag, selectedKeyDate, editTag, dayName, monthName, dayOfMonth, noteTitle, noteDescription, noteDate;
    /**
     * month is zero-based, as in Calendar. hour can be 24-hour (0 to 23, from a TimePickerDialog)
     * or 12-hour (1 to 12, from the "now plus five minutes" defaults or from editTag), and the
     * code that reads it pairs it with amPm to settle the half of the day.
     */
    int day, month, year, hour, minute;

    SwipeRefreshLayout swipeRefresh;
    /**
     * The single apostrophe that quoteFilter removes from typed text.
     */
    private String quoteChar = "\'";
    /**
     * isEditMode chooses between inserting a new note and updating the tapped one in saveNote.
     * isReminderSet is recomputed from the reminder panel's visibility in checkDateTime just
     * before saving.
     */
    Boolean isEditMode = false, isReminderSet = false;
    /**
     * One filter instance is shared by the title and description fields; it holds no state of its
     * own.
     */
    private InputFilter quoteFilter = new InputFilter() {

        // Returning "" replaces the inserted text with nothing, and returning null keeps it as
        // typed. The test is whether quoteChar contains the source, so a lone apostrophe is
        // dropped while longer input such as "it's" is kept whole; an empty source, as on
        // deletion, also yields "", which leaves the deletion unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && quoteChar.contains(source)) {
                return "";
            }
            return null;
        }
    };
    /**
     * Passed as the result code to setResult when the screen closes.
     */
    final int REQUEST_CODE_REMINDER = 55;
    /**
     * intentDate is the launching intent's "date" extra. noteKey holds the tapped row's key from
     * index 6, or the counter value assigned by the latest insert; updateEvent and deleteEvent
     * split it on "~".
     */
    String intentDate, noteKey, weekdayText, monthText, dayText;

    /**
     * Loads the layout, sets up pull-to-refresh and runs the first loadNotes; the views it needs
     * are bound inside loadNotes, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // A pull reruns the whole loadNotes, which finishes by calling setRefreshing(false) to
        // stop the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotes();
            }
        });
        try {
            // A failure here is only logged, so the screen can stay partly bound; later handlers
            // check some views for null for that reason.
            loadNotes();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {

    }


    /**
     * Binds the views, resets the editor to today's date and a time five minutes ahead, attaches
     * every listener, then clears and rebuilds the list from dbHelper.getAllNotes(). Because it
     * runs after every refresh, save and delete, listeners are replaced rather than added on top
     * of one another, and any date or time picked earlier is overwritten with fresh defaults. Two
     * outer try blocks split binding from list building, so a failure in the first still lets the
     * list load.
     */
    private void loadNotes() {
        try {
            cancelView = (TextView) findViewById(R.id.CancelTV);
            saveView = (TextView) findViewById(R.id.saveTV);
            progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);
            init();

            RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.backLayout);
            ImageView backIcon = (ImageView) findViewById(R.id.backImg);
            ImageView addNotes = (ImageView) findViewById(R.id.addNotesBtn);

            // getSerializableExtra returns null when the extra is missing, so intentDate can be
            // null.
            intentDate = (String) getIntent().getSerializableExtra("date");
            descriptionEdit = (EditText) findViewById(R.id.descriptionTV);
            titleEdit = (EditText) findViewById(R.id.title_edt);
            // setFilters replaces any filters already on the field, including a length limit set
            // in the layout, with the single apostrophe filter.
            descriptionEdit.setFilters(new InputFilter[]{quoteFilter});
            titleEdit.setFilters(new InputFilter[]{quoteFilter});
            notesBackground = (RelativeLayout) findViewById(R.id.notesBackgroundLayout);

            dateText = (TextView) findViewById(R.id.dateTV);
            timeText = (TextView) findViewById(R.id.timeTV);
            dateButton = (ImageView) findViewById(R.id.datebtn);
            timeButton = (ImageView) findViewById(R.id.timeButton);

            editLayoutBg = (RelativeLayout) findViewById(R.id.editBackgroundLayout);
            notesViewLayout = (RelativeLayout) findViewById(R.id.notesViewLayout);

            setReminderLayout = (LinearLayout) findViewById(R.id.setReminderLayout);
            reminderLayout = (LinearLayout) findViewById(R.id.remainMeLayout);
            reminderText = (TextView) findViewById(R.id.remindTV);
            inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // The date line uses today, while the time comes from a second calendar moved five
            // minutes ahead, so the date line and the default time are taken from two separate
            // calendars.
            Calendar calender = Calendar.getInstance();
            int currentDay = calender.get(Calendar.DAY_OF_MONTH);
            int currentDayWeek = calender.get(Calendar.DAY_OF_WEEK);
            int currentMonth = calender.get(Calendar.MONTH);
            Calendar calender1 = Calendar.getInstance();
            calender1.add(Calendar.MINUTE, 5);
            // Calendar.HOUR runs 0 to 11, with AM_PM telling the half of the day apart.
            int currentHour = calender1.get(Calendar.HOUR);
            int currentMinute = calender1.get(Calendar.MINUTE);
            int currentAmPm = calender1.get(Calendar.AM_PM);
            // Noon and midnight both read as HOUR 0; for example 12:03 pm plus five minutes gives
            // HOUR 0 with PM, which is shown as 12.
            if (currentHour == 0) {
                currentHour = 12;
            }
            String[] monthsList = getResources().getStringArray(R.array.english_month);
            String[] daysList = getResources().getStringArray(R.array.english_day);
            monthName = monthsList[currentMonth];
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so one is subtracted to index english_day
            // from zero.
            dayName = daysList[currentDayWeek - 1];
            dayOfMonth = "" + currentDay;
            dateText.setText(dayName + " " + monthName + " " + currentDay);
            hourText = "" + currentHour;
            minuteText = "" + currentMinute;
            if (currentAmPm == Calendar.AM) {
                amPm = "am";
            } else {
                amPm = "pm";
            }
            timeText.setText(hourText + ":" + minuteText + " " + amPm);
            try {
                // These hour and minute values, in 12-hour form, are what checkDateTime uses if
                // the user saves a reminder without opening a time picker.
                hour = currentHour;
                minute = currentMinute;
                timeText.setText(hour + ":" + minute + " " + amPm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Seeds the date fields with today; month stays zero-based, so March is 2.
                Calendar calendar3 = Calendar.getInstance();
                year = calendar3.get(Calendar.YEAR);
                month = calendar3.get(Calendar.MONTH);
                day = calendar3.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Routing through onBackPressed means an open editor or action panel closes first,
                // and only a third tap leaves the screen.
                backgroundLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            onBackPressed();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
                // Opens an empty editor for a new note: leaves edit mode, resets the date fields
                // and the date label to today, clears both text fields, hides the reminder panel
                // and clears isReminderSet.
                addNotes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            saveView.setEnabled(true);
                            Calendar calendar = Calendar.getInstance();
                            int currentDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            int currentMonth = calendar.get(Calendar.MONTH);
                            String[] mList = getResources().getStringArray(R.array.english_month);
                            String[] dList = getResources().getStringArray(R.array.english_day);
                            weekdayText = dList[currentDayWeek - 1];
                            monthText = mList[currentMonth];
                            // The day is padded for display only, so 5 becomes "05"; the day field
                            // below keeps the plain number.
                            dayText = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                            if (dayText.length() == 1) {
                                dayText = "0" + dayText;
                            }
                            dateText.setText(weekdayText + " " + monthText + " " + dayText);
                            isEditMode = false;
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            month = calendar.get(Calendar.MONTH);
                            year = calendar.get(Calendar.YEAR);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // showSoftInput is a request; the second call, for the title field, is the
                        // one that ends up targeted when both can take focus.
                        inputMethodManager.showSoftInput(descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
                        inputMethodManager.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);
                        try {
                            if (reminderLayout != null) {
                                reminderLayout.setVisibility(View.GONE);
                            }
                            descriptionEdit.setText("");
                            titleEdit.setText("");
                            isReminderSet = false;
                            notesBackground.setVisibility(View.VISIBLE);
                            try {
                                if (timeText != null) {
                                    timeText.setEnabled(true);
                                }
                                if (dateText != null) {
                                    dateText.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Toggles the reminder panel and fills in a default reminder time. In edit mode
                // with a reminder already present the tap is ignored, so an existing reminder
                // cannot be hidden from here.
                setReminderLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (isEditMode && isReminderSet) {
                                return;
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        try {
                            if (reminderLayout.getVisibility() == View.VISIBLE) {
                                reminderLayout.setVisibility(View.GONE);
                                reminderText.setTextColor(getResources().getColor(R.color.litegray));
                            } else {
                                reminderLayout.setVisibility(View.VISIBLE);
                                reminderText.setTextColor(getResources().getColor(R.color.gray_clr));
                            }
                            // Three cases: a new note gets now plus five minutes; an edited note
                            // with a reminder shows the stored text from editTag; an edited note
                            // without one falls back to the date captured at the last loadNotes
                            // and now plus five minutes.
                            try {
                                if (!isEditMode) {
                                    Calendar reminderCal = Calendar.getInstance();
                                    reminderCal.add(Calendar.MINUTE, 5);
                                    int currentHour = reminderCal.get(Calendar.HOUR);
                                    int currentMinute = reminderCal.get(Calendar.MINUTE);
                                    int currentAmPm = reminderCal.get(Calendar.AM_PM);
                                    if (currentHour == 0) {
                                        currentHour = 12;
                                    }
                                    hour = currentHour;
                                    minute = currentMinute;
                                    hourText = "" + hour;
                                    minuteText = "" + minute;
                                    if (currentAmPm == Calendar.AM) {
                                        amPm = "am";
                                    } else {
                                        amPm = "pm";
                                    }
                                    String tempHour = String.valueOf(hour);
                                    String tempMin = String.valueOf(minute);
                                    // Pads single digits for the label, so hour 9 and minute 4
                                    // read "09:04"; hour stays in the range 1 to 12 here.
                                    if (hour <= 9) {
                                        tempHour = "0" + hour;
                                    }
                                    if (minute <= 9) {
                                        tempMin = "0" + minute;
                                    }
                                    timeText.setText(tempHour + ":" + tempMin + " " + amPm);
                                    // The date fields come from the same shifted calendar, so at
                                    // 23:58 the default reminder becomes 12:03 am on the next day.
                                    day = reminderCal.get(Calendar.DAY_OF_MONTH);
                                    month = reminderCal.get(Calendar.MONTH);
                                    year = reminderCal.get(Calendar.YEAR);
                                } else if (editTag != null) {
                                    if (editTag.length() > 0) {
                                        // editTag has the form built in the list, such as
                                        // "14-<month name>-2024 9:00 pm", so splitting on spaces
                                        // gives date, time and am/pm. Only the labels change here;
                                        // hour and minute were already set from editTag in
                                        // showNoteDetails.
                                        String[] fullDate = editTag.split(" ");
                                        if (fullDate.length > 0) {
                                            dateText.setText(fullDate[0]);
                                        }
                                        if (fullDate.length > 2) {
                                            timeText.setText(fullDate[1] + " " + fullDate[2]);
                                        }
                                    } else {
                                        // dayName, monthName and dayOfMonth are the values
                                        // captured at the last loadNotes, not the date of the
                                        // note.
                                        dateText.setText(dayName + " " + monthName + " " + dayOfMonth);
                                        Calendar reminderCal = Calendar.getInstance();
                                        reminderCal.add(Calendar.MINUTE, 5);
                                        int currentHour = reminderCal.get(Calendar.HOUR);
                                        int currentMinute = reminderCal.get(Calendar.MINUTE);
                                        int currentAmPm = reminderCal.get(Calendar.AM_PM);
                                        if (currentHour == 0) {
                                            currentHour = 12;
                                        }
                                        hour = currentHour;
                                        minute = currentMinute;
                                        hourText = "" + hour;
                                        minuteText = "" + minute;
                                        if (currentAmPm == Calendar.AM) {
                                            amPm = "am";
                                        } else {
                                            amPm = "pm";
                                        }
                                        String tempHour = String.valueOf(hour);
                                        String tempMin = String.valueOf(minute);
                                        if (hour <= 9) {
                                            tempHour = "0" + hour;
                                        }
                                        if (minute <= 9) {
                                            tempMin = "0" + minute;
                                        }
                                        timeText.setText(tempHour + ":" + tempMin + " " + amPm);
                                    }
                                } else {
                                    // Same defaults as the empty-tag case, but this branch also
                                    // resets day, month and year from the shifted calendar.
                                    dateText.setText(dayName + " " + monthName + " " + dayOfMonth);
                                    Calendar reminderCal = Calendar.getInstance();
                                    reminderCal.add(Calendar.MINUTE, 5);
                                    int currentHour = reminderCal.get(Calendar.HOUR);
                                    int currentMinute = reminderCal.get(Calendar.MINUTE);
                                    int currentAmPm = reminderCal.get(Calendar.AM_PM);
                                    if (currentHour == 0) {
                                        currentHour = 12;
                                    }
                                    hour = currentHour;
                                    minute = currentMinute;
                                    hourText = "" + hour;
                                    minuteText = "" + minute;
                                    if (currentAmPm == Calendar.AM) {
                                        amPm = "am";
                                    } else {
                                        amPm = "pm";
                                    }
                                    String tempHour = String.valueOf(hour);
                                    String tempMin = String.valueOf(minute);
                                    if (hour <= 9) {
                                        tempHour = "0" + hour;
                                    }
                                    if (minute <= 9) {
                                        tempMin = "0" + minute;
                                    }
                                    // Setting the date fields here keeps them consistent with the
                                    // default time when a new reminder is added while editing.
                                    day = reminderCal.get(Calendar.DAY_OF_MONTH);
                                    month = reminderCal.get(Calendar.MONTH);
                                    year = reminderCal.get(Calendar.YEAR);
                                    timeText.setText(tempHour + ":" + tempMin + " " + amPm);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ImageView emptyImg = (ImageView) findViewById(R.id.notesemptyImg);
            LinearLayout notesLayout =
                    (LinearLayout) findViewById(R.id.notesInflateLayout);
            // Clearing first keeps repeated loads from stacking duplicate headers and rows.
            notesLayout.removeAllViews();
            dbHelper = new VerseProvider(getApplicationContext());
            // The code reads each inner list by position: 0 a "day-month-year" key, 1 a tag that
            // delete uses as the note's identifier, 2 the title, 3 the description, 4 the shown
            // date-time, 5 the reminder text when present, and 6 the key copied into noteKey.
            final ArrayList<ArrayList<String>> notesContentArr = dbHelper.getAllNotes();
            try {
                // The empty-state image shows only when the database returns no notes at all.
                if (notesContentArr.size() > 0) {
                    emptyImg.setVisibility(View.GONE);
                } else {
                    emptyImg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Collects distinct "month-year" keys in database order; for example "14-3-2024"
            // contributes "3-2024". A date with fewer than three parts adds null once.
            ArrayList<String> allMonthArray = new ArrayList<>();
            try {
                int eleSize = notesContentArr.size();
                for (int j = 0; j < eleSize; j++) {
                    ArrayList<String> tempNote = notesContentArr.get(j);
                    String[] dateSplitter = tempNote.get(0).split("-");
                    String tempMonth = null;
                    if (dateSplitter.length > 2) {
                        tempMonth = dateSplitter[1] + "-" + dateSplitter[2];
                    }
                    // contains keeps one key per month, so allMonthArray has no duplicates.
                    if (!allMonthArray.contains(tempMonth)) {
                        allMonthArray.add(tempMonth);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<ArrayList> EachMonthNotesArray = new ArrayList<ArrayList>();
            ArrayList monthArray = new ArrayList();
            try {
                // Month keys ("month-year") in calendar order
                ArrayList<String> tempMonthArray = new ArrayList<>();
                // monthArray is filled by walking these keys in order, so months come out January
                // to December of each year that has notes, years in order, rather than in database
                // order.
                TreeSet<Integer> noteYears = new TreeSet<>();
                // Null keys from malformed dates are skipped; the year is the part after the dash,
                // so "3-2024" adds 2024.
                for (String noteMonth : allMonthArray) {
                    if (noteMonth != null) {
                        noteYears.add(Integer.parseInt(noteMonth.split("-")[1]));
                    }
                }
                // Keys are compared as exact strings against "1-2024" to "12-2024", so this relies
                // on the unpadded month number that saveNote writes into savedDate (month + 1 with
                // no leading zero).
                for (int noteYear : noteYears) {
                    for (int i = 1; i <= 12; i++) {
                        String yearMonth = i + "-" + noteYear;
                        tempMonthArray.add(yearMonth);
                    }
                }
                // Each known month is added once, because allMonthArray holds each key only one
                // time.
                for (int i = 0; i < tempMonthArray.size(); i++) {
                    String curMonth = tempMonthArray.get(i);
                    if (allMonthArray.contains(curMonth)) {
                        for (int j = 0; j < allMonthArray.size(); j++) {
                            String availableMonth = allMonthArray.get(j);
                            if (availableMonth.equalsIgnoreCase(curMonth)) {
                                monthArray.add(allMonthArray.get(j));
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Groups notes under each ordered month; within a month, notes keep the order the
            // database returned them in.
            for (int i = 0; i < monthArray.size(); i++) {
                ArrayList<ArrayList> tempEachMonthNotesArray = new ArrayList<>();
                for (int j = 0; j < notesContentArr.size(); j++) {
                    String currentMonth = (String) monthArray.get(i);
                    ArrayList<String> reminderDateList = notesContentArr.get(j);
                    String date = reminderDateList.get(0);
                    String[] reminderDateArray = date.split("-");
                    String reminderDate = null;
                    if (reminderDateArray.length > 2) {
                        reminderDate = reminderDateArray[1] + "-" + reminderDateArray[2];
                    }
                    if (currentMonth.equalsIgnoreCase(reminderDate)) {
                        tempEachMonthNotesArray.add(reminderDateList);
                    }
                }
                EachMonthNotesArray.add(tempEachMonthNotesArray);
            }
            // For each month a header view is inflated, then one row per note, all appended to the
            // same vertical layout so headers and rows alternate.
            for (int i = 0; i < EachMonthNotesArray.size(); i++) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View notesInflatedView = layoutInflater.inflate(R.layout.notes_recycler_adapter_layout, null);
                ArrayList<ArrayList> childNotesArray = EachMonthNotesArray.get(i);
                final RelativeLayout titleLayout =
                        (RelativeLayout) notesInflatedView.findViewById(R.id.titleMonthLayout);
                final TextView notesTitle =
                        (TextView) notesInflatedView.findViewById(R.id.titleMonth);
                // The header is added before its rows, so it appears above them.
                notesLayout.addView(notesInflatedView);
                for (int j = 0; j < childNotesArray.size(); j++) {
                    LayoutInflater layoutInflaterChild = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with a null parent means the row's root layout parameters from XML
                    // are not applied until addView gives it defaults.
                    final View inflatedChildNotesView = layoutInflaterChild.inflate(R.layout.notes_inflate_layout, null);
                    LinearLayout fullLayout = (LinearLayout) inflatedChildNotesView.findViewById(R.id.fullLayout);
                    ImageView reminderIconNote = (ImageView) inflatedChildNotesView.findViewById(R.id.reminderIconNote);
                    reminderIconNote.setVisibility(View.GONE);
                    TextView mainTitle = (TextView) inflatedChildNotesView.findViewById(R.id.titleNote);
                    TextView notesDesc = (TextView) inflatedChildNotesView.findViewById(R.id.descriptionNote);
                    RelativeLayout dateTimeNoteLayout = (RelativeLayout) inflatedChildNotesView.findViewById(R.id.dateTimeNoteLayout);
                    TextView dateTimeNote = (TextView) inflatedChildNotesView.findViewById(R.id.dateTimeNote);
                    TextView reminderNote = (TextView) inflatedChildNotesView.findViewById(R.id.reminderNote);
                    final String[] title;
                    final String[] description;
                    final String[] dateTime;
                    String keyDate;
                    String contentTag;
                    final ArrayList notesArray = childNotesArray.get(j);
                    title = new String[notesContentArr.size()];
                    description = new String[notesContentArr.size()];
                    dateTime = new String[notesContentArr.size()];
                    // The header text comes from the note's date key: "14-3-2024" gives months[2]
                    // + " 2024". It is set again for every row of the month, with the same result
                    // each time.
                    String headerName = (String) notesArray.get(0);
                    String[] monthplitter = headerName.split("-");
                    int dayOfMonthInt = Integer.parseInt(monthplitter[0]);
                    int monthInt = Integer.parseInt(monthplitter[1]);
                    int yearInt = Integer.parseInt(monthplitter[2]);
                    int monthIndex = Integer.parseInt(monthplitter[1]) - 1;
                    String[] months = getResources().getStringArray(R.array.full_english_month);
                    headerName = months[monthIndex] + " " + monthplitter[2];
                    notesTitle.setText(headerName);
                    keyDate = (String) notesArray.get(0);
                    contentTag = (String) notesArray.get(1);
                    title[j] = (String) notesArray.get(2);
                    description[j] = (String) notesArray.get(3);
                    dateTime[j] = (String) notesArray.get(4);
                    // This value becomes noteKey when the row is tapped, which updateEvent and
                    // deleteEvent later split on "~".
                    String specKey = (String) notesArray.get(6);
                    mainTitle.setText(title[j]);
                    dateTimeNote.setText(dateTime[j]);
                    // The row's date key is kept on the view so a tap can copy it into
                    // selectedKeyDate, which the edit action uses to restore the note's date.
                    inflatedChildNotesView.setTag(R.id.keydate, keyDate);
                    try {
                        // An empty description hides the description line, so the row shows only
                        // the title.
                        if (description[j].length() <= 0 || description[j].equalsIgnoreCase(null)) {
                            notesDesc.setVisibility(View.GONE);
                        } else {
                            notesDesc.setText(description[j]);
                            notesDesc.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Empty listeners make these layouts clickable, so taps on them are consumed
                    // instead of reaching views underneath.
                    RelativeLayout contentView = (RelativeLayout) findViewById(R.id.notesContentLayout);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    notesBackground.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Final copies let the anonymous click listener read this row's values after
                    // the loop moves on.
                    final String finalTitle = title[j];
                    final String finalDescription = description[j];
                    final String finalEditTag = contentTag;
                    final String finalKeyDate = specKey;
                    // A row tap hides the reminder panel, re-enables the date and time labels,
                    // copies this row's values and tags into the shared fields, and opens the
                    // action panel through showNoteDetails.
                    inflatedChildNotesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                saveView.setEnabled(true);
                                // String.valueOf turns a missing tag into the text "null", so
                                // selectedKeyDate is never null after a tap.
                                selectedKeyDate = String.valueOf(inflatedChildNotesView.getTag(R.id.keydate));
                                if (reminderLayout.getVisibility() == View.VISIBLE) {
                                    reminderLayout.setVisibility(View.GONE);
                                }
                                reminderLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (timeText != null) {
                                    timeText.setEnabled(true);
                                }
                                if (dateText != null) {
                                    dateText.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The notessavedate and notesedit tags are set only when the
                                // reminder scan below finds a future slot, so rows without one
                                // give null here.
                                savedDateTag = (String) v.getTag(R.id.notessavedate);
                                String mDescription = finalDescription;
                                String mTitle = finalTitle;
                                String notesContentTag = finalEditTag;
                                noteKey = finalKeyDate;
                                editTag = (String) v.getTag(R.id.notesedit);
                                Log.d("strNotes", mDescription + mTitle);
                                showNoteDetails(mTitle, mDescription, notesContentTag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    inflatedChildNotesView.setTag(R.id.notestitledesc, title[j] + "  " + description[j]);
                    try {
                        // Only rows with a sixth entry and non-empty reminder text go through the
                        // reminder check; all others hide the reminder icon and text.
                        if (notesArray.size() > 5) {
                            String specId = (String) notesArray.get(5);
                            if (specId.length() > 0) {
                                try {
                                    Calendar con = Calendar.getInstance();
                                    int currentDate = con.get(Calendar.DAY_OF_MONTH);
                                    int currentYear = con.get(Calendar.YEAR);
                                    int currentMonth = con.get(Calendar.MONTH);
                                    int currentHour = con.get(Calendar.HOUR);
                                    int currentMinute = con.get(Calendar.MINUTE);
                                    int currentAmPm = con.get(Calendar.AM_PM);
                                    // Reminder text has the form "day-month-year h:mm am", so
                                    // splitting on spaces gives date, time and half of the day.
                                    String[] arrayDate = specId.split(" ");
                                    String secondChar = arrayDate[1];
                                    String thirdChar = arrayDate[2];
                                    try {
                                        if (arrayDate[0].length() > 0) {
                                            Integer.parseInt(arrayDate[0]);
                                        }
                                        Integer.parseInt(arrayDate[1]);
                                        Integer.parseInt(arrayDate[2]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // "9:0" gives 9 and 0; any text other than "pm" counts as
                                    // morning.
                                    String[] t1ArrayDate = secondChar.split(":");
                                    int oclock = Integer.parseInt(t1ArrayDate[0]);
                                    int min = Integer.parseInt(t1ArrayDate[1]);
                                    int reminderAmPm = thirdChar.equalsIgnoreCase("pm") ? Calendar.PM : Calendar.AM;
                                    // Reminder time on the note's own date
                                    Calendar noteCal = Calendar.getInstance();
                                    // The reminder moment uses the date from the row's key at
                                    // index 0 and the time from the reminder text; for "14-3-2024"
                                    // with "9:0 pm" it becomes 14 March 2024, 21:00.
                                    noteCal.set(Calendar.DAY_OF_MONTH, dayOfMonthInt);
                                    noteCal.set(Calendar.YEAR, yearInt);
                                    noteCal.set(Calendar.MONTH, monthInt - 1);
                                    noteCal.set(Calendar.HOUR, oclock);
                                    noteCal.set(Calendar.MINUTE, min);
                                    noteCal.set(Calendar.AM_PM, reminderAmPm);
                                    con.set(Calendar.DAY_OF_MONTH, currentDate);
                                    con.set(Calendar.YEAR, currentYear);
                                    con.set(Calendar.MONTH, currentMonth);
                                    con.set(Calendar.HOUR, currentHour == 0 ? 12 : currentHour);
                                    con.set(Calendar.MINUTE, currentMinute);
                                    con.set(Calendar.AM_PM, currentAmPm);
                                    // Only a reminder strictly later than now gives a positive
                                    // compare, which is what makes the code scan the stored
                                    // reminder slots.
                                    long nowMillis = con.getTimeInMillis();
                                    long noteMillis = noteCal.getTimeInMillis();
                                    int compare = noteMillis < nowMillis ? -1 : noteMillis == nowMillis ? 0 : 1;
                                    if (compare > 0) {
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        // The value stored under the bare date key is what
                                        // saveNote writes, the date itself such as "14-3-2024", so
                                        // the three-part check below passes only for dates saved
                                        // with a reminder.
                                        String notescheduleTime = preferences.getString(keyDate, "");
                                        // hr and min2 start at the current time and are replaced
                                        // by each slot's own time when it has a colon.
                                        Calendar dCal = Calendar.getInstance();
                                        int hr = dCal.get(Calendar.HOUR_OF_DAY);
                                        int min2 = dCal.get(Calendar.MINUTE);
                                        // Reminder slots are saved under "<date>~<hour>~<minute>"
                                        for (int i2 = 0; i2 < 24; i2++) {
                                            // Every hour and minute pair is tried, 1440 preference
                                            // reads per row; a reminder saved as "14-3-2024~21~0"
                                            // is found when i2 is 21 and ii2 is 0.
                                            for (int ii2 = 0; ii2 < 60; ii2++) {
                                                String tempId = preferences.getString(keyDate + "~" + i2 + "~" + ii2, "");
                                                try {
                                                    // Slots with no stored value, or a date without a
                                                    // bare-date entry, are skipped.
                                                    if (tempId.length() <= 0 || notescheduleTime.length() <= 0) {
                                                        continue;
                                                    }
                                                    String[] tempSplit = notescheduleTime.split("-");
                                                    if (tempSplit.length <= 2) {
                                                        continue;
                                                    }
                                                    Integer.parseInt(tempSplit[0]);
                                                    Integer.parseInt(tempSplit[1]);
                                                    Integer.parseInt(tempSplit[2]);
                                                    if (notescheduleTime == null || notescheduleTime.length() <= 0) {
                                                        continue;
                                                    }
                                                    if (compare > 0) {
                                                        if (tempId.length() <= 0) {
                                                            continue;
                                                        }
                                                        // A stored slot value looks like "14-3-2024 09:0 pm"
                                                        // and is parsed back into a date and a 12-hour time
                                                        // with its half of the day.
                                                        String[] split3 = tempId.split(" ");
                                                        String time = split3[1];
                                                        String internalAmPm = split3[2];
                                                        int slotAmPm;
                                                        if (internalAmPm.equalsIgnoreCase("am")) {
                                                            slotAmPm = Calendar.AM;
                                                        } else {
                                                            slotAmPm = Calendar.PM;
                                                        }
                                                        String[] timeSplit = time.split(":");
                                                        if (timeSplit.length > 1) {
                                                            hr = Integer.parseInt(timeSplit[0]);
                                                            min2 = Integer.parseInt(timeSplit[1]);
                                                        }
                                                        String[] dateSplit = split3[0].split("-");
                                                        int date2 = Integer.parseInt(dateSplit[0]);
                                                        int month2 = Integer.parseInt(dateSplit[1]);
                                                        int year2 = Integer.parseInt(dateSplit[2]);
                                                        Calendar date_time3 = Calendar.getInstance();
                                                        date_time3.set(Calendar.HOUR, hr);
                                                        date_time3.set(Calendar.MINUTE, min2);
                                                        date_time3.set(Calendar.DATE, date2);
                                                        date_time3.set(Calendar.MONTH, month2 - 1);
                                                        date_time3.set(Calendar.YEAR, year2);
                                                        date_time3.set(Calendar.AM_PM, slotAmPm);
                                                        long scheduledMillis = date_time3.getTimeInMillis();
                                                        // Now is rebuilt from its own fields, and slots at
                                                        // or before that moment are skipped, so only future
                                                        // slots mark the row.
                                                        Calendar date_time4s = Calendar.getInstance();
                                                        int nowYear = date_time4s.get(Calendar.YEAR);
                                                        int nowMonth = date_time4s.get(Calendar.MONTH) + 1;
                                                        int nowDate = date_time4s.get(Calendar.DATE);
                                                        int nowHour = date_time4s.get(Calendar.HOUR);
                                                        int nowMinute = date_time4s.get(Calendar.MINUTE);
                                                        int nowAmPm = date_time4s.get(Calendar.AM_PM);
                                                        Calendar date_time5 = Calendar.getInstance();
                                                        date_time5.set(Calendar.HOUR, nowHour);
                                                        date_time5.set(Calendar.MINUTE, nowMinute);
                                                        date_time5.set(Calendar.DATE, nowDate);
                                                        date_time5.set(Calendar.MONTH, nowMonth - 1);
                                                        date_time5.set(Calendar.YEAR, nowYear);
                                                        date_time5.set(Calendar.AM_PM, nowAmPm);
                                                        if (scheduledMillis <= date_time5.getTimeInMillis()) {
                                                            continue;
                                                        }
                                                        // The shown text is built from the row's reminder
                                                        // text, not from the slot: "14-3-2024 9:0 pm"
                                                        // becomes "14-" + months2[2] + "-2024 9:00 pm".
                                                        String[] datTime = ((String) notesArray.get(5)).split(" ");
                                                        String reminDate = datTime[0];
                                                        // The numeric date part, such as "14-3-2024", is
                                                        // kept for showSelectedDate and for deciding
                                                        // isReminderSet when editing.
                                                        inflatedChildNotesView.setTag(R.id.notessavedate, reminDate);
                                                        String[] msgDate = reminDate.split("-");
                                                        String msgDate2 = msgDate[0];
                                                        String msgTime = msgDate[1];
                                                        String msgTime3 = msgDate[2];
                                                        int msgTime4 = Integer.parseInt(msgTime);
                                                        String[] months2 = getResources().getStringArray(R.array.english_month);
                                                        msgTime = msgDate2 + "-" + months2[msgTime4 - 1] + "-" + msgTime3;
                                                        String[] split4 = datTime[1].split(":");
                                                        String s = split4[1];
                                                        String msgTime2 = datTime[1];
                                                        // saveNote stores times on the hour with a minute of
                                                        // "0", so only that exact value is widened back to
                                                        // "00"; "5" stays "5".
                                                        if (s.equalsIgnoreCase("0")) {
                                                            msgTime2 = split4[0] + ":00";
                                                        }
                                                        msgTime = msgTime + " " + msgTime2 + " " + datTime[2];
                                                        reminderNote.setText(msgTime);
                                                        // This shown text becomes editTag on tap and is
                                                        // parsed by showNoteDetails and the reminder toggle
                                                        // to restore the time.
                                                        inflatedChildNotesView.setTag(R.id.notesedit, msgTime);
                                                        if (msgTime != null) {
                                                            // A row with a future reminder shows the reminder
                                                            // line instead of its plain date-time.
                                                            dateTimeNote.setVisibility(View.GONE);
                                                            dateTimeNoteLayout.setVisibility(View.GONE);
                                                        }
                                                        reminderIconNote.setVisibility(View.VISIBLE);
                                                        reminderNote.setVisibility(View.VISIBLE);
                                                    } else {
                                                        preferences.edit().remove(notescheduleTime);
                                                        reminderIconNote.setVisibility(View.GONE);
                                                        reminderNote.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    reminderIconNote.setVisibility(View.GONE);
                                                    reminderNote.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        // A reminder at or before now leaves the row showing its
                                        // plain date-time with no reminder icon.
                                        dateTimeNote.setVisibility(View.VISIBLE);
                                        dateTimeNoteLayout.setVisibility(View.VISIBLE);
                                        reminderIconNote.setVisibility(View.GONE);
                                        reminderNote.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                reminderIconNote.setVisibility(View.GONE);
                                reminderNote.setVisibility(View.GONE);
                            }
                        } else {
                            reminderIconNote.setVisibility(View.GONE);
                            reminderNote.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any failure while reading this row's reminder data falls back to no
                        // reminder, and the row is still added below.
                        reminderIconNote.setVisibility(View.GONE);
                        reminderNote.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    notesLayout.addView(inflatedChildNotesView);
                }
            }

            Log.d("", "");
            // These listeners open the shared date and time pickers; showNoteDetails later
            // replaces those on the two buttons, and the next loadNotes puts these back.
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
            timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });

            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });

            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Cancel handling is handed to DiscardClickListener together with this activity and a
            // freshly fetched input manager.
            cancelView.setOnClickListener(new DiscardClickListener(ReminderActivity.this, inputMethodManager));

            // Disabling save first blocks double taps while a save runs; the paths that stop
            // without saving enable it again.
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveView.setEnabled(false);
                    try {
                        // Any title of one or more characters, even spaces, passes here; saveNote
                        // trims and rejects a note whose title and description are both blank.
                        if (String.valueOf(titleEdit.getText()).length() >= 1) {
                            checkDateTime();
                        } else {
                            saveView.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Please enter title", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Stops the refresh spinner once the list is rebuilt.
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repeated outside the block above so the spinner also stops when list building throws
        // before its last step.
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This gate runs before saving. The reminder flag is captured from the panel's visibility. A
     * note with a reminder is saved only when selectTime is not earlier than nextDateTime; otherwise
     * save is re-enabled and a toast is shown. A note without a reminder is always saved.
     */
    private void checkDateTime() {
        try {
            // Taking the flag from the panel's visibility means a panel left open counts as a
            // reminder even if the user never picked a time.
            isReminderSet = reminderLayout.getVisibility() == View.VISIBLE;
            Calendar reminderCal = Calendar.getInstance();
            reminderCal.set(Calendar.HOUR_OF_DAY, hour);
            reminderCal.set(Calendar.MINUTE, minute);
            reminderCal.set(Calendar.DAY_OF_MONTH, day);
            reminderCal.set(Calendar.MONTH, month);
            reminderCal.set(Calendar.YEAR, year);
            Calendar selectTime = Calendar.getInstance();
            Boolean value;
            // The chosen moment is built from its fields. An hour of 12 or above (a 24-hour value,
            // or 12 o'clock) counts from 12, and amPm below sets the half of the day.
            if (hour >= 12) {
                // For example, picker time 21:30 gives HOUR 9, and amPm "pm" below turns it back
                // into 21:30; a default "12 pm" gives HOUR 0 with PM, which is noon.
                value = true;
                selectTime.set(Calendar.HOUR, hour - 12);
            } else {
                value = false;
                selectTime.set(Calendar.HOUR, hour);
            }
            selectTime.set(Calendar.MINUTE, minute);
            selectTime.set(Calendar.DAY_OF_MONTH, day);
            selectTime.set(Calendar.MONTH, month);
            selectTime.set(Calendar.YEAR, year);
            try {
                // An empty amPm leaves the half of the day that getInstance gave, that is, the
                // current one.
                if (amPm.length() > 0) {
                    if (amPm.equalsIgnoreCase("am")) {
                        selectTime.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        selectTime.set(Calendar.AM_PM, Calendar.PM);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar nowTime = Calendar.getInstance();
            int notesYear = nowTime.get(Calendar.YEAR);
            int notesMonth = nowTime.get(Calendar.MONTH);
            int notesDate = nowTime.get(Calendar.DATE);
            int notesHour;
            // nextDateTime stands for now; its hour is read in 24-hour form when the chosen hour
            // is 12 or more and in 12-hour form otherwise, then set back together with the current
            // AM_PM.
            if (value) {
                notesHour = nowTime.get(Calendar.HOUR_OF_DAY);
            } else {
                notesHour = nowTime.get(Calendar.HOUR);
            }
            int notesMinute = nowTime.get(Calendar.MINUTE);
            int notesAmPm = nowTime.get(Calendar.AM_PM);

            Calendar nextDateTime = Calendar.getInstance();
            nextDateTime.set(Calendar.HOUR_OF_DAY, notesHour);
            nextDateTime.set(Calendar.MINUTE, notesMinute);
            nextDateTime.set(Calendar.DATE, notesDate);
            nextDateTime.set(Calendar.MONTH, notesMonth);
            nextDateTime.set(Calendar.YEAR, notesYear);
            nextDateTime.set(Calendar.AM_PM, notesAmPm);

            // Without a reminder the time check is skipped entirely, and the note saves whatever
            // time the fields hold.
            if (isReminderSet) {
                if (selectTime.getTimeInMillis() >= nextDateTime.getTimeInMillis()) {
                    saveNote();
                } else {
                    saveView.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Please select valid date and time time", Toast.LENGTH_SHORT).show();
                }
            } else {
                saveNote();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a 24-hour time picker starting at the current time. On confirm it stores the raw
     * 24-hour hour and the minute in the shared fields and writes a padded 12-hour label, so 0:05
     * shows "12:05 am", 9:04 "09:04 am", 12:30 "12:30 pm" and 13:07 "01:07 pm".
     */
    private void showTimePicker() {
        try {
            final Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);
            TimePickerDialog dialog = new TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        int hourd = 0;
                        hour = selectedHour;
                        minute = selectedMinute;
                        minuteText = String.valueOf(selectedMinute);
                        hourd = selectedHour;
                        hourText = String.valueOf(hourd);
                        if (selectedHour > 12) {
                            selectedHour = selectedHour - 12;
                            hourText = String.valueOf(selectedHour);
                        }
                        if (selectedHour <= 9) {
                            hourText = "0" + selectedHour;
                        }
                        if (selectedMinute <= 9) {
                            minuteText = "0" + minuteText;
                        }
                        if (hourd >= 12) {
                            amPm = "pm";
                        } else {
                            amPm = "am";
                        }
                        if (hourd == 0) {
                            hourText = "12";
                            amPm = "am";
                        }
                        timeText.setText(hourText + ":" + minuteText + " " + amPm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, currentHour, currentMinute, true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar, builds a creation timestamp for now, and then either inserts a new
     * note or updates the tapped one, scheduling a notification when a reminder is set. It then
     * rebuilds the list through loadNotes, hides the keyboard and enables save again. It reads the
     * shared date and time fields, amPm, isReminderSet and isEditMode, so those must already hold
     * the intended values.
     */
    private void saveNote() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currentDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
            String[] mList = getResources().getStringArray(R.array.english_month);
            String[] dList = getResources().getStringArray(R.array.english_day);
            String monthString = mList[currentMonth];
            String dayWeekString = dList[currentDayWeek - 1];
            String dayString = String.valueOf(currentDay);
            String tempHour = null;
            if (currentDay <= 9) {
                dayString = "0" + dayString;
            }
            String minuteString = String.valueOf(currentMinute);
            String currentAmPm;
            // Converts to 12-hour text: 14:05 gives "02:05 pm", 0:30 gives hour 0, shown as "12"
            // with "am", and 12:10 gives hour 0 with "pm", shown as "12:10 pm".
            if (currentHour >= 12) {
                currentHour = currentHour - 12;
                currentAmPm = "pm";
            } else {
                currentAmPm = "am";
            }
            tempHour = String.valueOf(currentHour);
            if (currentHour <= 9) {
                tempHour = "0" + currentHour;
            }
            String hourString = tempHour;
            if (currentHour == 0) {
                hourString = "12";
            }

            if (currentMinute <= 9) {
                minuteString = "0" + minuteString;
            }

            // For example "05-" + mList[2] + "-2024 02:05 pm"; this is the shown date-time of a
            // note saved without a reminder.
            String notesDateTime =
                    dayString + "-" + monthString + "-" + currentYear + " "
                            + hourString + ":" + minuteString + " " + currentAmPm;
            if (!isEditMode) {
                try {
                    // Builds the unpadded key the month grouping relies on: day 5, month 2, year
                    // 2024 give "5-3-2024".
                    savedDate = day + "-" + (month + 1) + "-" + year;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String title = String.valueOf(titleEdit.getText());
                    String description = String.valueOf(descriptionEdit.getText());
                    // A title of spaces passes the earlier check, but with a blank description it
                    // is rejected here and save is enabled again.
                    if (title.trim().length() <= 0 && description.trim().length() <= 0) {
                        saveView.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Please enter the notes", Toast.LENGTH_SHORT).show();
                    } else {
                        notesBackground.setVisibility(View.GONE);
                        descriptionEdit.clearComposingText();
                        titleEdit.clearComposingText();
                        // The cast keeps only the low 32 bits of the current milliseconds, so the
                        // key can be negative; it is stored as the note's second value.
                        int countId = (int) System.currentTimeMillis();
                        String notesKey = String.valueOf(countId);
                        if (isReminderSet) {
                            try {
                                String reminderDate = dateText.getText().toString();
                                String reminderTime = timeText.getText().toString();
                                // The label "09:00 pm" splits into "09" and "00" and becomes "09:0
                                // pm", using the amPm field for the half of the day; other minutes
                                // keep the label's text.
                                String[] remindTimeArr = reminderTime.split(" ");
                                String[] parts = remindTimeArr[0].split(":");
                                if (parts[1].equalsIgnoreCase("00")) {
                                    reminderTime = parts[0] + ":" + "0" + " " + amPm;
                                }
                                // dateTime such as "14-3-2024 09:0 pm" is passed to the alarm as
                                // its date extra and stored with the note and in the slot key
                                // below.
                                savedDate = day + "-" + (month + 1) + "-" + year;
                                String dateTime = savedDate + " "
                                        + reminderTime;
                                if (reminderDate.length() > 0 && reminderTime.length() > 0) {
                                    // Both labels must hold text before an alarm is scheduled; the
                                    // note itself is inserted either way.
                                    scheduleNotification(year, month, day, hour, minute, countId, dateTime);
                                }
                                // Builds the shown reminder text, padding the day: "5-3-2024 09:0
                                // pm" becomes "05-" + str_month[2] + "-2024 09:0 pm".
                                String[] dateTimeSplit = dateTime.split(" ");
                                String[] dateSplitter = dateTimeSplit[0].split("-");
                                int monthValueInt = Integer.parseInt(dateSplitter[1]);
                                String[] str_month = getResources().getStringArray(R.array.english_month);
                                String monthValue = str_month[monthValueInt - 1];
                                String dayValue = dateSplitter[0];
                                if (dateSplitter[0].length() == 1) {
                                    dayValue = "0" + dateSplitter[0];
                                }
                                String reminderDateTime = dayValue + "-" + monthValue + "-" + dateSplitter[2]
                                        + " " + dateTimeSplit[1] + " " + dateTimeSplit[2];
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);
                                // noteSpecId is a running counter starting from 0; each insert
                                // takes the next value as noteKey, and the new value is committed
                                // after insertNote.
                                int noteId = sharedPreferences.getInt("noteSpecId", 0);
                                noteId = noteId + 1;
                                noteKey = "" + noteId;
                                dbHelper.insertNote(savedDate, notesKey, title, description, reminderDateTime, dateTime, noteKey);
                                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                                // Two entries are written: the bare date key, which loadNotes
                                // reads first, and a slot key such as "14-3-2024~21~0" holding
                                // dateTime, which loadNotes finds by trying every hour and minute.
                                spEditor.putString(savedDate, savedDate);
                                spEditor.putString(savedDate + "~" + hour + "~" + minute, dateTime);
                                spEditor.putInt("noteSpecId", noteId);
                                spEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);
                                int noteId = sharedPreferences.getInt("noteSpecId", 0);
                                noteId = noteId + 1;
                                noteKey = "" + noteId;
                                // A note without a reminder stores its creation timestamp as the
                                // shown date-time and null as the reminder value.
                                dbHelper.insertNote(savedDate, notesKey, title, description, notesDateTime, null, noteKey);
                                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                                spEditor.putInt("noteSpecId", noteId);
                                spEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        saveView.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Notes added successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Editing keys the note by the date fields, which the edit action set from the
                    // note's own date unless a picker changed them.
                    savedDate = day + "-" + (month + 1) + "-" + year;
                    String title = String.valueOf(titleEdit.getText());
                    String description = String.valueOf(descriptionEdit.getText());
                    String reminderDateTime;
                    String reminderTime;
                    if (isReminderSet) {
                        reminderTime = timeText.getText().toString();
                        // reminderDateTime keeps the label as is, such as "14-3-2024 09:00 pm",
                        // without the "00" to "0" change used for inserts.
                        reminderDateTime = savedDate + " " + reminderTime;
                    } else {
                        reminderDateTime = null;
                        reminderTime = null;
                    }

                    // A fresh millisecond-based key is made for the update, cast to int in the
                    // same way as on insert.
                    int noteId = (int) System.currentTimeMillis();
                    String notesKey = String.valueOf(noteId);
                    SharedPreferences.Editor spEditor = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this).edit();
                    // Without a reminder the slot value is null, and SharedPreferences treats
                    // putString with null as removing that key.
                    spEditor.putString(savedDate, savedDate);
                    spEditor.putString(savedDate + "~" + hour + "~" + minute, reminderDateTime);
                    spEditor.commit();
                    String displayDateTime;
                    try {
                        // With no reminder, reminderDateTime is null and split throws, so the
                        // catch sets displayDateTime to null and the note keeps the creation
                        // timestamp.
                        String[] dateTimeSplit = reminderDateTime.split(" ");
                        String[] dateSplitter = dateTimeSplit[0].split("-");
                        int monthValueInt = Integer.parseInt(dateSplitter[1]);
                        String[] str_month = getResources().getStringArray(R.array.english_month);
                        String monthValue = str_month[monthValueInt - 1];
                        String dayValue = dateSplitter[0];
                        if (dateSplitter[0].length() == 1) {
                            dayValue = "0" + dateSplitter[0];
                        }
                        displayDateTime = dayValue + "-" + monthValue + "-" + dateSplitter[2]
                                + " " + dateTimeSplit[1] + " " + dateTimeSplit[2];
                    } catch (Exception e) {
                        e.printStackTrace();
                        displayDateTime = null;
                    }
                    try {
                        // updateNote receives both the values captured when the row was opened and
                        // the newly entered ones.
                        String noteDateTime = displayDateTime == null ? notesDateTime : displayDateTime;
                        dbHelper.updateNote(savedDate, notesKey, noteTitle, title, noteDescription, description, noteDateTime, reminderDateTime, noteDate);
                        try {
                            // The calendar update runs after the database update, and a failure
                            // there is only logged, so the success toast still shows.
                            updateEvent(notesKey, title, description, notesDateTime, reminderDateTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "Notes edited successfully", Toast.LENGTH_SHORT).show();
                        saveView.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The "00" to "0" change here only affects reminderTime; scheduleNotification
                    // gets reminderDateTime unchanged as its date extra.
                    if (isReminderSet) {
                        try {
                            String reminderDate = dateText.getText().toString();
                            String[] remindTimeArr = reminderTime.split(" ");
                            String[] reminderTimeArr = remindTimeArr[0].split(":");
                            String minuteComp = reminderTimeArr[1];
                            if (minuteComp.equalsIgnoreCase("00")) {
                                reminderTime = reminderTimeArr[0] + ":" + "0" + " " + amPm;
                            }
                            if (reminderDate.length() > 0 && reminderTime.length() > 0) {
                                scheduleNotification(year, month, day, hour, minute, noteId, reminderDateTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Leaving edit mode here means the next save inserts unless a row's edit
                    // action is chosen again.
                    editLayoutBg.setVisibility(View.GONE);
                    isEditMode = false;
                    notesBackground.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Reloading also resets the editor's date and time defaults, so leftover picks do
                // not carry over to the next note.
                loadNotes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // The keyboard is hidden for each field's window token in turn.
            inputMethodManager.hideSoftInputFromWindow(
                    descriptionEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(
                    titleEdit.getWindowToken(), 0);
            saveView.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the notification to NotificationPublisher through an AlarmManager broadcast set delay
     * milliseconds from now on the elapsed-time clock. The request code comes from a "notifID"
     * counter in preferences that is advanced and committed for every alarm, so each alarm gets
     * its own PendingIntent and FLAG_UPDATE_CURRENT does not replace earlier ones.
     */
    private void scheduleAlarm(Notification notification, long delay, String titile, String description, String date) {
        try {
            Intent notificationIntent = new Intent(this, NotificationPublisher.class);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int notifyID = preferences.getInt("notifID", 0);
            notificationIntent.putExtra(NotificationPublisher.TEXT, 2);
            SharedPreferences.Editor spEditor = preferences.edit();
            spEditor.putInt("notifID", notifyID + 1);
            spEditor.commit();
            // The title, description and date text travel as extras next to the built
            // Notification.
            notificationIntent.putExtra("Title", titile);
            notificationIntent.putExtra("Desc", description);
            notificationIntent.putExtra("date", date);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Measured from elapsedRealtime, which counts from boot, so changing the wall clock
            // after scheduling does not move the alarm; a negative delay puts the trigger in the
            // past, and AlarmManager then fires it right away.
            long futureInMillis = SystemClock.elapsedRealtime() + delay;
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target moment from the date parameters plus hour and the amPm field, turns it
     * into a delay from now, builds the notification and hands both to scheduleAlarm. It reads the
     * title and description straight from the edit fields, so it must run before they are cleared.
     */
    private void scheduleNotification(int year, int month, int day, int hour, int minute, int notifyID, String date) {
        try {
            String title = String.valueOf(titleEdit.getText());
            String desc = String.valueOf(descriptionEdit.getText());
            Notification notification = null;
            long delay = 0;
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.MONTH, month);
            calendar2.set(Calendar.YEAR, year);
            calendar2.set(Calendar.DAY_OF_MONTH, day);
            // A 24-hour value such as 21 becomes 9, and 12 becomes 0; whether it is morning or
            // evening comes from amPm just below. Values from 1 to 11 pass through unchanged.
            int hr = hour >= 12 ? hour - 12 : hour;
            calendar2.set(Calendar.HOUR, hr);
            calendar2.set(Calendar.MINUTE, minute);
            // The target lands five seconds into the minute, with milliseconds left as getInstance
            // gave them; at 20:00:00 a 21:30 target gives a delay of about 5,405,000 ms.
            calendar2.set(Calendar.SECOND, 5);
            try {
                if (amPm.equalsIgnoreCase("am")) {
                    calendar2.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    calendar2.set(Calendar.AM_PM, Calendar.PM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long futureTime = calendar2.getTimeInMillis();
            // delay is the gap between the target time and now, in milliseconds.
            delay = futureTime - currentTime;
            // The notification's shown time is the reminder moment, not the moment it was built.
            notification = buildNotification(title, desc, calendar2);
            scheduleAlarm(notification, delay, titleEdit.getText().toString(), descriptionEdit.getText().toString(), date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the action panel for a tapped note, keeps its original title, description and tag for
     * the later update or delete, and restores the reminder time and date labels. It also replaces
     * the listeners on the date and time buttons and wires the edit, share and delete actions, so
     * it must run before any of those is tapped.
     */
    public void showNoteDetails(String strTitle, String strNotes,
                                String notesContentTag) {
        LinearLayout shareLayout;
        LinearLayout deleteLayout;
        LinearLayout editLayout;
        try {
            // The panel is only shown here; hiding it is left to the backdrop tap, the actions and
            // onBackPressed.
            if (editLayoutBg.getVisibility() == View.GONE) {
                editLayoutBg.setVisibility(View.VISIBLE);
            }
            noteTitle = strTitle;
            noteDescription = strNotes;
            noteDate = notesContentTag;
            // Tapping the dimmed backdrop closes the action panel without changing the note.
            editLayoutBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editLayoutBg.getVisibility() == View.VISIBLE) {
                        editLayoutBg.setVisibility(View.GONE);
                    }
                }
            });
            editLayout = (LinearLayout) findViewById(R.id.editLayout);
            shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
            deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // editTag splits into date, "h:mm" and am/pm. hour is taken from the time part in
            // 12-hour form, and amPm is set from the third part, the reminder's half of the day.
            if (editTag != null && editTag.length() > 1) {
                String[] val = editTag.split(" ");
                String val2[] = editTag.split(" ");
                String val3[] = val2[1].split(":");
                String minute2 = val3[1];
                // A single-digit minute is padded so "9:5" becomes "9:05" for display.
                if (minute2.length() == 1) {
                    minute2 = "0" + minute2;
                }
                if (minute2.length() == 1) {
                    minute2 = "0" + minute2;
                    val[2] = val3[0] + ":" + minute2 + " " + val2[1];
                }
                timeText.setText(val[1] + " " + val[2]);
                // hour is taken in 12-hour form: "9:00 pm" gives hour 9 and amPm "pm", which
                // checkDateTime turns into 21:00, while "12:00 pm" gives hour 12, which becomes
                // HOUR 0 with PM, that is, noon.
                hour = Integer.parseInt(val3[0]);
                minute = Integer.parseInt(val3[1]);
                amPm = val[2];
            } else {
                // A note with no future reminder gets a default time five minutes ahead, as a new
                // note does.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.MINUTE, 5);
                int currentHour = calendar1.get(Calendar.HOUR);
                int minutes = calendar1.get(Calendar.MINUTE);
                int ampm = calendar1.get(Calendar.AM_PM);
                if (currentHour == 0) {
                    currentHour = 12;
                }
                if (ampm == Calendar.AM) {
                    amPm = "am";
                } else {
                    amPm = "pm";
                }
                hour = currentHour;
                minute = minutes;
                String minuteString;
                if (minute < 10) {
                    minuteString = "0" + minute;
                } else {
                    minuteString = "" + minute;
                }
                timeText.setText(hour + ":" + minuteString + " " + amPm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the saved reminder date in the label, while the fields below are reset to
            // today; the edit action later takes the date from the note's key.
            showSelectedDate();
            Calendar calendar3 = Calendar.getInstance();
            year = calendar3.get(Calendar.YEAR);
            month = calendar3.get(Calendar.MONTH);
            day = calendar3.get(Calendar.DAY_OF_MONTH);

            // Selectable years come from the "fromYearDaily" and "toYearDaily" preferences, with
            // this year and the next when they are empty. The dialog opens on today's month and day moved
            // into the from-year.
            dateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String fromYear = "";
                    String toYear = "";
                    try {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        fromYear = prefs.getString("fromYearDaily", "");
                        toYear = prefs.getString("toYearDaily", "");
                        if (fromYear.equalsIgnoreCase("")) {
                            fromYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                        }
                        if (toYear.equalsIgnoreCase("")) {
                            toYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Calendar fromCal = Calendar.getInstance();
                    fromCal.set(Calendar.YEAR, Integer.parseInt(fromYear));
                    // The fields are set here, before any choice, so cancelling the dialog still
                    // leaves the from-year date in year, month and day.
                    year = fromCal.get(Calendar.YEAR);
                    month = fromCal.get(Calendar.MONTH);
                    day = fromCal.get(Calendar.DAY_OF_MONTH);
                    Calendar toCal = Calendar.getInstance();
                    toCal.set(Calendar.YEAR, Integer.parseInt(toYear));
                    // The last selectable day is 31 December of toYear.
                    toCal.set(Calendar.MONTH, Calendar.DECEMBER);
                    toCal.set(Calendar.DATE, 31);
                    DatePickerDialog dialog = new DatePickerDialog(ReminderActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.YEAR, y);
                            c.set(Calendar.MONTH, m);
                            c.set(Calendar.DAY_OF_MONTH, d);
                            year = y;
                            month = m;
                            day = d;
                            dayText = String.valueOf(d);
                            int dayWeek = c.get(Calendar.DAY_OF_WEEK);
                            String[] mList = getResources().getStringArray(R.array.english_month);
                            String[] dList = getResources().getStringArray(R.array.english_day);
                            weekdayText = dList[dayWeek - 1];
                            monthText = mList[m];
                            if (day <= 9) {
                                dayText = "0" + dayText;
                            }
                            dateText.setText(weekdayText + " " + monthText + " " + dayText);
                            // This value is only temporary, since saveNote rebuilds savedDate from
                            // the day, month and year fields before using it.
                            savedDate = weekdayText + "-" + monthText + "-" + dayText;
                        }
                    }, year, month, day);

                    dialog.getDatePicker().setMinDate(fromCal.getTimeInMillis());
                    dialog.getDatePicker().setMaxDate(toCal.getTimeInMillis());
                    dialog.setTitle("Select Date");
                    dialog.show();
                }
            });

            // Unlike showTimePicker, this label is not padded: 13:07 shows "1:07 pm" and 9:05
            // shows "9:05 am". The field hour still keeps the raw 24-hour value.
            timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Calendar mcurrentTime = Calendar.getInstance();
                        int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog dialog = new TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                try {
                                    hour = selectedHour;
                                    minute = selectedMinute;
                                    minuteText = String.valueOf(selectedMinute);
                                    int hourOfDay = selectedHour;
                                    if (selectedHour > 12) {
                                        selectedHour = selectedHour - 12;
                                    }
                                    if (selectedHour <= 9) {
                                        hourText = "0" + selectedHour;
                                    }
                                    if (selectedMinute <= 9) {
                                        minuteText = "0" + minuteText;
                                    }
                                    if (hourOfDay >= 12) {
                                        amPm = "pm";
                                    } else {
                                        amPm = "am";
                                    }
                                    hourText = String.valueOf(selectedHour);
                                    timeText.setText(hourText + ":" + minuteText + " " + amPm);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, currentHour, currentMinute, true);
                        dialog.setTitle("Select Time");
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Moves from the action panel into the editor for this note: restores its date, fills
            // in the title and description, turns on edit mode and shows the reminder panel when
            // the note had a future reminder.
            editLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (selectedKeyDate != null) {
                            // selectedKeyDate is the row's "day-month-year" key, such as
                            // "14-3-2024", which gives day 14, month index 2 and year 2024.
                            String[] values = selectedKeyDate.split("-");
                            int mDay = Integer.parseInt(values[0]);
                            int mMonth = Integer.parseInt(values[1]);
                            int mYear = Integer.parseInt(values[2]);
                            String mDayStr = values[0];
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.DAY_OF_MONTH, mDay);
                            c.set(Calendar.MONTH, mMonth - 1);
                            c.set(Calendar.YEAR, mYear);
                            int dayWeek = c.get(Calendar.DAY_OF_WEEK);
                            String[] monthList = getResources().getStringArray(R.array.english_month);
                            String[] dayList = getResources().getStringArray(R.array.english_day);
                            String selDay = dayList[dayWeek - 1];
                            String selMonth = monthList[mMonth - 1];
                            // The label here joins weekday, month and day with dashes, unlike the
                            // space-separated labels elsewhere.
                            dateText.setText(selDay + "-" + selMonth + "-" + mDayStr);
                            day = mDay;
                            month = mMonth - 1;
                            year = mYear;
                        } else {
                            Calendar calendar1 = Calendar.getInstance();
                            int currentDayWeek = calendar1.get(Calendar.DAY_OF_WEEK);
                            int currentMonth = calendar1.get(Calendar.MONTH);
                            String[] monthsList = getResources().getStringArray(R.array.english_month);
                            String[] daysList = getResources().getStringArray(R.array.english_day);
                            weekdayText = daysList[currentDayWeek - 1];
                            monthText = monthsList[currentMonth];
                            dayText = String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH));
                            if (dayText.length() == 1) {
                                dayText = "0" + dayText;
                            }
                            dateText.setText(weekdayText + " " + monthText + " " + dayText);
                            day = calendar1.get(Calendar.DAY_OF_MONTH);
                            month = calendar1.get(Calendar.MONTH);
                            year = calendar1.get(Calendar.YEAR);
                        }
                        editLayoutBg.setVisibility(View.GONE);

                        notesBackground.setVisibility(View.VISIBLE);
                        titleEdit.setText(noteTitle);
                        descriptionEdit.setText(noteDescription);
                        editLayoutBg.setVisibility(View.GONE);
                        isEditMode = true;
                        // The text "null" counts as no reminder, as does a missing tag.
                        isReminderSet = savedDateTag != null && !savedDateTag.equalsIgnoreCase("null");
                        if (!savedDateTag.equalsIgnoreCase("null")) {
                            reminderLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Shares the note as plain text: title, a blank line, the note, then two app strings,
            // offered through a chooser, with the app name as the subject.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        editLayoutBg.setVisibility(View.GONE);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String content = getString(R.string.facebooktxt2) + "\n ";
                        String content2 = getString(R.string.facebooktxt3);
                        String content1 = strTitle + "\n\n" + strNotes + "\n\n" + content + "\n\n" + content2;
                        sendIntent.putExtra(Intent.EXTRA_TEXT, content1);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                        editLayoutBg.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Deletes the tapped note by the tag captured as noteDate, then tries to remove the
            // matching calendar event, then reloads the list.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        editLayoutBg.setVisibility(View.GONE);
                        // A note with an empty title is left in place and no toast is shown.
                        if (noteTitle.length() > 0) {
                            dbHelper.deleteNote(noteDate);
                            editLayoutBg.setVisibility(View.GONE);
                            try {
                                deleteEvent(noteDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getApplicationContext(), "Note deleted", Toast.LENGTH_SHORT).show();
                            loadNotes();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSelectedDate() {
        try {
            // savedDateTag holds the row's numeric reminder date, such as "14-3-2024"; when it is
            // null, the split throws, the error is logged and the label stays as it was.
            String date = savedDateTag;
            String[] dateSplitter = date.split("-");
            int day = Integer.parseInt(dateSplitter[0]);
            // The stored month is one-based, so "3" becomes index 2 for both Calendar and the
            // month-name list.
            int month = Integer.parseInt(dateSplitter[1]) - 1;
            int year = Integer.parseInt(dateSplitter[2]);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
            int currentDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String[] monthList = getResources().getStringArray(R.array.english_month);
            String[] dayList = getResources().getStringArray(R.array.english_day);
            String selMonth = monthList[month];
            String selDay = dayList[currentDayWeek - 1];
            dateText.setText(selDay + " " + selMonth + " " + day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker years come from preferences, with this year and the next when they are empty. The dialog
     * opens at the current year, month and day fields, and the chosen date is written back into
     * them.
     */
    public void showDatePicker() {
        String fromYear = "";
        String toYear = "";
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            fromYear = prefs.getString("fromYearDaily", "");
            toYear = prefs.getString("toYearDaily", "");
            if (fromYear.equalsIgnoreCase("")) {
                fromYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            }
            if (toYear.equalsIgnoreCase("")) {
                toYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                String selDay = intentDate;
                String[] values = selDay.split("-");
                int selYear = Integer.parseInt(values[0]);
                int selMonth = Integer.parseInt(values[1]);
                int selDate = Integer.parseInt(values[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lowest date is today's month and day moved into fromYear, so earlier days of
            // that year cannot be picked.
            final Calendar fromCal = Calendar.getInstance();
            fromCal.set(Calendar.YEAR, Integer.parseInt(fromYear));
            Calendar toCal = Calendar.getInstance();
            toCal.set(Calendar.YEAR, Integer.parseInt(toYear));
            toCal.set(Calendar.MONTH, Calendar.DECEMBER);
            toCal.set(Calendar.DATE, 31);

            final DatePickerDialog date = new DatePickerDialog(ReminderActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int selectedYear,
                                      int monthOfYear, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, selectedYear);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    dayText = dayOfMonth + "";
                    int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    String[] mList = getResources().getStringArray(R.array.english_month);
                    String[] dList = getResources().getStringArray(R.array.english_day);
                    weekdayText = dList[dayWeek - 1];
                    monthText = mList[monthOfYear];
                    // Days below 10 are padded for the label only, so 5 shows as "05" while day
                    // keeps 5.
                    if (dayText.length() == 1) {
                        dayText = "0" + dayText;
                    }
                    year = selectedYear;
                    month = monthOfYear;
                    day = dayOfMonth;
                    dateText.setText(weekdayText + " " + monthText + " " + dayText);
                }
            }, year, month, day);
            date.getDatePicker().setMinDate(fromCal.getTimeInMillis());
            date.getDatePicker().setMaxDate(toCal.getTimeInMillis());
            date.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each press undoes one layer: first it closes the editor, then the action panel, and only
     * then does it finish the screen with a result.
     */
    @Override
    public void onBackPressed() {
        try {
            if (notesBackground.getVisibility() == View.VISIBLE) {
                notesBackground.setVisibility(View.GONE);
                return;
            }
            if (editLayoutBg.getVisibility() == View.VISIBLE) {
                editLayoutBg.setVisibility(View.GONE);
                return;
            }
            finishWithResult();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithResult() {
        try {
            // REQUEST_CODE_REMINDER goes back as the result code, with an empty Intent as data.
            setResult(REQUEST_CODE_REMINDER, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every row the calendar events provider returns and, for a row whose ORIGINAL_ID equals
     * the part of noteKey before "~", deletes the event whose id is the part after it. noteKey
     * must therefore hold at least two "~"-separated parts, or the split indexing throws before
     * the query.
     */
    private void deleteEvent(String noteDate) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, "1");
        values.put(CalendarContract.Events.TITLE, "title");
        values.put(CalendarContract.Events.DESCRIPTION, "dest");

        Calendar calendar = Calendar.getInstance();
        values.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis() + 60 * 60 * 1000);

        values.put(CalendarContract.Events.ORIGINAL_ID, noteKey);
        values.put(CalendarContract.Events.HAS_ALARM, false);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        String[] split = noteKey.split("~");
        String eventId = split[0];
        String dateymd = split[1];
        try {
            Uri calendars;
            // The URI authority is chosen by platform level, with the "com.android.calendar" form
            // for FROYO and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                calendars = Uri.parse("content://com.android.calendar/events");
            } else {
                calendars = Uri.parse("content://calendar/events");
            }
            // A full query with no projection or selection; an exception from it, such as a
            // SecurityException when calendar access is not granted, is caught and logged.
            Cursor managedCursor = getContentResolver().query(calendars, null, null,
                    null, null);
            if (managedCursor.moveToFirst()) {

                do {
                    do {
                        String originalId = managedCursor.getString(managedCursor
                                .getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
                        String calendarId = managedCursor.getString(managedCursor
                                .getColumnIndex(CalendarContract.Events.CALENDAR_ID));
                        // Rows with neither an original id nor a calendar id are skipped.
                        if (originalId == null && calendarId == null) {
                            Log.d("null", null);
                            continue;
                        }
                        try {
                            if (originalId.length() > 0 && originalId.equals(eventId)) {
                                // The event to delete is addressed by the number after "~" in
                                // noteKey, appended to the events URI.
                                Uri deleteEventUri = ContentUris.withAppendedId(calendars, Integer.parseInt(dateymd));
                                String[] selectionArgs = {"1", "calendar.owner@mail.example"};
                                getContentResolver().delete(deleteEventUri, null, selectionArgs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (managedCursor.moveToNext());
                } while (managedCursor.moveToNext());
            }
            managedCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the calendar event tied to noteKey to the reminder time with a one-hour length, or to
     * now when there is no reminder. It sets the title from the second argument and the
     * description from the third, then updates the event whose id follows "~" in noteKey, but only
     * on rows of calendar "1" whose ORIGINAL_ID matches.
     */
    private void updateEvent(String desc, String title, String dateText, String date, String reminderDate) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, "1");
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, dateText);

        Calendar calendar = Calendar.getInstance();

        boolean hasAlarm = false;
        try {
            // reminderDate looks like "14-3-2024 09:00 pm"; a null value throws on length, the
            // catch keeps hasAlarm false and the start time stays at now.
            if (reminderDate.length() > 1) {
                hasAlarm = true;
                String[] fullDate = reminderDate.split(" ");
                String[] datePart = fullDate[0].split("-");
                int day = Integer.parseInt(datePart[0]);
                int month = Integer.parseInt(datePart[1]) - 1;
                int year = Integer.parseInt(datePart[2]);

                String[] timePart = fullDate[1].split(":");

                int hour = Integer.parseInt(timePart[0]);
                int minute = Integer.parseInt(timePart[1]);

                int amPmValue;
                if (fullDate[2].equalsIgnoreCase("am")) {
                    amPmValue = Calendar.AM;
                } else {
                    amPmValue = Calendar.PM;
                }
                // The 12-hour hour plus the half of the day gives the event start: 9 with PM gives
                // 21:00 on 14 March 2024.
                calendar.set(Calendar.HOUR, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.AM_PM, amPmValue);

            } else {
                hasAlarm = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Splitting happens outside the try blocks, so noteKey must contain "~" for this method to
        // get past this point.
        String[] split = noteKey.split("~");
        String eventId = split[0];
        String dateymd = split[1];
        // The event always lasts one hour from its start.
        values.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis() + 60 * 60 * 1000);

        values.put(CalendarContract.Events.ORIGINAL_ID, eventId);
        values.put(CalendarContract.Events.HAS_ALARM, hasAlarm);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        try {
            Uri calendars;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                calendars = Uri.parse("content://com.android.calendar/events");
            } else {
                calendars = Uri.parse("content://calendar/events");
            }
            Cursor managedCursor = getContentResolver().query(calendars, null, null,
                    null, null);
            if (managedCursor.moveToFirst()) {
                do {
                    String originalId = managedCursor.getString(managedCursor
                            .getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
                    String calendarId = managedCursor.getString(managedCursor
                            .getColumnIndex(CalendarContract.Events.CALENDAR_ID));
                    if (originalId == null && calendarId == null) {
                        Log.d("null", null);
                        continue;
                    }
                    // Only events in calendar "1" are changed, matching the CALENDAR_ID written
                    // into values.
                    if (calendarId.equals("1")) {
                        try {
                            if (originalId.length() > 0 && originalId.equals(eventId)) {
                                Uri updateUri = ContentUris.withAppendedId(calendars, Integer.parseInt(dateymd));
                                String[] selectionArgs = {"1", "calendar.owner@mail.example"};
                                getContentResolver().update(updateUri, values, null, selectionArgs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } while (managedCursor.moveToNext());
            }
            managedCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Notification buildNotification(String titile, String description, Calendar calendar) {
        // Builds an auto-cancelling notification with the app icon as small and large icon, whose
        // tap reopens this activity with the extra "local" set to true.
        Resources res = this.getApplicationContext().getResources();
        Notification.Builder builder = new Notification.Builder(this);

        builder.setContentTitle(titile);
        builder.setContentText(description);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.app_icon));
        Intent intent = new Intent(getApplicationContext(), ReminderActivity.class);
        intent.putExtra("local", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and building a new one refreshes its extras.
        PendingIntent intent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent2);
        builder.setWhen(calendar.getTimeInMillis());
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;

    }
}
