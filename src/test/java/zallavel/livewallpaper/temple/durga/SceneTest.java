/*
 * Drives MyMySurfaceView frame by frame and checks the wallpaper wiring. The scene starts with 20
 * flowers, each iteration adds one and ticks them all, and flowers whose life is over leave the
 * list. Separately, the chooser's intent finds the manifest's wallpaper service, and its engine
 * starts and ends the render thread as visibility changes.
 */
package zallavel.livewallpaper.temple.durga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	@Test
	public void framesAddFlowersThatFadeAndRetireThem() {
		MyMySurfaceView scene = new MyMySurfaceView(RuntimeEnvironment.getApplication());
		List<FireFly> first = new ArrayList<FireFly>(scene.fireflies);
		assertEquals(20, first.size());
		// iteration is called directly on the test thread, with running set by hand as a resume
		// would set it.
		scene.running = true;
		scene.iteration();
		assertEquals(21, scene.fireflies.size());
		assertTrue(first.get(0).alpha < 255);
		// Sixty frames in all outlast every seed flower's life, so each has faded to exactly 0 and
		// been removed while newer flowers remain.
		for (int i = 1; i < 60; i++) {
			scene.iteration();
		}
		for (FireFly flower : first) {
			assertFalse(scene.fireflies.contains(flower));
			assertEquals(0, flower.alpha, 0);
		}
		assertFalse(scene.fireflies.isEmpty());
	}

	@Test
	public void theChoosersWallpaperRendersWhileShownAndStopsWhenHidden() {
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(DurgaWallpaperService.class.getName(), found.get(0).serviceInfo.name);

		DurgaWallpaperService service = Robolectric.buildService(DurgaWallpaperService.class).create().get();
		DurgaWallpaperService.DurgaEngine engine = (DurgaWallpaperService.DurgaEngine) service.onCreateEngine();
		engine.onVisibilityChanged(true);
		assertTrue(engine.scene.running);
		assertNotEquals(Thread.State.NEW, engine.scene.thread.getState());
		engine.onVisibilityChanged(false);
		assertFalse(engine.scene.running);
		// Pausing waits for the thread to end; clearing the flag alone would not pass this check.
		assertFalse(engine.scene.thread.isAlive());
	}
}
