/*
 * Stand-in for the ad SDK's full-screen ad view, which is not to be had. There are no ads here:
 * each request answers its listener, a moment later on its own thread as a network answer would
 * come, that no ad could be had.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AdView implements Runnable {

    public static final int NO_AD = 0;

    private AdListener listener;

    public AdView(MIDlet midlet, int adType, int width, int height, String appId,
            AdListener listener) {
        this.listener = listener;
    }

    public void requestAd(boolean fullScreen) {
        new Thread(this).start();
    }

    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        listener.adFailed(NO_AD);
    }
}
