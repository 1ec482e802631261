/*
 * Base for what a bound shows, with a position that the owning bound sets before each draw; each
 * subclass decides whether that position is a corner or a centre.
 */
package game.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * What a label or a button shows.
 */
public abstract class Shower {

	protected float x;
	protected float y;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public abstract void draw(SpriteBatch g, float alpha);

	public abstract float getWidth();

	public abstract float getHeight();
}
