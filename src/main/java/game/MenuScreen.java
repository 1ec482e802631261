/*
 * Drives the game's menus and overlays as a state machine on top of a libGDX sprite batch. The
 * integer state picks which UIScreen stack is drawn and which one gets touches, layered over
 * either the menu background or the BSMap game view. init is called repeatedly by a loader and
 * does one step per call: all UIScreens are built at step 9, and step 10 enters the requested
 * start state. setState records lastState and rebuilds currUI, and draw, the touch handlers and
 * backToLastState all read that array plus the modal dialogUI, which takes input ahead of it.
 * Purchases go through pay, whose callback credits stars, items or the full-game flag kept in
 * GameScreen statics, then refreshes the number displays built by the init methods.
 */
package game;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.ed.star.MainActivtyX;
import com.jjx.pay.PayApi;
import com.jjx.pay.PayCallBack;

import game.aSprite.spx.SpriteX;
import game.action.ActionListenner;
import game.action.FadeAction;
import game.effect.ImageShower;
import game.effect.NumberShower;
import game.effect.SpriteShower;
import game.logic.BSMap;
import game.ui.UIScreen;
import game.ui.action.AAction;
import game.ui.action.InputAction;
import game.ui.component.ALabel;
import game.ui.component.Bound;
import game.ui.component.NumberInput;
import game.ui.component.ZoomButton;

public class MenuScreen implements ScreenRender {

	/**
	 * State ids used by setState and backToLastState. State_Menu is 0, and the state field
	 * defaults to 0, so a new MenuScreen counts as being in the menu until init's last step calls
	 * setState.
	 */
	public static final int State_Menu = 0;
	private static final int State_BigLevel = 1;
	private static final int State_SmnallLevel = 2;
	private static final int State_Help = 3;
	private static final int State_Set = 4;
	private static final int State_About = 5;
	private static final int State_Shop = 6;
	public static final int State_Home = 7;
	public static final int State_Game = 8;
	public static final int State_Game_Help = 9;
	public static final int State_Game_Fail = 10;
	public static final int State_Game_Succ = 11;
	public static final int State_Game_Pause = 12;
	public static final int State_Game_Teach = 13;
	public static final int State_Game_Set = 14;
	public static final int State_ItemShop = 15;
	private static final int State_StarShop = 16;
	private static final int State_HF = 17;
	private static final int State_BuyGame = 18;
	public static final int State_BuyPrize = 19;
	public static final int State_GameBuyPrize = 20;
	public static final int State_FailPrize = 21;
	/**
	 * Start state applied by init's final step, which then resets it to State_Menu. Setting it
	 * before loading opens one other screen once.
	 */
	public static int stateX = State_Menu;
	/**
	 * Previous state, saved by every setState call. The shop and phone-credit states return to it
	 * through backToLastState, and it holds only one level of history.
	 */
	private int lastState;
	private UIScreen uiMenu;
	private UIScreen uiBigSelect;
	/**
	 * 游戏时主要显示的地图
	 */
	public BSMap map;
	private int state;
	public GameScreen gameScreen;
	
