/*
 * Draws the enabled categories as a scrollable grid of images and tracks a selection moved by
 * keys, taps and drags. When there are three or fewer columns, each label and a count pair appear
 * under every image. The constructor derives the layout from the first image and the screen size,
 * then steps to the starting index. After that, paint and the input handlers share selectedIndex,
 * scrollOffset and the layout fields. Choosing takes two steps: the 5 key, -5 or a tap calls
 * signalSelection, which sets CategoryGridScreen.animating and bumps MainCanvas.pendingState. A
 * later commitSelection or commitPointerSelection then clears the flag and opens the chosen
 * category on the game screen.
 */
package unnamed;

import com.dortavex.template.SplashCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders a scrollable grid of category images with labels and scrollbar.
 */
public final class ItemGridCanvas {

    private String[] labels;
    private Image[] images;
    private byte itemWidth;
    private byte itemHeight;
    private byte columns;
    private byte visibleRows;
    private byte scrollRange;
    private byte scrollOffset;
    private byte itemsPerPage;
    private byte totalRows;
    private byte lineHeight;
    private Font font;
    private byte selectedIndex;
    private boolean selectionLocked = false;
    private boolean redrawPending = false;
    private int topY = 0;
    private int screenWidth;
    private int screenHeight;
    private int lastPointerY = 0;
    private int pointerIndex;
    private int repeatCounter = 0;

