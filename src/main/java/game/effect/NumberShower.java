/*
 * Renders a digit string as SpriteX frames laid left to right, each glyph advancing by its own
 * frame width. The width is therefore the sum of the glyph widths, and the height is that of frame
 * 0.
 */
package game.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.aSprite.spx.SpriteX;

/**
 * A row of glyphs from the frames of one action: '0'-'9' are frames 0-9 and '+' is frame 10.
 * Drawn from its left-bottom corner.
 */
public class NumberShower extends Shower {

	private SpriteX sprite;
	private int action;
	private String text = "";

	public NumberShower(SpriteX sprite, int action) {
		this.sprite = sprite;
		this.action = action;
	}

	public NumberShower(SpriteX sprite, int action, int number) {
		this(sprite, action);
		setNumber(number);
	}

	public void setNumber(int number) {
		setNumber(String.valueOf(number));
	}

	public void setNumber(String text) {
		this.text = text;
	}

	private int frameOf(char c) {
		// Any character other than '+' maps to c - '0', so the text is expected to hold only
		// digits and '+'.
		return c == '+' ? 10 : c - '0';
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		float h = getHeight();
		float left = x;
		for (int i = 0; i < text.length(); i++) {
			int frame = frameOf(text.charAt(i));
			float w = sprite.getFrame(action, frame).getWidth();
			// SpriteX draws centred, so each glyph's centre sits half its width past left and half
			// the row height above y. For example, glyphs 20 and 24 wide starting at x = 100 are
			// centred at 110 and 132.
			sprite.draw(g, action, frame, left + w / 2, y + h / 2, alpha, 1);
			left += w;
		}
	}

	@Override
	public float getWidth() {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			w += sprite.getFrame(action, frameOf(text.charAt(i))).getWidth();
		}
		return w;
	}

	@Override
	public float getHeight() {
		return sprite.getFrame(action, 0).getHeight();
	}
}
