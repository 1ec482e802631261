/*
 * Draws a whole Texture at the shower's position, at the texture's size, with alpha applied
 * through the batch colour.
 */
package game.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One image, drawn from its left-bottom corner.
 */
public class ImageShower extends Shower {

	private Texture image;

	public ImageShower(Texture image) {
		this.image = image;
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		// The colour is set back to opaque white afterwards so the alpha does not carry over to
		// later draws in the batch.
		g.setColor(1, 1, 1, alpha);
		g.draw(image, x, y);
		g.setColor(1, 1, 1, 1);
	}

	@Override
	public float getWidth() {
		return image.getWidth();
	}

	@Override
	public float getHeight() {
		return image.getHeight();
	}
}
