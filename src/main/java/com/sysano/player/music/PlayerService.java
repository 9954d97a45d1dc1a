package com.sysano.player.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that keeps the playback clock of the player screens: play(player) hands it the
 * MediaPlayer of the track that plays, stop() lets it go. PlayerActivity polls getPosition() and
 * getDuration() once a second; with no track both are 0.
 */
public class PlayerService extends Service {

    private final IBinder binder = new PlayerBinder();
    /**
     * The player of the track that plays, or null while stopped.
     */
    private MediaPlayer player;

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

    public void play(MediaPlayer player) {
        this.player = player;
    }

    public void stop() {
        player = null;
    }

    /**
     * Elapsed playback time of the track in whole seconds (0 with no track).
     */
    public int getPosition() {
        return player == null ? 0 : player.getCurrentPosition() / 1000;
    }

    /**
     * Track length in whole seconds (0 with no track).
     */
    public int getDuration() {
        return player == null ? 0 : player.getDuration() / 1000;
    }
}
