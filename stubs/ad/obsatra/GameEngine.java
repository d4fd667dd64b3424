/*
 * Stand-in for the ad SDK's overlay engine, which is not to be had. There is no ad to show: it
 * draws nothing, takes no input, places no banner above the screens (every y is 0), and render
 * answers false, so a loading state closes at once through the close event.
 */
package obsatra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameEngine {

    public static final int overlayCloseEvent = 1;

    public static GameEngine create(MIDlet midlet, int width, int height, Canvas canvas,
            GameListener listener, String appId) {
        return new GameEngine();
    }

    public void setEnabled(boolean enabled) {
    }

    public void start() {
    }

    public void show() {
    }

    public void update(Canvas canvas) {
    }

    public void drawOverlay(Graphics g, int x, int y) {
    }

    public void setDirty(boolean dirty) {
    }

    public void setPendingEvent(int event) {
    }

    public boolean render(Graphics g) {
        return false;
    }

    public void handlePointer(int x, int y) {
    }

    public void setKeyState(boolean pressed, boolean repeated) {
    }

    public void dispatchKey(int key) {
    }

    public int getOverlayY() {
        return 0;
    }

    public int getTopY() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public void drawAt(Graphics g, int x, int y) {
    }

    public void setActive(boolean active) {
    }

    public void draw(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }
}
