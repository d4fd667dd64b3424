/*
 * Draws a grid of image tiles with labels for categories that can be added back. It keeps a
 * selected cell and a scroll offset, and turns key presses, taps and drags into moves or an add.
 * The constructor sizes the grid from the first image and the screen size, then steps the
 * selection to the starting index. After that, paint, handleKeyAction, handlePointerPressed and
 * handlePointerHeld all share selectedIndex, scrollOffset and the layout fields. Choosing a cell
 * with the 5 key or a tap calls addCategoryAt, which moves that name from SmsStore.disabledNames
 * to the enabled set and refreshes the screens.
 */
package unnamed;

import com.dortavex.template.SplashCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders the category picker grid used when adding disabled categories
 * back into the enabled set.
 */
public final class CategoryPickerCanvas {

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
    private int repeatCounter = 0;

    public CategoryPickerCanvas(byte initialIndex, String[] labels, Image[] images) {
        // Every tile is sized from the first image, so images must hold at least one entry, and
        // all tiles are laid out at that image's width and height.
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

        // Shift binds looser than plus, so this subtracts (lineHeight + 6) * 2; with a screen
        // height of 320 and lineHeight 13, it leaves 320 - 38 = 282.
        short availableHeight = (short) (CategoryGridScreen.screenHeight - (lineHeight + 6 << 1));
        // One of the branches below always replaces this default. Screens up to 320 high use a
        // sixth of the height without touch or a fixed 62 with touch. Taller screens use 70, and
        // screens over 600 high get 40 more.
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
        // Rows are spaced itemHeight + 2 + lineHeight + 5 apart (image, gap, label line, padding);
        // 40-pixel images and lineHeight 13 give a pitch of 60, so 282 / 60 = 4 visible rows.
        visibleRows = (byte) (availableHeight / (itemHeight + 2 + lineHeight + 5));

        System.out.println(new StringBuffer("in main screen canvas, bVerticalNumber: ").append(visibleRows).toString());
        // Each column takes itemWidth + 20; a 240-wide screen with 40-wide images gives (240 - 10)
        // / 60 = 3 columns.
        columns = (byte) ((CategoryGridScreen.screenWidth - 10) / (itemWidth + 20));
        // Ceiling division: 7 labels in 3 columns give a partial row (7 % 3 = 1, counted as 1)
        // plus 7 / 3 = 2 full rows, so 3 rows in total.
        totalRows = (byte) (labels.length % columns);
        if (totalRows != 0) {
            totalRows = 1;
        }
        totalRows += labels.length / columns;
        // How many rows the view can scroll; it is clamped to zero when every row fits, for
        // example 3 rows with 4 visible.
        scrollRange = (byte) (totalRows - visibleRows);
        if (scrollRange < 0) {
            scrollRange = 0;
        }
        // Cells on one page; the selection moving to scrollOffset * columns + itemsPerPage or
        // beyond scrolls down one row.
        itemsPerPage = (byte) (visibleRows * columns);

        // Steps with moveDown instead of assigning the index, so scrollOffset follows the
        // selection; the loop ends only when initialIndex lies within 0..labels.length-1.
        while (selectedIndex != initialIndex) {
            moveDown();
        }
    }

