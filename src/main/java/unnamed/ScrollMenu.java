/*
 * Lays out a vertical menu of text labels drawn over one shared icon, in a single column with nine
 * visible rows, a selection highlight, and a scrollbar when there are more than nine items. Keys
 * from MainCanvas move the selection with wrap-around and keep topRow in view, and key 5 applies
 * the option to the item screen and raises MainCanvas.pendingState. Touch works in three steps:
 * findItemAt selects the item under a press and records its y, tick moves the selection while the
 * finger stays above or below that y, and commitSelection applies the hit item only if no tick
 * moved it.
 */
package unnamed;

import com.dortavex.template.SplashCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenu {
	// data members
	private String[] items;
	private Image[] icons;
	private int itemWidth;
	/**
	 * Counts and positions are bytes, so selected and rowCount only hold lists of up to 127 items.
	 */
	private byte itemHeight, columns, visibleRows, maxTopRow, topRow,
			pageSize, rowCount, lineHeight;
	private Font font;
	private byte selected;
	private boolean wrapped = false;
	private boolean moved = false;
	private int startY = 0;
	private int screenWidth;
	private int screenHeight;

	public ScrollMenu(byte indexToMove, String options[], Image[] icons) {
		// icons must hold at least one image; every row is drawn with icons[0], so its size sets
		// each item's size.
		itemWidth = icons[0].getWidth();
		itemHeight = (byte) icons[0].getHeight();
		screenWidth = CategoryGridScreen.screenWidth;
		screenHeight = CategoryGridScreen.screenHeight;
		items = options;
		this.icons = icons;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = (byte) (font.getHeight() + 1);
		// This value is overwritten by either branch below.
		startY += lineHeight + 27;

		// Example: a 240-pixel-high non-touch screen with a 12-pixel font gives lineHeight 13 and
		// startY 13 + 40 - 10 = 43.
		if (CategoryGridScreen.screenHeight > 320|| SplashCanvas.touchStarted==true )
			startY = lineHeight + 5 + 60;
		else
			startY = lineHeight + ((CategoryGridScreen.screenHeight) / 6) - 10;
		if (screenHeight > 600)startY += 40;
		visibleRows = 9;
		columns = 1;
		// Rounds items.length / columns up; with one column, rowCount equals items.length.
		rowCount = (byte) (items.length % columns);
		if (rowCount != 0)
			rowCount = 1;
		rowCount += (items.length / columns);
		// Example: 12 items and 9 visible rows give maxTopRow 3, the last row index that can be at
		// the top.
		maxTopRow = (byte) (rowCount - visibleRows);
		if (maxTopRow < 0)
			maxTopRow = 0;
		pageSize = (byte) (visibleRows * columns);
		// Steps down from item 0 so that topRow scrolls along; indexToMove must be between 0 and
		// items.length - 1, otherwise this loop never ends.
		while (selected != indexToMove)
			moveDown();
	}

	public final int getSelected() {
		return selected;
	}

	public final void paint(Graphics g) {
		int x = 0, y = startY;
		int rowsToDraw = (byte) Math.min(visibleRows, rowCount);
		int colToDraw = columns;
		int startIndex = topRow * columns;
		// Example: 12 items, itemHeight 20 and lineHeight 13 give a track of 9 * 40 - 5 = 355 and
		// a bar of 355 / 4 = 88 plus remainder 3, drawn at topRow * 88.
		if (maxTopRow > 0) {
			int heightOfTrack = rowsToDraw
					* (itemHeight + 2 + lineHeight + 5) - 5;
			int heightOfBar = heightOfTrack / (maxTopRow + 1);
			int remainder = heightOfTrack % (maxTopRow + 1);
			g.setColor(0xffffff);
			g.fillRect(CategoryGridScreen.screenWidth - 4 - 3, startY + 3, 4, heightOfTrack);
			g.setColor(0xd2d2d2);
			g.drawRect(CategoryGridScreen.screenWidth - 4 - 3, startY + 3, 4, heightOfTrack);
			g.setColor(0x0080C0);
			g.fillRect(CategoryGridScreen.screenWidth - 4 - 3, startY + 3 + topRow * heightOfBar,
					4, heightOfBar + remainder);
		}

		for (int l = 0; l < visibleRows; l++) {
			for (int k = 0; k < colToDraw; k++) {
				// Stops at the end of the list, so a short last page leaves its lower rows empty.
				if (startIndex >= items.length)
					return;
				if (startIndex == selected) {
					g.setColor(0x0080C0);
					g.drawRoundRect(x - 2, y - 2, itemWidth + 4,
							itemHeight + 4, 8, 8);
					g.drawRoundRect(x - 3, y - 1, itemWidth + 6,
							itemHeight + 2, 10, 10);
				}
				g.setFont(font);

				g.setColor(0x000000);
				g.drawImage(icons[0], x, y, Graphics.TOP | Graphics.LEFT);
				int tx = (itemWidth - font.stringWidth(items[startIndex])) / 2;
				// With a single column this branch always runs and writes each label at the item's
				// top-left; the else branch shows only the selected label at the bottom centre.
				if (colToDraw <= 3) {
					g.setColor(0xffffff);
					g.drawString(items[startIndex], x + 2, y + 2,
							Graphics.TOP | Graphics.LEFT);

				} else {
					g.drawString(items[selected], screenWidth / 2, screenHeight
							- (font.getHeight() + 10), Graphics.HCENTER
							| Graphics.BOTTOM);
				}
				// Same spacing as findItemAt uses, so touch hits line up with the drawn items.
				x += itemWidth + 20;
				startIndex++;
			}
			y += itemHeight + 5;
			x = 0;
		}
	}

	// raw key codes as passed on by the canvas
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case -4:
			moveDown();
			break;
		case -3:
			// Left from the first item wraps to the last one and shows the last page.
			if (selected == 0) {
				selected = (byte) (items.length - 1);
				topRow = (byte) (rowCount - visibleRows);
				if (topRow < 0)
					topRow = 0;
			} else {
				selected--;
				if (selected < topRow * columns)
					topRow--;
			}
			break;
		case -1:
			System.out.println("i m hre in upkey");
			// Example with one column and 12 items: up from item 0 gives 12 * 1 + (0 - 1) = 11,
			// the last item.
			if (selected - columns < 0) {
				selected = (byte) (rowCount * columns + (selected - columns));
				
				if (selected > (items.length - 1))
					selected = (byte) (items.length - 1);
				topRow = (byte) (rowCount - visibleRows);
				if (topRow < 0)
					topRow = 0;
			} else {
				selected -= columns;
				if (selected < topRow * columns)
					topRow--;

			}
			break;
		case -2:
			// Down from the last row wraps around, for example (11 + 1) % 12 = 0, and the list
			// scrolls back to the top.
			if (selected + columns >= rowCount * columns) {
				selected = (byte) ((selected + columns) % (rowCount * columns));
				topRow = 0;
			} else {
				selected += columns;
				if (selected >= (topRow * columns + pageSize))
					topRow++;
				if (selected > items.length - 1)
					selected = (byte) (items.length - 2);
			}
			break;
		case Canvas.KEY_NUM5:
			selectItem(selected);
			break;
		default:
			break;
		}
	}

	private void moveDown() {
		System.out.println("i m hre in down key");
		// Example: with topRow 0 and pageSize 9, moving to item 9 sets topRow to 1.
		if (selected == items.length - 1) {
			selected = 0;
			topRow = 0;
		} else {
			selected++;
			if (selected >= (topRow * columns + pageSize))
				topRow++;
		}
	}

	/**
	 * Static, so it applies the option through MainCanvas.instance; the increment feeds the
	 * loading check in MainCanvas.paint.
	 */
	private static void selectItem(int selected) {
		System.out.println("i m here");
		MainCanvas.instance.gameScreen.itemScreen.applyOption(selected);
		MainCanvas.pendingState++;

	}

	private int hitIndex;
	
	  // selects the item under the given point, if any
	  protected final void findItemAt(int ax, int ay) {
		  this.lastY = ay;
		  int y = ay, 
			  x = ax,
			  hitIdx = -1, 
			  offset = startY,
			  firstX = 0,
			  renderIdx = topRow * columns;
		  byte i, j;
	  
		  label0:
		  for (i = 0; i < visibleRows; i = (byte) (i + 1)) {
			  for (j = 0; j < columns; j = (byte) (j + 1)) {
				  if (renderIdx < items.length) {
					  if (x >= firstX && x <= firstX + itemWidth) {
						  System.out.println("within range of x");
						  if (y >= offset && y <= offset + itemHeight) {
							  System.out.println("within range of y");
							  hitIdx = renderIdx;
							  break label0;
						  }
					  }
					  firstX += itemWidth + 20;
					  renderIdx++;
				  } else
					  break label0;
			  }
	  
			  offset += itemHeight + 5;
			  firstX = 0;
		  }
	  
		  hitIndex = hitIdx;
		  if (hitIndex != -1) {
			  this.selected = (byte) hitIndex;
			  // Tells MainCanvas.pointerReleased to forward the next release on the item screen.
			  MainCanvas.selectionPending = true;
		  }
	  }
	  
	  
	  private  int frameCount = 0;
	  private  int lastY = 0;
	   // while dragging, moves the selection every tenth call in the drag direction
	   protected final void tick(int ty) {   	  
			// lastY is only updated by findItemAt, so direction is measured from the press point;
			// a finger above it moves the selection down (-2), and a finger below it moves the
			// selection up (-1).
			if (lastY > ty) {
			    // frameCount counts every call, equal y included, and is never reset, so a move
			    // happens only when a call lands on a multiple of ten.
			    if (frameCount % 10 == 0) {
			        // skipNext keeps commitSelection from applying an item once the drag has moved
			        // the selection.
			        skipNext = true;
			        handleKey(-2);
			    }
				
			}
			else if (lastY < ty) {
				    if ((frameCount % 10) == 0) {
			        skipNext = true;
					handleKey(-1);
					}
			}
			frameCount++;
			
			
		}
	  
	  protected final void commitSelection() {
		  // Applies hitIndex, the item found at the press, rather than the current selection;
		  // after a drag it only clears skipNext for the next gesture.
		  if (!skipNext)
			  selectItem(hitIndex);
		  if (skipNext) {
			  skipNext = false;
		  }


	  }
	   private boolean skipNext; 

}
