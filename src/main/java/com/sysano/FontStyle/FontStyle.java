/*
 * Shows the two fonts on TextViews, each drawn in its own face. A tap sets the static
 * AppHelper.selectedFont and, when SettingsActivity's static label is set, updates that label's
 * text and face. It then closes through finishAfterTransition. Nothing is written to preferences
 * here.
 */
package com.sysano.FontStyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysano.Activity.SettingsActivity;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

/**
 * The font popup of SettingsActivity: offers Coda and Century Gothic; a choice sets
 * AppHelper.selectedFont (0 Coda, 1 Century Gothic), shows it on Settings and closes.
 */
public class FontStyle extends Activity {

    /**
     * The Intent that opens the popup, carrying the morph type in "morph_type".
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, FontStyle.class);
        // onCreate here never reads this extra back.
        intent.putExtra("morph_type", morphType);
        return intent;
    }

    private void chooseFont(int font, String name, Typeface typeface) {
        try {
            // Set before Settings is touched, so the choice is recorded even if updating the label
            // throws.
            AppHelper.selectedFont = font;
            // When the static label is null, only selectedFont changes.
            if (SettingsActivity.fontTextView != null) {
                SettingsActivity.fontTextView.setText(name);
                SettingsActivity.fontTextView.setTypeface(typeface);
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
        setContentView(R.layout.font_style_popup);
        try {
            TextView coda = findViewById(R.id.fontCodaTV);
            TextView centuryGothic = findViewById(R.id.fontCenturyGothicTV);
            // Each option is previewed in the face it selects. The same Typeface objects go to
            // chooseFont, so the Settings label matches the preview.
            coda.setTypeface(AppHelper.codaTypeface);
            centuryGothic.setTypeface(AppHelper.centuryGothicTypeface);
            coda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number, name and face are passed as one set, so selectedFont and the
                    // Settings label always agree.
                    chooseFont(0, "Coda", AppHelper.codaTypeface);
                }
            });
            centuryGothic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseFont(1, "Century Gothic", AppHelper.centuryGothicTypeface);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
