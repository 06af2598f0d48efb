/*
 * Gives the system one engine per request, each with its own MyMySurfaceView drawn on that
 * engine's surface holder; when shown, the engine reads the chosen background index from the
 * default preferences, hands it to the scene and resumes the render loop, and when hidden it
 * pauses that loop.
 */
package zallavel.livewallpaper.temple.durga;

import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper: runs MyMySurfaceView's render loop on the engine's surface, with the
 * background chosen in the settings.
 */
public class DurgaWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new DurgaEngine();
	}

	class DurgaEngine extends Engine {
		MyMySurfaceView scene = new MyMySurfaceView(DurgaWallpaperService.this);

		DurgaEngine() {
			scene.surfaceHolder = getSurfaceHolder();
		}

		// The system reports visibility only when it changes, starting with visible, so resume
		// and pause come in pairs as MyMySurfaceView asks.
		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				// The index is read as a string, so a missing entry gives 0 and a non-numeric one
				// makes parseInt throw.
				scene.UpdateBG(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
						DurgaWallpaperService.this).getString(
						getString(R.string.preferences_bgimage_key), "0")));
				scene.onResumeMySurfaceView();
			} else {
				scene.onPauseMySurfaceView();
			}
		}
	}
}
