package com.sysano.player.music;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Bound service that keeps the playback clock of the player screens: play() starts counting the
 * elapsed time (a second call keeps the running count), stop() stops it and sets it back to zero.
 * PlayerActivity polls getPosition() and getDuration() once a second. No track is handed to the
 * service, so the duration is the fixed length below.
 */
public class PlayerService extends Service {

    /**
     * Length in seconds of the track the clock runs against; the elapsed time stops there.
     */
    public static final int TRACK_DURATION_SECONDS = 300;

    private final IBinder binder = new PlayerBinder();
    /**
     * SystemClock.elapsedRealtime() when play() began the count, or -1 while stopped.
     */
    private long startedAt = -1;

    /**
     * Hands the bound client this service.
     */
    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void play() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        startedAt = -1;
    }

    /**
     * Elapsed playback time in whole seconds (0 while stopped), at most the duration.
     */
    public int getPosition() {
        if (startedAt < 0) {
            return 0;
        }
        long elapsedSeconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        return (int) Math.min(elapsedSeconds, TRACK_DURATION_SECONDS);
    }

    /**
     * Track length in seconds.
     */
    public int getDuration() {
        return TRACK_DURATION_SECONDS;
    }
}
