/*
 * Follows the font size from settings to the reading page. Two taps on increase are expected to
 * give an 18 sp verse size. The first section of part 1 is then opened from BooksListPage, and the
 * started intent is used to build BibleDetailActivity, where the first pager page's verse text
 * must have that size.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysano.parthibankanavu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    @Test
    public void fontSizeSavedInSettingsIsTheVerseTextSizeOfTheNextSectionPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.increaseLayout).performClick();
        settings.findViewById(R.id.increaseLayout).performClick();

        // "pos" 1 picks the part; tapping row 0 starts the section page, and that intent is reused
        // to build it.
        BooksListPage list = Robolectric.buildActivity(BooksListPage.class, new Intent().putExtra("pos", 1)).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        BibleDetailActivity page = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();

        ViewPager pager = page.findViewById(R.id.viewpager);
        TextView verse = pager.getChildAt(0).findViewById(R.id.Versetxt);
        // 18 sp is turned into pixels with the page's display metrics, and the verse size is
        // compared within 0.01.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, page.getResources().getDisplayMetrics());
        assertEquals(expected, verse.getTextSize(), 0.01f);
    }
}
