package zallavel.livewallpaper.temple.durga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Renders on its own thread via run(). onResumeMySurfaceView starts that thread and
 * onPauseMySurfaceView joins it, so the two must be called in pairs.
 */
public class MyMySurfaceView extends SurfaceView implements Runnable {

	// To know if the surface is currently running or not so that the rendering
	// can be done
	volatile boolean running = false;
	boolean isIncreasing = false;
	Context mContext;
	// SurfaceHolder that is used to freeze the canvas
	SurfaceHolder surfaceHolder;
	private Paint mPaintBG;
	private int mWidth;
	private int mHeight;
	private Bitmap Croped_Bitmap = null; // holds the centered photo
	private Bitmap droid_Background = null; // holds the BG image

	int alpha = 10;
	int alphatest = 10;

	// Thread on which everything will be rendered
	Thread thread = null;

	Set<FireFly> fireflies = new HashSet<FireFly>(); // collection of circles

	int width;
	int height;

	// offset (initial drawing position) for panning
	int offsetX;
	int offsetY;

	int visibleWidth;

	// frame counter
	int iterationCount = 0;

	// Paint object which holds the color of that object
	Paint paint = new Paint();

	// Constructor of the class
	public MyMySurfaceView(Context context) {
		super(context);
		mContext = context;
		surfaceHolder = getHolder();
		init();
	}

	/**
	 * Field initializers run after super() and before the rest of each constructor, so flower is
	 * decoded before init() and getResources() already works.
	 */
	Bitmap flower = BitmapFactory.decodeResource(getResources(),
			R.drawable.flower);

