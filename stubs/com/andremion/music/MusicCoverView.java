package com.andremion.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Stand-in for the music cover view library (com.andremion:music-cover-view), which no repository
 * serves: an ImageView whose start() keeps the cover rotating and whose stop() ends the rotation
 * and then reports the end of the morph to its Callbacks.
 */
public class MusicCoverView extends ImageView {

    /**
     * Told when the rotation has ended and when the cover has finished its morph after stop().
     */
    public interface Callbacks {
        void onMorphEnd(MusicCoverView coverView);

        void onRotateEnd(MusicCoverView coverView);
    }

    private static final long TURN_MILLIS = 10000;

    private Callbacks callbacks;
    private ObjectAnimator rotation;

    public MusicCoverView(Context context) {
        super(context);
    }

    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Turns the cover once every ten seconds until stop().
     */
    public void start() {
        if (rotation != null && rotation.isRunning()) {
            return;
        }
        rotation = ObjectAnimator.ofFloat(this, "rotation", getRotation(), getRotation() + 360f);
        rotation.setDuration(TURN_MILLIS);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callbacks != null) {
                    callbacks.onRotateEnd(MusicCoverView.this);
                }
            }
        });
        rotation.start();
    }

    /**
     * Ends the rotation where the cover stands, then reports the morph as ended.
     */
    public void stop() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        if (callbacks != null) {
            callbacks.onMorphEnd(this);
        }
    }
}
