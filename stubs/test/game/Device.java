/*
 * Starts the game activity under Robolectric before each test and gives tests frames, taps, back
 * keys, dialog answers and reflective field reads.
 */
package game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.ed.star.MainActivtyX;
import com.jjx.pay.PayApi;

/**
 * Stand-in for the device and the host's part (test scope): a GL20 mock that compiles and links
 * every shader, media players that play nothing, a 480x800 surface, frames, taps at points of
 * the game's space (y up) and the back key. Starts MainActivtyX and runs it until the menu has
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class Device {

	protected MainActivtyX activity;
	protected AndroidGraphics graphics;
	protected GameScreen game;
	protected MenuScreen menu;
	private GL10 gl10 = mock(GL10.class);

	@Before
	public void start() {
		PayApi.setPay(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivtyX.class).setup().get();
		Gdx.gl = Gdx.gl20 = gl20();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceChanged(gl10, 480, 800);
		game = (GameScreen) activity.getApplicationListener();
		menu = game.menu;
		frames(12);
	}

	private static GL20 gl20() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Every compile and link status query reads as succeeded, and any other parameter as 0,
		// whereas a real GL driver reports the actual result.
		Answer<Void> status = inv -> {
			int name = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0,
					name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		return gl;
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			graphics.onDrawFrame(gl10);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * A touch event at a point of the game's space.
	 */
	protected void touch(int action, float x, float y) {
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 800 - y, 0));
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/**
	 * Answers yes to the question on screen.
	 */
	protected void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		frames(1);
	}

	protected int state() {
		return (Integer) field(menu, "state");
	}

	protected static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
