package com.sysano.player.view;

import android.transition.Transition;

/**
 * Transition listener for callers that only care about the end of a transition: every other
 * callback is empty, onTransitionEnd is left to the caller.
 */
public abstract class TransitionEndListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
