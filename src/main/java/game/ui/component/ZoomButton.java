/*
 * A button centred on (x, y) and sized by its shower. While press is enabled, a touch inside it
 * hits, and a release calls its action with the id. Drawing scales it up while pressed, and uses
 * the disabled art while press is off.
 */
package game.ui.component;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.effect.SpriteShower;
import game.ui.action.AAction;

/**
 * A button drawn a little larger while pressed; released over, it calls its action with its id.
 */
public class ZoomButton extends Bound {

	private int id;
	private AAction action;
	private SpriteShower shower;
	private SpriteShower unEnableShower;
	private boolean pressEnable = true;

	public ZoomButton(int id, AAction action, SpriteShower shower) {
		this.id = id;
		this.action = action;
		this.shower = shower;
	}

	public ZoomButton(int id, AAction action, SpriteShower shower, float x, float y) {
		this(id, action, shower);
		setPosition(x, y);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPressEnable(boolean pressEnable) {
		this.pressEnable = pressEnable;
	}

	public void setUnEnableShower(SpriteShower unEnableShower) {
		this.unEnableShower = unEnableShower;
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
	public boolean isTouched(float px, float py) {
		// Half-extents make (x, y) the centre, so a 96-wide shower at x 240 takes touches from 192
		// to 288.
		return pressEnable && Math.abs(px - x) <= getWidth() / 2 && Math.abs(py - y) <= getHeight() / 2;
	}

	@Override
	public void pressUp() {
		action.actionPressUp(id);
	}

	@Override
	public void draw(SpriteBatch g, float alpha) {
		// With no disabled art set, a disabled button keeps its usual look and still scales.
		SpriteShower s = !pressEnable && unEnableShower != null ? unEnableShower : shower;
		// The scale is set on every draw, so the shower returns to 1 as soon as pressed clears.
		s.setScale(pressed ? 1.1f : 1);
		drawShower(g, s, alpha);
	}
}
