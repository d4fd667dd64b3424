/*
 * Drives the app's single full-screen canvas: it builds the category grid, reuses that grid's
 * more-categories list and item screen, loads and scales the shared images, and schedules
 * RefreshTask every 100 ms. Each paint clears to black, draws the background, then draws whichever
 * screen activeScreen selects, with the GameEngine overlay on top. Pointer and key events go to
 * the overlay or to the active screen, and the back button or key -7 steps from the item menu to
 * items and from any other screen to the main screen. A static pendingState counter, raised by
 * ScrollMenu, switches paint into the loading overlay, and onOverlayEvent later returns to the
 * screen it interrupted.
 */
package unnamed;

import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.SplashCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import obsatra.GameEngine;
import obsatra.GameListener;

/**
 * Full-screen canvas that picks a screen by activeScreen: 1 main, 2 more categories, 3 items, 4 item
 * menu, 5 progress bar, 6 loading overlay. A timer repaints it every 100 ms.
 */
public final class MainCanvas extends Canvas implements CommandListener,
		GameListener {
	public int screenState = 1;

	public GameEngine overlay;

	/**
	 * Number of times the progress bar on screen 5 must reach full width before the item result is
	 * shown.
	 */
	private final byte MAX_BOUNCE = 3;

	private Image processingImage;

	private int moreCategoriesState = 2;

	private int itemState = 3;

	private int itemMenuState = 4;

	private static Image optionImage;

	MoreCategoriesScreen moreCategoriesScreen;

	public CategoryGridScreen gameScreen;

	private static Image backButtonImage = null;

	private  int loadingState = 6;

	private int activeScreen = 1;

	private HitTheBeavers midlet;

	private Timer timerObject;

	private int canvasWidth;

	private int canvasHeight;

	public static MainCanvas instance;

	/**
	 * Holds 1 while a loading overlay entered from paint is showing and -1 otherwise;
	 * onOverlayEvent restores previousScreen only when it is 1.
	 */
	private int skipAction = -1;

	private Command backCommand;

	static boolean pointerHeld = false;

	static boolean selectionPending = false;

	static boolean keyHeld = false;

	private boolean barReversing = false;

	private int bounceCount;

	/**
	 * Raised by ScrollMenu.selectItem once per selection; paint compares it with loadingState and
	 * resets it to 0 when they match.
	 */
	static int pendingState;
	private Image backgroundImage;
	
	/**
	 * Screen that was active when the loading overlay took over, restored by onOverlayEvent.
	 */
	private int previousScreen;

	public MainCanvas(HitTheBeavers midlet) {
		setFullScreenMode(true);
		this.canvasWidth = getWidth();
		this.canvasHeight = getHeight();
		this.midlet = midlet;
		// On this device the back action comes from a soft command instead of the drawn back
		// button, which drawBackButton then skips.
		if (HitTheBeavers.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		// Static handle that ScrollMenu.selectItem uses to reach gameScreen.
		instance = this;
		overlay = GameEngine.create(this.midlet, getWidth(), getHeight(), this,
				this, "");
		// The overlay starts disabled; it is drawn over each screen, and the loading state makes
		// it render through render(g).
		overlay.setEnabled(false);
		overlay.start();
		overlay.show();
		gameScreen = new CategoryGridScreen(this.midlet, this);
		// The one list of more categories, which the grid reloads when a category is removed.
		moreCategoriesScreen = gameScreen.moreCategoriesScreen;
		// One try covers all four images, so a failure leaves that image and every later one
		// unloaded while the canvas still starts.
		try {
			backgroundImage = Image.createImage("/res/game/bg.png");
			backgroundImage = ImageUtil.resize(backgroundImage, ImageUtil.scaleDimension(canvasWidth, 100),ImageUtil.scaleDimension(canvasHeight, 100));
			processingImage = Image.createImage("/res/game/processing.png");
			processingImage = ImageUtil.resize(processingImage, ImageUtil.scaleDimension(canvasWidth, 74),ImageUtil.scaleDimension(canvasHeight, 8));
			optionImage = Image.createImage("/res/game/option.png");
			optionImage = ImageUtil.resize(optionImage, ImageUtil.scaleDimension(canvasWidth, 36),ImageUtil.scaleDimension(canvasHeight, 7));
			backButtonImage = Image.createImage("/res/game/back.png");
			backButtonImage = ImageUtil.resize(backButtonImage, ImageUtil.scaleDimension(canvasWidth, 36),ImageUtil.scaleDimension(canvasHeight, 7));
			System.out.println("loading all images completed=");
		} catch (Exception e) {
			System.out.print("unable to load image");
		}

		// Starts at once and repeats every 100 ms; the progress bar on screen 5 advances one step
		// per paint.
		timerObject = new Timer();
		timerObject.schedule(new RefreshTask(this), 0, 100);
	}

	protected final void paint(Graphics g) {
		System.out.println("value of screen:" + activeScreen);
		overlay.update(this);
		// Example: starting from 0, the sixth ScrollMenu selection makes pendingState 6, so this
		// paint remembers the current screen and switches to the loading overlay.
		if (pendingState == loadingState) {
			pendingState = 0;

			skipAction = 1;
			previousScreen = activeScreen;
			activeScreen = loadingState;

		}
		System.out.println("skipaction=" + skipAction);

		// Clearing to black before drawing the background at (1,1) means the one-pixel edge and
		// any area the image leaves uncovered hold no pixels from the previous frame.
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());	
		g.drawImage(backgroundImage, 1, 1, 0);
		if (activeScreen == 1) {
			
					// The option strip is drawn only while SplashCanvas.touchStarted is false.
					if(SplashCanvas.touchStarted==false)	
		g.drawImage(optionImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			gameScreen.draw(g);
			overlay.drawOverlay(g, 0, 0);
			overlay.setDirty(false);
		
		} else if (activeScreen == moreCategoriesState) {
			drawBackButton(g);
			
			moreCategoriesScreen.paint(g);
			overlay.drawOverlay(g, 0, 0);
			overlay.setDirty(false);

		} else if (activeScreen == itemState) {
			
			drawBackButton(g);
			if(SplashCanvas.touchStarted==false)	
		g.drawImage(optionImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			gameScreen.itemScreen.draw(g);
			overlay.drawOverlay(g, 0, 0);
			overlay.setDirty(false);
		} else if (activeScreen == itemMenuState) {
			gameScreen.itemScreen.selector.paint(g);
			overlay.drawOverlay(g, 0, 0);
			overlay.setDirty(false);
			drawBackButton(g);
			
		} else if (activeScreen == 5) {
			
			// Progress screen: a red outline 152 wide surrounds a white bar whose width changes by
			// 10 on every paint, up to 150 and back to 0.
			g.setColor(0xff0000);
			g.drawImage(processingImage, canvasWidth/10, canvasHeight/3, 0);
			g.drawRect(canvasWidth / 6 - 2, canvasHeight / 3 + processingImage.getHeight() + 13, 152, 12);
			g.setColor(0xffffff);
			if (!barReversing)
				g.fillRect(canvasWidth / 6, canvasHeight / 3+ processingImage.getHeight() + 14, barWidth += 10, 10);
			else
				g.fillRect(canvasWidth / 6, canvasHeight / 3+ processingImage.getHeight() + 14, barWidth -= 10, 10);
			// Trace from barWidth 0: the bar reaches 150 on paints 15, 45 and 75, counting three
			// bounces; paint 76 draws 140, which falls through to the MAX_BOUNCE branch, shows the
			// result and returns to the item screen with barWidth left at 140 and still reversing.
			if (barWidth >= 150) {
				barReversing = true;
				bounceCount++;
			} else if (barWidth <= 0)
				barReversing = false;
			else if (bounceCount == MAX_BOUNCE) {
				bounceCount = 0;
				gameScreen.itemScreen.showResult();

				activeScreen = itemState;
			}
			overlay.drawOverlay(g, 0, 0);
			overlay.setDirty(false);
		} 
		// A separate if rather than another else branch, so the overlay renders in the same paint
		// that switched to the loading state above.
		if (activeScreen == loadingState) {
			overlay.setDirty(true);
			overlay.setPendingEvent(55030);

			// A false return from render is treated like a close event, which restores
			// previousScreen.
			if (!overlay.render(g))
				onOverlayEvent(GameEngine.overlayCloseEvent);

		}
	

	}

	/**
	 * Draws the back image in the bottom-right corner, except on the device that uses the BACK
	 * command instead.
	 */
	private void drawBackButton(Graphics g) {

		if (!HitTheBeavers.isNokiaAsha501())
			g.drawImage(backButtonImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Current width of the white progress bar; it keeps its value between visits to screen 5.
	 */
	private int barWidth;

	protected final void pointerPressed(int x, int y) {

		// The overlay sees every press before any screen does.
		overlay.handlePointer(x, y);

		if (activeScreen == 1 && gameScreen != null) {
			gameScreen.handlePointerPressed(x, y);
			return;
		}
		// back button in the bottom right corner
		if (x > CategoryGridScreen.screenWidth - backButtonImage.getWidth()
				&& x < CategoryGridScreen.screenWidth
				&& y > CategoryGridScreen.screenHeight - backButtonImage.getHeight()
				&& y < CategoryGridScreen.screenHeight) {
			// From the item menu this steps back to items; from any other screen it returns to the
			// main screen.
			if (activeScreen != 1) {
				if (activeScreen == itemMenuState) {
					activeScreen = itemState;
				} else {
					HitTheBeavers.midlet.callMainCanvas();
					activeScreen = 1;
				}
			}
			return;
		}
		if (activeScreen == moreCategoriesState)
			moreCategoriesScreen.pointerPressed(x, y);
		if (activeScreen == itemState)
			gameScreen.itemScreen.handlePointerPressed(x, y);
		if(activeScreen==itemMenuState)
			gameScreen.itemScreen.selector.handlePointer(x,y);
		// The main-screen branch returns before this line, so only the other screens request a
		// repaint here.
		repaint();

	}

	protected final void pointerReleased(int x, int y) {

		// pointerHeld is static and is never set true in this class; clearing it here hands the
		// grid one release per hold.
		if (pointerHeld && activeScreen == 1) {
			gameScreen.handlePointerReleased(x, y);
			pointerHeld = false;
		}
		// selectionPending is set by ScrollMenu.findItemAt when a press hits an item, and it is
		// cleared here after one release.
		if (activeScreen == itemState && selectionPending) {
			gameScreen.itemScreen.handlePointerReleased(x, y);
			selectionPending = false;
		}

		repaint();
	}

	protected final void pointerDragged(int x, int y) {

		if (activeScreen == 1)
			gameScreen.handleScroll(x, y);
		// On the more-categories screen a drag is passed to its pointerReleased handler.
		if (activeScreen == moreCategoriesState)
			moreCategoriesScreen.pointerReleased(x, y);
		if (activeScreen == itemState)
			gameScreen.itemScreen.handleScroll(x, y);
		if(activeScreen == itemMenuState){
			gameScreen.itemScreen.selector.updateFrame(y);
		}
		repaint();

	}

	/**
	 * Public hook that lets other classes request a repaint.
	 */
	public final void refresh() {
		repaint();
	}

	protected final void keyPressed(int key) {

		// -5 goes to the overlay, -7 acts as back
		if (key == -5) {
			// The key state is set true around dispatchKey and cleared straight after, so the
			// overlay treats -5 as a single press.
			overlay.setKeyState(true, false);
			overlay.dispatchKey(key);
			overlay.setKeyState(false, false);
			return;
		}
		if (key == -7) {
			if (activeScreen != 1) {
				if (activeScreen == itemMenuState) {
					activeScreen = itemState;
				} else {
					HitTheBeavers.midlet.callMainCanvas();
					activeScreen = 1;
				}
			} else {
				// -7 on the main screen stops the midlet.
				midlet.midpStop();
			}
			return;
		}
		// Each screen branch returns without repainting; only keys that reach the end, such as on
		// screens 5 and 6, call repaint below.
		if (activeScreen == 1) {
			gameScreen.handleKey(key);
			return;
		}
		if (activeScreen == moreCategoriesState) {
			moreCategoriesScreen.keyPressed(key);
			return;
		}
		if (activeScreen == itemState) {
			gameScreen.itemScreen.handleKey(key);
			return;
		}
		if (activeScreen == itemMenuState) {
			gameScreen.itemScreen.selector.handleKey(key);
			return;
		}
		repaint();
	}

	protected final void keyReleased(int key) {

		// keyHeld is static and is cleared after one handleKeyRepeated call.
		if (activeScreen == 1 && keyHeld) {
			gameScreen.handleKeyRepeated(key);
			keyHeld = false;
		}
		repaint();
	}

	public final void onOverlayEvent(int eventId) {

		// Close events that arrive while no loading overlay is active leave the screen unchanged.
		if (eventId == GameEngine.overlayCloseEvent && skipAction == 1) {
			skipAction = -1;
			this.activeScreen = this.previousScreen;
		}

	}

	public final void commandAction(Command comm, Displayable disp) {

		// Routes the BACK command through the same -7 path as the key, then calls callMainCanvas.
		if (comm == backCommand
				&& HitTheBeavers.isNokiaAsha501()) {
			keyPressed(-7);
			HitTheBeavers.midlet.callMainCanvas();
		}

	}

	/**
	 * Switches screens directly without touching previousScreen or skipAction.
	 */
	public final void setScreenState(int screen) {
		this.activeScreen = screen;

	}


}
