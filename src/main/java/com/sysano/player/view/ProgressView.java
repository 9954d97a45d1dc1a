package com.sysano.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysano.parthibankanavu.R;

/**
 * Horizontal bar of the player screens: the elapsed seconds of the playback clock, filled from the
 * left against the track length in seconds.
 */
public class ProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;
    private int max = 0;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.player_progress_track));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.player_progress_fill));
    }

    /**
     * Sets the elapsed seconds and redraws.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Sets the track length in seconds and redraws.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float fraction = Math.max(0f, Math.min(1f, max > 0 ? progress / (float) max : 0f));
        canvas.drawRect(0, 0, width, height, trackPaint);
        canvas.drawRect(0, 0, width * fraction, height, fillPaint);
    }
}
