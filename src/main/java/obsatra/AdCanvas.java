/*
 * Shows a full-screen ad, or a "Processing" animation while an ad loads, then hands control back
 * to the app through AppCallback. The constructor builds the commands and an AdView that reports
 * back through adsReceived or adFailed. start2 resets the state for a later showing and starts an
 * AdLoader thread. The firstRound flag, cleared only by start2, decides which commands come with
 * an ad and whether a missing ad starts or exits the main app. Static helpers give package code
 * access to the loading flag, tick counter and delay.
 */
package obsatra;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdListener;
import unnamed.AdView;

public final class AdCanvas extends Canvas implements AdListener, CommandListener {

    /**
     * Static, so every instance shares the one set by the latest constructor call; commandAction
     * uses it for platformRequest.
     */
    private static MIDlet midlet;
    private String appName;
    private Font font;
    private Display display;
    /**
     * Starts true, is cleared by adsReceived or adFailed, and is set again by start2.
     */
    private boolean adLoading = true;
    private int tickCount = 0;
    private int delay = 300;
    private Image adImage = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    /**
     * Number of dots in the loading animation, cycling from 1 to 4 across paints.
     */
    private int dotCount = 1;
    private AdView adView = null;
    private int width;
    private int height;
    private boolean firstRound = true;
    /**
     * Empty until an ad arrives; the Click command opens this with platformRequest.
     */
    private String adUrl = "";
    private AppCallback callback;

    public AdCanvas(MIDlet midlet, int adType, String appId, AppCallback callback) {

        try {
            this.midlet = midlet;
            this.callback = callback;
            // Made here, once, so an ad on the first showing, before start2, has its commands.
            clickCommand = new Command("Click", Command.OK, 1);
            exitCommand = new Command("Exit", Command.EXIT, 2);
            skipCommand = new Command("Skip", Command.BACK, 2);
            appName = midlet.getAppProperty("MIDlet-Name");
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            width = getWidth();
            height = getHeight();
            display = Display.getDisplay(midlet);
            // Passes this canvas as the listener, so results come back through adsReceived or
            // adFailed.
            adView = new AdView(midlet, adType, getWidth(), getHeight(), appId, this);
            setTitle(appName);
        } catch (Exception e) {
            System.out.println("Exception in GetFullScreenAdd " + e);
        }
    }

    public void start2() {
        // Marks a later showing, which changes the commands offered with an ad and makes a missing
        // ad exit the app instead of starting it.
        firstRound = false;
        tickCount = 0;
        // Withdraws Click until the new ad arrives, so the old URL cannot be opened meanwhile.
        removeCommand(clickCommand);
        adLoading = true;
        // Clearing the image makes paint show the Processing animation again.
        adImage = null;
        // Loads the ad on a separate thread while this canvas is shown.
        new Thread(new AdLoader(this)).start();
        display.setCurrent(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        g.setColor(0xffffff);

        // Once an ad image is set it is centred, and the animation stops advancing because
        // dotCount is only updated below.
        if (adImage != null) {
            g.drawImage(adImage, width / 2, height / 2, (Graphics.HCENTER | Graphics.VCENTER));
            return;
        }

        g.drawString("Processing", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
        // Half the width of the word plus two spaces, measured in this monospace font, puts the
        // first dot one space past the right edge of the word centred at width/2.
        int x = width / 2 + font.stringWidth("Processing  ") / 2;
        for (int i = 1; i <= dotCount; i++) {
            g.drawString(".", x, height / 2, Graphics.HCENTER | Graphics.TOP);
            x += font.stringWidth(".");
        }
        // Each paint shows one more dot: 1, 2, 3, 4, then back to 1 once dotCount reaches 5.
        dotCount++;
        if (dotCount == 5) {
            dotCount = 1;
        }
    }

    public void adsReceived(Vector vector) {

        // Called by the ad view when the ad request completes; without an ad the main app continues.

        try {
            System.out.println("vector size " + vector);
            adLoading = false;
            // Needs more than two elements; element 0 must be an Image and element 1 a String, and
            // a wrong type throws a ClassCastException caught below.
            if (vector != null && vector.size() > 2) {
                adImage = (Image) vector.elementAt(0);   //store the ad image
                adUrl = (String) vector.elementAt(1);          //store the Ad url
                System.out.println("URL" + adUrl);
                repaint();
                // Removing all three first keeps a command from being added twice if ads arrive
                // again.
                removeCommand(clickCommand);
                removeCommand(skipCommand);
                removeCommand(exitCommand);
                // On the first showing Skip and Click are offered; on later showings Click and
                // Exit are offered together.
                if (firstRound) {
                    addCommand(skipCommand);
                    addCommand(clickCommand);
                } else {
                    addCommand(clickCommand);
                    addCommand(exitCommand);
                }

                setCommandListener(this);
            } else {
                // A null or short vector is handled like a failed request.
                if (firstRound) {
                    callback.startMainApp();
                } else {
                    callback.exitMainApp();
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in adsReceived " + e);
        }
    }

    /**
     * reasonCode is not used; the outcome depends only on firstRound.
     */
    public void adFailed(int reasonCode) {
        adLoading = false;
        if (firstRound) {
            callback.startMainApp();
        } else {
            callback.exitMainApp();
        }
    }

    public void commandAction(Command command, Displayable s) {
        if (command == exitCommand) {
            callback.exitMainApp();
        } else if (command == clickCommand) {
            try {
                // Asks the platform to open the ad URL; a ConnectionNotFoundException is only
                // printed.
                midlet.platformRequest(adUrl);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (command == skipCommand) {
            callback.startMainApp();
        }
    }

    /**
     * Asks the AdView for a new ad; the result again arrives through adsReceived or adFailed.
     */
    static void refreshAd(final AdCanvas c) {
        c.adView.requestAd(true);
    }

    static boolean isAdLoading(AdCanvas c) {
        return c.adLoading;
    }

    /**
     * Returns the count before incrementing it, so the first call gives 0 and leaves 1.
     */
    static int nextTick(AdCanvas c) {
        return c.tickCount++;
    }

    static int getTick(AdCanvas c) {
        return c.tickCount;
    }

    static int getDelay(AdCanvas c) {
        return c.delay;
    }
}
