/*
 * Runs the libGDX loop for one MenuScreen and keeps the game's saved state in static fields shared
 * with the menu and the board. create reads each saved value from the "star" preferences, sets up
 * a y-up 480x800 camera and a batch, and builds the menu. render then steps the fade actions and
 * fireworks every frame and calls menu.init until it reports loading done; only after that does it
 * update and draw the menu. Touches are turned into game coordinates and forwarded only once
 * loading is done, the back key goes to menu.backToLastState, and saveGameData writes back the
 * same keys that create reads.
 */
package game;

import java.util.ArrayList;
import java.util.Iterator;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.ed.star.MainActivtyX;

import game.action.FadeAction;

/**
 * The game loop: loads and runs MenuScreen in a 480x800 space (y up), hands it the touches and
 * the back key, runs the fade actions and the fireworks, and keeps the game data.
 */
public class GameScreen extends InputAdapter implements ApplicationListener {

	public static final int ScreenWidth = 480;
	public static final int ScreenHeight = 800;
	public static GameEvent gameEvent;
	public static boolean buyGame;
	/**
	 * The level after the last one won: BSMap sets it to level + 1 on a win, and create defaults
	 * it to 1.
	 */
	public static int openLevel = 1;
	/**
	 * The saved board, null when there is none.
	 */
	public static String data;
	/**
	 * The score when the level began; -1: no saved run.
	 */
	public static int lastHF = -1;
	/**
	 * Running score carried across levels; BSMap.reStartGame rolls it back to lastHF.
	 */
	public static int socre;
	/**
	 * BSMap adds 10 to it on each won level.
	 */
	public static int fh;
	public static int buyFH;
	public static int maxScore;
	/**
	 * Count of each of the three items; BSMap indexes it with item id - 1.
	 */
	public static int[] ItemCount = new int[3];
	/**
	 * Rows {quantity, star cost}.
	 */
	public static int[][] ItemPrice = { { 3, 20 }, { 3, 30 }, { 2, 40 } };
	/**
	 * Rows {stars, price}; at most 5 rows, since star packs pay with ids 1..n and 6 is the prize
	 * pack.
	 */
	public static int[][] StarPrice = { { 50, 2 }, { 150, 5 }, { 350, 10 } };
	/**
	 * The star balance, changed only through addStar.
	 */
	private static int star;
	/**
	 * Fade actions stepped once per frame in render, each removed once act returns true.
	 */
	private static ArrayList<FadeAction> actions = new ArrayList<FadeAction>();
	private static Preferences prefs;

	MenuScreen menu;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private boolean loaded;
	private ArrayList<FireWork> fireWorks = new ArrayList<FireWork>();
	private Vector3 touch = new Vector3();

	public static int getCountStar() {
		return star;
	}

	public static void addStar(int n) {
		star += n;
	}

	/**
	 * Adds n to every item, e.g. n = 1 on counts {0, 2, 5} gives {1, 3, 6}.
	 */
	public static void addItemCount(int n) {
		for (int i = 0; i < ItemCount.length; i++) {
			ItemCount[i] += n;
		}
	}

	public static void addAction(FadeAction action) {
		actions.add(action);
	}

	/**
	 * Needs create to have run, since prefs is only set there. Each key matches a read in create,
	 * and flush makes the writes persist.
	 */
	public static void saveGameData() {
		prefs.putBoolean("buyGame", buyGame);
		prefs.putInteger("openLevel", openLevel);
		prefs.putString("data", data);
		prefs.putInteger("lastHF", lastHF);
		prefs.putInteger("socre", socre);
		prefs.putInteger("fh", fh);
		prefs.putInteger("buyFH", buyFH);
		prefs.putInteger("maxScore", maxScore);
		prefs.putInteger("star", star);
		for (int i = 0; i < ItemCount.length; i++) {
			prefs.putInteger("item" + i, ItemCount[i]);
		}
		prefs.flush();
	}

