/*
 * Builds one swatch per colour code in R.array.bg_colour_codes at run time, each with a click
 * listener that passes its own index and code to chooseColor. chooseColor stores both in the
 * default shared preferences and repaints the static SettingsActivity.settingsLayout when it is
 * set. It then closes the popup through finishAfterTransition.
 */
package com.sysano.Bg_Color_Popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysano.Activity.SettingsActivity;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

/**
 * The background colour popup of SettingsActivity: one swatch per colour of
 * R.array.bg_colour_codes; a choice saves BG_CLR_CODE (the colour) and BG_CLR (its index),
 * paints Settings at once and closes. The other screens read BG_CLR_CODE when they open.
 */
public class Bg_Color_Popup extends Activity {

    /**
     * The Intent that opens the popup, carrying the morph type in "morph_type".
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, Bg_Color_Popup.class);
        // onCreate here never reads this extra back.
        intent.putExtra("morph_type", morphType);
        return intent;
    }

    private void chooseColor(int index, String colorCode) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("BG_CLR_CODE", colorCode);
            editor.putInt("BG_CLR", index);
            // commit writes synchronously, so the new colour is stored before the popup finishes
            // and before the next screen reads BG_CLR_CODE.
            editor.commit();
            // Settings is reached through a static field. When that field is null, only the stored
            // values change.
            if (SettingsActivity.settingsLayout != null) {
                SettingsActivity.settingsLayout.setBackgroundColor(Color.parseColor(colorCode));
            }
            // Runs the reverse of the activity's enter transition, if there is one, before
            // finishing.
            finishAfterTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_color_popup);
        try {
            ViewGroup swatches = findViewById(R.id.bgColourSwatches);
            String[] colorCodes = getResources().getStringArray(R.array.bg_colour_codes);
            // 40 and 6 go through AppHelper.dpToPx, and the results are used as the swatch's side
            // and as its margin on all four sides.
            int size = AppHelper.dpToPx(this, 40);
            int margin = AppHelper.dpToPx(this, 6);
            for (int i = 0; i < colorCodes.length; i++) {
                // Final copies let each anonymous listener capture its own swatch's index and
                // code.
                final int index = i;
                final String colorCode = colorCodes[i];
                View swatch = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, margin, margin, margin);
                // A code that Color.parseColor cannot read throws here, and the catch ends the
                // loop. Swatches before it stay, and none after it are added.
                swatch.setBackgroundColor(Color.parseColor(colorCode));
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseColor(index, colorCode);
                    }
                });
                // Children are added in array order, so the index stored as BG_CLR matches the
                // swatch's position in R.array.bg_colour_codes.
                swatches.addView(swatch, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
