/*
 * Loads numbered frame images and steps through them on each move call: forward, backward,
 * bouncing, or in frameSequence order. frameTick counts calls, and the frame changes once it
 * reaches frameDelay. When loop is true, the sprite marks itself dead after a full pass, so the
 * scene removes it.
 */
package IGUI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Sprite {

    public int mode = 10;
    private boolean pingPongForward = true;
    public int startFrame = 0;
    public int frameCount = 1;
    public boolean loop = false;
    public Image frames[];
    protected int currentFrame;
    protected int frameTick = 0;
    public int alignX = 0;
    public int alignY = 0;
    public int frameDelay = 0;

    //used if we want to use an arbitrary frame order, not linear as with the above properties
    public int[] frameSequence = null;

    //used to keep track of the position in the frames sequence (frameSequence!=null)

    protected int sequenceIndex = 0;


    public AnimatedSprite(String res, int fc, int x, int y, int z, SpriteParams p) {
	super("", x, y, z, null);

	frames = new Image[fc];

	try {
	    // Frames are read only when res is a path prefix without "png": res "/a/run" with fc 3
	    // loads /a/run0.png to /a/run2.png. Width and height grow to the largest frame; otherwise
	    // slots stay null, which paint skips.
	    if(res != null && res.indexOf("png") == -1) {
		for(int i = 0; i < fc; i++) {

		    frames[i] = javax.microedition.lcdui.Image.createImage(res + String.valueOf(i) + ".png");
		    //update the width and height of this sprite based on the size of the
		    //largest frame of the animation

		    if(width < frames[i].getWidth())
			width = frames[i].getWidth();
		    if(height < frames[i].getHeight())
			height = frames[i].getHeight();
		}
	    }
	} catch(Exception e) {
	    System.err.println("EXC in AnimateSprite constructor" + e.toString());
	    System.err.println(res);
	}

	frameCount = fc;

	if(p != null) {
	    visible = p.visible;
	    if(p.anchor != -1)
		anchor = p.anchor;
	    else anchor = Graphics.TOP | Graphics.LEFT; //default animated sprite anchor point is top/left

		alignX = p.offsetX;
	    alignY = p.offsetY;
	    frameDelay = p.frameDelay;
	    loop = p.loop;
	    mode = p.mode;
	}
    }

    public final void advanceFrame() {

	if(frameSequence != null) {
	    frameTick++;
	    if(frameTick >= frameDelay) {
		frameTick = 0;
		// The index wraps to 0 after the last entry, and with loop true the sprite is marked dead
		// at that point.
		currentFrame = frameSequence[sequenceIndex++];
		if(sequenceIndex >= frameSequence.length) {
		    sequenceIndex = 0; //start all over again!!!
		    if(loop) {
			dead = true;
		    }
		}
	    }
	} else {
	    // Mode 10 counts up and wraps to startFrame; mode 11 counts down and wraps to frameCount -
	    // 1. The range check runs on every call.
	    if(mode == 10) {
		frameTick++;
		if(frameTick >= frameDelay) {
		    frameTick = 0;
		    currentFrame++;
		}
		if(currentFrame >= frameCount) {
		    currentFrame = startFrame;
		    frameTick = 0;
		    if(loop) {
			dead = true;
		    }

		}
	    }
	    if(mode == 11) {
		frameTick++;
		if(frameTick >= frameDelay) {
		    frameTick = 0;
		    currentFrame--;
		}
		if(currentFrame < startFrame) {
		    currentFrame = frameCount - 1;
		    frameTick = 0;
		    if(loop) {
			dead = true;
		    }
		}
	    }
	    // With startFrame 0 and frameCount 4: 0,1,2,3, then 4 becomes 2 and the direction flips;
	    // down to 0, then -1 becomes 1 and it flips back. Loop marks it dead on that forward turn.
	    if(mode == 21) { //bounce along the frames
		frameTick++;
		if(frameTick >= frameDelay) {
		    frameTick = 0;
		    if(pingPongForward) {
			currentFrame++;
		    } else currentFrame--;
		}

		if(currentFrame < startFrame || (currentFrame >= frameCount)) {

		    if(currentFrame < startFrame) {
			currentFrame = startFrame + 1;
		    }
			if(currentFrame >= frameCount) {
			currentFrame = frameCount - 2;
			
		    }
			pingPongForward = !pingPongForward;
			frameTick = 0;
		    if(loop && pingPongForward) {
			dead = true;
		    }
		}
	    }
	}
    }

    public final int getDrawX() {
	switch(alignX) {
	case 0:
	    return posX;

	case 1:
	    // Box width 20 and frame width 10 give posX + 5; alignment 2 lines up the frame's right
	    // edge with the box's.
	    return posX + ((width - frames[currentFrame].getWidth()) / 2);

	case 2:
	    return posX + width - frames[currentFrame].getWidth();
	}
	return posX;

    }

    public final int getDrawY() {
	switch(alignY) {
	case 0:
	    return posY;

	case 1:
	    return posY + ((height - frames[currentFrame].getHeight()) / 2);

	case 2:
	    return posY + height - frames[currentFrame].getHeight();
	}
	return posY;

    }

    public void move(int offsetX, int offsetY) {
	try {
	    // With frameDelay 0 the animation never advances.
	    if(frameDelay > 0) {
		advanceFrame();
	    }
	} catch(Exception e) {
	    System.err.println("catched on AnimatedSprite.DoMove(int,int):" + e.toString());
	}
    }

    public final void paint(Graphics g, int x, int y) {

	if(frames[currentFrame] == null)
	    return;
	if(!visible)
	    return;
	g.drawImage(frames[currentFrame], getDrawX() + x, getDrawY() + y, anchor);
    }

}
