package game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import game.ui.UIScreen;

/**
 * A screen that GameScreen loads, updates, draws and hands touches to.
 */
public interface ScreenRender {

	/**
	 * Runs one loading step; true once loading is done.
	 */
	public boolean init();

	public void resetInit();

	public void update();

	public void draw(SpriteBatch g);

	public void setState(int s);

	public void backToLastState();

	public UIScreen getCurrUI();

	public boolean touchDown(int x, int y);

	public boolean touchDragged(int x, int y);

	public boolean touchMoved(int x, int y);

	public boolean touchUp(int x, int y);

	public void destory();
}
