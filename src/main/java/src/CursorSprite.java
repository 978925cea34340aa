/*
 * Animated marker placed two pixels right and down from a grid cell's position on the board. Each
 * move call advances its six-step frame sequence, and the sprite marks itself dead once
 * sequenceIndex and frameTick both read zero.
 */
package src;

import IGUI.AnimatedSprite;

import javax.microedition.lcdui.Graphics;

public final class CursorSprite extends AnimatedSprite {

	public CursorSprite(
			String baseDir,
			GridBoard board,
			int column, int row,
			int z ) {
		
		super( baseDir, 4, 
				board.originX + board.columnOffsets[row][column] + 2,
				board.originY + board.rowHeight * row + 2,
				z, null );
		
		this.mode = 21;
		this.frameDelay = 7;
		
		this.alignX = 1;
		this.alignY = 1;
		
		this.anchor = Graphics.BOTTOM | Graphics.HCENTER;
		
		this.frameSequence = new int[] { 0, 1, 2, 3, 1, 0 };
	}

	public final void move( int dx, int dy ) {
		advanceFrame();
		if ( this.sequenceIndex == 0 && this.frameTick == 0  ) {
			this.dead = true;	
		}
	}
}
