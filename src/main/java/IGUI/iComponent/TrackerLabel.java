/*
 * Shows one line of text that either stays still or scrolls through a fixed window. setText
 * measures the string. If it fits within maxWidth, it is placed once by alignMode. Otherwise the
 * whole string is kept in textValue and only enough leading characters to cover maxWidth are
 * copied into text. Each call to move slides posX left by scrollSpeed, paced by frameCount against
 * scrollDelay. Once the leading character has slid fully past anchorX, move drops it and appends
 * the next one from textValue, wrapping to the start. paint draws whatever the window holds at
 * posX.
 */
package IGUI.iComponent;

import Icode.DString;
import IGUI.Sprite;
import IGUI.SpriteParams;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TrackerLabel extends Sprite {

    public DString text;
    String textValue;
    public Font font;
    /**
     * Left edge the scroll is measured against: move drops a character once posX is that
     * character's width to the left of this edge.
     */
    int anchorX;
    int originX;
    int paneWidth;
    int maxWidth;
    /**
     * Index in textValue of the next character that move will append to the window.
     */
    int charIndex;
    int scrollDelay;
    int frameCount;
    int scrollSpeed;
    boolean scrolling;
    /**
     * Only mode 0 moves the text; with any other value a scrolling label stays where setText put
     * it.
     */
    int scrollMode;
    /**
     * alignMode 10, 11 and 12 centre, left-align and right-align within paneWidth; startAlign 13,
     * 15 and 14 start scrolling text at the anchor, half a pane right of it, or a full pane right
     * of it.
     */
    public int alignMode;
    public int startAlign;
    int color;

    public TrackerLabel(int xPos, int yPos, int z, int paneWidth, int visibleSpan, int scrollDelay, int scrollSpeed, int scrollMode) {
        super("", xPos, yPos, z, null);
        text = new DString();
        textValue = null;
        this.paneWidth = 0;
        maxWidth = 0;
        charIndex = 0;
        this.scrollDelay = 0;
        frameCount = 0;
        this.scrollSpeed = 1;
        scrolling = false;
        this.scrollMode = 0;
        alignMode = 10;
        startAlign = 13;
        color = 0xffffff;

        params = new SpriteParams(9, true);
        // Centres the visible span in the pane: xPos 10, paneWidth 176 and visibleSpan 100 give
        // anchorX 48.
        anchorX = xPos + (paneWidth - visibleSpan) / 2;
        originX = xPos;
        this.paneWidth = paneWidth;
        maxWidth = visibleSpan;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.scrollDelay = scrollDelay;
        this.scrollSpeed = scrollSpeed;
        this.scrollMode = scrollMode;
    }

    public final void setText(String source) {
        try
        {
            try
            {
                // Setting the same text again returns here, so a running scroll keeps its position
                // instead of restarting.
                if(text.equalsText(source))
                    return;
                text.clear();
            }
            catch(Exception exception) { System.err.println("catched on TrackerLabel.set(String).clear|equal :" + exception.toString()); }
            charIndex = 0;
            posX = originX;
            if(font.stringWidth(source) > maxWidth)
            {
                scrolling = true;
                textValue = source;
                charIndex = 0;
                // Adds characters until their summed width passes maxWidth, so the window ends
                // with one character reaching beyond the visible span.
                for(int i2 = 0; i2 <= maxWidth;)
                {
                    text.appendChar(textValue.charAt(charIndex));
                    i2 += font.charWidth(textValue.charAt(charIndex));
                    charIndex++;
                }

                if(alignMode == 10)
                    anchorX = originX + (paneWidth - maxWidth) / 2;
                if(alignMode == 11)
                    anchorX = originX;
                if(alignMode == 12)
                    anchorX = originX + (paneWidth - maxWidth);
                if(startAlign == 13)
                    posX = anchorX;
                if(startAlign == 15)
                    posX = anchorX + paneWidth / 2;
                if(startAlign == 14)
                    posX = anchorX + paneWidth;
                return;
            }
            scrolling = false;
            textValue = source;
            text.appendString(source);
            // For static text anchorX and posX are the same; with originX 0, paneWidth 176 and a
            // 60-pixel string, centring gives 58.
            if(alignMode == 10)
                posX = anchorX = originX + (paneWidth - font.stringWidth(source)) / 2;
            if(alignMode == 11)
                posX = anchorX = originX;
            if(alignMode == 12)
                posX = anchorX = originX + (paneWidth - font.stringWidth(source));
        }
        catch(Exception exception)
        {
            System.err.println("catched on TackerLabel.set(String):" + source + ":" + exception.toString());
        }
    }

    public final void move(int offsetX, int offsetY) {
        try
        {
            if(!scrolling)
                return;
            if(text.length() > 0)
            {
                frameCount++;
                // Counts calls and steps only when the count passes scrollDelay, so scrollDelay 2
                // moves the text on every third call.
                if(frameCount > scrollDelay)
                {
                    frameCount = 0;
                    if(scrollMode == 0)
                    {
                        posX -= scrollSpeed;
                        // True once posX lies at least the first character's width left of
                        // anchorX, so that character is wholly past the window's left edge.
                        if(font.charWidth(text.charAt(0)) <= anchorX - posX)
                        {
                            text.deleteAt(0);
                            if(charIndex >= textValue.length())
                                charIndex = 0;
                            text.appendChar(textValue.charAt(charIndex++));
                            // Restarts the slide one step left of the anchor for the new leading
                            // character.
                            posX = anchorX - scrollSpeed;
                        }
                        return;
                    }
                }
                return;
            }
        }
        catch(Exception exception)
        {
            System.err.println("catched on TrackerLabel.DoMove(int,int):" + exception.toString());
        }
    }

    public final void paint(Graphics graphics, int offsetX, int offsetY) {
        try
        {
            // DString.toChars gives null on a label that never had text set, so an empty label
            // draws nothing.
            if(text.toChars() == null || text.length() == 0)
                return;
            graphics.setFont(font);
            graphics.setColor(color);
            // posX and posY are the top-left corner.
            graphics.drawChars(text.toChars(), 0, text.length(), posX + offsetX, posY + offsetY, Graphics.TOP | Graphics.LEFT);
        }
        catch(Exception exception)
        {
            System.err.println("catched on TrackerLabel.drawSprite(graphics,int,int):" + exception.toString());
        }
    }
}
