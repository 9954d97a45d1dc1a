package com.sysano.PopupActivity;

/**
 * Return morph to a button: the bounds change while the background fades from the popup's own
 * colour back to the button's colour.
 */
public class MorphColorReturnBounds extends ColorMorphBounds {

    public MorphColorReturnBounds(int color) {
        super(color, false);
    }
}
