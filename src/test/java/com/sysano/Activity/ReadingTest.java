/*
 * Opens BooksListPage for a part position, and opens BibleDetailActivity from the intent a row tap
 * starts. Checks section lists, pager navigation, the subtitle, text size from AppHelper.fontSize,
 * the share text, and the quotes list of QuotesDescActivity. The expected part names come from
 * PARTS, and descriptions come from BooksListPage's static lists.
 */
package com.sysano.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The part lists, the section pages, sharing a section and the quotes. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Index pos - 1 holds the name expected for part pos (positions 1 to 3).
     */
    private static final String[] PARTS = {"முதல் பாகம்", "இரண்டாம் பாகம்", "மூன்றாம் பாகம்"};

    private static BooksListPage openPart(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksListPage.class).putExtra("pos", pos);
        return Robolectric.buildActivity(BooksListPage.class, intent).setup().get();
    }

    /** Opens part 2 and taps its row, then opens the screen that the tap asked for. */
    private static BibleDetailActivity openSection(int row) {
        BooksListPage list = openPart(2);
        ListView listView = list.findViewById(android.R.id.list);
        // A null view is passed. The list's click listener gets the row as both position and id.
        listView.performItemClick(null, row, row);
        // The detail screen is built from the very intent the tap started, so its extras arrive
        // unchanged.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();
    }

    /** Robolectric draws no frames, so the pager's scroll is advanced here as a drawn frame would. */
    private static String subtitle(BibleDetailActivity detail) {
        // Without the second of idling and the computeScroll call, the pager's scroll would not
        // settle and the subtitle could still show the earlier page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.viewpager).computeScroll();
        return ((TextView) detail.findViewById(R.id.title_sub)).getText().toString();
    }

    @Test
    public void eachPartListsItsSectionsInOrderAndOtherPositionsNothing() {
        for (int pos = 1; pos <= 3; pos++) {
            ListView listView = openPart(pos).findViewById(android.R.id.list);
            assertEquals(3, listView.getAdapter().getCount());
            for (int i = 0; i < 3; i++) {
                assertEquals("அத்தியாயம் " + (i + 1), listView.getAdapter().getItem(i));
                // All three chapterNames entries carry the opened part's name.
                assertEquals(PARTS[pos - 1], BooksListPage.chapterNames.get(i));
            }
        }
        // Position 4 is outside 1..3 and gives an empty list.
        ListView none = openPart(4).findViewById(android.R.id.list);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void rowOpensItsSectionAndPrevNextMoveOnePage() {
        // The size is set before the screen opens, so its pages are laid out at 22 sp.
        AppHelper.fontSize = 22;
        BibleDetailActivity detail = openSection(1);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("அத்தியாயம் 2", subtitle(detail));
        TextView page = null;
        // The pager keeps neighbouring pages attached, so the current page is found by its leading
        // text, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.Versetxt);
            if (text.getText().toString().startsWith(PARTS[1] + ", அத்தியாயம் 2")) {
                page = text;
            }
        }
        assertNotNull(page);
        // A size in sp becomes pixels times scaledDensity; at a scaledDensity of 1.0 that is 22
        // px.
        assertEquals(22f * detail.getResources().getDisplayMetrics().scaledDensity, page.getTextSize(), 0.01f);

        detail.findViewById(R.id.next_rlayout).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("அத்தியாயம் 3", subtitle(detail));
        // A next tap on the last page (item 2) leaves the pager there.
        detail.findViewById(R.id.next_rlayout).performClick();
        assertEquals(2, pager.getCurrentItem());

        detail.findViewById(R.id.prev_rlayout).performClick();
        detail.findViewById(R.id.prev_rlayout).performClick();
        // Three prev taps from item 2 stop at item 0 rather than going below it.
        detail.findViewById(R.id.prev_rlayout).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("அத்தியாயம் 1", subtitle(detail));
    }

    @Test
    public void shareSendsTitlePreviewAndFooter() {
        BibleDetailActivity detail = openSection(0);
        detail.findViewById(R.id.fab_button).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        String verse = BooksListPage.sectionDescriptions.get(0);
        // The preview is the first 50 characters plus "...", so the section text must be at least
        // 50 characters long. The footer's <br/> tags become newlines.
        String expected = "பார்த்திபன் கனவு\n\nஅத்தியாயம் 1\n\n" + verse.substring(0, 50) + "...\n\n"
                + AppHelper.getShareFooter(detail).replace("<br/>", "\n");
        assertEquals("text/plain", send.getType());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quotesListOnlyTheRowsOfTheirCategory() {
        // The "quotes" extra selects the category whose rows the screen lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesDescActivity.class)
                .putExtra("quotes", "quotes");
        QuotesDescActivity quotes = Robolectric.buildActivity(QuotesDescActivity.class, intent).setup().get();
        RecyclerView recycler = quotes.findViewById(R.id.searchRecyclerView);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        assertEquals(3, adapter.getItemCount());

        // View type 0 and position 1 bind the second quote. Its place line is the part name
        // followed by " 1:7".
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("தாய்நாட்டின் மீது கொண்ட அன்பு எந்தத் தடையையும் வெல்லும்.",
                ((TextView) holder.itemView.findViewById(R.id.quoteTextTV)).getText().toString());
        assertEquals(PARTS[1] + " 1:7", ((TextView) holder.itemView.findViewById(R.id.quotePlaceTV)).getText().toString());
    }
}
