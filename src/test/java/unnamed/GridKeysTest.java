package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Key moves and wrap of the category grid and the more-categories picker. */
public class GridKeysTest {

    private static final String[] LABELS = {"Love", "Kiss", "Holi", "Eid", "Jokes", "Poetry", "Sorry"};

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start("No", null);
    }

    /** The grid shows two rows of two with images 10 high, the picker with images 40 high. */
    private static Image[] images(int height) {
        Image[] images = new Image[LABELS.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage(40, height);
        }
        return images;
    }

    private static int selected(Object grid) throws Exception {
        return ((Byte) Phone.field(grid, "selectedIndex")).intValue();
    }

    private static void press(Object grid, int key) throws Exception {
        grid.getClass().getMethod("handleKeyAction", int.class).invoke(grid, key);
    }

    private static void checkMoves(Object grid) throws Exception {
        int columns = ((Byte) Phone.field(grid, "columns")).intValue();
        int last = LABELS.length - 1;
        assertEquals(2, columns);
        press(grid, -3);
        assertEquals(last, selected(grid));
        press(grid, -4);
        assertEquals(0, selected(grid));
        press(grid, -4);
        assertEquals(1, selected(grid));
        press(grid, -2);
        assertEquals(3, selected(grid));
        press(grid, -1);
        assertEquals(1, selected(grid));
        press(grid, -1);
        assertEquals(last, selected(grid));
        press(grid, -2);
        assertEquals(0, selected(grid));
        press(grid, -4);
        press(grid, -2);
        press(grid, -2);
        assertEquals(5, selected(grid));
        // Down into the empty cell of the short last row goes to the last item.
        press(grid, -2);
        assertEquals(last, selected(grid));
    }

    /** Up to the top row of the page, once it has scrolled, keeps the page where it is. */
    private static void checkUpKeepsPage(Object grid) throws Exception {
        while (((Byte) Phone.field(grid, "scrollOffset")).intValue() == 0) {
            press(grid, -2);
        }
        while (selected(grid) >= 4) {
            press(grid, -1);
        }
        assertEquals(2, selected(grid));
        assertEquals(1, ((Byte) Phone.field(grid, "scrollOffset")).intValue());
    }

    @Test
    public void gridMovesAndWraps() throws Exception {
        checkMoves(new ItemGridCanvas((byte) 0, LABELS, images(40), null));
        checkUpKeepsPage(new ItemGridCanvas((byte) 0, LABELS, images(10), null));
    }

    @Test
    public void pickerMovesAndWraps() throws Exception {
        checkMoves(new CategoryPickerCanvas((byte) 0, LABELS, images(40)));
        checkUpKeepsPage(new CategoryPickerCanvas((byte) 0, LABELS, images(40)));
    }
}
