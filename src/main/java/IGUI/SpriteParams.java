/*
 * Option bundle read by sprite constructors; each constructor with arguments sets one field picked
 * by a numeric key. Int keys: 2 anchor, 3 offsetX, 4 offsetY, 5 frameDelay. Boolean keys: 1
 * visible, 6 absolutePosition, 7 loop. Unknown keys change nothing, and mode has no key.
 */
package IGUI;

import javax.microedition.lcdui.Graphics;

public final class SpriteParams {
    public boolean visible = true;
    public boolean absolutePosition = false;
    public int anchor = Graphics.TOP | Graphics.LEFT;
    public int offsetX = 0;
    public int offsetY = 0;
    public int frameDelay = 0;
    public boolean loop = false;
    public int mode = 10;

    public SpriteParams(int param, int value) {
	switch(param) {
	case 2:
	    anchor = value;
	    break;
	case 3:
	    offsetX = value;
	    break;
	case 4:
	    offsetY = value;
	    break;

	case 5:
	    frameDelay = value;
	    break;
	}
    }

    public SpriteParams() {

    }

    public SpriteParams(int param, boolean value) {
	switch(param) {
	case 1:
	    visible = value;
	    break;
	case 6: //absolute drawX / drawY
	    absolutePosition = value;
	    break;
	case 7:
	    loop = value; //should the current sprite be destroyed after the animation finishes?
	    break;
	}
    }

}
