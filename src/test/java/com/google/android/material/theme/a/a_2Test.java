package com.google.android.material.theme.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void overlayAttributeWrapsTheContextOnceAndNoOverlayKeepsIt() {
        AttributeSet withOverlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context themed = a_2.c(context, withOverlay, 0, 0);
        assertTrue(themed instanceof ContextThemeWrapper);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) themed).getThemeResId());
        assertSame(themed, a_2.c(themed, withOverlay, 0, 0));

        assertSame(context, a_2.c(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
