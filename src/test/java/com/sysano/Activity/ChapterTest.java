/*
 * Tests the chapter picker and its popup form. ChapterActivity shows its title and one numbered
 * button per chapter; a tap returns that chapter once the "Please wait" task ends.
 * ChapterActivity_Lollipop picks its shared-element enter and return transitions from the
 * "morph_type" extra, paints the saved BG_CLR_CODE colour, and cancels on back. The fab morph has
 * to grow a small square into a full-width card with dialog corners.
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sysano.PopupActivity.FabColorBounds;
import com.sysano.PopupActivity.FabCornerBounds;
import com.sysano.PopupActivity.MorphColorBounds;
import com.sysano.PopupActivity.MorphColorReturnBounds;
import com.sysano.parthibankanavu.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    /**
     * Builds the popup through setup with the given morph type, so its transitions and colour are
     * already set.
     */
    private static ChapterActivity_Lollipop openPopup(String morphType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity_Lollipop.class)
                .putExtra("morph_type", morphType);
        return Robolectric.buildActivity(ChapterActivity_Lollipop.class, intent).setup().get();
    }

    @Test
    public void gridShowsNumberedChaptersAndTapReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra("BNoOfChapter", 12).putExtra("title", "Part one");
        ChapterActivity picker = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        View root = picker.findViewById(android.R.id.content);
        ArrayList<View> titles = new ArrayList<>();
        root.findViewsWithText(titles, "Part one", View.FIND_VIEWS_WITH_TEXT);
        // The "title" extra appears exactly once on screen.
        assertEquals(1, titles.size());

        GridView grid = null;
        // The grid has no id here, so it is found as the parent of a touchable button; if no
        // button is found grid stays null and the next line throws.
        for (View v : root.getTouchables()) {
            if (v.getParent() instanceof GridView) {
                grid = (GridView) v.getParent();
            }
        }
        assertEquals(12, grid.getChildCount());
        // Labels are padded to two digits: chapter 1 shows "01", chapter 12 shows "12".
        assertEquals("01", ((Button) grid.getChildAt(0)).getText().toString());
        assertEquals("12", ((Button) grid.getChildAt(11)).getText().toString());

        // The chapter is returned once the task's "Please wait" dialog is dismissed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cell index 4 is chapter 5, and the result code, "index" and "strpost" all carry 5, the
        // chapter number, not the position.
        grid.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, shadowOf(picker).getResultCode());
        assertEquals(5, shadowOf(picker).getResultIntent().getIntExtra("index", 0));
        assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("strpost"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void popupSetsItsMorphAndSavedColourAndBackCancels() {
        // Committed before the popup is built so it reads the colour at setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("BG_CLR_CODE", "#880E4F").commit();
        ChapterActivity_Lollipop button = openPopup("morph_type_button");
        assertTrue(button.getWindow().getSharedElementEnterTransition() instanceof MorphColorBounds);
        assertTrue(button.getWindow().getSharedElementReturnTransition() instanceof MorphColorReturnBounds);
        assertEquals(Color.parseColor("#880E4F"),
                ((ColorDrawable) button.findViewById(R.id.chapterRlayout).getBackground()).getColor());

        ChapterActivity_Lollipop fab = openPopup("morph_type_fab");
        assertTrue(fab.getWindow().getSharedElementEnterTransition() instanceof FabCornerBounds);
        assertTrue(fab.getWindow().getSharedElementReturnTransition() instanceof FabColorBounds);
        fab.findViewById(R.id.back_button).performClick();
        // Back finishes with RESULT_CANCELED, so the caller gets no chapter.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fab).getResultCode());
        assertTrue(fab.isFinishing());
    }

    @Test
    public void fabMorphGrowsARoundButtonIntoACardWithDialogCorners() {
        ChapterActivity_Lollipop fab = openPopup("morph_type_fab");
        ViewGroup root = fab.findViewById(R.id.chapterRlayout);
        View card = fab.findViewById(R.id.container);
        // Density is cast to int before multiplying, so at density 2 the square is 112 px.
        int fabSize = 56 * (int) fab.getResources().getDisplayMetrics().density;
        card.setLayoutParams(new RelativeLayout.LayoutParams(fabSize, fabSize));
        // A plain colour goes in first, because after the morph the background is read as a
        // GradientDrawable that must keep this colour.
        card.setBackgroundColor(Color.LTGRAY);
        // Idling lays out the small square as the transition's start state.
        shadowOf(Looper.getMainLooper()).idle();

        // beginDelayedTransition records the start values; the new layout params give the end
        // values, and two seconds of idling lets the transition finish.
        TransitionManager.beginDelayedTransition(root, fab.getWindow().getSharedElementEnterTransition());
        card.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4 * fabSize));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        GradientDrawable background = (GradientDrawable) card.getBackground();
        assertEquals(4 * fabSize, card.getHeight());
        // The end corner radius has to equal the dialog_corners dimension in pixels, within 0.01.
        assertEquals(fab.getResources().getDimensionPixelSize(R.dimen.dialog_corners), background.getCornerRadius(), 0.01);
        assertEquals(Color.LTGRAY, background.getColor().getDefaultColor());
    }
}
