package com.crystalviewpager.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the CrystalViewPager of the crystalviewpager library, which no repository serves:
 * a ViewPager whose setTransition applies the page transformer it is given (see
 * core.common.util.TransitionConfig).
 */
public class CrystalViewPager extends ViewPager
{
    public CrystalViewPager(Context context)
    {
        super(context);
    }

    public CrystalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTransition(ViewPager.PageTransformer transformer)
    {
        setPageTransformer(false, transformer);
    }
}
