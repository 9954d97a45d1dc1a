package com.sysano.PopupActivity;

/**
 * Return morph to a floating action button: the bounds change while the background fades from the
 * popup's own colour back to the button's colour.
 */
public class FabColorBounds extends ColorMorphBounds {

    public FabColorBounds(int color) {
        super(color, false);
    }
}
