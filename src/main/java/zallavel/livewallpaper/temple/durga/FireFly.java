/*
 * Ages one flower per tick and fades its alpha linearly over its life, so the scene can draw it
 * and drop it once isDone.
 */
package zallavel.livewallpaper.temple.durga;

/**
 * One floating flower of the scene. It lives for the given number of ticks, fading from opaque
 * (alpha 255) to clear (alpha 0), and is done when that life is over.
 */
public class FireFly {
	float x;
	float y;
	float radius;
	int color;
	float alpha = 255;

	private final int iterations;
	private int age = 0;

	public FireFly(float x, float y, float radius, int color, int iterations) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		this.iterations = iterations;
	}

	public void tick() {
		age++;
		// With iterations 60, after 15 ticks alpha is 255 × 45 / 60 = 191.25; max holds it at 0
		// past the end.
		alpha = Math.max(0, 255f * (iterations - age) / iterations);
	}

	public boolean isDone() {
		return age >= iterations;
	}
}
