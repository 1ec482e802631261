/*
 * Plays levels on boards written straight into the map's 10x10 table, one array per column from
 * the bottom. Each test taps cells and checks the removal, scoring, falling and closing of
 * columns, the win and loss flows, the three items, and the first game's teaching. That last test
 * also checks that the board and score are saved and restored across a restart.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.jjx.pay.PayApi;

/**
 * The board and the game's flow through it, from MainActivtyX.
 */
public class BoardTest extends Device {

	/**
	 * Starts a game past its teaching, on a board of these columns (from the bottom).
	 */
	private void play(int[]... columns) {
		// Setting maxScore to 1 takes the new game past its teaching. The last test leaves it
		// unset and gets the teaching state.
		GameScreen.maxScore = 1;
		tap(404, 520); // closes the gift offer
		tap(240, 210); // new game
		board(columns);
	}

	private void board(int[]... columns) {
		// A fresh table leaves every cell not given at 0, the value that removed cells also take.
		menu.map.bsObjectTable = new int[10][10];
		for (int c = 0; c < columns.length; c++) {
			System.arraycopy(columns[c], 0, menu.map.bsObjectTable[c], 0, columns[c].length);
		}
	}

	/**
	 * The whole table is compared, so a closed column must leave the later columns shifted left
	 * with zeros behind them.
	 */
	private void assertBoard(int[]... columns) {
		int[][] expected = new int[10][10];
		for (int c = 0; c < columns.length; c++) {
			System.arraycopy(columns[c], 0, expected[c], 0, columns[c].length);
		}
		assertArrayEquals(expected, menu.map.bsObjectTable);
	}

	private void tapTile(int c, int r) {
		// Cells are 48 wide from x 0 and from y 160 up, so column 2 row 0 is tapped at (120, 184).
		tap(c * 48 + 24, 160 + r * 48 + 24);
	}

	@Test
	public void aGroupIsRemovedAndScoredTheTilesFallAndEmptiedColumnsClose() {
		play(new int[] { 1, 1, 2 }, new int[] { 1 }, new int[] { 4, 2 }, new int[] { 5, 5 });
		tapTile(2, 0); // a lone tile
		assertBoard(new int[] { 1, 1, 2 }, new int[] { 1 }, new int[] { 4, 2 }, new int[] { 5, 5 });
		// This takes the three connected 1s at (0,0), (0,1) and (1,0) for 45 points. The 2 falls
		// to row 0, and the emptied column 1 closes.
		tapTile(0, 1);
		assertEquals(45, GameScreen.socre);
		assertBoard(new int[] { 2 }, new int[] { 4, 2 }, new int[] { 5, 5 });
		assertEquals(MenuScreen.State_Game, state());
	}

	@Test
	public void aWonLevelShowsFireworksThenAsksForTheFullGameBeforeLevel2() {
		play(new int[] { 1, 1 }, new int[] { 2 });
		// Removing the 1s leaves a lone 2 and no move; with the score raised first, the level ends
		// in the state 18 offer rather than the fail state.
		GameScreen.socre = 990;
		List<?> fireWorks = (List<?>) field(game, "fireWorks");
		int bursts = fireWorks.size();
		tapTile(0, 0);
		assertEquals(bursts + 6, fireWorks.size());
		frames(60);
		assertEquals(10, GameScreen.fh);
		assertEquals(2, GameScreen.openLevel);
		assertEquals(18, state());
		// Unpaid, buying returns to the menu and Continue reopens the offer. Paid, buyGame is set
		// and play resumes on level 2.
		tap(240, 72); // buy, unpaid
		frames(1);
		assertEquals(MenuScreen.State_Menu, state());
		tap(240, 130); // Continue
		assertEquals(18, state());
		PayApi.setPay(true);
		tap(240, 72);
		frames(1);
		assertTrue(GameScreen.buyGame);
		assertEquals(MenuScreen.State_Game, state());
		assertEquals(2, field(menu.map, "level"));
	}

