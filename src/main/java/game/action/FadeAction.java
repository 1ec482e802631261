package game.action;

import game.ui.UIScreen;

/**
 * Moves a UIScreen's alpha from one value to another over a number of frames.
 */
public class FadeAction {

	private int id;
	private UIScreen ui;
	private float from;
	private float to;
	private int frames;
	private int frame;
	private ActionListenner listenner;

	public FadeAction(int id, UIScreen ui, float from, float to, int frames) {
		this.id = id;
		this.ui = ui;
		this.from = from;
		this.to = to;
		this.frames = frames;
		ui.alpha = from;
	}

	public void setActionListenner(ActionListenner listenner) {
		this.listenner = listenner;
	}

	/**
	 * One frame's step; true when the fade has ended.
	 */
	public boolean act() {
		frame++;
		ui.alpha = from + (to - from) * frame / frames;
		if (frame < frames) {
			return false;
		}
		if (listenner != null) {
			listenner.finish(id);
		}
		return true;
	}
}
