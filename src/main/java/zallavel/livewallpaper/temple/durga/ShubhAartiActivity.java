/*
 * Creates one MediaPlayer for the raw aarti track and toggles it from a single button. While the
 * track plays, a main-thread Runnable reposts itself every 100 ms and copies the duration and
 * position into the two labels and the seek bar, converted by Utilities. Dragging the bar suspends
 * that task, and the release seeks and restarts it. onDestroy cancels the task before freeing the
 * player.
 */
package zallavel.livewallpaper.temple.durga;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Plays the aarti, with play/pause, a seek bar and the elapsed and total time, all through
 * Utilities.
 */
public class ShubhAartiActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	private MediaPlayer mp;
	private Button btnPlay;
	private SeekBar songProgressBar;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private Handler mHandler = new Handler();
	private Utilities utils = new Utilities();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarti);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);

		mp = MediaPlayer.create(this, R.raw.aarti);
		songProgressBar.setOnSeekBarChangeListener(this);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mp.isPlaying()) {
					mp.pause();
					btnPlay.setText(R.string.play);
				} else {
					mp.start();
					btnPlay.setText(R.string.pause);
					// Restarts the polling, which ends by itself at the first run that finds the
					// player stopped.
					updateProgressBar();
				}
			}
		});
	}

	public void updateProgressBar() {
		// Removing first keeps a single copy of the task queued, even when play or a seek comes
		// while it is already pending.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.post(mUpdateTimeTask);
	}

	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long totalDuration = mp.getDuration();
			long currentDuration = mp.getCurrentPosition();
			songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
			songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
			songProgressBar.setProgress(utils.getProgressPercentage(currentDuration, totalDuration));
			if (mp.isPlaying()) {
				mHandler.postDelayed(this, 100);
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the task so it does not pull the thumb back to the old position during the drag.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mp.seekTo(utils.progressToTimer(seekBar.getProgress(), mp.getDuration()));
		updateProgressBar();
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled before release so no queued run reads the freed player.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mp.release();
		super.onDestroy();
	}
}
