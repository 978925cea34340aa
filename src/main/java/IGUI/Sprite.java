package IGUI;

import javax.microedition.lcdui.Graphics;

/**
 * Single-image sprite. The scene reads zLevel, prevZLevel, dead and needsReinsert every frame to
 * manage it.
 */
public class Sprite {
	public javax.microedition.lcdui.Image image = null;
	public int posX = 0;
	public int posY = 0;
	public int zLevel = 0; //stores the current level depth of this particular sprite
	/**
	 * Must equal the level the scene's buckets hold this sprite under; change only zLevel to move
	 * the sprite.
	 */
	protected int prevZLevel = zLevel; //stores a local copy used to determine if this object's level has changed
	public int width = 0;
	public int height = 0;
	public boolean visible = true;
	public boolean dead = false; //if dead=true, the scene will dispose this object
	public boolean needsReinsert = false;
	public int anchor = javax.microedition.lcdui.Graphics.TOP|javax.microedition.lcdui.Graphics.LEFT;
	public boolean absolutePosition = false;
	public SpriteParams params;

	/**
	 * res may be an Image, used as given, or a non-empty resource path. Anything else leaves image
	 * null and the size 0x0. A missing file is logged, not thrown.
	 */
	public Sprite(Object res,int px,int py, int pzlvl, SpriteParams params)
	{
		posX=px;
		posY=py;
		zLevel = pzlvl;
		prevZLevel = zLevel;

		if(res != null)
		{
			try {

				if(res instanceof javax.microedition.lcdui.Image) {
					image = (javax.microedition.lcdui.Image) res; //simply reference this image
				}
				if(res instanceof String) {
					if( ( (String) res).compareTo("") != 0) { //we have a valid string reference
						image = javax.microedition.lcdui.Image.createImage( (String) res);
					}
				}

				if(image!=null) {
					height = image.getHeight();
					width = image.getWidth();
				}
			} catch(java.io.IOException e) {
				if(res instanceof String) {
					System.err.println("No file :" + res);
				}
			} catch(Exception e) {
				System.err.println("Exception in Sprite constructor!" + e.toString());
			}
		}

		// params overrides visible, anchor and absolutePosition; null keeps the defaults.
		this.params = params;
		if(params != null)
		{
			visible = params.visible;
			anchor = params.anchor;
			absolutePosition = params.absolutePosition;
		}

	}

	public void move(int offsetX,int offsetY)
	{
	}

	/**
	 * Only drops the image, after which the sprite paints nothing.
	 */
	public final void dispose() {
		image = null; // to conserve memory
	}

	/**
	 * xOffset and yOffset are added to posX and posY.
	 */
	public void paint(Graphics g,int xOffset,int yOffset)
	{
       if(image == null) return; // no image defined yet, just skip this
       if(!visible) return; // invisible sprites are not drawn

			 g.drawImage(image, posX+xOffset, posY+yOffset, anchor);

	}

}
