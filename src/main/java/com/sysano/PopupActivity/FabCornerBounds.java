package com.sysano.PopupActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.transition.TransitionValues;

/**
 * Enter morph from a round floating action button: the bounds change while the background fades
 * from the button's colour to the popup's own colour and its corners go from round (half the
 * button's height) to the popup's corner radius.
 */
public class FabCornerBounds extends ColorMorphBounds {

    private final int corners;

    public FabCornerBounds(int color, int corners) {
        super(color, true);
        this.corners = corners;
    }

    @Override
    Animator createCornerAnimator(GradientDrawable background, TransitionValues startValues, TransitionValues endValues) {
        float round = (Integer) startValues.values.get(PROPNAME_HEIGHT) / 2f;
        background.setCornerRadius(round);
        return ObjectAnimator.ofFloat(background, "cornerRadius", round, corners);
    }
}
