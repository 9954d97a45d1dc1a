/*
 * Checks CalendarActivity: it tints the calendar header with the saved BG_CLR_CODE, colours in
 * R.color.calendar_highlight exactly the days named by a run of date strings, and closes on the
 * title icon. The preference is committed before the activity is built. The test then collects the
 * named days, pages the calendar to the month of the first one, and checks every own-month day on
 * each loaded page.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.sysano.parthibankanavu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void monthHighlightsTheDateStringsInTheSavedColourAndBackCloses() throws Exception {
        // Committed before buildActivity because the activity reads this colour during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("BG_CLR_CODE", "#0D47A1").commit();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        assertEquals(Color.parseColor("#0D47A1"), ((ColorDrawable) calendarView
                .findViewById(com.applandeo.materialcalendarview.R.id.calendarHeader).getBackground()).getColor());

        // The days the strings name (the loop reads them until the first missing id).
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy", Locale.US);
        Set<String> named = new HashSet<>();
        Calendar first = Calendar.getInstance();
        // The date is the text before "~~~", parsed as d-M-yyyy; if the first string is missing or
        // unparseable this throws and the test fails.
        first.setTime(format.parse(activity.getString(2131755089 + 1).split("~~~")[0]));
        for (int index = 1; index <= 47; index++) {
            try {
                // Parsing and then formatting gives the same unpadded form the cell check
                // produces, so equal days compare equal as strings.
                named.add(format.format(format.parse(activity.getString(2131755089 + index).split("~~~")[0])));
            } catch (Exception e) {
                // The set holds only the leading run of strings, up to the first id that is
                // missing or does not parse.
                break;
            }
        }

        // Page to the month of the first string with the calendar's arrows.
        while (true) {
            Calendar page = calendarView.getCurrentPageDate();
            // The month gap counts years as 12 months each, so a target one year later in month 2,
            // seen from month 10, gives 12 + 2 - 10 = 4 forward taps.
            int months = (first.get(Calendar.YEAR) - page.get(Calendar.YEAR)) * 12
                    + first.get(Calendar.MONTH) - page.get(Calendar.MONTH);
            if (months == 0) {
                break;
            }
            calendarView.findViewById(months > 0 ? com.applandeo.materialcalendarview.R.id.forwardButton
                    : com.applandeo.materialcalendarview.R.id.previousButton).performClick();
            // Idling runs the pending page change, so getCurrentPageDate shows the new page on the
            // next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // On the loaded pages, a day of the page's own month is highlighted exactly when a string
        // names it (today keeps its own colour).
        int highlight = activity.getResources().getColor(R.color.calendar_highlight);
        String today = format.format(new Date());
        ViewGroup pager = calendarView.findViewById(com.applandeo.materialcalendarview.R.id.calendarViewPager);
        int highlighted = 0;
        // The pager's children are every loaded month page, neighbours included, not just the
        // target month.
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            Calendar pageMonth = Calendar.getInstance();
            // The page's own month is taken from cell 15, which the test relies on lying inside
            // that month.
            pageMonth.setTime((Date) grid.getAdapter().getItem(15));
            for (int i = 0; i < grid.getChildCount(); i++) {
                Calendar day = Calendar.getInstance();
                // Grid children are only the visible cells, so child i matches adapter position
                // firstVisible + i.
                day.setTime((Date) grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i));
                String date = format.format(day.getTime());
                // Days from neighbouring months and today are skipped, because they have their own
                // colours.
                if (day.get(Calendar.MONTH) != pageMonth.get(Calendar.MONTH) || date.equals(today)) {
                    continue;
                }
                TextView label = grid.getChildAt(i).findViewById(com.applandeo.materialcalendarview.R.id.dayLabel);
                boolean isHighlighted = label.getCurrentTextColor() == highlight;
                // The date is the failure message, so a failing assertion names the wrong day.
                assertEquals(date, named.contains(date), isHighlighted);
                highlighted += isHighlighted ? 1 : 0;
            }
        }
        // Stops the test passing on nothing when no named day falls on the loaded pages.
        assertTrue(highlighted > 0);

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.title_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
