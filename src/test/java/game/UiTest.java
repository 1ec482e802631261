package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.view.MotionEvent;

import game.ui.UIScreen;

/**
 * The UI controls, the fade and the art, through the running menu.
 */
public class UiTest extends Device {

	@Test
	public void aButtonFiresOnlyOnReleaseOverIt() {
		tap(404, 520); // closes the gift offer
		assertEquals(MenuScreen.State_Menu, state());
		touch(MotionEvent.ACTION_DOWN, 34, 224); // help
		frames(1);
		assertEquals(MenuScreen.State_Menu, state());
		touch(MotionEvent.ACTION_UP, 240, 400);
		frames(1);
		assertEquals(MenuScreen.State_Menu, state());
		touch(MotionEvent.ACTION_DOWN, 34, 224);
		touch(MotionEvent.ACTION_MOVE, 240, 400); // dragged off, then back
		touch(MotionEvent.ACTION_MOVE, 34, 224);
		touch(MotionEvent.ACTION_UP, 34, 224);
		frames(1);
		assertEquals(MenuScreen.State_Menu, state());
		touch(MotionEvent.ACTION_DOWN, 34, 224);
		touch(MotionEvent.ACTION_UP, 40, 230);
		frames(1);
		assertEquals(3, state()); // help
	}

	@Test
	public void disabledButtonsAndScreensFadingInTakeNoTouch() {
		tap(404, 520);
		tap(240, 130); // Continue, disabled without a saved run
		assertEquals(MenuScreen.State_Menu, state());
		tap(34, 224);
		assertEquals(0.1f, menu.uiHelp.alpha, 1e-4f);
		tap(428, 662); // its close button, while it fades in
		assertEquals(3, state());
		assertEquals(0.2f, menu.uiHelp.alpha, 1e-4f);
		frames(8);
		assertEquals(1, menu.uiHelp.alpha, 1e-4f);
		tap(428, 662);
		assertEquals(MenuScreen.State_Menu, state());
	}

	@Test
	public void everyScreenAndDialogDrawsWithItsArt() {
		tap(404, 520);
		tap(240, 210); // new game
		int[] states = { 3, MenuScreen.State_Game, MenuScreen.State_Game_Help, MenuScreen.State_Game_Fail,
				MenuScreen.State_Game_Pause, MenuScreen.State_Game_Teach, 16, 17, 18, MenuScreen.State_BuyPrize,
				MenuScreen.State_GameBuyPrize, MenuScreen.State_FailPrize, MenuScreen.State_Menu,
				MenuScreen.State_ItemShop };
		for (int s : states) {
			menu.setState(s);
			frames(10);
		}
		tap(360, 630); // buy the first item: its dialog
		frames(6);
		for (UIScreen dialog : new UIScreen[] { menu.buyItemDialogUI, menu.buyPrizeDialogUI, menu.buyStarDialogUI,
				menu.newGameDialogUI }) {
			menu.dialogUI = dialog;
			frames(1);
		}
	}
}
