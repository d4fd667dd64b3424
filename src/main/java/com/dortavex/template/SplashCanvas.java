/*
 * Splash screen whose one-second Timer asks for a repaint, while each paint call advances a
 * counter that drives what is shown. The first two paints show the main image centred, and later
 * ones show the splash image scaled to the screen. Once requireKeyPress is true and the counter
 * passes readyTicks, a prompt is drawn. A key or touch then stops the timer, loads category data
 * into SmsStore and switches the display to the app's main canvas. The constructor creates the SMS
 * helpers that this load uses.
 */
package com.dortavex.template;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DatabaseReader;
import unnamed.ImageUtil;
import unnamed.SmsFetcher;
import unnamed.SmsImporter;
import unnamed.SmsStore;

public final class SplashCanvas extends Canvas{

    private Timer logoTimer;
    private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * noOfTicks counts paint calls rather than timer runs, so repaints the system asks for also
     * advance it.
     */
    private int screenWidth, screenHeight,  noOfTicks = 0;
    /**
     * While false, input is ignored and no prompt is drawn; it is public so the owner can enable
     * it after construction.
     */
    public boolean requireKeyPress = false;
    private HitTheBeavers app;
    private Image splashImage,mainImage;
    /**
     * Input and the prompt both need noOfTicks > 5, so they start from the sixth paint, about five
     * seconds in.
     */
    private int readyTicks = 5;
    private SmsStore recordStore;
    private SmsImporter listLoader;
    private DatabaseReader settingsReader;
    /**
     * Static, and set on any touch past readyTicks even when requireKeyPress is false.
     */
    public static boolean touchStarted = false;


    public SplashCanvas(HitTheBeavers app,boolean requireKeyPress) {
        setFullScreenMode(true);
        this.requireKeyPress = requireKeyPress;
        this.app = app;

        this.screenHeight = getHeight();
        this.screenWidth  = getWidth();
        
        try {
            // Exceptions are swallowed, so a missing image stays null and paint skips drawing it.
            splashImage = Image.createImage("/res/splash/Splash.png");
            mainImage = Image.createImage("/res/splash/main.png");
            System.out.println("scale image");
            splashImage = ImageUtil.resize(splashImage,screenWidth,screenHeight);
        } catch (Exception e) {
        }
        // The instance is not kept; only its constructor runs.
        new SmsFetcher();
         recordStore = new SmsStore();
         listLoader = new SmsImporter();
         settingsReader = new DatabaseReader();
        startLogoTimer();

    }

    private void startLogoTimer() {
        // The null check keeps one timer; the first run is immediate, then one follows every 1000
        // ms.
        if (this.logoTimer == null) {
            this.logoTimer = new Timer();
            this.logoTimer.schedule(new RepaintTask(this), 0, 1000L);
        }
    }

    private void stopLogoTimer() {
        System.out.println("call logo");
        // Cancelling and clearing it makes repeated calls harmless.
        if (this.logoTimer != null) {
            this.logoTimer.cancel();
            this.logoTimer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(textFont);
        noOfTicks++;

        // Clearing the whole screen each time removes the previous frame before drawing again.
        g.setColor(0x00000);
        g.fillRect(0, 0, screenWidth, screenHeight);

         // Paints 1 and 2 show mainImage centred; from paint 3 on, the resized splashImage is
         // drawn from the top.
         if((splashImage!=null)&&noOfTicks>2){
         g.drawImage(splashImage,screenWidth/2,0,Graphics.HCENTER | Graphics.TOP);
        }
        if((noOfTicks<=2)&&mainImage!=null){
        g.drawImage(mainImage,(screenWidth)/2,(screenHeight)/2,Graphics.HCENTER | Graphics.VCENTER);
        }



            if (requireKeyPress && noOfTicks > readyTicks) {
                // Wider screens get a taller band and longer text; for example, with a 12 px font
                // on a 320 px screen, the band starts at y=288 and the text at y=298.
                if(screenWidth >128){
                g.setColor(0x00000);
                g.fillRect(0, screenHeight - (textFont.getHeight() + 20), screenWidth, textFont.getHeight() +20);

                g.setColor(0xffffff);
                g.drawString("Press Any Key/Touch Screen", screenWidth / 2, screenHeight - (textFont.getHeight() + 10), Graphics.HCENTER | Graphics.TOP);
                }else{
                    g.setColor(0x00000);
                g.fillRect(0, screenHeight - (textFont.getHeight() + 5), screenWidth, textFont.getHeight() +5);

                g.setColor(0xffffff);
                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (textFont.getHeight() + 8), Graphics.HCENTER | Graphics.TOP);

                }
            }



    }
    protected final void pointerPressed(int x, int y) {

        if (noOfTicks > readyTicks) {
            touchStarted = true;
                if (this.requireKeyPress) {
                    // The timer is stopped before leaving, so it stops scheduling repaints of this
                    // canvas.
                    this.stopLogoTimer();
                    loadCategories();
                    this.app.callMainCanvas();
                }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (noOfTicks > readyTicks )
        {
            if (this.requireKeyPress) {
                stopLogoTimer();
                loadCategories();
                this.app.callMainCanvas();
            }
        }
    }

    /**
     * Resets the name vectors, then on first use (empty "categories" store) imports the category
     * list, loads names and imports messages for each key whose store is empty; otherwise it only
     * loads names.
     */
    private void loadCategories(){
        SmsStore.enabledNames = new Vector();
        SmsStore.disabledNames = new Vector();
        if (recordStore.countRecords("categories")==0) {
            String categoryString =  settingsReader.readDatabase("category");
            if(categoryString!=null){
            listLoader.importCategories(categoryString);
            }
            recordStore.loadNames("categories", 0);
            for (int i = 0; i < AppConstants.categoryKeys.length; i++) {
                if ( recordStore.countRecords(AppConstants.categoryKeys[i])==0) {
                    String smsString =  settingsReader.readDatabase(AppConstants.categoryKeys[i]);
                    listLoader.importSmses(smsString, AppConstants.categoryKeys[i]);
                }
            }
        }else{
        recordStore.loadNames("categories", 0);
        }
    }
    /**
     * Runs on the timer thread; repaint only queues a paint request.
     */
    public final void repaintCanvas() {
        this.repaint();
    }
}
