package game.ui;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.GameScreen;
import game.TextureManager;
import game.effect.SpriteShower;
import game.ui.component.Bound;

/**
 * A screen of bounds drawn in order over an optional background and shade. A touch pressed on
 * a control and released on it fires the control.
 */
public class UIScreen {

	private static Texture shade;
	/**
	 * A translucent dark shade over the whole screen under this one, for dialogs.
	 */
	public boolean drawShade;
	public float alpha = 1;
	private ArrayList<Bound> bounds = new ArrayList<Bound>();
	private SpriteShower textBg;
	private boolean pressEnable = true;
	private Bound pressed;

	public void addBound(Bound b) {
		bounds.add(b);
	}

	public void setTextBg(SpriteShower bg, float x, float y) {
		bg.setPosition(x, y);
		textBg = bg;
	}

	public void setPressEnable(boolean pressEnable) {
		this.pressEnable = pressEnable;
	}

	public void draw(SpriteBatch g) {
		if (drawShade) {
			if (shade == null) {
				shade = TextureManager.getImageText("shade");
			}
			g.setColor(1, 1, 1, 0.6f * alpha);
			g.draw(shade, 0, 0, GameScreen.ScreenWidth, GameScreen.ScreenHeight);
			g.setColor(1, 1, 1, 1);
		}
		if (textBg != null) {
			textBg.draw(g, alpha);
		}
		for (Bound b : bounds) {
			b.draw(g, alpha);
		}
	}

	public boolean touchDown(int x, int y) {
		if (!pressEnable) {
			return false;
		}
		for (int i = bounds.size() - 1; i >= 0; i--) {
			Bound b = bounds.get(i);
			if (b.isTouched(x, y)) {
				pressed = b;
				b.pressed = true;
				return true;
			}
		}
		return false;
	}

	public boolean touchDragged(int x, int y) {
		if (pressed != null && !pressed.isTouched(x, y)) {
			pressed.pressed = false;
			pressed = null;
		}
		return pressed != null;
	}

	public boolean touchUp(int x, int y) {
		Bound b = pressed;
		pressed = null;
		if (b == null) {
			return false;
		}
		b.pressed = false;
		if (!pressEnable || !b.isTouched(x, y)) {
			return false;
		}
		b.pressUp();
		return true;
	}
}