    public final void paint(Graphics g) {
        int y = topY;
        int rowStartX;
        // Centres the columns: the grid width (itemWidth + 20) * columns is subtracted from the
        // screen width, halved, and shifted by 5; each row restarts at rowStartX.
        int x = rowStartX = (CategoryGridScreen.screenWidth - (itemWidth + 20) * columns) / 2 + 5;
        byte r = (byte) Math.min(visibleRows, totalRows);
        int i;
        int w;
        // Index of the first visible cell, the top-left cell of the scrolled page.
        byte lastItemY = (byte) (scrollOffset * columns);

        if (scrollRange > 0) {
            // The scrollbar track spans the drawn rows minus the trailing padding and is split
            // into scrollRange + 1 steps, with the remainder added to the thumb; a 235 track with
            // scrollRange 2 gives a 79-high thumb at 0, 78 or 156.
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

        // Walks the visible page cell by cell and returns as soon as the index passes the last
        // label, so the empty cells of a partial last row are left blank.
        for (i = 0; i < visibleRows; i++) {
            for (w = 0; w < columns; w++) {
                if (lastItemY >= labels.length) {
                    return;
                }
                // Two offset rounded rectangles outline the selected cell.
                if (lastItemY == selectedIndex) {
                    g.setColor(0, 128, 192);
                    g.drawRoundRect(x - 2, y - 2, itemWidth + 4, itemHeight + 4, 8, 8);
                    g.drawRoundRect(x - 3, y - 1, itemWidth + 6, itemHeight + 2, 10, 10);
                }
                g.setFont(font);
                g.setColor(0);
                g.drawImage(images[lastItemY], x, y, Graphics.TOP | Graphics.LEFT);

                // Centres the label under the image; a label wider than the image gets a negative
                // offset and hangs over both sides.
                short textX = (short) (x + (itemWidth - font.stringWidth(labels[lastItemY])) / 2);

                if (columns <= 3) {
                    g.setColor(0xFFFFFF);
                    // A label equal to "adult" in any case is displayed as "Funny"; the labels
                    // array itself is not changed.
                    if (labels[lastItemY].equalsIgnoreCase("adult")) {
                        g.drawString("Funny", textX, y + itemHeight + 2, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawString(labels[lastItemY], textX, y + itemHeight + 2, Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    // With more than three columns the cells get no labels, and only the selected
                    // label is written near the bottom edge, redrawn at the same spot for each
                    // drawn cell.
                    g.drawString(labels[selectedIndex], screenWidth / 2, screenHeight - (font.getHeight() + 10), Graphics.HCENTER | Graphics.BOTTOM);
                }
                x += itemWidth + 20;
                lastItemY++;
            }
            y += itemHeight + 2 + lineHeight + 5;
            x = rowStartX;
        }
    }

    public final void handleKeyAction(int action) {
        switch (action) {
            case Canvas.KEY_NUM5:
                // Adds the highlighted category at once; the grid index is used directly as a
                // position in SmsStore.disabledNames.
                addCategoryAt(selectedIndex);
                break;

            case -1:
                System.out.println("i m hre in upkey");
                // Moving back a row from the first row wraps to the same column in the last row,
                // clamps to the last item and scrolls to the last page; for 7 items in 3 columns,
                // index 1 gives 9 + (1 - 3) = 7, clamped to 6.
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
                // Moving forward a row from the last row wraps to the same column in the first row
                // and resets scrolling; with 3 columns and 3 rows, index 6 gives (6 + 3) % 9 = 0.
                if (selectedIndex + columns >= totalRows * columns) {
                    selectedIndex = (byte) ((selectedIndex + columns) % (totalRows * columns));
                    scrollOffset = 0;
                    return;
                }
                selectedIndex += columns;
                // The page check runs before the clamp, so a move into an empty cell of the last
                // row still scrolls; it then lands on the last item, so 5 + 3 = 8 becomes 6.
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
                // Stepping forward one item shares moveDown with the constructor.
                moveDown();
        }
    }

    private void moveDown() {
        System.out.println("i m hre in down key");
        // Past the last item it wraps to 0 and the top page; otherwise it scrolls one row when the
        // index reaches the first cell below the page.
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

    /**
     * Moves a disabled category to the enabled list and refreshes UI.
     */
    private static void addCategoryAt(int index) {
        // The name is read before removeElementAt, because removal shifts later entries down and
        // index would then point at a different category.
        MoreCategoriesScreen screen = MainCanvas.instance.moreCategoriesScreen;

        String name = SmsStore.disabledNames.elementAt(index).toString();
        screen.panel.show(
                new StringBuffer().append(name).append(" add successfully...").toString(),
                1, 1, 3000);

        // The stored field is written, the name is removed from disabledNames, and enabledNames is
        // emptied and refilled by loadNames, all before the screens below rebuild.
        SmsStore.updateField("categories", name, "1");
        SmsStore.disabledNames.removeElementAt(index);
        SmsStore.enabledNames.removeAllElements();

        SmsStore.loadNames("categories", 2);

        screen.loadCategories();
        MainCanvas.instance.gameScreen.rebuildList();
        MainCanvas.instance.setScreenState(1);
        MainCanvas.pendingState++;
    }

    protected final void handlePointerPressed(int x, int y) {
        // Remembers where the press began; handlePointerHeld compares later positions with this
        // point to choose the drag direction.
        lastPointerY = y;
        int startY = y;
        int startX = x;
        y = topY;
        // Rebuilds the layout that paint uses, starting at the first visible cell, so a hit maps
        // to the index drawn at that spot.
        int x2 = x = (CategoryGridScreen.screenWidth - (itemWidth + 20) * columns) / 2 + 5;
        byte startIndex = (byte) (scrollOffset * columns);
        byte r = 0;
        byte hitIndex;

        outer:
        while (true) {
            notFound:
            {
                // After all visible rows are checked, control falls out of the labelled block to
                // the miss result; running out of labels reaches the same result through break
                // notFound.
                if (r < visibleRows) {
                    for (byte col = 0; col < columns; col++) {
                        if (startIndex >= labels.length) {
                            break notFound;
                        }

                        // Only the image rectangle counts, edges included; a tap on the label
                        // below it or in the gap between cells misses.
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
                    y += itemHeight + 2 + lineHeight + 5;
                    x = x2;
                    r++;
                    continue;
                }
            }

            // -1 marks a miss; it cannot collide with a hit because indexes start at 0.
            hitIndex = -1;
            break;
        }

        if (hitIndex != -1) {
            selectedIndex = hitIndex;
            System.out.println(new StringBuffer("x ").append(startX).append("  y  ").append(startY).append(" selectedIndex ").append(hitIndex).toString());
            // A hit selects the cell and adds it immediately, just like the 5 key.
            addCategoryAt(hitIndex);
        }
    }

    protected final void handlePointerHeld(int currentY) {
        // A pointer now above its press point moves forward a row (-2) and one below it moves back
        // a row (-1); only every tenth call acts, that is calls 0, 10, 20 and so on.
        if (lastPointerY > currentY) {
            if (repeatCounter % 10 == 0) {
                handleKeyAction(-2);
            }
        } else if (lastPointerY < currentY && repeatCounter % 10 == 0) {
            handleKeyAction(-1);
        }
        // Counts every call, even when the pointer has not moved, and is never reset here, so the
        // tenth-call rhythm carries over from one drag to the next.
        repeatCounter++;
    }
}
