/*
 * Callback that FadeAction calls with its id when a fade reaches its last frame.
 */
package game.action;

public interface ActionListenner {

	public void finish(int id);
}
