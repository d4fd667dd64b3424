/*
 * Timer task that makes a SplashCanvas repaint on every scheduled run.
 */
package com.dortavex.template;

import java.util.TimerTask;

final class RepaintTask extends TimerTask{

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaintCanvas();
    }
}
