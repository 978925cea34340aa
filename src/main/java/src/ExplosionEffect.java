package src;

import IGUI.AnimatedSprite;
import IGUI.SpriteParams;

import javax.microedition.lcdui.Graphics;

public final class ExplosionEffect extends AnimatedSprite {

	GridBoard board;
	
	// set effect to expire after a set amount of updates
	int updateCount = 0; 
	/**
	 * move runs once per update and sets dead on its 59th call, when updateCount first exceeds 58.
	 */
	int updateLimit = 58;
	
	public ExplosionEffect( 
			String baseDir,
			GridBoard board,
			int column, int row,
			int z) {
		
		super( baseDir, 4, 0, 0, z,
				new SpriteParams(5,15) );
		this.board = board;		
		// columnOffsets is indexed by row first, then column.
		this.posX = this.board.originX + this.board.columnOffsets[row][column];
		this.posY = this.board.originY + this.board.rowHeight * row;
		this.anchor = Graphics.HCENTER | Graphics.VCENTER;
	}

	
	public final void move( int dx, int dy ) {
		advanceFrame();
		updateCount++;
		if ( updateCount > updateLimit ) {
			dead = true;
		}
	}
}
