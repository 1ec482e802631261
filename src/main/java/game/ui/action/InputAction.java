package game.ui.action;

/**
 * What a text field does with the text entered.
 */
public abstract class InputAction {

	protected String name;

	public InputAction(String name) {
		this.name = name;
	}

	public abstract void actionInput(int id, String text);
}
