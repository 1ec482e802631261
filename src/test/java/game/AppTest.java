/*
 * Drives the loaded game with taps and back keys in game coordinates, checking the menu's state
 * after each: the screens and quitting, purchases unpaid then paid, items bought with stars, and
 * the credit exchange's checks. Device restarts the game before each test with PayApi unpaid and
 * the gift offer open, so most tests first tap (404, 520) to close it.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.widget.EditText;

import com.jjx.pay.PayApi;

/**
 * The app's screens, the back key, purchases and the credit exchange, from MainActivtyX.
 */
public class AppTest extends Device {

	@Test
	public void screensOpenAndCloseAndTheBackKeyWalksBackThenAsksToQuit() {
		tap(404, 520); // closes the gift offer
		tap(240, 50); // shop
		frames(10);
		assertEquals(16, state());
		tap(430, 772); // back
		frames(10);
		assertEquals(MenuScreen.State_Menu, state());
		tap(60, 30); // items
		assertEquals(MenuScreen.State_ItemShop, state());
		back();
		assertEquals(MenuScreen.State_Menu, state());
		tap(420, 30); // credit
		assertEquals(17, state());
		tap(390, 570); // close
		assertEquals(MenuScreen.State_Menu, state());
		tap(34, 224); // help
		back();
		assertEquals(MenuScreen.State_Menu, state());
		back();
		yes();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void purchasesChangeNothingUnpaidAndGiveWhatWasBoughtPaid() {
		// Unpaid, the gift pack returns to the menu and gives no stars.
		tap(240, 120); // the gift pack, unpaid
		frames(1);
		assertEquals(MenuScreen.State_Menu, state());
		assertEquals(0, GameScreen.getCountStar());
		PayApi.setPay(true);
		// Setting the state back to the offer lets the same tap buy it again, now paid, giving 280
		// stars and two of each item.
		menu.setState(MenuScreen.State_BuyPrize);
		tap(240, 120);
		frames(1);
		assertEquals(280, GameScreen.getCountStar());
		assertArrayEquals(new int[] { 2, 2, 2 }, GameScreen.ItemCount);
		tap(240, 50); // shop
		frames(10);
		tap(380, 610); // the first star pack
		frames(1);
		// The star pack adds StarPrice[0][0] on top of the 280 already held.
		assertEquals(280 + GameScreen.StarPrice[0][0], GameScreen.getCountStar());
	}

	@Test
	public void itemsAreBoughtWithStarsOrTheStarOfferOpens() {
		// 25 stars pay for one 20-star buy of three items, leaving 5. The second buy cannot be
		// paid, so the buy-item dialog stays current and the count stays 3.
		GameScreen.addStar(25);
		tap(404, 520);
		tap(60, 30); // items
		frames(10);
		tap(360, 630); // the first item
		frames(6);
		tap(380, 375); // buy: 20 stars for 3
		frames(6);
		assertEquals(5, GameScreen.getCountStar());
		assertEquals(3, GameScreen.ItemCount[0]);
		tap(360, 630);
		frames(6);
		tap(380, 375);
		assertSame(menu.buyItemDialogUI, menu.getCurrUI());
		assertEquals(3, GameScreen.ItemCount[0]);
	}

	@Test
	public void creditExchangeChecksBalanceAndNumberThenReachesThePaySdk() {
		tap(404, 520);
		tap(430, 765); // credit
		tap(357, 430); // exchange
		assertEquals("话费满100才能兑换!", ShadowToast.getTextOfLatestToast());
		// With fh at 150, a short number gets the second toast. A full number leaves fh at 150
		// while unpaid, and takes 100 off, to 50, once paid.
		GameScreen.fh = 150;
		type("1380000");
		tap(357, 430);
		assertEquals("请输入正确号码!", ShadowToast.getTextOfLatestToast());
		type("13800000000");
		tap(357, 430);
		assertEquals(150, GameScreen.fh);
		PayApi.setPay(true);
		tap(357, 430);
		assertEquals(50, GameScreen.fh);
	}

	/**
	 * Fills and confirms the number dialog, then idles the looper and draws a frame so the text
	 * reaches the menu's input before it is checked.
	 */
	private void type(String number) {
		tap(180, 430); // the number field
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(number);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		frames(1);
		assertEquals(number, field(field(menu, "input"), "text"));
	}
}
