/*
 * Opens ShubhAartiActivity from the splash screen's aarti button with a 65-second track registered
 * for the shadow player. It then checks the time labels and the progress while the track plays,
 * and that a seek moves the player and a second click pauses it.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShubhAartiActivityTest {
	private ShubhAartiActivity aarti;

	private String shown(int id) {
		return ((TextView) aarti.findViewById(id)).getText().toString();
	}

	@Before
	public void openFromTheHomeScreen() {
		// Registered before the activity is built, so the shadow player knows the track's length
		// when the activity creates it.
		ShadowMediaPlayer.addMediaInfo(SwipetoUnlockTest.raw(R.raw.aarti), new ShadowMediaPlayer.MediaInfo(65000, 0));
		SplashActivity splash = SplashActivityTest.launch();
		splash.findViewById(R.id.img_aarti).performClick();
		Intent opened = shadowOf(splash).getNextStartedActivity();
		aarti = Robolectric.buildActivity(ShubhAartiActivity.class, opened).setup().get();
	}

	@Test
	public void playingShowsTheTotalAndTheElapsedTime() {
		aarti.findViewById(R.id.btnPlay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1:05", shown(R.id.songTotalDurationLabel));
		assertEquals("0:00", shown(R.id.songCurrentDurationLabel));
		// After 13,050 ms the polling shows 13 whole seconds; 13,050 / 65,000 is 20.08 percent,
		// shown as 20.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13050));
		assertEquals("0:13", shown(R.id.songCurrentDurationLabel));
		assertEquals(20, ((SeekBar) aarti.findViewById(R.id.songProgressBar)).getProgress());
	}

	@Test
	public void seekingMovesThePlayerAndPausingStopsIt() {
		MediaPlayer player = ReflectionHelpers.getField(aarti, "mp");
		aarti.findViewById(R.id.btnPlay).performClick();
		SeekBar bar = aarti.findViewById(R.id.songProgressBar);
		bar.setProgress(50);
		// Called directly, as a finished drag would call it; 50 percent of 65,000 ms is 32,500 ms,
		// or 0:32.
		aarti.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(32, player.getCurrentPosition() / 1000);
		assertEquals("0:32", shown(R.id.songCurrentDurationLabel));

		aarti.findViewById(R.id.btnPlay).performClick();
		assertFalse(player.isPlaying());
		assertEquals("Play", shown(R.id.btnPlay));
	}
}
