package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A menu implementation where only one choice can be made.
 * 
 */
public final class ChoiceMenu {
	/** Margin above the first menu item */

	private int margin = 2;

	/** Font to use as a menu */
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/** The font Color. */
	private int fontColor = 0;

	/** Color of a menu */
	private int itemColor = 8900331;

	/** Actual items displayed by the menu */
	private String[] items = null;

	/** Currently selected choice */
	private int selected = 0;
	private int x, y;
	/** Size of particular item in the menu */
	private int w, itemHeight, h;
	/** Spacing between the menu items */
	private int spacing = 2;
	/** Number of items in the menu */
	private int itemcount;

	/**
	 * Sets menu items to be displayed. The menu is always placed at the left
	 * edge near the bottom of the screen.
	 * 
	 * @param newItems Items to be displayed
	 */
	public final void setItems(String newItems[], int menuX, int menuY,
			boolean center) {

		selected = 0;
		int maxW = 0;

		this.itemcount = newItems.length;
		this.items = new String[itemcount];
		for (int i = 0; i < newItems.length; i++) {
			items[i] = newItems[i];
			if (font.stringWidth(items[i]) > maxW)
				maxW = font.stringWidth(items[i]);
		}

		// Ten pixels of padding beyond the widest item; the size depends only on the items and the
		// font.
		w = maxW + 10;
		itemHeight = (font.getHeight() + spacing);
		h = (items.length * itemHeight);
		x = 0;
		// Anchored to the bottom: with 3 items and an item height of 14, h is 42 and the menu
		// starts 47 pixels above the screen bottom.
		y = ycoor2 = (CategoryGridScreen.screenHeight - h - 5);
	}

	/**
	 * Handles triggered key.
	 */
	public final void handleKey(int keyCode) {
		/* Key up or arrow up */

		if (items.length > 0) {
			// Selection stops at the first and last item and never wraps; other keys leave it
			// unchanged.
			if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
				if (selected > 0) {
					selected--;
				}
			}
			/* Key down or arrow down */
			else if ((keyCode == -2) || (keyCode == Canvas.KEY_NUM8)) {
				if (selected < itemcount - 1) {
					selected++;

				}
			}
		}
	}

	private int ycoor2;

	/**
	 * Paints the menu
	 * 
	 * @param g The graphics context to use.
	 */
	public final void paint(Graphics g) {
		g.setColor(0x800000);
		g.drawRect(x, y + 3, w + 1, h + 1);

		// Reset on every paint; items start margin*2 below y, one pixel under the border drawn at
		// y + 3.
		ycoor2 = this.y;
		ycoor2 += margin * 2;
		g.setColor(0x000000);

		for (int i = 0; i < items.length; i++) {

			g.setColor((i != selected ? itemColor : 0x0000FF));
			g.fillRect(x + 1, ycoor2, w, itemHeight);
			g.setColor((i != selected ? (fontColor) : 0xFFFFFF));
			// Text always starts at x 5, matching the fixed left position of the menu.
			g.drawString(items[i], 5, ycoor2, Graphics.LEFT
					| Graphics.TOP);
			ycoor2 += itemHeight;

		}
	}

	/**
	 * Returns the currently selected choice.
	 * 
	 * @return Returns the currently selected choice.
	 */
	public final int getSelectedIndex() {
		return (selected);
	}
}
