/*
 * Abstract base activity that binds to PlayerService on create. While bound, it refreshes the
 * shared time, duration and progress views once a second from the service's position and duration.
 * onServiceConnected stores the service and starts the polling loop, and onServiceDisconnected and
 * onDestroy stop it. Subclasses reach playback through startPlayback and stopPlayback, which
 * delegate to the service.
 */
package com.sysano.player.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysano.parthibankanavu.R;

import com.sysano.player.music.PlayerService;
import com.sysano.player.view.ProgressView;

/**
 * Work with service to update UI.
 *
 */

public abstract class PlayerActivity extends AppCompatActivity {

  private PlayerService service;
  private boolean bound = false;
  private TextView elapsedView;
  private TextView durationView;
  private ProgressView progressView;

  /**
   * Each message reads the position and duration, updates the views, and queues the next message
   * one second later. Removing message 0 ends the loop.
   */
  private final Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int elapsed = service.getPosition();
      int duration = service.getDuration();

      updateProgress(elapsed, duration);
      sendEmptyMessageDelayed(0, DateUtils.SECOND_IN_MILLIS);
    }
  };

  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      PlayerService.PlayerBinder binder = (PlayerService.PlayerBinder) iBinder;
      service = binder.getService();
      bound = true;

      startProgressUpdates();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      bound = false;

      stopProgressUpdates();
    }
  };

  private void startProgressUpdates() {
    progressHandler.sendEmptyMessage(0);
  }

  private void stopProgressUpdates() {
    progressHandler.removeMessages(0);
  }

  /**
   * formatElapsedTime takes seconds, so 125 shows as 2:05. Views missing from a subclass layout
   * are null and skipped.
   */
  private void updateProgress(int elapsed, int duration) {
    if (elapsedView != null) {
      elapsedView.setText(DateUtils.formatElapsedTime(elapsed));
    }
    if (durationView != null) {
      durationView.setText(DateUtils.formatElapsedTime(duration));
    }
    if (progressView != null) {
      progressView.setProgress(elapsed);
      progressView.setMax(duration);
    }
  }

  /**
   * service is null until onServiceConnected runs, so these must be called only after the bind
   * completes.
   */
  public void stopPlayback() {
    service.stop();
  }

  public void startPlayback(MediaPlayer player) {
    service.play(player);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    bindService(new Intent(this, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onDestroy() {
    if (bound) {
      unbindService(serviceConnection);
      bound = false;
    }
    // Unbinding does not call onServiceDisconnected, so the polling loop is ended here.
    stopProgressUpdates();

    super.onDestroy();
  }

  /**
   * Looks the shared views up after inflation, so subclasses get progress updates only through
   * setContentView(int) and layouts that use these ids.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);

    elapsedView = findViewById(R.id.time);
    durationView = findViewById(R.id.duration);
    progressView = findViewById(R.id.progress);
  }

}
