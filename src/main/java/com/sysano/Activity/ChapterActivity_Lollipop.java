/*
 * Shows a chapter popup whose shared-element enter and return transitions depend on the
 * "morph_type" extra. "morph_type_button" and "morph_type_fab" each install a pair of ChangeBounds
 * transitions from PopupActivity that move the container along an arc. The two apply methods take
 * the same steps and differ only in the transition classes they build. Back, the x button and
 * dismiss all close the activity with RESULT_CANCELED after the return transition has played.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.ArcMotion;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysano.PopupActivity.MorphColorBounds;
import com.sysano.PopupActivity.MorphColorReturnBounds;
import com.sysano.PopupActivity.FabColorBounds;
import com.sysano.PopupActivity.FabCornerBounds;
import com.sysano.parthibankanavu.R;

public class ChapterActivity_Lollipop extends Activity {

    GridView gridView;
    private ViewGroup container;
    int selectedIndex = 0;

    /**
     * Uses an ArcMotion with 50-degree minimum angles and fast_out_slow_in easing in both
     * directions. When the view is null, the transitions get no target and apply to every shared
     * element.
     */
    public void applyButtonTransition(Activity activity, View transitionView) {
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        int color = ContextCompat.getColor(activity, R.color.white);

        Interpolator easeInOut = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

        ChangeBounds changeBounds = new MorphColorBounds(color);
        changeBounds.setPathMotion(arcMotion);
        changeBounds.setInterpolator(easeInOut);

        ChangeBounds changeBoundsReturn = new MorphColorReturnBounds(color);
        changeBoundsReturn.setPathMotion(arcMotion);
        changeBoundsReturn.setInterpolator(easeInOut);

        if (transitionView != null) {
            changeBounds.addTarget(transitionView);
            changeBoundsReturn.addTarget(transitionView);
        }

        Window window = activity.getWindow();
        window.setSharedElementEnterTransition(changeBounds);
        window.setSharedElementReturnTransition(changeBoundsReturn);
    }

    /**
     * Same arc and easing as the button version; only the enter transition receives dialogCorners,
     * the pixel size read from R.dimen.dialog_corners in onCreate, while the return transition
     * gets just the colour.
     */
    public void applyFabTransition(Activity activity, View transitionView, int dialogCorners) {
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        int color = ContextCompat.getColor(activity, R.color.white);

        Interpolator easeInOut = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in);

        ChangeBounds changeBounds = new FabCornerBounds(color, dialogCorners);
        changeBounds.setPathMotion(arcMotion);
        changeBounds.setInterpolator(easeInOut);

        ChangeBounds changeBoundsReturn = new FabColorBounds(color);
        changeBoundsReturn.setPathMotion(arcMotion);
        changeBoundsReturn.setInterpolator(easeInOut);

        if (transitionView != null) {
            changeBounds.addTarget(transitionView);
            changeBoundsReturn.addTarget(transitionView);
        }

        Window window = activity.getWindow();
        window.setSharedElementEnterTransition(changeBounds);
        window.setSharedElementReturnTransition(changeBoundsReturn);
    }

    /**
     * finishAfterTransition plays the shared-element return transition before the activity closes;
     * the caller receives RESULT_CANCELED.
     */
    public void dismiss(final View button) {
        setResult(Activity.RESULT_CANCELED);
        finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Routes Back through dismiss so the return transition plays instead of a plain finish.
        dismiss(null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chapter_lollipop);

        try {
            // A missing extra makes equals throw on null, and the catch then skips the rest of
            // setup; an unknown value installs no transition but setup continues.
            String transitionType = getIntent().getStringExtra("morph_type");
            container = (ViewGroup) findViewById(R.id.container);
            if (transitionType.equals("morph_type_button")) {
                applyButtonTransition(ChapterActivity_Lollipop.this, container);
            } else if (transitionType.equals("morph_type_fab")) {
                applyFabTransition(
                    ChapterActivity_Lollipop.this,
                    container,
                    getResources().getDimensionPixelSize(R.dimen.dialog_corners)
                );
            }

            gridView = (GridView) findViewById(R.id.gridViewChapter);

            TextView back_button = (TextView) findViewById(R.id.back_button);
            String bgClrcode = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("BG_CLR_CODE", "#424470");

            ((RelativeLayout) findViewById(R.id.chapterRlayout)).setBackgroundColor(Color.parseColor(bgClrcode));

            // The "x" is drawn in backIconTypeface; tapping it goes through onBackPressed and
            // therefore through dismiss.
            back_button.setText("x");
            back_button.setTypeface(core.common.util.AppHelper.backIconTypeface);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
