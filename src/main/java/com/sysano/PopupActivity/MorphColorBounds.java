package com.sysano.PopupActivity;

/**
 * Enter morph from a button: the bounds change while the background fades from the button's
 * colour to the popup's own colour.
 */
public class MorphColorBounds extends ColorMorphBounds {

    public MorphColorBounds(int color) {
        super(color, true);
    }
}
