package com.sysano.FontStyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sysano.Activity.SettingsActivity;
import com.sysano.PopupActivity.MorphColorBounds;
import com.sysano.PopupActivity.MorphColorReturnBounds;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

/**
 * The font popup of SettingsActivity: offers Coda and Century Gothic; a choice sets
 * AppHelper.selectedFont (0 Coda, 1 Century Gothic), shows it on Settings and closes.
 */
public class FontStyle extends Activity {

    /**
     * The Intent that opens the popup; morphType "morph_type_button" morphs it out of the tapped
     * view and back.
     */
    public static Intent createIntent(Context context, String morphType) {
        Intent intent = new Intent(context, FontStyle.class);
        intent.putExtra("morph_type", morphType);
        return intent;
    }

    private void chooseFont(int font, String name, Typeface typeface) {
        try {
            AppHelper.selectedFont = font;
            if (SettingsActivity.fontTextView != null) {
                SettingsActivity.fontTextView.setText(name);
                SettingsActivity.fontTextView.setTypeface(typeface);
            }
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
            View container = findViewById(R.id.fontStyleContainer);
            if ("morph_type_button".equals(getIntent().getStringExtra("morph_type"))) {
                int settingsColor = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("BG_CLR_CODE", "#424470"));
                MorphColorBounds enter = new MorphColorBounds(settingsColor);
                MorphColorReturnBounds back = new MorphColorReturnBounds(settingsColor);
                enter.addTarget(container);
                back.addTarget(container);
                getWindow().setSharedElementEnterTransition(enter);
                getWindow().setSharedElementReturnTransition(back);
            }

            TextView coda = findViewById(R.id.fontCodaTV);
            TextView centuryGothic = findViewById(R.id.fontCenturyGothicTV);
            coda.setTypeface(AppHelper.codaTypeface);
            centuryGothic.setTypeface(AppHelper.centuryGothicTypeface);
            coda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
