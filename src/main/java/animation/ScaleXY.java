/*
 * Mutable pair of x and y scale factors; the no-argument form sets both to 1, and 2 by 0.5 prints
 * as 2.0x0.5.
 */
package animation;

public final class ScaleXY {
	public float scaleX;
	public float scaleY;

	public ScaleXY() {
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
	}

	public ScaleXY(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public final String toString() {
		return this.scaleX + "x" + this.scaleY;
	}
}
