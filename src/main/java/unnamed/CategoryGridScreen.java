/*
 * Shows the user's enabled categories as an icon grid under a top bar, with touch buttons and a
 * soft-key menu, and sends key and pointer input either to that menu or to the grid. The
 * constructor records the screen size into statics and scales the 25 category icons from that
 * size, then creates the store and the other screens. On first paint, draw builds the grid from
 * SmsStore.enabledNames. A grid pick ends in openCategory, where holdCount decides between opening
 * the item list and asking through ConfirmAlert to remove the category. A confirmed removal comes
 * back through confirmDelete, which disables the category, reloads the name lists and rebuilds the
 * grid.
 */
package unnamed;

import com.dortavex.template.AppConstants;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.SplashCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CategoryGridScreen
{
  /**
   * Removal dialog; its OK and Cancel call confirmDelete on MainCanvas.instance.gameScreen.
   */
  private ConfirmAlert confirm = new ConfirmAlert();
  
  /**
   * Icons, names and counts are parallel arrays: slot i of each describes SmsStore.enabledNames
   * entry i, and rebuildList refills all of them.
   */
  private Image[] categoryIcons;
  
  private String[] categoryCounts;
  
  private MainCanvas canvas;
  
  /**
   * Stays null until draw first calls rebuildList. The key and pointer handlers use it without a
   * check, so they rely on draw having run.
   */
  private ItemGridCanvas categoryList = null;
  
  private String[] categoryNames;
  
  private String[] categoryValues;
  
  private Image addImage;
  
  /**
   * Shared by all instances; slot j holds the icon for AppConstants.categoryLabels[j].
   */
  private static Image[] categoryImages;
  
  /**
   * Passed unchanged to ItemGridCanvas; nothing here changes it from 0.
   */
  private byte state = 0;
  
  SmsStore categories;
  
  private ChoiceMenu menu = new ChoiceMenu();
  
  /**
   * The order matters: handleKey maps index 0 to open, 1 to upload, 2 to more categories and 3 to
   * settings.
   */
  private String[] menuItems = {
    "Select", "Upload", "MoreCategory", "Setting" };
  
  /**
   * Set by the constructor and read by SmsListScreen as well as here.
   */
  static int screenWidth;
  
  static int screenHeight;
  
  static Image uploadImage;
  
  /**
   * While set, each draw adds one to holdCount, which openCategory reads as how long a press has
   * lasted.
   */
  static boolean animating;
  
  static Image topBarImage;
  
  static Image settingsImage;
  
  /**
   * openCategory treats 4 or more as a long hold and resets this to 0 in either branch.
   */
  private int holdCount;
  
  private String title = "Your Categories";
  
  /**
   * When true, key input goes to menu and draw paints the menu over the grid.
   */
  private boolean menuVisible;
  
  MoreCategoriesScreen moreCategoriesScreen;
  
  SmsUploadScreen uploader;
  
  
  SettingsForm settings;
  
  SmsListScreen itemScreen;

  /**
   * The static screen size is set before loadImages, which scales by it. SmsListScreen reads these
   * statics and topBarImage, so this constructor must run first.
   */
  CategoryGridScreen(HitTheBeavers midlet, MainCanvas c) {
    canvas = c;
    screenWidth = canvas.getWidth();
    screenHeight = canvas.getHeight();
    categoryImages = new Image[25];
    loadImages();
    // DatabaseReader and Bootstrap are created only for what their constructors do; the references
    // are not kept.
    categories = new SmsStore();
    new DatabaseReader();
    new Bootstrap();

    // confirmDelete also calls moreCategoriesScreen.loadCategories, so these must exist before any
    // removal.
    moreCategoriesScreen = new MoreCategoriesScreen();
    uploader = new SmsUploadScreen();
    settings = new SettingsForm();
  }

  /**
   * Sizes come from scaleDimension on screenWidth and screenHeight, so those must be set first.
   * Any exception ends the whole load and is only printed, which leaves the later images null.
   */
  private void loadImages() {
    try {
      int i = 0;
      for (; i < 25; i++) {
        // Slot i is read from file i+1, so slot 0 comes from 1.png and slot 24 from 25.png.
        categoryImages[i] = Image.createImage(
            new StringBuffer("/res/game/category/").append(i + 1).append(".png")
                .toString());
        categoryImages[i] = ImageUtil.resize(categoryImages[i],
            ImageUtil.scaleDimension(screenWidth, 31),
            ImageUtil.scaleDimension(screenHeight, 18));
      }
      addImage = Image.createImage("/res/game/add.png");
      addImage = ImageUtil.resize(addImage, ImageUtil.scaleDimension(
          screenWidth, 10), ImageUtil.scaleDimension(screenHeight, 8));
      topBarImage = Image.createImage("/res/game/top.png");
      topBarImage = ImageUtil.resize(topBarImage, ImageUtil.scaleDimension(
          screenWidth, 100), ImageUtil.scaleDimension(screenHeight, 6));
      uploadImage = Image.createImage("/res/game/upload.png");
      uploadImage = ImageUtil.resize(uploadImage, ImageUtil.scaleDimension(
          screenWidth, 33), ImageUtil.scaleDimension(screenHeight, 5));
      settingsImage = Image.createImage("/res/game/sttng.png");
      settingsImage = ImageUtil.resize(settingsImage, ImageUtil.scaleDimension(
          screenWidth, 33), ImageUtil.scaleDimension(screenHeight, 5));
    }
    catch (Exception caught) {
      caught.printStackTrace();
    }
  }

  /**
   * For each enabled name, scans all 25 labels ignoring case. A match copies the icon and the
   * label's own spelling, so an enabled name stored in a different case still shows the label's
   * text. A name that matches no label leaves a null icon and name in its slot. The count comes
   * from SmsStore.countRecords for that name.
   */
  public final void rebuildList() {
    int i = 0;
    categoryIcons = new Image[SmsStore.enabledNames.size()];
    categoryNames = new String[SmsStore.enabledNames.size()];
    categoryValues = new String[SmsStore.enabledNames.size()];
    categoryCounts = new String[SmsStore.enabledNames.size()];
    for (; i < SmsStore.enabledNames.size(); i++) {
      for (int j = 0; j < 25; j++) {
        if (AppConstants.categoryLabels[j].equalsIgnoreCase(
            SmsStore.enabledNames.elementAt(i).toString())) {
          categoryIcons[i] = categoryImages[j];
          categoryNames[i] = AppConstants.categoryLabels[j];
        }
      }
      categoryValues[i] = String.valueOf(SmsStore.countRecords(SmsStore.enabledNames.elementAt(i).toString()));
      categoryCounts[i] = categoryValues[i];
    }
    // A new grid each time, so a selection in the previous grid is not carried over.
    categoryList = new ItemGridCanvas(state,categoryNames,
        categoryIcons, categoryCounts);
  }

  /**
   * Paints in order: top bar and title, the touch buttons only when SplashCanvas.touchStarted, the
   * grid, and last the menu, which therefore covers the grid.
   */
  public final void draw(Graphics g) {
    if (categoryList == null) {
		  rebuildList();
		}
		if (animating) {
		  holdCount += 1;
		}
		g.drawImage(topBarImage, 0, canvas.overlay.getTopY(),
		    Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		// The title sits a quarter of the way across and an eighth of the bar height down, less 2
		// pixels; with width 240 and a bar 30 high that gives x 60 and y top+1.
		g.drawString(title, screenWidth / 4, canvas.overlay.getTopY()
		    + (topBarImage.getHeight() / 8) - 2, 0);
		if (SplashCanvas.touchStarted) {
		  // The add button is anchored by its top-right corner, 5 pixels in from the right edge
		  // and 5 above the overlay top.
		  g.drawImage(addImage, screenWidth - 5, canvas.overlay.getTopY() - 5,
		      Graphics.RIGHT | Graphics.TOP);
		  g.drawImage(uploadImage, 0, canvas.overlay.getTopY()
		      + topBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		  g.drawImage(settingsImage, screenWidth, canvas.overlay.getTopY()
		      + topBarImage.getHeight(), Graphics.RIGHT | Graphics.TOP);
		}
		if (categoryList != null) {
		  categoryList.paint(g);
		}
		if (menuVisible) {
		  menu.paint(g);
		}
  }

  /**
   * Acts only when del is true. It writes 0 into the category's "categories" field, removes the
   * entry from enabledNames, clears disabledNames and calls loadNames to refill it, then rebuilds
   * the grid and the more-categories screen. index must still point at the same enabledNames
   * entry, because it is read before the removal.
   */
  public final void confirmDelete(boolean del, int index) {
    if (del) {
      categories.updateField("categories", SmsStore.enabledNames.elementAt(index).toString(), "0");
      SmsStore.enabledNames.removeElementAt(index);
      SmsStore.disabledNames.removeAllElements();
      categories.loadNames("categories", 1);
      rebuildList();
      moreCategoriesScreen.loadCategories();
   }
}
  
	/**
	 * With the menu open, -4 closes it and sets screen state 1, other keys move the menu, and 53
	 * or -6 act on the highlighted entry. Each chosen entry closes the menu and adds one to
	 * MainCanvas.pendingState. With the menu closed, keys other than -6 go to the grid.
	 */
	protected final void handleKey(int keyPress) {
		// -6 opens the menu; once open, 53 or -6 picks the highlighted entry
		if (keyPress == -6 && !menuVisible) {
			menu.setItems(menuItems, 0, 0, false);
			menuVisible = true;
			return;
		}
		if (menuVisible) {
			if (keyPress == -4) {
				MainCanvas.instance.setScreenState(1);
				menuVisible = false;
				return;
			}
			menu.handleKey(keyPress);
			if (keyPress == Canvas.KEY_NUM5
					|| keyPress == -6) {
				int index;
				if ((index = menu.getSelectedIndex()) == 0) {
					// Opens the grid's selected category, subject to the holdCount check in
					// openCategory.
					openCategory(categoryList.getSelectedIndex());
					MainCanvas.pendingState += 1;
					menuVisible = false;
					return;
				}
				if (index == 1) {
					uploader.showSmsInput();
					MainCanvas.pendingState += 1;
					menuVisible = false;
					return;
				}
				if (index == 3) {
					settings.show();
					MainCanvas.pendingState += 1;
					menuVisible = false;
					return;
				}
				if (index == 2) {
					menuVisible = false;
					MainCanvas.instance.setScreenState(2);
					MainCanvas.pendingState += 1;
					return;
				}
			}
		} else {
			categoryList.handleKeyAction(keyPress);
		}
	}

  protected final void handleKeyRepeated(int keyCode) {
    // A repeated key only commits the grid's current selection.
    categoryList.commitSelection();
  }
  
  /**
   * Hit-tests the add, upload and settings buttons with strict bounds, so a tap on an edge pixel
   * misses. The pointer falls through to the grid when no button matches or touch has not started.
   */
  protected final void handlePointerPressed(int pointerX, int pointerY) {
    if (SplashCanvas.touchStarted) {
      // Add button area: the right-most addImage width, from the overlay top down one addImage
      // height.
      if ((pointerX > screenWidth - addImage.getWidth())
          && (pointerX < screenWidth)
          && (pointerY > canvas.overlay.getTopY())
          && (pointerY < (canvas.overlay.getTopY() + addImage.getHeight()))) {
        MainCanvas.pendingState += 1;
        MainCanvas.instance.setScreenState(2);
        return;
      }
      if ((pointerX > 0) && (pointerX < uploadImage.getWidth())
          && (pointerY > canvas.overlay.getTopY() + topBarImage.getHeight())
          && (pointerY < (canvas.overlay.getTopY() + topBarImage.getHeight() + uploadImage.getHeight()))) {
        uploader.showSmsInput();
        MainCanvas.pendingState += 1;
        return;
      }
      if ((pointerX > screenWidth - settingsImage.getWidth())
          && (pointerX < screenWidth)
          && (pointerY > canvas.overlay.getTopY() + topBarImage.getHeight())
          && (pointerY < (canvas.overlay.getTopY() + topBarImage.getHeight() + uploadImage.getHeight()))) {
        settings.show();
        MainCanvas.pendingState += 1;
        return;
      }
    }
    categoryList.handlePointerPressed(pointerX, pointerY);
  }
  
  public final void openCategory(int index) {
    // a short press opens the category, a long hold asks to remove it
    if (holdCount < 4) {
      // loadTable runs before SmsListScreen, whose constructor reads that many rows of
      // SmsStore.rowTable.
      categories.loadTable(SmsStore.enabledNames
          .elementAt(index).toString(), categories.countRecords(SmsStore.enabledNames
          .elementAt(index).toString()));
      // itemIndex lets SmsListScreen reopen this same category later through commandAction.
      itemScreen = new SmsListScreen(categories
          .countRecords(SmsStore.enabledNames
              .elementAt(index).toString()), SmsStore.enabledNames
          .elementAt(index).toString(), index);
      canvas.setScreenState(3);
      holdCount = 0;
    }
    // Checked after the first branch has reset holdCount to 0, so at most one branch runs per
    // call.
    if (holdCount >= 4) {
      // index is passed on so that confirmDelete removes the same entry. The 10000 timeout is not
      // 3000, so ConfirmAlert adds OK and Cancel.
      confirm.show(new StringBuffer("Do you want to remove ").append(SmsStore.enabledNames.elementAt(index).toString()).append(" ...?").toString(),index, 1,10000);
      holdCount = 0;
    }
 }
 protected final void handlePointerReleased(int pointerX, int pointerY) {
    // Commits the grid item picked on press.
    categoryList.commitPointerSelection();
  }

  public final void handleScroll(int pointerX, int pointerY) {
    // Only pointerY reaches the grid.
    categoryList.handlePointerHeld(pointerY);
  }

}