    public ItemGridCanvas(byte initialIndex, String[] labels, Image[] images, String[] unused) {
        // Every tile is sized from the first image, so images must hold at least one entry.
        this.itemWidth = (byte) images[0].getWidth();
        this.itemHeight = (byte) images[0].getHeight();
        System.out.println(new StringBuffer("Image Len ").append(images.length).toString());
        System.out.println(new StringBuffer("String Len ").append(labels.length).toString());
        this.screenWidth = CategoryGridScreen.screenWidth;
        this.screenHeight = CategoryGridScreen.screenHeight;
        this.labels = labels;
        this.images = images;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.lineHeight = (byte) (this.font.getHeight() + 1);

        // Shift binds looser than plus, so this subtracts (lineHeight + 6) * 2; a 320 screen with
        // lineHeight 13 leaves 282.
        short availableHeight = (short) (CategoryGridScreen.screenHeight - (lineHeight + 6 << 1));
        // One of the branches below always replaces this default: a sixth of the height or 62
        // (with touch) up to 320 high, 70 above that, plus 40 over 600.
        topY = lineHeight + 27;
        if (CategoryGridScreen.screenHeight <= 320 && !SplashCanvas.touchStarted) {
            topY = lineHeight + CategoryGridScreen.screenHeight / 6;
        } else if (CategoryGridScreen.screenHeight <= 320 && SplashCanvas.touchStarted) {
            topY = lineHeight + 62;
        } else if (CategoryGridScreen.screenHeight == 160) {
            topY = lineHeight + CategoryGridScreen.screenHeight / 6 + 10;
        } else {
            topY = lineHeight + 5 + 65;
        }
        if (screenHeight > 600) {
            topY += 40;
        }
        // Rows count as itemHeight + 2 + lineHeight + 50 high here; 40-pixel images and lineHeight
        // 13 give 282 / 105 = 2 visible rows.
        visibleRows = (byte) (availableHeight / (itemHeight + 2 + lineHeight + 50));

        System.out.println(new StringBuffer("in main screen canvas, bVerticalNumber: ").append(visibleRows).toString());
        // Each column takes itemWidth + 20; a 240-wide screen with 40-wide images gives (240 - 10)
        // / 60 = 3 columns.
        columns = (byte) ((CategoryGridScreen.screenWidth - 10) / (itemWidth + 20));
        // Ceiling division: 7 labels in 3 columns give 1 partial row plus 2 full rows, so 3 rows.
        totalRows = (byte) (labels.length % columns);
        if (totalRows != 0) {
            totalRows = 1;
        }
        totalRows += labels.length / columns;
        // Rows the view can scroll, clamped to zero when every row fits on one page.
        scrollRange = (byte) (totalRows - visibleRows);
        if (scrollRange < 0) {
            scrollRange = 0;
        }
        itemsPerPage = (byte) (visibleRows * columns);

        // Steps with moveDown so scrollOffset follows the selection; the loop ends only when
        // initialIndex lies within 0..labels.length-1.
        while (selectedIndex != initialIndex) {
            moveDown();
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void paint(Graphics g) {
        int y = topY;
        int rowStartX;
        // Centres the grid: the combined column width is subtracted from the screen width, halved,
        // and shifted by 5.
        int x = rowStartX = (CategoryGridScreen.screenWidth - (itemWidth + 20) * columns) / 2 + 5;
        byte r = (byte) Math.min(visibleRows, totalRows);
        int i;
        int w;
        byte lastItemY = (byte) (scrollOffset * columns);

        if (scrollRange > 0) {
            // The track is split into scrollRange + 1 thumb steps, with the remainder added to the
            // thumb; a 235 track with scrollRange 2 gives a 79-high thumb at 0, 78 or 156.
            i = r * (itemHeight + 2 + lineHeight + 5) - 5;
            w = i / (scrollRange + 1);
            int h = i % (scrollRange + 1);
            g.setColor(255, 255, 255);
            g.fillRect(CategoryGridScreen.screenWidth - 4 - 3, y + 3, 4, i);
            g.setColor(210, 210, 210);
            g.drawRect(CategoryGridScreen.screenWidth - 4 - 3, y + 3, 4, i);
            g.setColor(0, 128, 192);
            g.fillRect(CategoryGridScreen.screenWidth - 4 - 3, y + 3 + scrollOffset * w, 4, w + h);
        }

        // Returns at the first index past the last label, leaving a partial last row blank.
        for (i = 0; i < visibleRows; i++) {
            for (w = 0; w < columns; w++) {
                if (lastItemY >= labels.length) {
                    return;
                }
                if (lastItemY == selectedIndex) {
                    g.setColor(0, 128, 192);
                    g.drawRoundRect(x - 2, y - 2, itemWidth + 4, itemHeight + 4, 8, 8);
                    g.drawRoundRect(x - 3, y - 1, itemWidth + 6, itemHeight + 2, 10, 10);
                }
                g.setFont(font);
                g.setColor(0);
                g.drawImage(images[lastItemY], x, y, Graphics.TOP | Graphics.LEFT);

                // Centres the label under the image; a label wider than the image starts left of
                // it.
                short textX = (short) (x + (itemWidth - font.stringWidth(labels[lastItemY])) / 2);

                // With three or fewer columns each cell gets its label and counts. With more, only
                // the selected label is drawn, centred at the bottom.
                if (columns <= 3) {
                    g.setColor(0xFFFFFF);
                    // A label equal to "Adult" in any case is displayed as "Funny".
                    if (labels[lastItemY].equalsIgnoreCase("Adult")) {
                        g.drawString("Funny", textX, y + itemHeight + 2, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawString(labels[lastItemY], textX, y + itemHeight + 2, Graphics.TOP | Graphics.LEFT);
                    }

                    // The counts look up the name at the same index in SmsStore.enabledNames, so
                    // labels must follow that list entry for entry.
                    String category = SmsStore.enabledNames.elementAt(lastItemY).toString();
                    int disabledCount = SmsStore.countDisabled(category);

                    int totalCount = SmsStore.findCategoryNo(category);

                    // Drawn as "(a/b)" with the countDisabled result first and the findCategoryNo
                    // result second, 13 pixels below the label line, for example "(2/15)".
                    String countText = new StringBuffer("(").append(String.valueOf(disabledCount)).append("/").append(String.valueOf(totalCount)).append(")").toString();
                    g.drawString(countText, textX, y + itemHeight + 15, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(labels[selectedIndex], screenWidth / 2, screenHeight - (font.getHeight() + 10), Graphics.HCENTER | Graphics.BOTTOM);
                }
                x += itemWidth + 20;
                lastItemY++;
            }
            // Rows advance by itemHeight + 2 + lineHeight + 35, which leaves room for the count
            // line; handlePointerPressed uses the same step.
            y += itemHeight + 2 + lineHeight + 35;
            x = rowStartX;
        }
    }

    /**
     * The '5' key and -5 select. -1 and -2 move a whole row, -3 and -4 move one item.
     */
    public final void handleKeyAction(int action) {
        switch (action) {
            case Canvas.KEY_NUM5:
            case -5:
                // Marks the choice as coming from a key before signalling; commitSelection later
                // opens selectedIndex.
                MainCanvas.keyHeld = true;
                signalSelection();
                break;

            case -1:
                System.out.println("i m hre in upkey");
                // Moving back a row from the first row wraps to the same column in the last row,
                // clamped to the last item; for 7 items in 3 columns, index 1 gives 7, clamped to
                // 6.
                if (selectedIndex - columns < 0) {
                    selectedIndex = (byte) (totalRows * columns + (selectedIndex - columns));
                    if (selectedIndex > labels.length - 1) {
                        selectedIndex = (byte) (labels.length - 1);
                    }
                    scrollOffset = (byte) (totalRows - visibleRows);
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                    return;
                }
                selectedIndex -= columns;
                // Scrolls back a row when the selection moves above the top of the page.
                if (selectedIndex < scrollOffset * columns) {
                    scrollOffset--;
                }
                break;

            case -2:
                // Moving forward a row from the last row wraps to the same column in the first
                // row; with 3 columns and 3 rows, index 6 gives (6 + 3) % 9 = 0.
                if (selectedIndex + columns >= totalRows * columns) {
                    selectedIndex = (byte) ((selectedIndex + columns) % (totalRows * columns));
                    scrollOffset = 0;
                    return;
                }
                selectedIndex += columns;
                // The page check runs before the clamp, so a move into an empty cell still scrolls
                // before landing on the last item.
                if (selectedIndex >= scrollOffset * columns + itemsPerPage) {
                    scrollOffset++;
                }
                if (selectedIndex > labels.length - 1) {
                    selectedIndex = (byte) (labels.length - 1);
                }
                break;

            case -3:
                // Stepping back from the first item wraps to the last item and scrolls to the last
                // page, not below 0.
                if (selectedIndex == 0) {
                    selectedIndex = (byte) (labels.length - 1);
                    scrollOffset = (byte) (totalRows - visibleRows);
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                        return;
                    }
                    return;
                }
                selectedIndex--;
                if (selectedIndex < scrollOffset * columns) {
                    scrollOffset--;
                }
                break;

            case -4:
                moveDown();
        }
    }

    private void moveDown() {
        System.out.println("i m hre in down key");
        // Past the last item it wraps to 0 and the top page; otherwise it scrolls when the index
        // passes the page.
        if (selectedIndex == labels.length - 1) {
            selectedIndex = 0;
            scrollOffset = 0;
        } else {
            selectedIndex++;
            if (selectedIndex >= scrollOffset * columns + itemsPerPage) {
                scrollOffset++;
            }
        }
    }

    private static void signalSelection() {
        // Only flags the choice; the category opens when a commit method runs, and that method
        // also clears animating.
        CategoryGridScreen.animating = true;
        MainCanvas.pendingState++;
    }

    protected final void handlePointerPressed(int x, int y) {
        // Press point that handlePointerHeld compares against to choose the drag direction.
        lastPointerY = y;
        int startY = y;
        int startX = x;
        y = topY;
        // Mirrors paint's layout from the first visible cell, so a hit maps to the index drawn at
        // that spot.
        int x2 = x = (CategoryGridScreen.screenWidth - (itemWidth + 20) * columns) / 2 + 5;
        byte startIndex = (byte) (scrollOffset * columns);
        byte r = 0;
        byte hitIndex;

        outer:
        while (true) {
            notFound:
            {
                // Exhausting the visible rows or the labels both lead to the miss value -1.
                if (r < visibleRows) {
                    for (byte col = 0; col < columns; col++) {
                        if (startIndex >= labels.length) {
                            break notFound;
                        }

                        // Only the image rectangle counts, edges included; taps on labels, counts
                        // or gaps miss.
                        if (startX >= x && startX <= x + itemWidth) {
                            System.out.println("within range of x");
                            if (startY >= y && startY <= y + itemHeight) {
                                System.out.println("within range of y");
                                hitIndex = startIndex;
                                break outer;
                            }
                        }
                        x += itemWidth + 20;
                        startIndex++;
                    }
                    // Uses the same 35-based row step as paint, so hits stay aligned with the
                    // drawn rows.
                    y += itemHeight + 2 + lineHeight + 35;
                    x = x2;
                    r++;
                    continue;
                }
            }

            hitIndex = -1;
            break;
        }

        // Kept in a field because commitPointerSelection opens this index later; a miss stores -1
        // and signals nothing.
        pointerIndex = hitIndex;
        if (pointerIndex != -1) {
            selectedIndex = (byte) pointerIndex;
            // Marks the choice as made with the pointer, the counterpart of keyHeld on the key
            // path.
            MainCanvas.pointerHeld = true;
            signalSelection();
        }
    }

    protected final void handlePointerHeld(int currentY) {
        // A pointer above its press point moves forward a row and one below it moves back a row;
        // only calls 0, 10, 20 and so on act.
        if (lastPointerY > currentY) {
            if (repeatCounter % 10 == 0) {
                handleKeyAction(-2);
            }
        } else if (lastPointerY < currentY && repeatCounter % 10 == 0) {
            handleKeyAction(-1);
        }
        // Counts every call and is never reset here, so the rhythm carries over from one drag to
        // the next.
        repeatCounter++;
    }

    protected final void commitPointerSelection() {
        // Opens the cell stored at tap time instead of selectedIndex; key moves made after the tap
        // change only selectedIndex.
        CategoryGridScreen.animating = false;
        MainCanvas.instance.gameScreen.openCategory(pointerIndex);
    }

    protected final void commitSelection() {
        // Opens whatever selectedIndex holds at commit time, so moves made after signalSelection
        // still take effect.
        CategoryGridScreen.animating = false;
        MainCanvas.instance.gameScreen.openCategory(selectedIndex);
    }
}
