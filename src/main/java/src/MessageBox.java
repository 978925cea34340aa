/*
 * A sprite that holds a scrolling text label in a small bold monospace font and passes text,
 * movement and painting on to it.
 */
package src;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//IGUI.Sprite that shows a text String
public final class MessageBox extends IGUI.Sprite {
    IGUI.iComponent.TrackerLabel label;

    public MessageBox(int x, int y, int z, int width, 
                      int visibleSpan, int scrollDelay, int scrollSpeed) {
        super(null,x, y, z, null);
        
        absolutePosition = true;
        label = new IGUI.iComponent.TrackerLabel(x,y,z,
                				 width, visibleSpan, scrollDelay, scrollSpeed, 0);
        
        label.font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
        label.startAlign = 15;
    }
    
    public final void setText(String str) {
        label.setText(str);
    }
    
    public final void move(int offsetX, int offsetY) {
        label.move(offsetX, offsetY);
    }
    
    public final void paint(Graphics g, int x_offset, int y_offset) {	
        // The label is drawn with zero offsets, so the offsets passed to paint are ignored.
        label.paint(g, 0, 0);
    }
}