	/**
	 * Shows GameScreen.fh. It is refreshed on entering the menu and after a successful full-game
	 * purchase.
	 */
	private NumberShower huafei;
	private NumberShower maxSocre;
	private ZoomButton btnContinueGame;
	private NumberShower numberStar;
	private ALabel labelStar;
	private ZoomButton btnBuyStar;
	/**
	 * 花费UI，，兑换话费，和输入号码输入框
	 */
	private UIScreen hfUI;
	private NumberInput input;
	/**
	 * 帮助UI
	 */
	public UIScreen uiHelp;
	/**
	 * 暂停UI，包括：游戏返回，菜单返回，商城，音乐开关
	 */
	private UIScreen pauseUI;
	private NumberShower numberStarPause;
	private SpriteShower showerMusic;
	public UIScreen uiSet;
	private SpriteShower soundShower;
	private UIScreen uiAbout;
	/**
	 * 道具购买页面
	 */
	private UIScreen uiItemShop;
	/**
	 * 星星购买页面
	 */
	private UIScreen uiStarShop;
	/**
	 * 每个道具购买Dialog
	 */
	private UIScreen itemBuyUI;
	/**
	 * Index 0 shows the star price and index 1 the quantity of the item being bought. buyItem
	 * positions both for each item.
	 */
	private ALabel[] itemNumbers;
	private ALabel labelItemInfo;
	private ZoomButton btnBuyItem;
	/**
	 * Owned-item count displays, one per item. They stay null until initItemShopUI runs, so
	 * resetItemShopUI needs init step 9 to have finished.
	 */
	private NumberShower[] myItemNumber = null;
	/**
	 * 当前的UI，为null时使用菜单UI
	 */
	private UIScreen[] currUI;
	/**
	 * 背景
	 */
	private SpriteShower bgShower;
	public static BitmapFont font;
	private UIScreen failUI;
	public static SpriteX mainSprite;
	public static SpriteX objectSprite;
	/**
	 * Step counter for init. resetInit puts it back to 0 so loading can run again.
	 */
	private int loadIndex;
	/**
	 * Modal dialog drawn above everything. While it is non-null, getCurrUI returns it, so it
	 * receives all touches and the screens beneath it ignore input.
	 */
	public UIScreen dialogUI;
	public UIScreen buyItemDialogUI;
	private UIScreen buyPrizeUI;
	public UIScreen buyPrizeDialogUI;
	private NumberShower numberLabelPrize;
	private NumberShower numberLabelBuyStar;
	private UIScreen buyGameUI;
	private UIScreen HomeScreen;
	/**
	 * Level selection values. gotoSmallLevelSelect stores bigLevel before switching state.
	 */
	private int smallLevel;
	private int bigLevel;
	public UIScreen buyStarDialogUI;
	
	
	public UIScreen newGameDialogUI;
	private UIScreen uiSmallSelect;
	/**
	 * 游戏Menu界面构造方法
	 * @param gameScreen
	 */
	public MenuScreen(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	/**
	 * Saves the map before leaving, so progress survives. setState(State_Menu) also clears
	 * map.isMap, which switches draw back to the menu background.
	 */
	public void backToMenuFromGame()
	{
		map.saveGameData();
		setState(State_Menu);
	}
	@Override
	public void backToLastState() {
		// Back-key mapping. Sub-screens return to their parent: SmnallLevel goes to BigLevel, and
		// Game_Help or Game_Set goes to the pause screen. In the menu it asks to quit, and in game
		// it leaves only when not in teaching mode. Shops and the phone-credit screen return to
		// lastState, for example the pause screen if the star shop was opened from there.
		switch (state) {
		case State_BigLevel:
			setState(State_Menu);
			break;
		case State_SmnallLevel:
			setState(State_BigLevel);
			break;
		case State_Help:
		case State_About:
			setState(State_Menu);
			break;
		case State_Set:
			setState(State_Menu);
			break;
		case State_Menu:
			gameScreen.askToQuitGame();
			break;
		case State_Game:
			if(map!=null&&!map.isInTeach()){
				backToMenu();
			}
			break;
		case State_Shop:
		case State_ItemShop:
		case State_StarShop:
		case State_HF:
			setState(lastState);
			break;
		case State_Game_Help:
		case State_Game_Set:
			setState(State_Game_Pause);
			break;
		case State_Game_Teach:
			setState(State_Game);
			break;
		default:
			break;
		}
	}

	@Override
	public void destory() {
		
	}

	@Override
	public void draw(SpriteBatch g) {
		// map.isMap chooses between the full game view and the background, effects and menu UI.
		// The menu UI therefore stays underneath any overlay opened from the menu.
		if (map.isMap) {
			map.draw(g);
		} else {
			bgShower.draw(g, 1);
			gameScreen.drawEffect(0);
			uiMenu.draw(g);
		}
		// In State_Game the overlay stack is skipped, so only the map's drawing shows. Other
		// states paint currUI in array order, so the last element ends up on top, and dialogUI is
		// painted above all of them.
		switch (state) {
		case State_Game:
			break;
		default:
			if (currUI != null)
				for (UIScreen ui : currUI) {
					if (ui != null) {
						ui.draw(g);
					}
				}
			if (dialogUI != null) {
				dialogUI.draw(g);
			}
			break;
		}
	}

	@Override
	public void update() {
		// The map advances only in Game and Game_Fail. Any other state, such as pause or a shop,
		// freezes it.
		switch (state) {
		case State_Game:
		case State_Game_Fail:
			map.update();
			break;
		default:
			;
		}
	}

	/**
	 * Level 2 is gated by GameScreen.buyGame; without it the purchase screen opens instead of the
	 * map.
	 */
	public void startGame(int level) {
		System.out.println("startGame "+level);
		if(level==2&&!GameScreen.buyGame){
			setState(State_BuyGame);
		}else{
			map.startGame(level);
			setState(State_Game);
			map.isMap = true;
		}
	}
	
	/**
	 * Has three paths. A locked level 2 opens the purchase screen. A map in State_Over restarts
	 * the level fresh. Otherwise the game resumes: a live object table means the map still holds
	 * the game, and if it is missing the map is rebuilt from the saved GameScreen.data and lastHF.
	 */
	public void continueGame()
	{
		int level=GameScreen.openLevel;
		System.out.println("continueGame level="+level +  "GameScreen.buyGame "+GameScreen.buyGame);
		if(level==2&&!GameScreen.buyGame){
			setState(State_BuyGame);
		}else if(map.getState() == BSMap.State_Over){
			startGame(level);
		}else{
			if(map.bsObjectTable!=null){
				setState(MenuScreen.State_Game);
			}else{
				map.startGame(GameScreen.data, level, GameScreen.lastHF);
			}
			setState(MenuScreen.State_Game);
		}
	}
	
	/**
	 * A lastHF other than -1 means a saved game exists, so a confirmation dialog is shown. That
	 * dialog's OK sets lastHF to -1 and calls newGame again, which then takes the clearing branch
	 * and starts at level 1.
	 */
	public void newGame()
	{
		if(GameScreen.lastHF!=-1){
			dialogUI=newGameDialogUI;
		}else{
			clearGameData();
			GameScreen.openLevel=1;
			startGame(1);
		}
	}

	private void gotoBigLevelSelect() {
		setState(State_BigLevel);
	}

	private void gotoSmallLevelSelect(int bl) {
		bigLevel = bl;
		setState(State_SmnallLevel);
	}
	

	private void gotoSetUI() {
		setState(State_Set);
	}

	private void gotoHelpUI() {
		setState(State_Help);
	}

	private void gotoAboutUI() {
		setState(State_About);
	}
	/**
	 * Puts the star icon just after the star number. Example: with number width 30 and icon width
	 * 20, x = 120 + 30 + 10 + 5 = 165. The number and icon objects are shared with the star shop,
	 * so both screens update.
	 */
	private void resetItemShopUI()
	{
		numberStar.setNumber(GameScreen.getCountStar());
		labelStar.setPosition(120+numberStar.getWidth()+labelStar.getWidth()/2+5, labelStar.getY());
		for (int i = 0; i < myItemNumber.length; i++) {
			myItemNumber[i].setNumber(GameScreen.ItemCount[i]);
		}
	}
	/**
	 * Runs a FadeAction over itemBuyUI with the values 1 to 0, the reverse of buyItem's 0 to 1.
	 * Only when it finishes does currUI drop back to the item shop alone, so the dialog stays
	 * drawn during the fade.
	 */
	private void closeItemBuyUI(){
		FadeAction action=new FadeAction(0, itemBuyUI, 1, 0, 6);
		action.setActionListenner(new ActionListenner() {
			
			@Override
			public void finish(int id) {
				currUI=new UIScreen[]{uiItemShop};
			}
		});
		GameScreen.addAction(action);
	}
	/**
	 * Built once. labelItemInfo's frame is changed per item by buyItem, and the confirm button's
	 * id is reassigned to the chosen item each time.
	 */
	private void initItemBuyUI()
	{
		if(itemBuyUI==null){
			itemBuyUI=new UIScreen();
			itemBuyUI.drawShade=true;
			int by=GameScreen.ScreenHeight/2;
			
			itemBuyUI.setTextBg(new SpriteShower(mainSprite, 0, 41), GameScreen.ScreenWidth / 2,by);
			
			labelItemInfo=new ALabel(mainSprite, 8, 0);
			labelItemInfo.setPosition(GameScreen.ScreenWidth/2, by+30);
			itemBuyUI.addBound(labelItemInfo);
			
			itemNumbers=new ALabel[2];
			itemNumbers[0]=new ALabel(new NumberShower(mainSprite, 4));
			itemNumbers[1]=new ALabel(new NumberShower(mainSprite, 4));
			itemBuyUI.addBound(itemNumbers[0]);
			itemBuyUI.addBound(itemNumbers[1]);
			
			// 取消
			ZoomButton btn = new ZoomButton(0, new AAction("cancel") {

				@Override
				public void actionPressUp(int id) {
					closeItemBuyUI();
				}
			}, new SpriteShower(mainSprite, 0, 42));
			btn.setPosition(80, by-25);
			itemBuyUI.addBound(btn);
			// 确认
			btnBuyItem = new ZoomButton(0, new AAction("buy") {

				@Override
				public void actionPressUp(int id) {
					// id is 1 to 3 as set by buyItem, so id-1 indexes an ItemPrice row where [0]
					// is the quantity and [1] is the star price. Example: a price of 50 with 30
					// stars opens the insufficient-stars dialog and drops itemBuyUI at once, with
					// no fade. Enough stars deducts the price and adds the quantity.
					int price=GameScreen.ItemPrice[id-1][1];
					if(GameScreen.getCountStar()<price){
						dialogUI=buyItemDialogUI;
						currUI=new UIScreen[]{uiItemShop};
					}else{
						GameScreen.addStar(-price);
						GameScreen.ItemCount[id-1]+=GameScreen.ItemPrice[id-1][0];
						resetItemShopUI();
						closeItemBuyUI();
					}
				}
			}, new SpriteShower(mainSprite, 0, 9));
			btnBuyItem.setPosition(380, by-25);
			itemBuyUI.addBound(btnBuyItem);
		}
		
	}
	/**
	 * Expects id 1 to 3. The per-case offsets are hand-tuned for each item's text image, and any
	 * other id keeps the previous positions. Presses stay disabled until the fade-in finishes, so
	 * taps during the animation are ignored.
	 */
	private void buyItem(int id)
	{
		labelItemInfo.setFrameIndex(id - 1);
		btnBuyItem.setId(id);
		((NumberShower)itemNumbers[0].getTextShower()).setNumber(GameScreen.ItemPrice[id-1][1]);
		((NumberShower)itemNumbers[1].getTextShower()).setNumber(GameScreen.ItemPrice[id-1][0]);
		switch (id) {
		case 1:
			itemNumbers[0].setPosition(labelItemInfo.getX()-98-4, labelItemInfo.getY()-itemNumbers[0].getHeight()/2);
			itemNumbers[1].setPosition(labelItemInfo.getX()+90+16, labelItemInfo.getY()-itemNumbers[0].getHeight()/2+2);
			break;
		case 2:
			itemNumbers[0].setPosition(labelItemInfo.getX()-106, labelItemInfo.getY()-itemNumbers[0].getHeight()/2);
			itemNumbers[1].setPosition(labelItemInfo.getX()+82+25, labelItemInfo.getY()-itemNumbers[0].getHeight()/2);
			break;
		case 3:
			itemNumbers[0].setPosition(labelItemInfo.getX()-108-12, labelItemInfo.getY()-itemNumbers[0].getHeight()/2);
			itemNumbers[1].setPosition(labelItemInfo.getX()+78+11, labelItemInfo.getY()-itemNumbers[0].getHeight()/2);
			break;
		default:
			break;
		}
		currUI=new UIScreen[]{uiItemShop,itemBuyUI};
		FadeAction action=new FadeAction(0, itemBuyUI, 0, 1, 6);
		itemBuyUI.setPressEnable(false);
		action.setActionListenner(new ActionListenner() {
			
			@Override
			public void finish(int id) {
				itemBuyUI.setPressEnable(true);
			}
		});
		GameScreen.addAction(action);
	}
	/**
	 * Built once. The star total sits near the top, followed by three item rows from y =
	 * ScreenHeight - 170 downward, each row stepping down by its background height plus 30. Owned
	 * counts run along the bottom.
	 */
	private void initItemShopUI() {
		if (uiItemShop == null) {
			uiItemShop = new UIScreen();
			uiItemShop.setTextBg(new SpriteShower(mainSprite, 0, 0), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			int by = GameScreen.ScreenHeight - 70;
			// 返回
			ZoomButton btn = new ZoomButton(0, new AAction("back") {

				@Override
				public void actionPressUp(int id) {
					// Disables presses while fading out. On finish it goes back to the game,
					// refreshing the map's item counts because purchases change ItemCount, or to
					// the menu.
					FadeAction action=new FadeAction(0, uiItemShop, 1, 0, 10);
					uiItemShop.setPressEnable(false);
					action.setActionListenner(new ActionListenner() {
						
						@Override
						public void finish(int id) {
							uiItemShop.setPressEnable(true);
							if (map.isMap) {
								setState(State_Game);
								map.resetItemNumbers();
							} else {
								setState(State_Menu);
							}
						}
					});
					GameScreen.addAction(action);
					
				}
			}, new SpriteShower(mainSprite, 0, 28));
			btn.setPosition(GameScreen.ScreenWidth - btn.getWidth() / 2, GameScreen.ScreenHeight- btn.getHeight() / 2);
			uiItemShop.addBound(btn);
			
			// 星星总数
			ALabel label=new ALabel(new SpriteShower(mainSprite, 0, 32));
			label.setPosition(60, by);
			uiItemShop.addBound(label);
			float startX=label.getX()+label.getWidth()/2;
			
			numberStar=new NumberShower(mainSprite,3);
			ALabel label2=new ALabel(numberStar);
			label2.setPosition(startX+10, by);
			uiItemShop.addBound(label2);
			
			labelStar=new ALabel(mainSprite, 0, 20);
			labelStar.setPosition(0, by);
			uiItemShop.addBound(labelStar);
			 
			by -= 100;
			for (int i = 0; i < 3; i++) {
				ALabel di=new ALabel(mainSprite, 0, 36);
				di.setPosition(GameScreen.ScreenWidth/2, by-100);
				uiItemShop.addBound(di);
				ALabel tip=new ALabel(mainSprite, 0, 37+i);
				tip.setPosition(GameScreen.ScreenWidth/2, by+5-100);
				uiItemShop.addBound(tip);
				ALabel item=new ALabel(mainSprite, 7, i);
				item.setPosition(100, by);
				uiItemShop.addBound(item);
				// Row i shows ItemPrice[i][0] as the quantity next to the icon and ItemPrice[i][1]
				// as the price by the button.
				NumberShower number = new NumberShower(mainSprite, 3,GameScreen.ItemPrice[i][0]);
				ALabel itemnumber = new ALabel(number);
				itemnumber.setPosition(item.getX()+item.getWidth()/2+10, by-number.getHeight()/2f-5);
				uiItemShop.addBound(itemnumber);
				// Button id is 1+i so the buy path can index ItemPrice[id-1].
				btn = new ZoomButton(1+i, new AAction("buy") {

					@Override
					public void actionPressUp(int id) {
						buyItem(id);
					}
				}, new SpriteShower(mainSprite, 0, 14),360, by);
				uiItemShop.addBound(btn);
				NumberShower number2 = new NumberShower(mainSprite, 2,GameScreen.ItemPrice[i][1]);
				ALabel itemnumber2 = new ALabel(number2);
				itemnumber2.setPosition(btn.getX()-30, by-number2.getHeight()/2f);
				uiItemShop.addBound(itemnumber2);
				by-=di.getHeight()+30;
			}
			
			ALabel myitem=new ALabel(mainSprite, 0, 40);
			myitem.setPosition(GameScreen.ScreenWidth/2, 5);
			uiItemShop.addBound(myitem);
			myItemNumber = new NumberShower[3];
			// Owned counts are spaced 160 apart from x = 80: 80, 240, 400.
			for (int i = 0; i < 3; i++) {
				ALabel myitem2=new ALabel(mainSprite, 6, i);
				myitem2.setPosition(i * 160 + 80, 50);
				uiItemShop.addBound(myitem2);
				
				myItemNumber[i] = new NumberShower(mainSprite, 10);
				ALabel itemnumber = new ALabel(myItemNumber[i]);
				itemnumber.setPosition(myitem2.getX()+14, 8+myItemNumber[i].getHeight()/2f);
				uiItemShop.addBound(itemnumber);
				
				
			}

		}
	}
	/**
	 * Reuses numberStar and labelStar from the item shop, so it must be built after
	 * initItemShopUI; init step 9 keeps that order. The same label objects end up on both screens.
	 */
	private void initStarShopUI() {
		if (uiStarShop == null) {
			uiStarShop = new UIScreen();
			uiStarShop.setTextBg(new SpriteShower(mainSprite, 0, 0), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			int by = GameScreen.ScreenHeight - 70;
			// 返回
			ZoomButton btn = new ZoomButton(0, new AAction("back") {

				@Override
				public void actionPressUp(int id) {
					FadeAction action=new FadeAction(0, uiStarShop, 1, 0, 10);
					uiStarShop.setPressEnable(false);
					action.setActionListenner(new ActionListenner() {
						
						@Override
						public void finish(int id) {
							uiStarShop.setPressEnable(true);
							// For State_StarShop this returns to lastState, which is whichever
							// state opened the shop.
							backToLastState();
						}
					});
					GameScreen.addAction(action);
					
				}
			}, new SpriteShower(mainSprite, 0, 28));
			btn.setPosition(GameScreen.ScreenWidth - btn.getWidth() / 2, GameScreen.ScreenHeight- btn.getHeight() / 2);
			uiStarShop.addBound(btn);
			
			// 星星总数
			ALabel label=new ALabel(new SpriteShower(mainSprite, 0, 32));
			label.setPosition(60, by);
			uiStarShop.addBound(label);
			float startX=label.getX()+label.getWidth()/2;
			
			ALabel label2=new ALabel(numberStar);
			label2.setPosition(startX+10, by);
			uiStarShop.addBound(label2);
			
			uiStarShop.addBound(labelStar);
			 
			by -= 120;
			// Rows start at y = ScreenHeight - 190 and step down by background height plus 30, one
			// row for each StarPrice entry.
			for (int i = 0; i < GameScreen.StarPrice.length; i++) {
				ALabel di=new ALabel(mainSprite, 0, 43);
				di.setPosition(GameScreen.ScreenWidth/2, by);
				uiStarShop.addBound(di);

				NumberShower number = new NumberShower(mainSprite, 9,GameScreen.StarPrice[i][0]);
				ALabel itemnumber = new ALabel(number);
				itemnumber.setPosition(GameScreen.ScreenWidth/2-80, by-number.getHeight()/2f-5);
				uiStarShop.addBound(itemnumber);
				
				// Button ids start at 0. pay(id+1) is mapped back by pay's default branch through
				// StarPrice[id-1], so row 0 credits StarPrice[0][0].
				btn = new ZoomButton(i, new AAction("buy") {

					@Override
					public void actionPressUp(int id) {
						pay(id+1);
					}
				}, new SpriteShower(mainSprite, 0, 12),380, by);
				uiStarShop.addBound(btn);
				NumberShower number2 = new NumberShower(mainSprite, 2,GameScreen.StarPrice[i][1]);
				ALabel itemnumber2 = new ALabel(number2);
				itemnumber2.setPosition(btn.getX()+30, by-number2.getHeight()/2f);
				uiStarShop.addBound(itemnumber2);
				by-=di.getHeight()+30;
			}

		}
	}
	/**
	 * Opens the star confirmation dialog. The button id stays zero-based, and its OK handler adds
	 * 1 before calling pay.
	 */
	private void buyStar(int id)
	{
		dialogUI=buyStarDialogUI;
		btnBuyStar.setId(id);
		this.numberLabelBuyStar.setNumber(GameScreen.StarPrice[id][0]);
		this.numberLabelPrize.setNumber(GameScreen.StarPrice[id][1]);
	}
	/**
	 * Layout runs top-down from by = ScreenHeight - 30, subtracting a fixed gap per element. The
	 * phone-credit and item buttons are pinned to the bottom corners by their own sizes.
	 */
	private void initMenuUI() {
		if (uiMenu == null) {
			uiMenu = new UIScreen();
			int bx = GameScreen.ScreenWidth / 2;
			int by = GameScreen.ScreenHeight - 30;
			// 话费
			ZoomButton btnHF = new ZoomButton(0, new AAction("huafei") {
				@Override
				public void actionPressUp(int id) {
					setState(State_HF);
				}
			}, new SpriteShower(mainSprite, 0, 30));
			btnHF.setPosition(430, by-5);
			uiMenu.addBound(btnHF);

			huafei = new NumberShower(mainSprite, 5);
			ALabel label = new ALabel(huafei);
			label.privot=Bound.Privot.Middle;
			label.setPosition(412, by-8-4);
			uiMenu.addBound(label);
			ALabel label1 = new ALabel(new SpriteShower(mainSprite, 0, 11));
			label1.setPosition(label1.getWidth() / 2 + 10, by - label1.getHeight() / 2);
			uiMenu.addBound(label1);
			// 最大分数
			maxSocre=new NumberShower(mainSprite, 4);
			ALabel label2=new ALabel(maxSocre);
			label2.privot=Bound.Privot.Middle;
			label2.setPosition(200, by-12);
			uiMenu.addBound(label2);
			by -= 200;
			// logo
			ALabel label3 = new ALabel(new SpriteShower(mainSprite, 0, 31));
			label3.setPosition(bx, by);
			uiMenu.addBound(label3);
			by -= 150;
			ALabel label4 = new ALabel(new SpriteShower(mainSprite, 0, 1));
			label4.setPosition(bx, by);
			uiMenu.addBound(label4);
			by-=210;
			// 开始
			ZoomButton btnnewGame = new ZoomButton(0, new AAction("newGame") {
				@Override
				public void actionPressUp(int id) {
					newGame();
				}
			}, new SpriteShower(mainSprite, 0, 6));
			btnnewGame.setPosition(bx, by);

			uiMenu.addBound(btnnewGame);
			by-=80;
			// 继续游戏
			 btnContinueGame = new ZoomButton(0, new AAction("continueGame") {
				 @Override
				public void actionPressUp(int id) {
						continueGame();
				}
			 }, new SpriteShower(mainSprite, 0, 7));

				// A 0.6-alpha copy of the continue image is shown while the button is disabled.
				// Enablement follows GameScreen.lastHF >= 0.
				SpriteShower s=new SpriteShower(mainSprite, 0, 7);
				s.setAlphaValue(0.6f);
				btnContinueGame.setUnEnableShower(s);
			btnContinueGame.setPosition(bx, by);
			uiMenu.addBound(btnContinueGame);
			by-=80;
			// 商城
			ZoomButton btn = new ZoomButton(0, new AAction("shop") {
				@Override
				public void actionPressUp(int id) {
					setState(State_StarShop);
				}
			}, new SpriteShower(mainSprite, 0, 15));
			btn.setPosition(bx, by);
			uiMenu.addBound(btn);
			
			// 帮助
			ZoomButton btn1 = new ZoomButton(0, new AAction("help") {
				@Override
				public void actionPressUp(int id) {
					setState(State_Help);
				}
			}, new SpriteShower(mainSprite, 0, 49));
			btn1.setPosition(34, 224);
			uiMenu.addBound(btn1);

			// 道具
			ZoomButton btn2 = new ZoomButton(0, new AAction("daoju") {
				@Override
				public void actionPressUp(int id) {
					setState(State_ItemShop);
				}
			}, new SpriteShower(mainSprite, 0, 16));
			btn2.setPosition(0 + btn2.getWidth() / 2, 0 + btn2.getHeight() / 2);
			uiMenu.addBound(btn2);
			// 话费
			ZoomButton btn3 = new ZoomButton(0, new AAction("hf") {
				@Override
				public void actionPressUp(int id) {
					setState(State_HF);
				}
			}, new SpriteShower(mainSprite, 0, 17));
			btn3.setPosition(GameScreen.ScreenWidth - btn3.getWidth() / 2, 0 + btn3.getHeight() / 2);
			uiMenu.addBound(btn3);
		}
	}

	@Override
	public void resetInit() {
		loadIndex = 0;
	}

	/**
	 * Each call does the step for the current loadIndex, then increments it. Steps 0, 3, 5, 7 and
	 * 8 do nothing, and only step 10 returns true. The order matters: the sprite is loaded at step
	 * 2 before anything draws with it, and step 10's setState needs the map from step 6 and the
	 * displays from step 9.
	 */
	@Override
	public boolean init() {
		switch (loadIndex++) {
		case 1:
			AudioManager.initAudio();
			break;
		case 2:
			// mainSprite is static and survives resetInit, so the sprite sheet is fetched only
			// once. objectSprite is set to the same object.
			if (mainSprite == null) {
				mainSprite = TextureManager.getSprite("sprite", "sprite");
			}
			objectSprite = mainSprite;
			break;
		case 4:
			bgShower = new SpriteShower(mainSprite, 0, 0);
			bgShower.setPosition(GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			break;

		case 6:
			map = new BSMap(this);
			break;
		case 9:
			// Order inside this step matters: the item shop must come before the star shop because
			// of the shared labels, and initDialogUI creates btnBuyStar and the number labels that
			// buyStar writes.
			initItemBuyUI();
			initMenuUI();
			initItemShopUI();
			initStarShopUI();
			initFailUI();
			initHelpUI();
			initPauseUI();
			initHFUI();
			initDialogUI();
			initBuyPrizeUIUI();
			this.initBuyGameUI();
			huafei.setNumber(GameScreen.fh);
			maxSocre.setNumber(GameScreen.maxScore);
			btnContinueGame.setPressEnable(GameScreen.lastHF >= 0);
			
			// Passes 240, 500, a table of rows with six randomized ints each, and 0 to
			// creatRandFireWorks. The fourth column grows from 20 to 300 down the rows.
			gameScreen.creatRandFireWorks(240,500,new int[][]{
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+80,
						MathUtils.random(-5, 5)+60,
				20,
				MathUtils.random(-5, 5)*10,
				MathUtils.random(-5, 5)*20		},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+80,
						MathUtils.random(-5, 5)+60,
				60,
				MathUtils.random(-5, 5)*10,
				MathUtils.random(-5, 5)*20
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+80,
						MathUtils.random(-5, 5)+60,
				80,
				MathUtils.random(-5, 5)*10,
				MathUtils.random(-5, 5)*20
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+70,
						MathUtils.random(-5, 5)+60,
				120,
				MathUtils.random(-5, 5)*10,
				MathUtils.random(-5, 5)*20
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
					150,
					MathUtils.random(-5, 5)*40,
					MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
					190,
					MathUtils.random(-5, 5)*10,
					MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+ 140,
						MathUtils.random(-5, 5)+ 40,
					210,
					MathUtils.random(-5, 5)*40,
					MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+70,
						MathUtils.random(-5, 5)+60,
						120,
						MathUtils.random(-5, 5)*10,
						MathUtils.random(-5, 5)*20
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
						150,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
						190,
						MathUtils.random(-5, 5)*10,
						MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+ 140,
						MathUtils.random(-5, 5)+ 40,
						210,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+70,
						MathUtils.random(-5, 5)+60,
						120,
						MathUtils.random(-5, 5)*10,
						MathUtils.random(-5, 5)*20
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
						150,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+60,
						MathUtils.random(-5, 5)+60,
						190,
						MathUtils.random(-5, 5)*10,
						MathUtils.random(-5, 5)*40
					},
					{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 5)+ 140,
						MathUtils.random(-5, 5)+ 40,
						210,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},{
						MathUtils.random(1, 5),
						MathUtils.random(-5, 2)+ 140,
						MathUtils.random(-5, 5)+ 40,
						240,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},{
						MathUtils.random(1, 5),
						MathUtils.random(-25, 25)+ 140,
						MathUtils.random(-5, 5)+ 40,
						290,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					},{
						MathUtils.random(1, 5),
						MathUtils.random(-25, 25)+ 140,
						MathUtils.random(-5, 5)+ 40,
						300,
						MathUtils.random(-5, 5)*40,
						MathUtils.random(-5, 5)*40
					}
					},0);
			break;
		case 10:
			// Applies the requested start state, then resets it so later loads open the menu.
			setState(stateX);
			stateX=State_Menu;
			AudioManager.playSound("menu.wav");
			return true;
		}
		return false;
	}

	public void setCurrUI(UIScreen[] ui) {
		currUI = ui;
	}

	/**
	 * Always clears currUI and shifts state into lastState, even when s equals the current state.
	 * Each case then sets up the screen stack and refreshes any displays that read GameScreen
	 * statics.
	 */
	@Override
	public void setState(int s) {
		currUI = null;
		lastState = state;
		state = s;
		switch (state) {
		case State_BigLevel:
			currUI=new UIScreen[]{uiBigSelect};
			break;
		case State_SmnallLevel:
			currUI=new UIScreen[]{uiSmallSelect};
			break;
		case State_Shop:
			break;
		// Refreshes phone credit, best score and the continue button. isMap = false makes draw
		// show the menu, and a null currUI makes getCurrUI fall back to uiMenu.
		case State_Menu:
			huafei.setNumber(GameScreen.fh);
			maxSocre.setNumber(GameScreen.maxScore);
			btnContinueGame.setPressEnable(GameScreen.lastHF >= 0);
			map.isMap = false;
			currUI=null;
			break;
		case State_Help:
		{currUI=new UIScreen[]{uiHelp};
		uiHelp.setPressEnable(false);
		FadeAction action=new FadeAction(0, uiHelp, 0, 1, 10);
		action.setActionListenner(new ActionListenner() {
			
			@Override
			public void finish(int id) {
				uiHelp.setPressEnable(true);
			}
		});
		GameScreen.addAction(action);
		break;}
		case State_About:
			currUI=new UIScreen[]{uiAbout};
			break;
		case State_Home:
			currUI=new UIScreen[]{HomeScreen};
			break;
		case State_Game:
			map.isMap = true;
			currUI=new UIScreen[]{map.getUIScreen()};
			break;
		case State_Game_Help:
			currUI=new UIScreen[]{uiHelp};
			break;
		case State_Game_Pause:
			// Frame 59 or 60 reflects whether music volume is above 0, matching the pause screen's
			// toggle button.
			showerMusic.setFrameIndex(AudioManager.getMusicVolume() > 0 ? 59 : 60);
			// Written as a string so it shows a leading "+" before the star count.
			numberStarPause.setNumber("+" + GameScreen.getCountStar());
			currUI=new UIScreen[]{pauseUI};
			break;
		case State_Game_Fail:
			currUI=new UIScreen[]{failUI};
			break;
		case State_Game_Succ:
			break;
		case State_Game_Teach:
			currUI=new UIScreen[]{uiHelp};
			break;
		case State_Game_Set:
			soundShower.setFrameIndex(AudioManager.getMusicVolume() > 0 ? 3 : 2);
			currUI=new UIScreen[]{uiSet};
			break;
		case State_Set:
			soundShower.setFrameIndex(AudioManager.getMusicVolume() > 0 ? 3 : 2);
			currUI=new UIScreen[]{uiSet};
			break;
		case State_ItemShop:
			// Counts may have changed since the last visit, for example after finishing a level,
			// so they are reloaded before showing.
			resetItemShopUI();
			currUI=new UIScreen[]{uiItemShop};
			uiItemShop.setPressEnable(false);
			FadeAction action=new FadeAction(0, uiItemShop, 0, 1, 10);
			action.setActionListenner(new ActionListenner() {
				
				@Override
				public void finish(int id) {
					uiItemShop.setPressEnable(true);
				}
			});
			GameScreen.addAction(action);
			break;
		case State_StarShop:
			// Also refreshes the item-shop labels, because numberStar and labelStar are shared
			// with the star shop.
			resetItemShopUI();
			currUI=new UIScreen[]{uiStarShop};
			uiStarShop.setPressEnable(false);
			FadeAction action2=new FadeAction(0, uiStarShop, 0, 1, 10);
			action2.setActionListenner(new ActionListenner() {
				
				@Override
				public void finish(int id) {
					uiStarShop.setPressEnable(true);
				}
			});
			GameScreen.addAction(action2);
			break;
		case State_HF:
			// The phone-number field is cleared on every entry.
			input.setText("");
			currUI=new UIScreen[]{hfUI};
			break;
		case State_BuyGame:
			currUI=new UIScreen[]{buyGameUI};
			break;
			
		case State_BuyPrize:
			// Draws the prize screen over the menu UI. The prize screen is the last element, so it
			// gets the touches.
			currUI=new UIScreen[]{uiMenu,buyPrizeUI};
			break;
		case State_GameBuyPrize:
			currUI=new UIScreen[]{buyPrizeUI};
			break;
		case State_FailPrize:
			// Keeps the fail screen underneath, and the prize close and OK handlers restore it
			// alone.
			currUI=new UIScreen[]{failUI,buyPrizeUI};
			break;
		default:
			break;
		}

	}

	/**
	 * The same help screen serves Help, Game_Help and Game_Teach. Its exit button uses
	 * backToLastState, which returns each one to its parent state.
	 */
	private void initHelpUI() {
		if (uiHelp == null) {
			 uiHelp = new UIScreen();
			uiHelp.drawShade = true;
			uiHelp.setTextBg(new SpriteShower(mainSprite, 0, 57), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2-20);
			// 确认
			ZoomButton btn = new ZoomButton(0, new AAction("exit") {
				@Override
				public void actionPressUp(int id) {
					backToLastState();
				}
			}, new SpriteShower(mainSprite, 0, 50));
			btn.setPosition(428, GameScreen.ScreenHeight - 138);
			uiHelp.addBound(btn);
		}
	}

	private void initAboutUI() {

	}

	public void pauseGame() {
		setState(State_Game_Pause);
	}

	private void setToMenu() {
		setState(State_Menu);
	}

	/**
	 * When a gameEvent handler exists, it decides whether to leave and is given a Runnable to
	 * call. Otherwise the game is saved and left immediately.
	 */
	public void backToMenu() {
		if(GameScreen.gameEvent!=null){
			GameScreen.gameEvent.askToBackMenu(new Runnable() {
				@Override
				public void run() {
					backToMenuFromGame();
				}
			});
		}else{
			backToMenuFromGame();
		}
	}
	/**
	 * Built once. The exchange requires GameScreen.fh of at least 100 and an input exactly 11
	 * characters long, and a successful callback takes 100 off fh.
	 */
	private void initHFUI()
	{
		if(hfUI==null){
			hfUI=new UIScreen();
			hfUI.drawShade=true;
			hfUI.setTextBg(new SpriteShower(mainSprite, 0, 4), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2+80);
			// 兑换
			ZoomButton btn = new ZoomButton(0, new AAction("dh") {

				@Override
				public void actionPressUp(int id) {
					if(GameScreen.fh<100){
						MainActivtyX.active.showToast("话费满100才能兑换!");
						return;
					}
					// Only null and length are checked here. The input itself is a NumberInput
					// drawn with a NumberShower.
					if(input.getText()==null||input.getText().length()!=11){
						MainActivtyX.active.showToast("请输入正确号码!");
						return;
					}
					PayApi.exchange(input.getText(), new PayCallBack() {
						
						@Override
						public void payOk() {
							GameScreen.fh-=100;
							if (GameScreen.fh < 0) {
								GameScreen.fh = 0;
								GameScreen.buyFH=0;
								GameScreen.saveGameData();
								huafei.setNumber(GameScreen.fh);
							}
						}
						@Override
						public void payFail() {
							
						}
						@Override
						public void payCancel() {
						}
					});
				}
			}, new SpriteShower(mainSprite, 0, 21));
			btn.setPosition(357, 430);
			hfUI.addBound(btn);
			// 输入框
			NumberShower number = new NumberShower(mainSprite, 4);
			input = new NumberInput(0, new InputAction("") {

				@Override
				public void actionInput(int id, String text) {
				}
			}, null, new Bound.Rect(0, 50, 0, 210), number);
			input.setPosition(80, 408);
			hfUI.addBound(input);

			// 关闭
			ZoomButton btn1 = new ZoomButton(0, new AAction("close") {
				@Override
				public void actionPressUp(int id) {
					// Closes the platform text entry before leaving, so it doesn't stay open over
					// the menu.
					MainActivtyX.active.closeEditInput();
					setState(State_Menu);
					
				}
			}, new SpriteShower(mainSprite, 0, 50));
			btn1.setPosition(390, GameScreen.ScreenHeight - 230);
			hfUI.addBound(btn1);
			
		}
	}
	/**
	 * Builds four modal dialogs, each with OK at x = 380 and cancel at x = 80; every cancel only
	 * clears dialogUI. There is no null guard, so each call creates fresh screens and buttons.
	 */
	private void initDialogUI() {
		// buyItemDialogUI
		buyItemDialogUI=new UIScreen();
		buyItemDialogUI.drawShade=true;
		buyItemDialogUI.setTextBg(new SpriteShower(mainSprite, 0, 70), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
		//buy
		ZoomButton btn = new ZoomButton(0, new AAction("ok") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
				// Reached when stars are short in the item shop. setState stores ItemShop as
				// lastState, so the star shop's back button returns to the item shop.
				setState(State_StarShop);
				
			}
		}, new SpriteShower(mainSprite, 0, 67));
		btn.setPosition(380, GameScreen.ScreenHeight / 2-60);
		buyItemDialogUI.addBound(btn);
		
		//cancel
		ZoomButton btn1 = new ZoomButton(0, new AAction("cancel") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
			}
		}, new SpriteShower(mainSprite, 0, 42));
		btn1.setPosition(80, GameScreen.ScreenHeight / 2-60);
		buyItemDialogUI.addBound(btn1);
		
		// buyPrizeDialogUI
		buyPrizeDialogUI=new UIScreen();
		buyPrizeDialogUI.drawShade=true;
		buyPrizeDialogUI.setTextBg(new SpriteShower(mainSprite, 0, 74), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
		//buy
		ZoomButton btn2 = new ZoomButton(0, new AAction("ok") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
				// Id 6 is the prize bundle, credited in pay's case 6.
				pay(6);
				
			}
		}, new SpriteShower(mainSprite, 0, 67));
		btn2.setPosition(380, GameScreen.ScreenHeight / 2-60);
		buyPrizeDialogUI.addBound(btn2);
		
		//cancel
		ZoomButton btn3 = new ZoomButton(0, new AAction("cancel") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
			}
		}, new SpriteShower(mainSprite, 0, 42));
		btn3.setPosition(80, GameScreen.ScreenHeight / 2-60);
		buyPrizeDialogUI.addBound(btn3);		
		//buyStarDialogUI
		buyStarDialogUI=new UIScreen();
		buyStarDialogUI.drawShade=true;
		buyStarDialogUI.setTextBg(new SpriteShower(mainSprite, 0, 71), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
		//buy
		 btnBuyStar = new ZoomButton(0, new AAction("ok") {
			@Override
			public void actionPressUp(int id) {
				Log.i("MenuScreen","paramInt=");
				dialogUI=null;
				// The button id is the zero-based StarPrice row set by buyStar, and pay's default
				// branch expects it plus 1.
				pay(id+1);
			}
		}, new SpriteShower(mainSprite, 0, 67));
		btnBuyStar.setPosition(380, GameScreen.ScreenHeight / 2-60);
		buyStarDialogUI.addBound(btnBuyStar);
		
		//cancel
		ZoomButton btn4 = new ZoomButton(0, new AAction("cancel") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
			}
		}, new SpriteShower(mainSprite, 0, 42));
		btn4.setPosition(80, GameScreen.ScreenHeight / 2-60);
		buyStarDialogUI.addBound(btn4);		
		// Both numbers are centred; the prize value sits at x = 170 and the star amount at x =
		// 302.
		int by=GameScreen.ScreenHeight / 2+10;
		numberLabelBuyStar = new NumberShower(mainSprite, 4);
		numberLabelPrize = new NumberShower(mainSprite, 4);
		ALabel labelPrize=new ALabel(numberLabelPrize);
		labelPrize.privot=Bound.Privot.Middle;
		labelPrize.setPosition(170, by);
		buyStarDialogUI.addBound(labelPrize);
		
		labelPrize=new ALabel(numberLabelBuyStar);
		labelPrize.privot=Bound.Privot.Middle;
		labelPrize.setPosition(302, by);
		buyStarDialogUI.addBound(labelPrize);
		
