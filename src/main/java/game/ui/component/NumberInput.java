/*
 * Turns an area into a numeric text field. UIScreen calls pressUp after a press and release inside
 * rect, which opens the system text dialog on the number pad with the current text. libGDX then
 * calls input with the entry, which updates the shown digits and reports the text to the
 * InputAction with this field's id. Cancelling leaves the text as it was.
 */
package game.ui.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.effect.NumberShower;
import game.effect.Shower;
import game.ui.action.InputAction;

/**
 * A number field: a tap in its area opens the system text input with the number pad, and the
 * text entered becomes its text.
 */
public class NumberInput extends Bound implements TextInputListener {

	private int id;
	private InputAction action;
	private Shower background;
	private Rect rect;
	private NumberShower shower;
	private String text = "";

	public NumberInput(int id, InputAction action, Shower background, Rect rect, NumberShower shower) {
		this.id = id;
		this.action = action;
		this.background = background;
		this.rect = rect;
		this.shower = shower;
	}

	public void setText(String text) {
		this.text = text;
		shower.setNumber(text);
	}

	public String getText() {
		return text;
	}

	@Override
	public float getWidth() {
		return rect.right - rect.left;
	}

	@Override
	public float getHeight() {
		return rect.top - rect.bottom;
	}

	@Override
	public boolean isTouched(float px, float py) {
		// rect is relative to the position, e.g. at (100, 200) with left -50, right 50, bottom -20
		// and top 20, the area is x 50-150, y 180-220.
		return px >= x + rect.left && px <= x + rect.right && py >= y + rect.bottom && py <= y + rect.top;
	}

	@Override
	public void pressUp() {
		Gdx.input.getTextInput(this, "", text, "", OnscreenKeyboardType.NumberPad);
	}

	@Override
	public void input(String text) {
		setText(text);
		action.actionInput(id, text);
	}

	@Override
	public void canceled() {
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		if (background != null) {
			drawShower(g, background, alpha);
		}
		// The background is drawn first so the digits sit on top of it.
		drawShower(g, shower, alpha);
	}
}
