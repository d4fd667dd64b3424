/*
 * Shows a category picker built from the names in SmsStore.disabledNames, drawn under a title bar,
 * with Upload and Settings buttons in touch mode. Input is routed to an options menu, the buttons
 * or the picker. The picker is built lazily on the first paint. pointerPressed, pointerReleased
 * and keyPressed call categoryMenu directly, so paint or loadCategories must run before any input
 * arrives. Choosing Upload or Setting opens that screen on MainCanvas.instance.gameScreen and
 * increments MainCanvas.pendingState.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dortavex.template.AppConstants;
import com.dortavex.template.SplashCanvas;

public final class MoreCategoriesScreen {
    SmsStore categories;
    private String[] menuItems;
    ConfirmAlert panel;
    private byte state;
    private Image[] categoryImages;
    private String[] categoryNames;
    private CategoryPickerCanvas categoryMenu;
    private String allCategoriesLabel;
    private String titleLabel;
    /**
     * Icons indexed by category position; the constructor loop fills only slots 0 to 24.
     */
    private final Image[] categoryIcons;
    private int titleWidth;
    private ChoiceMenu optionsMenu;
    private boolean menuOpen;

    public MoreCategoriesScreen() {
        categoryMenu = null;
        state = 0;
        allCategoriesLabel = "All Categories";
        menuItems = new String[]{"Upload", "Setting"};
        titleLabel = null;
        categoryIcons = new Image[26];
        menuOpen = false;
        optionsMenu = new ChoiceMenu();
        categories = new SmsStore();
        try {

            for (int i = 0; i < 25; i++) {

                // Index i loads file i+1, so slot 0 holds 1.png and slot 24 holds 25.png.
                categoryIcons[i] = Image.createImage((new StringBuffer()).append("/res/game/category/")
                        .append(i + 1).append(".png").toString());
                // The icon is replaced by a copy resized to sizes ImageUtil.scaleDimension derives
                // from the screen width and height.
                categoryIcons[i] = ImageUtil.resize(categoryIcons[i],
                        ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 31),
                        ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 18));

            }

        } catch (Exception e) {

            // A failed load ends the loop, so that icon and every later one stay null, while
            // construction still goes on.
            e.printStackTrace();
        }
        panel = new ConfirmAlert();
    }

    /**
     * For each name in SmsStore.disabledNames, compares it case-insensitively with the first 25
     * category labels. A match copies that label's icon and its AppConstants spelling into the
     * same index. For example, a match at label 3 takes the icon from 4.png. A name with no match
     * leaves null in both arrays. If several labels match, the last one wins.
     */
    public final void loadCategories() {
        categoryImages = new Image[SmsStore.disabledNames.size()];
        categoryNames = new String[SmsStore.disabledNames.size()];
        for (int i = 0; i < SmsStore.disabledNames.size(); i++) {
            for (int j = 0; j < 25; j++) {
                if (AppConstants.categoryLabels[j].equalsIgnoreCase(SmsStore.disabledNames.elementAt(i).toString())) {
                    categoryImages[i] = categoryIcons[j];
                    categoryNames[i] = AppConstants.categoryLabels[j];
                }
            }
        }
        categoryMenu = new CategoryPickerCanvas((byte) 0, categoryNames, categoryImages);
    }

    public final void paint(Graphics graphics) {

        // Builds the picker once, on first paint, from whatever disabledNames holds at that
        // moment.
        if (categoryMenu == null) {
            loadCategories();
        }
        // The title width is measured only once, with the font set on the first paint.
        if (titleLabel == null) {
            titleLabel = allCategoriesLabel;
            titleWidth = graphics.getFont().stringWidth(allCategoriesLabel);
        }
        graphics.drawImage(CategoryGridScreen.topBarImage, 0, MainCanvas.instance.overlay.getOverlayY(), Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0xffffff);
        // Centres the label: with a screen width of 240 and a text width of 80, x = 120 - 40 = 80.
        // y is the overlay offset plus one eighth of the bar height, minus 2.
        graphics.drawString(allCategoriesLabel, CategoryGridScreen.screenWidth / 2 - titleWidth / 2, MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight() / 8 - 2, 0);
        // Upload is anchored top-left at x 0 and Settings top-right at the screen edge, both
        // directly below the top bar.
        if (SplashCanvas.touchStarted == true) {
            graphics.drawImage(CategoryGridScreen.uploadImage, 0, MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(CategoryGridScreen.settingsImage, CategoryGridScreen.screenWidth, MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
        }
        if (categoryMenu != null) {
            categoryMenu.paint(graphics);
        }
        // The options menu is painted last, so it covers the picker.
        if (menuOpen) {
            optionsMenu.paint(graphics);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (SplashCanvas.touchStarted == true) {
            // All bounds are strict, so a press exactly on a button edge goes to the picker. The
            // Settings test below also uses the Upload image height for its vertical range.
            if (x > 0 && x < CategoryGridScreen.uploadImage.getWidth()
                    && y > MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight()
                    && y < (MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight() + CategoryGridScreen.uploadImage.getHeight())) {
                MainCanvas.instance.gameScreen.uploader.showSmsInput();
                MainCanvas.pendingState++;

            } else if (x > (CategoryGridScreen.screenWidth - CategoryGridScreen.settingsImage.getWidth())
                    && x < CategoryGridScreen.screenWidth
                    && y > MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight()
                    && y < (MainCanvas.instance.overlay.getOverlayY() + CategoryGridScreen.topBarImage.getHeight() + CategoryGridScreen.uploadImage.getHeight())) {
                MainCanvas.instance.gameScreen.settings.show();
                MainCanvas.pendingState++;
            } else {
                // Presses outside both buttons go to the picker.
                categoryMenu.handlePointerPressed(x, y);
            }
        } else {
            categoryMenu.handlePointerPressed(x, y);
        }

    }

    public final void pointerReleased(int x, int y) {

        // Only the y coordinate of the release is passed on, as a held-pointer event.
        categoryMenu.handlePointerHeld(y);

    }

    protected final void keyPressed(int keyCode) {
        // The soft key opens the menu with the selection on the first entry; once open, 53 or the
        // soft key picks the highlighted entry.
        if (keyCode == -6 && !menuOpen) { // KEY_SOFTKEY1
            optionsMenu.setItems(menuItems, 0, 0, false);
            menuOpen = true;
            return;
        }
        if (menuOpen) {

            // While the menu is open, key -4 closes it and switches MainCanvas to screen state 2
            // without passing the key to the menu.
            if (keyCode == -4) {
                MainCanvas.instance.setScreenState(2);
                menuOpen = false;
                return;
            }
            // The key reaches the menu before the selection is read, so navigation moves the
            // highlight first. The -6 test below applies only here, because the earlier -6 branch
            // needs the menu closed.
            optionsMenu.handleKey(keyCode);
            if (keyCode == Canvas.KEY_NUM5 || keyCode == -6) {
                int i = optionsMenu.getSelectedIndex();

                if (i == 0) {
                    MainCanvas.instance.gameScreen.uploader.showSmsInput();
                    MainCanvas.pendingState++;
                    menuOpen = false;
					
                    return;
                }
                if (i == 1) {
                    MainCanvas.instance.gameScreen.settings.show();
                    MainCanvas.pendingState++;
                    menuOpen = false;
                    return;
                }
            }
        } else {
            // With the menu closed, every key goes to the picker.
            categoryMenu.handleKeyAction(keyCode);
        }

    }

}
