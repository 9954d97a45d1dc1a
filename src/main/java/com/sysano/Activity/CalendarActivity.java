/*
 * Shows a calendar themed with the saved background colour and highlights the dates read from a
 * run of string resources. onCreate does all the work. It colours the layout, calendar header and
 * status bar and sets the header fonts. It then parses each resource's leading d-M-yyyy date into
 * a Calendar and passes the list to setHighlightedDays. The page-change listeners only log today's
 * date.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.sysano.parthibankanavu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {
    CalendarView calendarView;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.calendar_layout);
            calendarView = (CalendarView) findViewById(R.id.calendarView);

            TextView l_title_icon = (TextView) findViewById(R.id.title_icon);
            TextView headerText = (TextView) findViewById(R.id.l_title);

            // Shown with headerIconTypeface below; tapping it finishes the activity.
            l_title_icon.setText("H");

            // Same preference key and default as the other screens, so all of them share one theme
            // colour.
            String bgClrcode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#424470");

            ((RelativeLayout) findViewById(R.id.calendarFullayout)).setBackgroundColor(Color.parseColor(bgClrcode));
            calendarView.setBackgroundColor(Color.parseColor(bgClrcode));
            calendarView.setHeaderColor(Color.parseColor(bgClrcode));
            calendarView.setHeaderLabelColor(getResources().getColor(R.color.white));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = CalendarActivity.this.getWindow();
                    window.setStatusBarColor(Color.parseColor(bgClrcode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fontStyle of 0 picks the regular face; any other value picks bold.
            Typeface headerFont = core.common.util.AppHelper.fontStyle == 0 ? core.common.util.AppHelper.regularTypeface : core.common.util.AppHelper.boldTypeface;

            headerText.setTypeface(headerFont);

            l_title_icon.setTypeface(core.common.util.AppHelper.headerIconTypeface);

            l_title_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ArrayList<String> festivalName = new ArrayList<>();
            List<Calendar> calendars=new ArrayList<>();
            String[] testL;
            String temp_date;
            Calendar today;
            int Year, Month, Date;

            // index runs from 1 to 47, so at most 47 resources are read. A missing resource or a
            // bad date throws and ends the loop early, but the dates collected so far are still
            // highlighted below.
            int index = 1;

            try {
                while (index <= 47) {
                    // consecutive string resources, each starting with a "d-M-yyyy" date before "~~~"
                    temp_date = getResources().getString(2131755089 + index);

                    testL = temp_date.split("~~~");

                    String d = testL[0];

                    // The parts are day, month and year in that order; Calendar months are
                    // 0-based, hence Month - 1 below.
                    String[] testMonth = d.split("-");
                    Date = Integer.parseInt(testMonth[0]);
                    Month = Integer.parseInt(testMonth[1]);
                    Year = Integer.parseInt(testMonth[2]);

                    // Stores only the date part, not the text after the separator.
                    festivalName.add(d);
                    // A new Calendar is created for each entry because set() mutates it and the
                    // list keeps references; the time of day stays at the moment of creation.
                    today = Calendar.getInstance();
                    today.set(Year, Month - 1, Date);
                    calendars.add(today);
                    index += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Called once, after the loop, with whatever was parsed.
            calendarView.setHighlightedDays(calendars);

            // Both listeners log today's date in dd-M-yyyy form, not the month the user moved to.
            calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    Date date = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + date);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
                    String strDate = dateFormat.format(date);
                    Log.d("Date", strDate);
                }
            });

            calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    Date date = Calendar.getInstance().getTime();
                    System.out.println("Current time => " + date);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
                    String strDate = dateFormat.format(date);
                    Log.d("Date", strDate);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