	@Test
	public void aLostLevelsRetryCosts30StarsAndItsCancelClearsTheRun() {
		play(new int[] { 1, 1 }, new int[] { 2 });
		tapTile(0, 0);
		frames(60);
		assertEquals(MenuScreen.State_Game_Fail, state());
		tap(396, 332); // retry without stars: the gift offer
		assertEquals(MenuScreen.State_FailPrize, state());
		tap(404, 520);
		// 45 stars pay the 30 for the retry, leaving 15, and the run restarts at score 0.
		GameScreen.addStar(45);
		tap(396, 332);
		assertEquals(15, GameScreen.getCountStar());
		assertEquals(0, GameScreen.socre);
		assertEquals(MenuScreen.State_Game, state());
		board(new int[] { 1, 1 }, new int[] { 2 });
		tapTile(0, 0);
		frames(60);
		tap(84, 332); // cancel
		assertEquals(MenuScreen.State_Menu, state());
		assertEquals(-1, GameScreen.lastHF);
	}

	@Test
	public void itemsRemoveATileOrABlockOrDealAgainAndScoreNothing() {
		play(new int[] { 1, 2, 1 }, new int[] { 2, 1, 2 }, new int[] { 1, 2, 1 }, new int[] { 4, 4 });
		tap(80, 80); // item 1, none left: the item shop
		assertEquals(MenuScreen.State_ItemShop, state());
		back();
		// The three counts end at 0 after one use each, so this gives one of each item.
		GameScreen.addItemCount(1);
		tap(80, 80);
		tapTile(1, 1);
		assertBoard(new int[] { 1, 2, 1 }, new int[] { 2, 2 }, new int[] { 1, 2, 1 }, new int[] { 4, 4 });
		tap(400, 80); // item 3
		// Item 3 clears rows 0 and 1 of columns 0 to 2. The top 1s of columns 0 and 2 fall, and
		// column 1 closes.
		tapTile(1, 0);
		assertBoard(new int[] { 1 }, new int[] { 1 }, new int[] { 4, 4 });
		assertEquals(0, GameScreen.socre);
		board(new int[] { 3 });
		tap(240, 80); // item 2: no group can be left
		frames(60);
		assertArrayEquals(new int[] { 0, 0, 0 }, GameScreen.ItemCount);
		assertEquals(MenuScreen.State_Game_Fail, state());
	}

	@Test
	public void theFirstGameTeachesAndPauseMenuAndContinueKeepTheBoardAcrossARestart() {
		tap(404, 520);
		tap(240, 210);
		assertEquals(MenuScreen.State_Game_Teach, state());
		tap(428, 662); // the help's exit button returns to the game
		assertEquals(MenuScreen.State_Game, state());
		board(new int[] { 1, 1 }, new int[] { 2, 2 });
		back(); // no leaving while it teaches
		assertEquals(MenuScreen.State_Game, state());
		// Removing the 1s scores 20 and ends the teaching, and the 2s move into column 0.
		tapTile(0, 0);
		assertFalse(menu.map.isInTeach());
		tap(440, 760); // the gift offer
		assertEquals(MenuScreen.State_GameBuyPrize, state());
		tap(404, 520);
		tap(40, 760); // pause
		assertEquals(MenuScreen.State_Game_Pause, state());
		tap(310, 160); // music off
		assertEquals(0, AudioManager.getMusicVolume());
		tap(310, 160);
		tap(240, 500); // menu
		yes();
		assertEquals(MenuScreen.State_Menu, state());
		tap(240, 130); // Continue
		assertBoard(new int[] { 2, 2 });
		back();
		yes();
		// Clearing these before start() means the board and 20 points seen after Continue cannot
		// come from static values left over.
		GameScreen.data = null;
		GameScreen.socre = 0;
		start();
		tap(404, 520);
		tap(240, 130);
		assertEquals(MenuScreen.State_Game, state());
		assertEquals(20, GameScreen.socre);
		assertBoard(new int[] { 2, 2 });
	}
}
