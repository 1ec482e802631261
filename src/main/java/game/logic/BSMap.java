/*
 * Runs one level of a tile-clearing board game. It fills a 10 x 10 board with colours, either at
 * random or from a saved digit string, and turns each tap into a group removal or an item use that
 * adds to the score. After every change, settle compacts the board and checks whether any
 * same-colour pair is left. If none is, it calls the menu's setGameVec or setGameFail, depending
 * on a target that grows with the level. Once setToResult sets the result state, update waits a
 * fixed number of frames before showing the failure or starting the next level. Score, item counts
 * and the saved board live in static GameScreen fields, which saveGameData writes out.
 */
package game.logic;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import game.GameScreen;
import game.MenuScreen;
import game.effect.NumberShower;
import game.effect.SpriteShower;
import game.ui.UIScreen;
import game.ui.action.AAction;
import game.ui.component.ALabel;
import game.ui.component.Bound;
import game.ui.component.ZoomButton;

/**
 * The board: 10 x 10 tiles of 5 colours. A tap removes the group of the tapped tile when it has
 * 2 or more tiles; the tiles above fall and emptied columns close to the left. The level ends
 * when no group is left.
 */
public class BSMap {

	/**
	 * Each tile is 48 pixels square, so the board spans 480 pixels across from x 0 and rises from
	 * y 160 to y 640.
	 */
	private static final int Size = 10;
	private static final int Tile = 48;
	private static final int Bottom = 160;
	/**
	 * State values are 1, 2 and 4; only State_Over is visible to callers through getState.
	 */
	private static final int State_Play = 1;
	private static final int State_Result = 2;
	public static final int State_Over = 4;
	public boolean isMap;
	/**
	 * The board by column and row from the left-bottom: 0 empty, 1-5 a colour; null until a game
	 * has started.
	 */
	public int[][] bsObjectTable;
	private MenuScreen menu;
	private int state;
	private int level;
	private boolean fail;
	/**
	 * Frames left in the result state before update acts on it; setToResult sets it to 60.
	 */
	private int resultFrames;
	private boolean teach;
	private boolean teachUI;
	/**
	 * The item that the next tap uses: 1 one tile, 3 the 3 x 3 block; 0 none.
	 */
	private int item;
	private UIScreen ui;
	private SpriteShower bg;
	private NumberShower levelNumber;
	private NumberShower targetNumber;
	private NumberShower scoreNumber;
	private NumberShower[] itemNumbers = new NumberShower[3];

