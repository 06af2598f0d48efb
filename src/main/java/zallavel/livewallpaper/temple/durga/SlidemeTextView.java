/*
 * Draws the fixed text "slide to unlock" with a grey-to-white gradient that slides right by five
 * pixels on every frame, so a shine moves across the letters. Drawing starts only after
 * setStart(true), and each onDraw then calls invalidate to get the next frame. Text size and
 * position come from the static SwipetoUnlock.winHeight, which SwipetoUnlock sets before calling
 * setStart(true).
 */
package zallavel.livewallpaper.temple.durga;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class SlidemeTextView extends View {
	private static final int MOVE_SPEED = 5;
	private Paint txtPaint;
	private float moveX = 0;
	public Typeface typeface;
	private SwipetoUnlock swipeToUnlock;
	private boolean start = false;
	Matrix localMatrix = new Matrix();
	
	public SlidemeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		typeface=Typeface.createFromAsset(getContext().getAssets(), "ubun.ttf");
		txtPaint = new Paint();
		txtPaint.setColor(Color.GRAY);
		txtPaint.setFakeBoldText(true);
		txtPaint.setAntiAlias(true);
		
		int[] colors = new int[] { Color.argb(255, 120, 120, 120), Color.argb(255, 120, 120, 120), 
				Color.argb(255, 120, 120, 120),Color.argb(255, 255, 255, 255)};
		// The gradient spans 200 px, and MIRROR tiling reflects it beyond that, so the white stop
		// at 1.0 keeps coming back however far the matrix shifts.
		LinearGradient localLinearGradient = new LinearGradient(0.0F, 0.0F, 200, 0.0F, colors, new float[] { 0, 0.3f, 0.6f, 1.0f },
				Shader.TileMode.MIRROR);
		
		txtPaint.setShader(localLinearGradient);

		swipeToUnlock = new SwipetoUnlock();
		swipeToUnlock.getheight();
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		// moveX grows on every draw and is never reset; only its offset within the mirrored
		// pattern shows.
		moveX += MOVE_SPEED;
		localMatrix = new Matrix();
		
		if (start) {
			localMatrix.setTranslate(moveX, 0.0F);
			// Scheduling the next frame here keeps the shimmer running; the else branch never
			// invalidates.
			invalidate();
			txtPaint.getShader().setLocalMatrix(localMatrix);

			// With a height of 321–499 the text is 28 px, with 320 or less 22 px, with 500–900 44
			// px, and above that 66 px; for example, a 1280-tall screen draws at (280, 100).
			if(SwipetoUnlock.winHeight > 320 && SwipetoUnlock.winHeight < 500)
			{
				txtPaint.setTextSize(28);
				txtPaint.setTypeface(typeface);
				canvas.drawText("slide to unlock", 100, 40, txtPaint);
			}

			else if(SwipetoUnlock.winHeight <= 320)
			{
				txtPaint.setTextSize(22);
				txtPaint.setTypeface(typeface);
				canvas.drawText("slide to unlock", 75, 30, txtPaint);
			}

			else if(SwipetoUnlock.winHeight <= 900)
			{
				txtPaint.setTextSize(44);
				txtPaint.setTypeface(typeface);
				canvas.drawText("slide to unlock", 140, 50, txtPaint);
			}

			else
			{
				txtPaint.setTextSize(66);
				txtPaint.setTypeface(typeface);
				canvas.drawText("slide to unlock", 280, 100, txtPaint);
			}
			
			} 
		else 
		{
			localMatrix.setTranslate(0, 0.0F);
		}
	}
	
	public void setStart(boolean start) {
		this.start = start;
		invalidate();
	}
}