//		newGameDialogUI
		newGameDialogUI=new UIScreen();
		newGameDialogUI.drawShade=true;
		newGameDialogUI.setTextBg(new SpriteShower(mainSprite, 0, 69), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
		//buy
		 ZoomButton btn5 = new ZoomButton(0, new AAction("ok") {
			@Override
			public void actionPressUp(int id) {
				// Clearing lastHF first makes the nested newGame skip this dialog and take the
				// clear-and-start branch.
				GameScreen.lastHF=-1;
				newGame();
				dialogUI=null;
			}
		}, new SpriteShower(mainSprite, 0, 67));
		btn5.setPosition(380, GameScreen.ScreenHeight / 2-60);
		newGameDialogUI.addBound(btn5);
		
		//cancel
		ZoomButton btn6 = new ZoomButton(0, new AAction("cancel") {
			@Override
			public void actionPressUp(int id) {
				dialogUI=null;
			}
		}, new SpriteShower(mainSprite, 0, 42));
		btn6.setPosition(80, GameScreen.ScreenHeight / 2-60);
		newGameDialogUI.addBound(btn6);		
	}
	/**
	 * Built once. It stacks a title, menu, shop, star count and music toggle down from
	 * ScreenHeight - 120, and the close button in the top-right corner resumes the game.
	 */
	private void initPauseUI() {
		if (pauseUI == null) {
			pauseUI = new UIScreen();
			pauseUI.setTextBg(new SpriteShower(mainSprite, 0, 0), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			int bx = GameScreen.ScreenWidth / 2;
			int by = GameScreen.ScreenHeight - 120;
			// 标题
			ALabel label=new ALabel(mainSprite, 0, 8);
			label.setPosition(bx, by);
			pauseUI.addBound(label);
			
			// 关闭
			ZoomButton btn = new ZoomButton(0, new AAction("close") {
				@Override
				public void actionPressUp(int id) {
					setState(State_Game);
				}
			}, new SpriteShower(mainSprite, 0, 58));
			btn.setPosition(GameScreen.ScreenWidth-btn.getWidth()/2, GameScreen.ScreenHeight-btn.getHeight()/2);
			pauseUI.addBound(btn);
			by-=180;
			// 退出
			ZoomButton btn2 = new ZoomButton(0, new AAction("menu") {
				@Override
				public void actionPressUp(int id) {
					backToMenu();
				}
			}, new SpriteShower(mainSprite, 0, 5));
			btn2.setPosition(bx, by);
			pauseUI.addBound(btn2);
			by-=120;
			// 商城
			ZoomButton btnShop = new ZoomButton(0, new AAction("shop") {
				@Override
				public void actionPressUp(int id) {
					setState(State_StarShop);
				}
			}, new SpriteShower(mainSprite, 0, 15));
			btnShop.setPosition(bx, by);
			pauseUI.addBound(btnShop);
			by-=140;
			// 星星总数
			ALabel label1=new ALabel(mainSprite, 0, 33);
			label1.setPosition(bx -80, by);
			pauseUI.addBound(label1);
			numberStarPause=new NumberShower(mainSprite, 3);
			ALabel label2=new ALabel(numberStarPause);
			label2.setPosition(bx -20, by);
			pauseUI.addBound(label2);
			by-=100;
			ALabel label3 =new ALabel(mainSprite, 0, 61);
			label3.setPosition(bx -70, by);
			pauseUI.addBound(label3);
			// 音乐
			showerMusic = new SpriteShower(mainSprite, 0, 59);
			ZoomButton btnM = new ZoomButton(0, new AAction("menu") {
				@Override
				public void actionPressUp(int id) {
					// Toggles volume between 0 and 5 and updates the icon to match, using the same
					// frames setState uses for the pause screen.
					AudioManager.setMusicVolume(AudioManager.getMusicVolume() > 0 ? 0 : 5);
					showerMusic.setFrameIndex(AudioManager.getMusicVolume() > 0 ? 59 : 60);
				}
			}, showerMusic);
			btnM.setPosition(bx + 70, by);
			pauseUI.addBound(btnM);
			
		}
	}

	/**
	 * Resets score and lastHF, where -1 means no saved game, then puts phone credit back to the
	 * purchased baseline. Example: buyFH 10 leaves fh at 10.
	 */
	public void clearGameData() {
		GameScreen.socre = 0;
		GameScreen.lastHF = -1;
		GameScreen.fh = 0;
		GameScreen.fh+=GameScreen.buyFH;

	}
	/**
	 * Built once. Cancel clears the game and returns to the menu. Replay costs 30 stars; with
	 * fewer, the prize offer opens over the fail screen.
	 */
	private void initFailUI() {
		if (failUI == null) {
			failUI = new UIScreen();
			failUI.setTextBg(new SpriteShower(mainSprite, 0, 3), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			// 取消
			ZoomButton btn = new ZoomButton(0, new AAction("cancel") {
				@Override
				public void actionPressUp(int id) {
					clearGameData();
					setToMenu();
				}
			}, new SpriteShower(mainSprite, 0, 42));
			btn.setPosition(84, GameScreen.ScreenHeight - 468);
			failUI.addBound(btn);
			// 重玩
			ZoomButton btn1 = new ZoomButton(0, new AAction("ok") {
				@Override
				public void actionPressUp(int id) {
					if (GameScreen.getCountStar() < 30) {
						setState(State_FailPrize);
					} else {
						GameScreen.addStar(-30);
						map.reStartGame();
					}
				}
			}, new SpriteShower(mainSprite, 0, 67));
			btn1.setPosition(396, GameScreen.ScreenHeight - 468);
			failUI.addBound(btn1);
		}
	}

	/**
	 * Close and OK pick the return target the same way. In FailPrize only currUI is reset to the
	 * fail screen and the state stays FailPrize. Otherwise the game resumes, or the menu opens if
	 * no map is shown.
	 */
	private void initBuyPrizeUIUI() {

		if (buyPrizeUI == null) {
			buyPrizeUI = new UIScreen();
			buyPrizeUI.drawShade=true;
			ALabel label1 = new ALabel(mainSprite, 0, 73);
			label1.setPosition(GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight - 360);
			buyPrizeUI.addBound(label1);
			ALabel label2 = new ALabel(new ImageShower(
					TextureManager.getImageText("sprite2")));
			label2.setPosition(GameScreen.ScreenWidth / 2 - label2.getWidth() / 2, GameScreen.ScreenHeight - 400 - label2.getHeight() / 2 - 40);
			buyPrizeUI.addBound(label2);
			ZoomButton btnClose = new ZoomButton(0, new AAction("close") {
				@Override
				public void actionPressUp(int id) {
					if (map.isMap) {
						if(state==State_FailPrize) currUI=new UIScreen[]{failUI};
						else setState(State_Game);
					} else {
						setState(State_Menu);
					}
				}
			}, new SpriteShower(mainSprite, 0, 50));
			btnClose.setPosition(404, GameScreen.ScreenHeight - 280);
			buyPrizeUI.addBound(btnClose);

			// 确认
			ZoomButton btnOK = new ZoomButton(0, new AAction("ok") {
				@Override
				public void actionPressUp(int id) {
						// Screens switch right after pay is called, without waiting for PayBack.
						// The credit is applied later, in pay's case 6.
						pay(6);
						if (map.isMap) {
							if(state==State_FailPrize) currUI=new UIScreen[]{failUI};
							else setState(State_Game);
						} else {
							setState(State_Menu);
						}
				}
			}, new SpriteShower(mainSprite, 0, 72));
			btnOK.setPosition(GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight - 680);
			buyPrizeUI.addBound(btnOK);
		}
	}
	
	/**
	 * Shown when level 2 is locked. Buy calls pay(0), and the close button clears the game and
	 * goes back to the menu.
	 */
	private void initBuyGameUI(){
		if(buyGameUI==null){
			buyGameUI=new UIScreen();
			buyGameUI.setTextBg(new SpriteShower(mainSprite, 0, 0), GameScreen.ScreenWidth / 2, GameScreen.ScreenHeight / 2);
			ALabel labLogo=new ALabel(new SpriteShower(mainSprite, 0, 1));
			labLogo.setPosition(GameScreen.ScreenWidth/2, 630);
			buyGameUI.addBound(labLogo);
			ALabel label2 = new ALabel(new SpriteShower(mainSprite, 0, 66));
			label2.setPosition(GameScreen.ScreenWidth / 2,276);
			buyGameUI.addBound(label2);
			ZoomButton btnOK = new ZoomButton(0, new AAction("buy") {
				@Override
				public void actionPressUp(int id) {
					pay(0);
				}
			}, new SpriteShower(mainSprite, 0, 68));
			btnOK.setPosition(GameScreen.ScreenWidth / 2, 72);
			buyGameUI.addBound(btnOK);
			ZoomButton btnClose = new ZoomButton(0, new AAction("no") {
				@Override
				public void actionPressUp(int id) {
					clearGameData();
					backToMenuFromGame();
				}
			}, new SpriteShower(mainSprite, 0, 58));
			btnClose.setPosition(GameScreen.ScreenWidth-btnClose.getWidth()/2, GameScreen.ScreenHeight-btnClose.getHeight()/2);
			buyGameUI.addBound(btnClose);
		}
	}

	/**
	 * The callback switches on the id captured at call time. Id 0 unlocks the full game and adds
	 * buyFH = 10 to phone credit, then starts or continues the game. A failed id 0 returns to the
	 * menu. Id 6 adds 280 stars, and other ids are star packs, for example pay(2) adds
	 * StarPrice[1][0].
	 */
	public void pay(final  int id){
		GameScreen.gameEvent.payItem(id, new PayEvent() {
			@Override
			public void PayBack(boolean succPay,String info) {
				switch (id) {
				case 0:
					if(succPay){
						GameScreen.buyGame=true;
						GameScreen.buyFH=10;
						GameScreen.fh+=GameScreen.buyFH;
						GameScreen.addItemCount(2);
						GameScreen.saveGameData();
						huafei.setNumber(GameScreen.fh);
						if(map.isMap){
							startGame(GameScreen.openLevel);
						}else{
							continueGame();
						}
						break;
					}
					backToMenuFromGame();
					break;
				case 6:
					if(succPay){
						GameScreen.addStar(280);
						GameScreen.addItemCount(2);
						resetItemShopUI();
					}
					break;	
				default:
				if(succPay){
						GameScreen.addStar(GameScreen.StarPrice[id-1][0]);
						resetItemShopUI();
					}
					break;
				}
				
			}
		});
		
		
		
	}
	
	/**
	 * Restarts the current level on the map and switches to the game view.
	 */
	public void reStartGame() {
		map.reStartGame();
		setState(MenuScreen.State_Game);
		map.isMap = true;
	}


	public void setGameVec() {
		// Passes 240, 400, six randomized rows and 0 to creatRandFireWorks before the success
		// result. setGameFail skips the fireworks and passes true.
		gameScreen.creatRandFireWorks(240, 400,new int[][]{
			{
				MathUtils.random(1, 5),
				MathUtils.random(-5, 5)+80,
				MathUtils.random(-5, 5)+40,
				0,
				MathUtils.random(-5, 5)*14,
				MathUtils.random(-5, 5)*14		},
			{
				MathUtils.random(1, 5),
				MathUtils.random(-5, 5)+80,
				MathUtils.random(-5, 5)+40,
		40,
		MathUtils.random(-5, 5)*13,
		MathUtils.random(-5, 5)*13
			},
			{
				MathUtils.random(1, 5),
				MathUtils.random(-5, 5)+80,
				MathUtils.random(-5, 5)+40,
		50,
		MathUtils.random(-5, 5)*13,
		MathUtils.random(-5, 5)*13
			},
			{
				MathUtils.random(1, 5),
				MathUtils.random(-5, 5)+80,
				MathUtils.random(-5, 5)+40,
		60,
		MathUtils.random(-5, 5)*80,
		MathUtils.random(-5, 5)*80
			},{
				MathUtils.random(1, 5),
				MathUtils.random(-5, 5)+80,
				MathUtils.random(-5, 5)+40,
				100,
				MathUtils.random(-5, 5)*13,
				MathUtils.random(-5, 5)*13
					},
			{
			MathUtils.random(1, 5),
			MathUtils.random(-25, 25)+ 40,
			MathUtils.random(-5, 5)+ 40,

		120,
		MathUtils.random(-5, 5)*13,
		MathUtils.random(-5, 5)*13
			}

			},0);
		map.setToResult(false);
	}
	public void setGameFail()
	{
		map.setToResult(true);
	}
	public void setResultUI(boolean b) {
		// true maps to the fail screen and false to State_Game_Succ, which sets no overlay.
		setState(b?State_Game_Fail:State_Game_Succ);
	}

	public void setTeachUI()
	{
		setState(State_Game_Teach);
	}
	@Override
	public UIScreen getCurrUI() {
		// Priority is dialogUI, then the last element of currUI, then uiMenu. Example: in
		// State_FailPrize the stack {failUI, buyPrizeUI} yields buyPrizeUI.
		return dialogUI != null ? dialogUI : currUI==null?uiMenu:currUI[currUI.length-1];
	}

	@Override
	public boolean touchDown(int x, int y) {
		// Touch-down goes only to the active UI, and the map never sees it.
		return getCurrUI() != null ? getCurrUI().touchDown(x, y) : false;
	}

	@Override
	public boolean touchDragged(int x, int y) {
		return getCurrUI() != null ? getCurrUI().touchDragged(x, y) : false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y) {
		// The map gets the tap only when the active UI doesn't consume it and the state is
		// State_Game. That path still returns false.
		if (getCurrUI() != null && getCurrUI().touchUp(x, y)) {
			return true;
		} else if (state == State_Game) {
			map.onTouchPress(x, y);
		}
		return false;
	}

}