	public BSMap(final MenuScreen menu) {
		this.menu = menu;
		bg = new SpriteShower(MenuScreen.objectSprite, 0, 0);
		bg.setPosition(GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
		ui = new UIScreen();
		// 暂停
		ui.addBound(new ZoomButton(0, new AAction("pause") {
			@Override
			public void actionPressUp(int id) {
				menu.pauseGame();
			}
		}, new SpriteShower(MenuScreen.objectSprite, 1, 8), 40, 760));
		// 礼包
		ui.addBound(new ZoomButton(0, new AAction("prize") {
			@Override
			public void actionPressUp(int id) {
				menu.setState(MenuScreen.State_GameBuyPrize);
			}
		}, new SpriteShower(MenuScreen.objectSprite, 1, 9), 440, 760));
		levelNumber = addNumber(5, 80);
		targetNumber = addNumber(6, 240);
		scoreNumber = addNumber(7, 400);
		// 道具
		for (int i = 0; i < 3; i++) {
			// The buttons are numbered 1 to 3 because useItem reads ItemCount at id - 1.
			ui.addBound(new ZoomButton(i + 1, new AAction("item") {
				@Override
				public void actionPressUp(int id) {
					useItem(id);
				}
			}, new SpriteShower(MenuScreen.objectSprite, 7, i), 80 + i * 160, 80));
			itemNumbers[i] = new NumberShower(MenuScreen.objectSprite, 10);
			ALabel label = new ALabel(itemNumbers[i]);
			label.setPosition(110 + i * 160, 40);
			ui.addBound(label);
		}
		resetItemNumbers();
	}

	/**
	 * Puts a title sprite at (x, 700) and a centred number label below it at (x, 665), and returns
	 * the number so its value can be set later.
	 */
	private NumberShower addNumber(int frame, int x) {
		ALabel label = new ALabel(MenuScreen.objectSprite, 1, frame);
		label.setPosition(x, 700);
		ui.addBound(label);
		NumberShower number = new NumberShower(MenuScreen.objectSprite, 4);
		label = new ALabel(number);
		label.privot = Bound.Privot.Middle;
		label.setPosition(x, 665);
		ui.addBound(label);
		return number;
	}

	public UIScreen getUIScreen() {
		return ui;
	}

	public void resetItemNumbers() {
		for (int i = 0; i < itemNumbers.length; i++) {
			itemNumbers[i].setNumber(GameScreen.ItemCount[i]);
		}
	}

	public int getState() {
		return state;
	}

	public boolean isInTeach() {
		return teach;
	}

	/**
	 * Grows by 2000 per level, so level 1 needs 1000 and level 3 needs 5000.
	 */
	private int target() {
		return 1000 + 2000 * (level - 1);
	}

	public void startGame(int level) {
		// Records the score at the start of the level in lastHF, so that reStartGame can roll the
		// score back to it.
		GameScreen.lastHF = GameScreen.socre;
		play(null, level);
		// The tutorial runs only on level 1 before any best score exists.
		teach = teachUI = level == 1 && GameScreen.maxScore == 0;
		saveGameData();
	}

	public void startGame(String data, int level, int lastHF) {
		GameScreen.lastHF = lastHF;
		play(data, level);
	}

	public void reStartGame() {
		// Drops the points earned on this board and deals a new random one for the same level.
		GameScreen.socre = GameScreen.lastHF;
		play(null, level);
		menu.setState(MenuScreen.State_Game);
	}

	/**
	 * Plays the level on the saved board, or on a new one when data is null.
	 */
	private void play(String data, int level) {
		this.level = level;
		bsObjectTable = new int[Size][Size];
		for (int c = 0; c < Size; c++) {
			for (int r = 0; r < Size; r++) {
				// Reads the saved string column by column, so tile (2, 3) comes from character 23;
				// the string needs at least 100 digit characters.
				bsObjectTable[c][r] = data == null ? MathUtils.random(1, 5) : data.charAt(c * Size + r) - '0';
			}
		}
		item = 0;
		teach = false;
		state = State_Play;
		levelNumber.setNumber(level);
		targetNumber.setNumber(target());
		scoreNumber.setNumber(GameScreen.socre);
	}

	/**
	 * The board into GameScreen.data (none once no group is left), then the game data.
	 */
	public void saveGameData() {
		if (bsObjectTable != null) {
			StringBuilder sb = new StringBuilder();
			for (int[] column : bsObjectTable) {
				for (int t : column) {
					sb.append(t);
				}
			}
			// The board is kept only while the level is in play, so a finished board is never
			// resumed.
			GameScreen.data = state == State_Play ? sb.toString() : null;
		}
		GameScreen.saveGameData();
	}

	public void setToResult(boolean fail) {
		this.fail = fail;
		state = State_Result;
		resultFrames = 60;
	}

	public void update() {
		if (teachUI) {
			teachUI = false;
			menu.setTeachUI();
		}
		// With resultFrames at 60, the result is acted on at the 60th update after setToResult.
		if (state == State_Result && --resultFrames == 0) {
			state = State_Over;
			if (fail) {
				menu.setResultUI(true);
			} else {
				// A win adds 10 to fh, unlocks the next level and saves before that level starts.
				GameScreen.fh += 10;
				GameScreen.openLevel = level + 1;
				saveGameData();
				menu.startGame(GameScreen.openLevel);
			}
		}
	}

	private void useItem(int id) {
		if (state != State_Play) {
			return;
		}
		// With none of this item left, the tap opens the shop instead of using one.
		if (GameScreen.ItemCount[id - 1] == 0) {
			menu.setState(MenuScreen.State_ItemShop);
			return;
		}
		GameScreen.ItemCount[id - 1]--;
		resetItemNumbers();
		// Items 1 and 3 wait for the next board tap; item 2 acts at once by recolouring every
		// non-empty tile.
		if (id != 2) {
			item = id;
			return;
		}
		for (int[] column : bsObjectTable) {
			for (int r = 0; r < Size; r++) {
				if (column[r] != 0) {
					column[r] = MathUtils.random(1, 5);
				}
			}
		}
		settle();
	}

	public void onTouchPress(int x, int y) {
		int c = x / Tile;
		// Integer division truncates toward zero, so y = 150 gives r = 0; the y < Bottom test
		// rejects such taps.
		int r = (y - Bottom) / Tile;
		if (state != State_Play || y < Bottom || c >= Size || r >= Size || bsObjectTable[c][r] == 0) {
			return;
		}
		if (item != 0) {
			// Reach 0 clears the tapped tile only; reach 1 clears a 3 x 3 block clipped at the
			// edges, so a tap on (0, 0) clears 4 tiles.
			int reach = item == 3 ? 1 : 0;
			for (int i = Math.max(c - reach, 0); i <= Math.min(c + reach, Size - 1); i++) {
				for (int j = Math.max(r - reach, 0); j <= Math.min(r + reach, Size - 1); j++) {
					bsObjectTable[i][j] = 0;
				}
			}
			item = 0;
			settle();
			return;
		}
		boolean[][] group = new boolean[Size][Size];
		int n = mark(c, r, bsObjectTable[c][r], group);
		// A lone tile is not removed and the tap changes nothing.
		if (n < 2) {
			return;
		}
		for (int i = 0; i < Size; i++) {
			for (int j = 0; j < Size; j++) {
				if (group[i][j]) {
					bsObjectTable[i][j] = 0;
				}
			}
		}
		// The score grows with the square of the group size: 4 tiles give 80 and 10 tiles give
		// 500.
		GameScreen.socre += 5 * n * n;
		scoreNumber.setNumber(GameScreen.socre);
		if (GameScreen.socre > GameScreen.maxScore) {
			GameScreen.maxScore = GameScreen.socre;
		}
		teach = false;
		settle();
	}

	/**
	 * Marks the tiles of that colour joined to (c, r) side by side; returns how many.
	 */
	private int mark(int c, int r, int colour, boolean[][] group) {
		// Recursion depth can reach 100 when one colour fills the whole board.
		if (c < 0 || c >= Size || r < 0 || r >= Size || group[c][r] || bsObjectTable[c][r] != colour) {
			return 0;
		}
		group[c][r] = true;
		return 1 + mark(c - 1, r, colour, group) + mark(c + 1, r, colour, group) + mark(c, r - 1, colour, group)
				+ mark(c, r + 1, colour, group);
	}

	/**
	 * Lets the tiles fall, closes emptied columns to the left, and ends the level when no group
	 * is left.
	 */
	private void settle() {
		int[][] table = new int[Size][Size];
		int k = 0;
		// Each non-empty column is copied into slot k with its tiles packed from row 0 in order.
		// Empty columns do not advance k, so later columns shift left and zeros fill the right.
		for (int[] column : bsObjectTable) {
			int n = 0;
			for (int t : column) {
				if (t != 0) {
					table[k][n++] = t;
				}
			}
			if (n > 0) {
				k++;
			}
		}
		bsObjectTable = table;
		for (int c = 0; c < Size; c++) {
			for (int r = 0; r < Size; r++) {
				int t = table[c][r];
				// Checking only the right and upper neighbours covers every adjacent pair once.
				// Finding a pair returns and leaves the level running.
				if (t != 0 && (c + 1 < Size && table[c + 1][r] == t || r + 1 < Size && table[c][r + 1] == t)) {
					return;
				}
			}
		}
		if (GameScreen.socre >= target()) {
			menu.setGameVec();
		} else {
			menu.setGameFail();
		}
	}

	public void draw(SpriteBatch g) {
		bg.draw(g, 1);
		if (bsObjectTable != null) {
			for (int c = 0; c < Size; c++) {
				for (int r = 0; r < Size; r++) {
					if (bsObjectTable[c][r] != 0) {
						// Colours 1 to 5 map to sprite frames 0 to 4, each centred in its tile.
						MenuScreen.objectSprite.draw(g, 1, bsObjectTable[c][r] - 1, c * Tile + Tile / 2,
								Bottom + r * Tile + Tile / 2, 1, 1);
					}
				}
			}
		}
		ui.draw(g);
		menu.gameScreen.drawEffect(0);
	}
}
