/*
 * Keeps COUNT particles in five arrays indexed together: position, per-frame step and radius.
 * startParticles fills them from the current size and density and starts an endlessly repeating
 * animator. Each frame of it calls moveParticles and then redraws. onDraw paints the particles
 * only once that animator exists.
 */
package com.sysano.ParticleView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The splash screen's particle effect: a few white dots that drift across the view and wrap
 * around its edges once startParticles() is called.
 */
public class ParticleView extends View
{
    private static final int COUNT = 24;

    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] dx = new float[COUNT];
    private final float[] dy = new float[COUNT];
    private final float[] radius = new float[COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public ParticleView(Context context)
    {
        this(context, null);
    }

    public ParticleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Alpha 160 of 255 makes the dots partly see-through.
        paint.setAlpha(160);
    }

    /**
     * Scatters the particles over the view and moves them a little on every animation frame.
     */
    public void startParticles()
    {
        // Call this only after layout. While width and height are still 0, every particle starts
        // at the origin.
        float density = getResources().getDisplayMetrics().density;
        Random random = new Random();

        for (int i = 0; i < COUNT; i++)
        {
            x[i] = random.nextFloat() * getWidth();
            y[i] = random.nextFloat() * getHeight();
            // The step in pixels per frame is uniform in [-density, density). With density 2, a
            // random value of 0.5 gives 0 and 0.9 gives 1.6 px per frame.
            dx[i] = (random.nextFloat() - 0.5f) * 2f * density;
            dy[i] = (random.nextFloat() - 0.5f) * 2f * density;
            // The radius is 1.5 to 4 dp, converted to pixels by density.
            radius[i] = (1.5f + random.nextFloat() * 2.5f) * density;
        }

        // A second call cancels the running animator, so only one update listener ever moves the
        // dots.
        if (animator != null)
        {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        // The 0-to-1 value is never read. The animator serves only as a frame tick, repeating its
        // one-second run forever.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                moveParticles();
                invalidate();
            }
        });
        animator.start();
    }

    private void moveParticles()
    {
        // Clamped to at least 1 so the float modulo never uses zero, which would turn positions
        // into NaN.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);

        for (int i = 0; i < COUNT; i++)
        {
            // Adding width before % keeps the result non-negative for steps of up to one width.
            // With width 100, x 0.5 and dx -1.2: (0.5 - 1.2 + 100) % 100 = 99.3, so the dot
            // reappears at the right edge.
            x[i] = (x[i] + dx[i] + width) % width;
            y[i] = (y[i] + dy[i] + height) % height;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Nothing is drawn before startParticles has run, so the zeroed arrays never show as dots
        // at the corner.
        if (animator == null)
        {
            return;
        }

        for (int i = 0; i < COUNT; i++)
        {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The animation repeats forever, so it ends with the view.
        if (animator != null)
        {
            animator.cancel();
        }

        super.onDetachedFromWindow();
    }
}
