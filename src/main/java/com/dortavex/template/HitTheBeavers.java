package com.dortavex.template;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import obsatra.AdCanvas;
import obsatra.AppCallback;

import unnamed.ImageUtil;
import unnamed.MainCanvas;

/**
 * MIDlet entry point; all setup runs in the constructor and startApp does nothing, so everything
 * below happens once, before the first screen is shown.
 */
public class HitTheBeavers extends MIDlet implements AppCallback {

    public static HitTheBeavers midlet;
    private MainCanvas gameCanvas;
    public static Display display;
    public MainCanvas mainCanvas;
    private AdCanvas adManager;
    private String moreAppUrl = "http://publisher.example/moreApp/smfa.html";
    public static String pasString = "Yes";
    private String checkAddKey = "CheckADD";
    public static String isRFWP = "";
    private boolean serverApproved = false;
    public static boolean is_501 = false;
    public static int manageCallBack = -1;

    public HitTheBeavers() {

        // get display
        display = Display.getDisplay(this);

        try {

            //getting details of app
            ImageUtil.appVersion = "Version " + getAppProperty("MIDlet-Version");
            ImageUtil.appVendor = getAppProperty("MIDlet-Vendor");
            ImageUtil.appName = getAppProperty("MIDlet-Name");
            ImageUtil.smId = getAppProperty("SMID");
            ImageUtil.stats = getAppProperty("STATS");
            ImageUtil.iofFlag = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // SMID is parsed last because a missing or non-numeric value throws here, and the
            // empty catch then skips only this assignment.
            ImageUtil.smIdNumber = Integer.parseInt(ImageUtil.smId);

        } catch (Exception ex) {
        }

        // designating current object 
        midlet = this;

        // The result is not stored; the call only logs the platform string.
        isNokiaAsha501();

        // To check value of AD
        String serverResponse = "";

        try {


            // if addFlag is no than set isRFWP yes
            if (ImageUtil.iofFlag.equalsIgnoreCase("No")) {
                // This value is overwritten by the load below, so the saved flag is what decides
                // the branch.
                isRFWP = pasString;
                PreferenceStore.save(checkAddKey, pasString);
            }

            // it is ad flag than get the value from record store
            isRFWP = PreferenceStore.load(checkAddKey);

            // if the stored flag is yes then start directly
            if (isRFWP.equalsIgnoreCase(pasString)) {

                // start logo here directly if ad is set up
                mainCanvas = new MainCanvas(this);
                // The one main canvas is built before any screen switch so callMainCanvas and
                // callGameCanvas always have a target.
                initGameCanvas();

                // serverApproved is still false on this path, so startMainApp puts up a new splash
                // that waits for a key.
                startMainApp();

            } else {

                // The splash is shown before the server is queried so the screen is not empty
                // during the request.
                SplashCanvas splashCanvas = new SplashCanvas(this, false);
                display.setCurrent(splashCanvas);

                // check add as per server instructions
                try {

                    serverResponse = ServerClient.getInstance().fetchResponse();

                } catch (Exception ex) {
                }

                // Normalised so the case-insensitive comparison below cannot throw on a null
                // response.
                if (serverResponse == null) {
                    serverResponse = "";
                }

                System.out.println("server response  " + serverResponse);

                // if server will give the add on value than set isRFWP key TRUE and show the add
                if (serverResponse.equalsIgnoreCase(pasString)) {

                    // Set before startMainApp so it keeps the splash already on screen, made to
                    // wait for a key, instead of creating a second one.
                    serverApproved = true;
                    splashCanvas.requireKeyPress = true;

                    isRFWP = pasString;
                    PreferenceStore.save(checkAddKey, pasString);

                    // start logo here directly if ad is set up
                    mainCanvas = new MainCanvas(this);
                    initGameCanvas();

                    startMainApp();
                } else {

                    // The flag is not saved on this path, so the next launch queries the server
                    // again.
                    mainCanvas = new MainCanvas(this);
                    initGameCanvas();

                    // otherwise the splash waits for a key press or touch
                    splashCanvas.requireKeyPress = true;
                }
            }
        } catch (Exception ex) {
        }

    }

    public void startApp() {
    }

    protected void destroyApp(boolean arg0) {

        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    private void initGameCanvas() {
        gameCanvas = mainCanvas;
    }

    public void iOpenUrl(String url) {

        System.out.println("iOpenUrl " + url);

        // Any text starting with "http", including "https" links, is kept; an empty or other value
        // falls back to moreAppUrl.
        if (url.length() == 0 || !url.startsWith("http")) {
            url = moreAppUrl;
        }

        try {
            System.out.println("iOpenUrl " + url);
            // A failed platform request is ignored and the app keeps running.
            platformRequest(url);
        } catch (Exception e) {
        }

    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        display.setCurrent(gameCanvas);
    }

    /**
     * Called to exit: if the flag is not "Yes" (case-insensitive), the app ends at once; otherwise
     * the ad screen opens first.
     */
    public void midpStop() {

        // if isRFWP is not yes then exit directly, else show the ad screen first
        if (!isRFWP.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            adManager = new AdCanvas(this, ImageUtil.smIdNumber, ImageUtil.stats, this);
            adManager.start2();
        }
    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // Only when the flag is "Yes" and the server did not approve during this run is a
        // key-press splash shown here.
        if (isRFWP.equalsIgnoreCase(pasString))
        {
            if (!serverApproved) {
                SplashCanvas splashCanvas = new SplashCanvas(this, true);
                display.setCurrent(splashCanvas);
            }

        }
    }

    public void exitMainApp() {

        destroyApp(true);
    }

    public void advertisementsCallBack(int adsCallback) {
    }

    // checks the platform string for a Nokia Asha 50x device
    public static boolean isNokiaAsha501() {

        boolean isAsha = false;
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        if (model != null) {
            if (model.indexOf("50") != -1) {
                if (model.indexOf("Asha") != -1) {
                    isAsha = true;
                }
            }
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }
}
