package game;

/**
 * The host side of purchases and questions (GameScreen.gameEvent).
 */
public interface GameEvent {

	public void payItem(int id, PayEvent event);

	/**
	 * Asks whether to leave the game for the menu; yes runs back on the game thread.
	 */
	public void askToBackMenu(Runnable back);
}
