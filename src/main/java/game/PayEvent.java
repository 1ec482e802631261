package game;

/**
 * The result of a purchase, delivered on the game thread.
 */
public interface PayEvent {

	public void PayBack(boolean succPay, String info);
}
