package obsatra;

/**
 * Asks the ad view for an ad, then repaints the canvas every getDelay ms while the ad is loading,
 * so the "Processing" dots move. After MAX_TICKS repaints without an answer it gives up as a
 * failed request would, so the user is never left on the processing screen.
 */
final class AdLoader implements Runnable {

    private static final int MAX_TICKS = 100;

    private AdCanvas canvas;

    AdLoader(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        AdCanvas.refreshAd(canvas);
        while (AdCanvas.isAdLoading(canvas)) {
            if (AdCanvas.getTick(canvas) >= MAX_TICKS) {
                canvas.adFailed(0);
                return;
            }
            canvas.repaint();
            AdCanvas.nextTick(canvas);
            try {
                Thread.sleep(AdCanvas.getDelay(canvas));
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
