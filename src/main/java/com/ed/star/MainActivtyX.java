/*
 * Hosts the libGDX game in an Android activity and serves as GameScreen's GameEvent, passing
 * requests from the game thread to Android's UI and to PayApi. onCreate publishes this activity
 * through the static active and GameScreen.gameEvent before initialize starts the game. Purchase
 * outcomes are posted back to the game thread through payBack. Dialogs, toasts and keyboard hiding
 * run on the UI thread through runOnUiThread, and a confirmed question's action is posted back to
 * the game thread.
 */
package com.ed.star;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jjx.pay.PayApi;
import com.jjx.pay.PayCallBack;

import game.GameEvent;
import game.GameScreen;
import game.PayEvent;

/**
 * The launcher activity: runs GameScreen and is its host for purchases, questions, toasts and
 * the soft keyboard.
 */
public class MainActivtyX extends AndroidApplication implements GameEvent {

	public static MainActivtyX active;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initialize so that GameScreen's static askToQuitGame can reach this activity.
		active = this;
		GameScreen.gameEvent = this;
		initialize(new GameScreen(), new AndroidApplicationConfiguration());
	}

	@Override
	public void payItem(int id, final PayEvent event) {
		// Only payOk reports success; failure and cancel both report false, told apart by the info
		// string.
		PayApi.pay(id, new PayCallBack() {
			@Override
			public void payOk() {
				payBack(event, true, "payOk");
			}

			@Override
			public void payFail() {
				payBack(event, false, "payFail");
			}

			@Override
			public void payCancel() {
				payBack(event, false, "payCancel");
			}
		});
	}

	private void payBack(final PayEvent event, final boolean succPay, final String info) {
		// postRunnable hands the result to the game thread, so PayBack runs alongside render and
		// not on the thread PayApi calls back from.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				event.PayBack(succPay, info);
			}
		});
	}

	@Override
	public void askToBackMenu(Runnable back) {
		ask("返回菜单吗?", back);
	}

	public void askToQuitGame() {
		ask("确定退出游戏吗?", new Runnable() {
			@Override
			public void run() {
				exit();
			}
		});
	}

	/**
	 * A yes/no question; yes runs on the game thread.
	 */
	private void ask(final String message, final Runnable yes) {
		// The dialog is built on the Android UI thread, while the yes action is posted back to the
		// game thread; the negative button only closes the dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivtyX.this).setMessage(message)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								postRunnable(yes);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivtyX.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Hides the system text input.
	 */
	public void closeEditInput() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// hideSoftInputFromWindow takes a window token, here the decor view's, not a view.
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
		});
	}
}
