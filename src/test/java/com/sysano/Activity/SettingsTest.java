/*
 * Works SettingsActivity's font size buttons, its reset, the background colour popup and the font
 * popup. Values are read back from default SharedPreferences and from AppHelper's static fields.
 * setUp initialises AppHelper and sets selectedFont to 0, so every test starts with the font shown
 * as "Coda". Popups are started by intent and are built here from that intent.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysano.Bg_Color_Popup.Bg_Color_Popup;
import com.sysano.FontStyle.FontStyle;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This is the default preferences file the screens read. commit writes it synchronously, so
     * values are in place before an activity is built.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        AppHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // selectedFont is static and would otherwise carry a previous test's choice.
        AppHelper.selectedFont = 0;
    }

    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Taps a Settings view and returns the popup Intent it starts once the click animation ends. */
    private static Intent tapForPopup(SettingsActivity settings, int id) {
        settings.findViewById(id).performClick();
        // The popup starts only after the click animation ends, so a second of main-looper time is
        // run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void plusAndMinusStayWithin10To30AndRefreshResets() {
        // Starting at 29 puts the first tap one below the top bound. The stored colour gives the
        // reset something to change.
        prefs.edit().putInt("fontSize", 29).putString("BG_CLR_CODE", "#1B5E20").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.fsizeTv);
        assertEquals("29", size.getText().toString());

        settings.findViewById(R.id.increaseLayout).performClick();
        settings.findViewById(R.id.increaseLayout).performClick();
        // 29 goes to 30, and the second tap stays at the 30 limit.
        assertEquals("30", size.getText().toString());
        assertEquals(30, prefs.getInt("fontSize", 0));

        // The size is written behind the screen, which still shows 30. Ending at 10 shows the
        // minus button starts from the stored 11 and stops at the bottom limit.
        prefs.edit().putInt("fontSize", 11).commit();
        settings.findViewById(R.id.decreaseLayout).performClick();
        settings.findViewById(R.id.decreaseLayout).performClick();
        assertEquals("10", size.getText().toString());
        assertEquals(10, AppHelper.fontSize);

        // Reset sets size 16 and colour "#424470" in prefs, in AppHelper and on the layout at
        // once.
        settings.findViewById(R.id.refreshTV).performClick();
        assertEquals("16", size.getText().toString());
        assertEquals(16, prefs.getInt("fontSize", 0));
        assertEquals(16, AppHelper.fontSize);
        assertEquals("#424470", prefs.getString("BG_CLR_CODE", null));
        assertEquals(Color.parseColor("#424470"), colorOf(settings.findViewById(R.id.settingFullLayout)));
    }

    @Test
    public void colourPopupSavesPaintsSettingsAndTheNextScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent intent = tapForPopup(settings, R.id.bgPopupImg);
        assertEquals(Bg_Color_Popup.class.getName(), intent.getComponent().getClassName());

        Bg_Color_Popup popup = Robolectric.buildActivity(Bg_Color_Popup.class, intent).setup().get();
        // The third swatch, index 2, is tapped; its index and its colour code are both stored.
        View swatch = ((ViewGroup) popup.findViewById(R.id.bgColourSwatches)).getChildAt(2);
        swatch.performClick();

        int chosen = colorOf(swatch);
        assertEquals(chosen, Color.parseColor(prefs.getString("BG_CLR_CODE", "")));
        assertEquals(2, prefs.getInt("BG_CLR", 0));
        // The settings layout is repainted in the open screen without being rebuilt.
        assertEquals(chosen, colorOf(settings.findViewById(R.id.settingFullLayout)));
        assertTrue(popup.isFinishing());

        // A screen built afterwards picks up the stored colour too.
        CalendarActivity next = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(chosen, colorOf(next.findViewById(R.id.calendarFullayout)));
    }

    @Test
    public void fontPopupSetsSelectedFontAndSettingsShowsItInThatFont() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView font = settings.findViewById(R.id.fontTV);
        assertEquals("Coda", font.getText().toString());

        Intent intent = tapForPopup(settings, R.id.fontTV);
        assertEquals(FontStyle.class.getName(), intent.getComponent().getClassName());
        FontStyle popup = Robolectric.buildActivity(FontStyle.class, intent).setup().get();
        // The Century Gothic choice becomes index 1. The open settings screen updates both its
        // label and its typeface.
        popup.findViewById(R.id.fontCenturyGothicTV).performClick();

        assertEquals(1, AppHelper.selectedFont);
        assertEquals("Century Gothic", font.getText().toString());
        assertSame(AppHelper.centuryGothicTypeface, font.getTypeface());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void whiteAndBlackTextColoursAreUpcoming() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int id : new int[]{R.id.whiteClrLayout, R.id.blkClrLayout}) {
            // Clearing toasts stops the first pass's toast from satisfying the second pass.
            ShadowToast.reset();
            settings.findViewById(id).performClick();
            assertEquals("Upcoming Feature", ShadowToast.getTextOfLatestToast());
        }
    }
}