	@Override
	public void create() {
		prefs = Gdx.app.getPreferences("star");
		buyGame = prefs.getBoolean("buyGame");
		openLevel = prefs.getInteger("openLevel", 1);
		// The null default keeps data null when no board was saved.
		data = prefs.getString("data", null);
		lastHF = prefs.getInteger("lastHF", -1);
		socre = prefs.getInteger("socre");
		fh = prefs.getInteger("fh");
		buyFH = prefs.getInteger("buyFH");
		maxScore = prefs.getInteger("maxScore");
		star = prefs.getInteger("star");
		for (int i = 0; i < ItemCount.length; i++) {
			ItemCount[i] = prefs.getInteger("item" + i);
		}
		actions.clear();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, ScreenWidth, ScreenHeight);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(this);
		// Catching BACK keeps Android from handling the key itself, so keyDown can route it to the
		// menu.
		Gdx.input.setCatchKey(Keys.BACK, true);
		menu = new MenuScreen(this);
		MenuScreen.stateX = MenuScreen.State_BuyPrize;
		menu.resetInit();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Loops over an array copy because finished actions are removed from the list inside the
		// loop; actions added during this loop first run on the next frame.
		for (FadeAction action : actions.toArray(new FadeAction[actions.size()])) {
			if (action.act()) {
				actions.remove(action);
			}
		}
		// Fireworks advance even while loading, and the iterator's remove drops finished bursts
		// without breaking the loop.
		for (Iterator<FireWork> it = fireWorks.iterator(); it.hasNext();) {
			if (it.next().update()) {
				it.remove();
			}
		}
		// init is called once per frame until it returns true; until then only the clear is drawn
		// and every touch is ignored.
		if (!loaded) {
			loaded = menu.init();
			return;
		}
		menu.update();
		batch.begin();
		menu.draw(batch);
		batch.end();
	}

	/**
	 * Each row is one burst {kind 1-5, radius, life, delay, dx, dy}.
	 */
	public void creatRandFireWorks(float x, float y, int[][] rows, int layer) {
		// Each row becomes its own burst at (x + dx, y + dy) on the given layer; drawEffect draws
		// one layer at a time.
		for (int[] row : rows) {
			fireWorks.add(new FireWork(x, y, row, layer));
		}
	}

	public void drawEffect(int layer) {
		for (FireWork f : fireWorks) {
			if (f.layer == layer) {
				f.draw(batch);
			}
		}
	}

	public void askToQuitGame() {
		MainActivtyX.active.askToQuitGame();
	}

	/**
	 * A point of the screen into the game's space, in touch.
	 */
	private void toGame(int x, int y) {
		// unproject flips y for the y-up camera and scales device pixels into 480x800, e.g. on a
		// 960x1600 screen a touch at (480, 0) becomes (240, 800).
		camera.unproject(touch.set(x, y, 0));
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		toGame(x, y);
		// Returns false before loading ends, so the touch is not consumed.
		return loaded && menu.touchDown((int) touch.x, (int) touch.y);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		toGame(x, y);
		return loaded && menu.touchDragged((int) touch.x, (int) touch.y);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		toGame(x, y);
		return loaded && menu.touchUp((int) touch.x, (int) touch.y);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		toGame(x, y);
		// Pointer moves with no button held reach the menu as touchMoved.
		return loaded && menu.touchMoved((int) touch.x, (int) touch.y);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Other keys, and BACK during loading, are left unhandled.
		if (keycode != Keys.BACK || !loaded) {
			return false;
		}
		menu.backToLastState();
		return true;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		menu.destory();
	}

	/**
	 * A burst of sparks of one kind that fly out from its centre to its radius, then vanish.
	 */
	private static class FireWork {
		/**
		 * Kind 1-5 is drawn as frame kind - 1 of action 1, the same frames the board uses for its
		 * tiles.
		 */
		private int kind;
		private int radius;
		private int life;
		/**
		 * Frames left before the burst starts ageing and showing.
		 */
		private int delay;
		private int age;
		private int layer;
		private float x;
		private float y;

		FireWork(float x, float y, int[] row, int layer) {
			kind = row[0];
			radius = row[1];
			life = row[2];
			delay = row[3];
			this.x = x + row[4];
			this.y = y + row[5];
			this.layer = layer;
		}

		/**
		 * One frame; true when the burst is over.
		 */
		boolean update() {
			// Age only grows once the delay has run out, so a burst lasts delay + life + 1
			// updates; e.g. delay 2 and life 3 end on the sixth update.
			if (delay > 0) {
				delay--;
			} else {
				age++;
			}
			return age > life;
		}

		void draw(SpriteBatch g) {
			if (delay > 0) {
				return;
			}
			// Sparks move outward linearly and fade at the same rate, e.g. radius 60 and life 30
			// at age 15 give d = 30 and alpha 0.5.
			float d = radius * age / (float) life;
			// Twelve sparks 30 degrees apart, each drawn at 0.3 scale.
			for (int i = 0; i < 12; i++) {
				float a = i * MathUtils.PI2 / 12;
				MenuScreen.objectSprite.draw(g, 1, kind - 1, x + d * MathUtils.cos(a), y + d * MathUtils.sin(a),
						1 - age / (float) life, 0.3f);
			}
		}
	}
}
