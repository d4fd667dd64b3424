/*
 * Lists the SMS texts of one category, read from SmsStore.rowTable, under a title bar, and lets
 * the user open one, upload a new one or refresh the category through SmsFetcher.fetchSms. Sizes
 * and shared images come from CategoryGridScreen's statics. Upload uses the grid screen's uploader
 * through MainCanvas.instance.gameScreen. Refresh imports the fetched answer with SmsImporter,
 * keeps the outcome in result and sets screen state 5. showResult then reports the outcome in an
 * alert whose Ok reopens the category through openCategory.
 */
package unnamed;

import com.dortavex.template.AppConstants;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.SplashCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SmsListScreen implements CommandListener
{

    private Image[] barImages;

    private Image refreshImage;

    /**
     * applyOption uses this to show one SMS.
     */
    SmsScreen selector;

    private String category;

    private String[] itemNames;

    /**
     * Built on the first draw, so the pointer and key handlers need a prior draw.
     */
    private ScrollMenu itemList = null;

    private byte state = 0;

    private SmsImporter updater;

    /**
     * handleKey maps index 0 to open, 1 to upload and 2 to refresh.
     */
    private String[] menuItems = { "Select", "Upload", "Refresh" };

    /**
     * The category's position in enabledNames, used to reopen it after a refresh.
     */
    private int itemIndex;

    private Alert resultAlert;

    private Command okCommand;

    private ChoiceMenu menu;

    private boolean menuVisible;

    /**
     * Set by refreshSms; showResult needs it non-null.
     */
    private String result = null;

    /**
     * count must not exceed the rows in SmsStore.rowTable, which openCategory ensures by calling
     * loadTable with the same count first. Column 0 of each row becomes a list label; a
     * 40-character text shows as its first 25 characters.
     */
    public SmsListScreen(int count, String name, int index)
    {
        itemIndex = index;
        category = name;
        selector = new SmsScreen();
        barImages = new Image[1];
        menu = new ChoiceMenu();
        itemNames = new String[count];
        for (int i = 0; i < count; i++)
        {
            String text = SmsStore.rowTable[i][0];
            // the list shows at most the first 25 characters
            itemNames[i] = text.length() > 25 ? text.substring(0, 25) : text;
        }
        try
        {
            // A failure here is only printed, and barImages[0] or refreshImage may stay null.
            barImages[0] = Image.createImage("/res/game/bar.png");
            barImages[0] = ImageUtil.resize(
                    barImages[0],
                    ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 100),
                    ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 7));
            refreshImage = Image.createImage("/res/game/refresh.png");
            refreshImage = ImageUtil.resize(refreshImage,
                    ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 33),
                    ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 5));
        }
        catch (Exception caught)
        {
            caught.printStackTrace();
        }
        updater = new SmsImporter();
    }

    /**
     * Uses CategoryGridScreen's statics for size and images, so a CategoryGridScreen must already be
     * constructed.
     */
    public final void draw(Graphics g)
    {
        g.drawImage(CategoryGridScreen.topBarImage, 0, MainCanvas.instance.overlay.getTopY(),
                Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFFFF);
        int i = 0;
        // Finds the category among the labels, ignoring case, and draws the label's own spelling
        // centred by its width. No title is drawn if nothing matches.
        while (i < AppConstants.categoryLabels.length)
        {
            if (AppConstants.categoryLabels[i].equalsIgnoreCase(category))
            {
                String s;
                Font f = g.getFont();
                // The text is centred on the label's width; a label 60 pixels wide on a screen 240
                // wide starts at x 90.
                int w = f.stringWidth(s = AppConstants.categoryLabels[i]);
                if (AppConstants.categoryLabels[i].equalsIgnoreCase("Adult"))
                {
                    // The "Adult" label shows the text "Funny" instead, still placed by the width
                    // of "Adult".
                    g.drawString("Funny", (CategoryGridScreen.screenWidth / 2)
                            - (w / 2), MainCanvas.instance.overlay.getTopY()
                            + (CategoryGridScreen.topBarImage.getHeight() / 8)
                            - 2, 0);
                }
                else
                {
                    g.drawString(AppConstants.categoryLabels[i],
                            (CategoryGridScreen.screenWidth / 2) - (w / 2),
                            MainCanvas.instance.overlay.getTopY()
                                    + (CategoryGridScreen.topBarImage.getHeight() / 8)
                                    - 2, 0);
                }
                break;
            }
            i++;
        }
        if (SplashCanvas.touchStarted)
        {
            g.drawImage(CategoryGridScreen.uploadImage, 0,
                    MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight(),
                    Graphics.TOP | Graphics.LEFT);
            // The refresh button is right-aligned at the screen edge. handlePointerPressed tests
            // it with settingsImage's width, which is scaled with the same scaleDimension
            // arguments.
            g.drawImage(refreshImage, CategoryGridScreen.screenWidth,
                    MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight(),
                    Graphics.RIGHT | Graphics.TOP);
        }
        if (itemList == null)
        {
            // barImages is the list's single bar image.
            itemList = new ScrollMenu((byte) 0,
                    itemNames, barImages);
        }
        if (itemList != null)
        {
            itemList.paint(g);
        }
        if (menuVisible)
        {
            menu.paint(g);
        }
    }

    /**
     * Shows the SMS at selectedIndex in this category through SmsScreen, then sets screen state 4.
     */
    public final void applyOption(int selectedIndex)
    {
        selector.showSms(selectedIndex, category);
        MainCanvas.instance.setScreenState(4);
    }

    /**
     * Tests the upload button, then the refresh area. A hit adds one to pendingState and returns;
     * otherwise the point goes to the list. A refresh IOException is printed and pendingState is
     * not advanced.
     */
    public final void handlePointerPressed(int pointerX, int pointerY)
    {
        if (SplashCanvas.touchStarted)
        {
            if ((pointerX > 0)
                    && (pointerX < CategoryGridScreen.uploadImage.getWidth())
                    && (pointerY > MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight())
                    && (pointerY < (MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight() + CategoryGridScreen.uploadImage
                            .getHeight())))
            {
                MainCanvas.instance.gameScreen.uploader.showSmsInput();
                MainCanvas.pendingState += 1;
                return;
            }
            if ((pointerX > (CategoryGridScreen.screenWidth - CategoryGridScreen.settingsImage
                    .getWidth()))
                    && (pointerX < CategoryGridScreen.screenWidth)
                    && (pointerY > MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight())
                    && (pointerY < (MainCanvas.instance.overlay.getTopY()
                            + CategoryGridScreen.topBarImage.getHeight() + CategoryGridScreen.uploadImage
                            .getHeight())))
            {
                try
                {
                    refreshSms();
                    MainCanvas.pendingState += 1;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }
        itemList.findItemAt(pointerX, pointerY);
    }

    protected final void handlePointerReleased(int x, int y)
    {
        itemList.commitSelection();
    }

    public final void handleScroll(int x, int y)
    {
        // Only y reaches the list.
        itemList.tick(y);
    }

    protected final void handleKey(int keyCode)
    {
        // -6 opens the menu; once open, 53 or -6 picks the highlighted entry
        if ((keyCode == -6) && !(menuVisible))
        {
            menu.setItems(menuItems, 0, 0, false);
            MainCanvas.pendingState += 1;
            menuVisible = true;
            return;
        }
        if (menuVisible)
        {
            if (keyCode == -4)
            {
                MainCanvas.instance.setScreenState(3);
                menuVisible = false;
                return;
            }
            menu.handleKey(keyCode);
            if ((keyCode == Canvas.KEY_NUM5)
                    || (keyCode == -6))
            {
                int option = menu.getSelectedIndex();
                if (option == 0)
                {
                    applyOption(itemList.getSelected());
                    MainCanvas.pendingState += 1;
                    menuVisible = false;
                    return;
                }
                if (option == 1)
                {
                    MainCanvas.instance.gameScreen.uploader.showSmsInput();
                    MainCanvas.pendingState += 1;
                    menuVisible = false;
                    return;
                }
                if (option == 2)
                {
                    try
                    {
                        refreshSms();
                        MainCanvas.pendingState += 1;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    menuVisible = false;
                    return;
                }
            }
        }
        itemList.handleKey(keyCode);
    }

    /**
     * The result alert's Ok calls openCategory with itemIndex, which rebuilds the list from the
     * store as a normal open does, and then returns to the game canvas.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == okCommand)
        {
            MainCanvas.instance.gameScreen.openCategory(itemIndex);
            HitTheBeavers.midlet.callGameCanvas();
            return;
        }
    }

    /**
     * Reads the first "user" record. When its second field is null the fetch passes "English",
     * otherwise it passes that field. The category's current record count goes along as text, so
     * 12 stored rows send "12". An IOException reaches the caller and leaves result unchanged. On
     * success the answer is imported into this category, the outcome is kept in result and screen
     * state 5 is set.
     */
    private void refreshSms()
            throws IOException
    {
        String[] fields = SmsStore.readFirstRecord("user");
        if (fields[1] == null)
        {
            String answer = SmsFetcher.fetchSms(
                    category, "English", String.valueOf(MainCanvas.instance.gameScreen.categories
                            .countRecords(category)));
            this.result = updater
                    .importSmses(answer, this.category);
            MainCanvas.instance.setScreenState(5);
            return;
        }
        this.result = updater.importSmses(
                SmsFetcher.fetchSms(category,
                        fields[1], String.valueOf(MainCanvas.instance.gameScreen.categories
                                .countRecords(category))), category);
        MainCanvas.instance.setScreenState(5);
    }

    public final void showResult()
    {
        // refreshSms must have set result first, because a null result throws here. Any value
        // other than "ok", ignoring case, shows the retry text.
        if (result.equalsIgnoreCase("ok"))
        {
            // Both branches build the same alert, with no timeout and an Ok command sent to
            // commandAction; only the message differs.
            resultAlert = new Alert("CONFIRMATION");
            resultAlert.setType(AlertType.CONFIRMATION);
            okCommand = new Command("Ok", Command.EXIT, 1);
            resultAlert.addCommand(okCommand);
            resultAlert.setString("sms updated successfully");
            resultAlert.setTimeout(Alert.FOREVER);
            resultAlert.setCommandListener(this);
            HitTheBeavers.display.setCurrent(resultAlert);
        }
        else
        {
            resultAlert = new Alert("CONFIRMATION");
            resultAlert.setType(AlertType.CONFIRMATION);
            okCommand = new Command("Ok", Command.EXIT, 1);
            resultAlert.addCommand(okCommand);
            resultAlert.setString("retry something went wrong..");
            resultAlert.setTimeout(Alert.FOREVER);
            resultAlert.setCommandListener(this);
            HitTheBeavers.display.setCurrent(resultAlert);
        }
    }
}