	// Constructor of the class if attribute is applied
	public MyMySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		surfaceHolder = getHolder();
		init();
	}

	// Constructor of the class if style attribute is applied
	public MyMySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		surfaceHolder = getHolder();
		init();
	}

	// Do stuff here on resume state, to start running every time the app is
	// resumed. If the mySurfaceView was paused this will let it work
	@SuppressWarnings("deprecation")
	public void onResumeMySurfaceView() {

		// set true as running is the state
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	// Do stuff here on pause state, to stop running every time the app is
	// paused. If the mySurfaceView was resumed this will let it Pause
	public void onPauseMySurfaceView() {
		boolean retry = true;

		// since running is no longer needed
		running = false;
		// join is retried until it returns without interruption. This guarantees the render thread
		// has ended, and no longer locks the canvas, before this method returns.
		while (retry) {
			try {
                // wait for the render thread to finish
				thread.join();

				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {

		while (running) {

			iteration();

			if ((surfaceHolder.getSurface().isValid())) {
				// lock canvas pixels
				Canvas canvas = surfaceHolder.lockCanvas();
				canvas.drawColor(Color.BLACK);

				// Fade cycle: alphatest climbs by 1 each frame. Alpha follows it up to 254, holds
				// for one frame at alphatest 255, then falls by 1 per frame. When alpha drops
				// below 10, both reset to 10. That is about 490 frames per cycle, and since the
				// loop is not throttled, frame rate sets the speed.
				alphatest++;
				if (alphatest < 255) {
					// fading in: alpha rises up to 255
					alpha++;
					if (alpha > 255) {
						alpha = 255;
					}
				} else if (alphatest > 255) {
					// fading out: alpha falls back to 10, then the cycle restarts
					alpha--;
					if (alpha < 10) {
						alpha = 10;
						alphatest = 10;
					}
				}

				// Background and photo are decoded on separate threads, so early frames may draw
				// with either still null.
				if (droid_Background != null) {
					try {
                        // Draw BG
						canvas.drawBitmap(droid_Background, new Rect(0, 0,
								droid_Background.getWidth(),
								droid_Background.getHeight()), new Rect(0, 0,
								canvas.getWidth(), canvas.getHeight()),
								mPaintBG);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else
					canvas.drawColor(Color.TRANSPARENT);

				// Read every frame, so a change in settings shows on the next frame. Any stored
				// value other than "true" (case ignored) draws the photo fully opaque.
				if(mContext.getSharedPreferences(SplashActivity.SHARED_PREFS_NAME,Context.MODE_PRIVATE)
	    			.getString("isPhotoAnimated","true").equalsIgnoreCase("true")){
				Paint paint = new Paint();
				paint.setAlpha(alpha);

				if (Croped_Bitmap != null) {
					// Centers on the display size. A photo wider than the screen gets a negative
					// offset and is cropped evenly: a 1200 px photo on a 1080 px screen gives left
					// = -60.
					int left = (mWidth - Croped_Bitmap.getWidth()) / 2;
	    			
	    			int top = (mHeight - Croped_Bitmap.getHeight()) / 2;
	    			
					canvas.drawBitmap(Croped_Bitmap, left, top, paint);
				}
				}
				else{
					if (Croped_Bitmap != null) {
						int left = (mWidth - Croped_Bitmap.getWidth()) / 2;
		    			
		    			int top = (mHeight - Croped_Bitmap.getHeight()) / 2;
		    			
						canvas.drawBitmap(Croped_Bitmap, left, top, null);
					}
				}

				// the flowers over the photo
				draw(canvas);

				// post the frame
				surfaceHolder.unlockCanvasAndPost(canvas);

			}
		}
	}

	@SuppressWarnings("deprecation")
	void init() {
		mPaintBG = new Paint();
		mPaintBG.setAntiAlias(true);
		mPaintBG.setFilterBitmap(true);
		mPaintBG.setDither(true);

		DisplayMetrics metr = getResources().getDisplayMetrics();
		mHeight = metr.heightPixels;
		mWidth = metr.widthPixels;

		height = mHeight;
		width = mWidth;
		visibleWidth = width;

		// Add some circles to start with
		for (int i = 0; i < 20; i++) {
			createRandomCircle();
		}

		// SET BG
		UpdateBG(0);
		// Set Photo
		getFile();

	}

	// set Drawable resource photo as a center bitmap
	public void getFile() {
		Thread th = new Thread() {
			public void run() {
				Croped_Bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.new1);
			}
		};
		th.start();
	}

	// Sets background image
	public void UpdateBG(final int mBgImgIndex) {
		// Indexes 0..7 pick background..background7; any other index keeps the current background.
		// The field changes only when the decode thread finishes.
		Thread th = new Thread() {
			public void run() {
				if (mBgImgIndex == 0)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background),
							mWidth, mHeight);
				else if (mBgImgIndex == 1)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background1),
							mWidth, mHeight);
				else if (mBgImgIndex == 2)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background2),
							mWidth, mHeight);
				else if (mBgImgIndex == 3)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background3),
							mWidth, mHeight);
				else if (mBgImgIndex == 4)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background4),
							mWidth, mHeight);
				else if (mBgImgIndex == 5)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background5),
							mWidth, mHeight);
				else if (mBgImgIndex == 6)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background6),
							mWidth, mHeight);

				else if (mBgImgIndex == 7)
					droid_Background = decodeSampledBitmapFromResourceMemOpt(
							getResources().openRawResource(R.raw.background7),
							mWidth, mHeight);

			}
		};
		th.start();
	}

	public Bitmap decodeSampledBitmapFromResourceMemOpt(InputStream inputStream,
			int width, int height) {
		// Reads the whole stream into memory first. When full, the buffer grows to twice the
		// needed size: with 1024-byte reads, it becomes 2048 after the first read and 6144 after
		// the third. Returns null if reading or decoding throws.
		Bitmap ret = null;
		byte[] temp =new byte[0];;
		byte[] data = new byte[1024];;

		int nread = 0;
		int totalRead = 0;
		try {
			
			while ((nread = inputStream.read(data)) > -1) {
				if (nread != 0) {
					if ((totalRead + nread) > temp.length) {
						byte[] newbuf = new byte[(totalRead + nread) * 2];
						System.arraycopy(temp, 0, newbuf, 0, totalRead);
						temp = newbuf;
					}
					System.arraycopy(data, 0, temp, totalRead, nread);

					totalRead += nread;
				}

			}
			inputStream.close();

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass decodes only the bounds, so the sample size is chosen before any
			// pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(temp, 0, totalRead, options);

			// Calculate inSampleSize

			options.inSampleSize = calculateInSampleSize(options, width, height);

			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			ret = BitmapFactory.decodeByteArray(temp, 0, totalRead, options);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns 1 unless the image exceeds the requested size on either side; otherwise it returns
	 * the smaller rounded ratio. For example, a 2000x3000 image for 1080x1920 gives width 1.85 and
	 * height 1.56, both rounded to 2, so the result is 2.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void draw(Canvas canvas) {

		// draws each firefly
		synchronized (fireflies) {
			// Skips fully faded fireflies and those off screen horizontally; vertical position is
			// not checked.
			for (FireFly circle : fireflies) {

				// only draw those that are not fully faded out, and which are at
				// least partially onscreen
				if (circle.alpha == 0)
					continue;

				// if this circle is entirely offscreen to the right
				if (circle.x - circle.radius > -offsetX + visibleWidth)
					continue;

				// if this circle is entirely offscreen to the left
				if (circle.x + circle.radius < -offsetX)
					continue;

				paint.setAntiAlias(true);

				// using the color of the enclosing circle which has already
				// been calculated, set an
				// appropriate alpha for the ring
				paint.setColor(Color.argb((int) (circle.alpha),
						Color.red(circle.color), Color.green(circle.color),
						Color.blue(circle.color)));
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				


				// For drawBitmap, only the paint's alpha takes effect, so the color and style set
				// around here change only the opacity. The flower is drawn with its top-left
				// corner at the firefly position.
				canvas.drawBitmap(flower, circle.x + offsetX, circle.y
						+ offsetY, paint);

				// Blends each channel a quarter of the way toward white: red 255 gives 191 + 63 =
				// 254, and red 0 gives 63.
				paint.setColor(Color.argb((int) (circle.alpha),
						(Color.red(circle.color) * 3 / 4) + 255 / 4,
						(Color.green(circle.color) * 3 / 4) + 255 / 4,
						(Color.blue(circle.color) * 3 / 4) + 255 / 4));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);

				canvas.drawBitmap(flower, circle.x + offsetX, circle.y
						+ offsetY, paint);

			}
		}
	}

	protected void iteration() {
		// update state
		synchronized (fireflies) {
			// Removing through the iterator is what allows finished fireflies to be dropped
			// mid-loop. All access holds the set's lock because draw() may run on another thread.
			for (Iterator<FireFly> it = fireflies.iterator(); it.hasNext();) {
				FireFly circle = it.next();
				circle.tick();
				if (circle.isDone()) {
					it.remove();
				}
			}

			iterationCount++;
			// add new circles
			if (running || iterationCount % 2 == 0) {
				createRandomCircle();
			}
		}
	}

	void createflies(int x, int y) {

		// Radius ranges from 40 to 60.
		float radius = (float) (40.0f + 20.0f * Math.random());  //Range of size

		// Hue follows height: the top starts near 0.05 and the bottom near 1.05. The result is
		// then lowered by up to 0.1 and wrapped into 0..1. At mid-height this gives 0.45–0.55,
		// which is 162–198 degrees.
		float color = (float) y / (float) mHeight;

		// shift the hue a little
		color += 0.05f;

		// ... but vary it a little bit
		color -= 0.1f * Math.random();

		// wrap
		if (color < 0.0f)
			color += 1.0f;

		// wrap
		if (color > 1.0f)
			color -= 1.0f;

		int c = getColor(color);

		// Lifetime value from 40 to 59.
		int iterations = (int) (20 * Math.random()) + 40;

		FireFly circle = new FireFly(x, y, radius, c, iterations);

		synchronized (fireflies) {
			fireflies.add(circle);
		}

	}

	void createRandomCircle() {

		int x;
		int y;

		x = (int) (mWidth * Math.random());
		y = (int) (mHeight * Math.random());

		createflies(x, y);

	}

	int getColor(float f) {
		// convert our float in the range 0 .. 1 into a fully saturated hue
		// from 0 to 360 degrees
		float[] hsv = new float[] { (f * 360.0f), 1.0f, 1.0f };

		return Color.HSVToColor(hsv);
	}

}
