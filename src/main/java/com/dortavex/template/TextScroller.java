package com.dortavex.template;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a text word-wrapped to the width of its box, clipped to the box, scrolled a line at a
 * time. setSize must come before setText, which wraps to the width set.
 */
public final class TextScroller {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int x, y, width, height;
    private Vector lines = new Vector();
    private int topLine = 0;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Breaks the text into lines at spaces and line breaks; a word wider than the box is broken
     * where it no longer fits.
     */
    public void setText(String text) {
        lines.removeAllElements();
        topLine = 0;
        StringBuffer line = new StringBuffer();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
                i++;
                continue;
            }
            int end = i;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            if (end < text.length() && text.charAt(end) == ' ') {
                end++;
            }
            String word = text.substring(i, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + word.trim()) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            while (font.stringWidth(word.trim()) > width && word.length() > 1) {
                int fit = 1;
                while (fit < word.length() && font.substringWidth(word, 0, fit + 1) <= width) {
                    fit++;
                }
                lines.addElement(word.substring(0, fit));
                word = word.substring(fit);
            }
            line.append(word);
            i = end;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
    }

    public void paint(Graphics g) {
        g.setClip(x, y, width, height);
        g.setFont(font);
        int lineY = y;
        for (int i = topLine; i < lines.size() && lineY < y + height; i++) {
            g.drawString((String) lines.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += font.getHeight();
        }
    }

    public void scrollUp() {
        if (topLine > 0) {
            topLine--;
        }
    }

    /**
     * Stops once the last line is in the box.
     */
    public void scrollDown() {
        if (topLine < lines.size() - height / font.getHeight()) {
            topLine++;
        }
    }
}
