/*
 * Wraps a Shower as a UI element that only draws. It keeps Bound's default isTouched, which is
 * always false, so UIScreen never presses it.
 */
package game.ui.component;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.aSprite.spx.SpriteX;
import game.effect.Shower;
import game.effect.SpriteShower;

/**
 * Shows a shower and takes no touch.
 */
public class ALabel extends Bound {

	private Shower shower;

	public ALabel(SpriteX sprite, int action, int frame) {
		this(new SpriteShower(sprite, action, frame));
	}

	public ALabel(Shower shower) {
		this.shower = shower;
	}

	public Shower getTextShower() {
		return shower;
	}

	/**
	 * Works only when the shower is a SpriteShower, as with the sprite constructor; any other
	 * shower fails the cast.
	 */
	public void setFrameIndex(int frame) {
		((SpriteShower) shower).setFrameIndex(frame);
	}

	@Override
	public float getWidth() {
		return shower.getWidth();
	}

	@Override
	public float getHeight() {
		return shower.getHeight();
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		drawShower(g, shower, alpha);
	}
}
