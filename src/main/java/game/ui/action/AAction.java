package game.ui.action;

/**
 * What a button does when it is released over.
 */
public abstract class AAction {

	protected String name;

	public AAction(String name) {
		this.name = name;
	}

	public abstract void actionPressUp(int id);
}
