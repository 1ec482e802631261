/*
 * Draws one chosen frame of a SpriteX at its position, which SpriteX treats as the centre, scaled
 * by scale.
 */
package game.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.aSprite.spx.SpriteX;

/**
 * One frame of a SpriteX, drawn centred on its position.
 */
public class SpriteShower extends Shower {

	private SpriteX sprite;
	private int action;
	private int frame;
	private float alphaValue = 1;
	private float scale = 1;

	public SpriteShower(SpriteX sprite, int action, int frame) {
		this.sprite = sprite;
		this.action = action;
		this.frame = frame;
	}

	public void setFrameIndex(int frame) {
		this.frame = frame;
	}

	public void setAlphaValue(float alphaValue) {
		this.alphaValue = alphaValue;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		// The caller's alpha is multiplied by this shower's own alphaValue, e.g. a screen at 0.5
		// with alphaValue 0.6 draws at 0.3.
		sprite.draw(g, action, frame, x, y, alpha * alphaValue, scale);
	}

	@Override
	public float getWidth() {
		// Width and height are the unscaled frame size, so scale changes the drawing but not the
		// size used for layout.
		return sprite.getFrame(action, frame).getWidth();
	}

	@Override
	public float getHeight() {
		return sprite.getFrame(action, frame).getHeight();
	}
}
