package core.common.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Names the page transition that CrystalViewPager.setTransition applies. build() gives the
 * transformer for the name: "Accordion" folds the pages in from their outer edges; any other
 * name gives none (plain sliding).
 */
public class TransitionConfig
{
    private String name = "";
    private int duration;

    /** The duration of the transition in ms. Kept with the name; the stand-in pager slides at its own speed. */
    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ViewPager.PageTransformer build()
    {
        if ("Accordion".equalsIgnoreCase(name))
        {
            return new ViewPager.PageTransformer()
            {
                @Override
                public void transformPage(View page, float position)
                {
                    // A page leaving to the left folds towards its left edge, one coming from
                    // the right unfolds from its right edge.
                    page.setPivotX(position < 0 ? 0 : page.getWidth());
                    page.setScaleX(position < 0 ? 1f + position : 1f - position);
                }
            };
        }

        return null;
    }
}
