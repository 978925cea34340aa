package src;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//IGUI.Sprite that shows a text String
public final class MessageBox extends IGUI.Sprite {
    IGUI.iComponent.TrackerLabel label;

    public MessageBox(int x, int y, int min_zOrder, int width, 
                      int height, int hAlign, int vAlign) {
        super(null,x, y, min_zOrder, null);
        
        absolutePosition = true;
        label = new IGUI.iComponent.TrackerLabel(x,y,min_zOrder,
                				 width, height, hAlign, vAlign, 0);
        
        label.font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
        label.startAlign = 15;
    }
    
    public final void setText(String str) {
        label.setText(str);
    }
    
    public final void move(int width, int height) {
        label.move(width, height);
    }
    
    /**
     * The offsets are ignored; with absolutePosition set, the label draws at its own coordinates.
     */
    public final void paint(Graphics g, int x_offset, int y_offset) {	
        label.paint(g, 0, 0);
    }
}
