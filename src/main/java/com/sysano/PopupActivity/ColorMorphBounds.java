package com.sysano.PopupActivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the four morph transitions: a ChangeBounds that also fades the morphing view's
 * background between the given colour and the view's own colour, on a GradientDrawable that
 * subclasses may round as well.
 */
abstract class ColorMorphBounds extends ChangeBounds {

    private static final String PROPNAME_COLOR = "com.sysano.PopupActivity:color";
    static final String PROPNAME_HEIGHT = "com.sysano.PopupActivity:height";

    private final int color;
    private final boolean toOwnColor;

    /**
     * toOwnColor true: from color to the view's own colour (the way in); false: from the view's
     * own colour to color (the way back).
     */
    ColorMorphBounds(int color, boolean toOwnColor) {
        this.color = color;
        this.toOwnColor = toOwnColor;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        captureMorphValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        captureMorphValues(transitionValues);
    }

    private void captureMorphValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put(PROPNAME_COLOR, backgroundColor(view.getBackground()));
        transitionValues.values.put(PROPNAME_HEIGHT, view.getHeight());
    }

    private static int backgroundColor(Drawable background) {
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        if (background instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ((GradientDrawable) background).getColor() != null) {
            return ((GradientDrawable) background).getColor().getDefaultColor();
        }
        return Color.TRANSPARENT;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator bounds = super.createAnimator(sceneRoot, startValues, endValues);
        if (bounds == null) {
            return null;
        }
        int from = toOwnColor ? color : (Integer) startValues.values.get(PROPNAME_COLOR);
        int to = toOwnColor ? (Integer) endValues.values.get(PROPNAME_COLOR) : color;
        GradientDrawable background = new GradientDrawable();
        background.setColor(from);
        endValues.view.setBackground(background);

        AnimatorSet morph = new AnimatorSet();
        Animator corners = createCornerAnimator(background, startValues, endValues);
        if (corners == null) {
            morph.playTogether(bounds, ObjectAnimator.ofArgb(background, "color", from, to));
        } else {
            morph.playTogether(bounds, ObjectAnimator.ofArgb(background, "color", from, to), corners);
        }
        return morph;
    }

    /**
     * The animator of the background's corner radius, or null to keep square corners.
     */
    Animator createCornerAnimator(GradientDrawable background, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }
}
