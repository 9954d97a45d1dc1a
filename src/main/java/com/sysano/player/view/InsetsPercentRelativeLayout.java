package com.sysano.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the player detail screen (content_detail); a plain RelativeLayout, since the
 * percent layout library is not available.
 */
public class InsetsPercentRelativeLayout extends RelativeLayout {

    public InsetsPercentRelativeLayout(Context context) {
        super(context);
    }

    public InsetsPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetsPercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
