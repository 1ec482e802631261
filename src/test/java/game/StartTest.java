package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

/**
 * The start: MainActivtyX loads to the menu, with the gift offer over it. Run alone, it prints
 * what the menu shows.
 */
public class StartTest extends Device {

	@Test
	public void loadsToTheMenuWithTheGiftOffer() {
		assertEquals(MenuScreen.State_BuyPrize, state());
		assertSame(field(menu, "buyPrizeUI"), menu.getCurrUI());
		assertEquals(18, ((List<?>) field(game, "fireWorks")).size());
		boolean continueEnabled = (Boolean) field(field(menu, "btnContinueGame"), "pressEnable");
		assertFalse(continueEnabled);
		System.out.println("Menu loaded: the gift offer over the menu (state " + state() + "), credit fh "
				+ GameScreen.fh + ", best score " + GameScreen.maxScore + ", stars " + GameScreen.getCountStar()
				+ ", Continue " + (continueEnabled ? "enabled" : "disabled"));
	}
}
