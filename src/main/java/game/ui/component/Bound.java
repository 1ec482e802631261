package game.ui.component;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.effect.Shower;

/**
 * A control or label placed on a UIScreen.
 */
public abstract class Bound {

	/**
	 * Middle: the position is the middle of a shower that is drawn from its left-bottom corner.
	 */
	public enum Privot {
		Default, Middle
	}

	/**
	 * An area relative to a position.
	 */
	public static class Rect {
		public float left;
		public float top;
		public float bottom;
		public float right;

		public Rect(float left, float top, float bottom, float right) {
			this.left = left;
			this.top = top;
			this.bottom = bottom;
			this.right = right;
		}
	}

	public Privot privot = Privot.Default;
	public boolean pressed;
	protected float x;
	protected float y;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract void draw(SpriteBatch g, float alpha);

	/**
	 * Whether this takes a touch at that point.
	 */
	public boolean isTouched(float px, float py) {
		return false;
	}

	public void pressUp() {
	}

	protected void drawShower(SpriteBatch g, Shower s, float alpha) {
		if (privot == Privot.Middle) {
			s.setPosition(x - s.getWidth() / 2, y - s.getHeight() / 2);
		} else {
			s.setPosition(x, y);
		}
		s.draw(g, alpha);
	}
}
