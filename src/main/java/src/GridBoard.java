package src;

import IGUI.Sprite;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridBoard extends Sprite {
	
	Board placementGrid;

	/// The origin of the playfield grid.
	int originX, originY;
	
	/// dimensions
	public int rowHeight = 6;
	
	/**
	 * Per-row x offsets from originX for the 12 columns; lower rows spread wider, e.g. column 0
	 * sits at -47 in row 0 but at -67 in row 11. Indexed [row][column].
	 */
	public int [ ][ ] columnOffsets = {
		{ -47, -39, -30, -22, -13, -4, 3, 12, 21, 29, 37, 46 },
		{ -48, -40, -31, -22, -13, -4, 3, 12, 21, 30, 38, 47 },
		{ -50, -41, -32, -23, -14, -5, 4, 13, 22, 31, 40, 49 },
		{ -52, -42, -33, -24, -14, -5, 4, 13, 22, 32, 41, 50 },
		{ -54, -44, -34, -24, -14, -5, 4, 13, 23, 33, 42, 52 },
		{ -56, -46, -36, -26, -16, -6, 3, 13, 23, 33, 42, 52 },
		{ -58, -47, -37, -27, -16, -6, 3, 14, 24, 34, 44, 54 },
		{ -60, -49, -38, -28, -17, -6, 3, 14, 24, 35, 45, 56 },
		{ -62, -51, -39, -28, -17, -6, 3, 14, 25, 36, 46, 57 },
		{ -64, -52, -40, -29, -17, -6, 3, 14, 26, 37, 47, 59 },
		{ -66, -53, -41, -30, -18, -7, 4, 15, 27, 38, 48, 60 },
		{ -67, -54, -42, -31, -18, -7, 4, 15, 28, 39, 49, 62 }
	};	
	
	Image downHitImage;
	Image downHitSmallImage;
	Image downHitRedImage;
	Image downHitSmallRedImage;
	
	/**
	 * Creates an \b GridBoard object.
	 * 
	 * @param x0 	 The X position of the grid origin.
	 * @param y0 	 The Y position of the grid origin.
	 * @param grid	 The grid that is displayed.
	 */
	public GridBoard( int x0, int y0, Board grid) {
		super( "", 0, 0, 0, null );

		// A missing image is only reported; its field stays null.
		try {
			downHitImage = Image.createImage( "/res/downHIT.png" );
			downHitSmallImage = Image.createImage( "/res/downHITs.png" );
			downHitRedImage = Image.createImage( "/res/downHIT_red.png" );
			downHitSmallRedImage = Image.createImage( "/res/downHITs_red.png" );
		} catch( Exception e ) {
			System.err.println( "AreaDown" );
			e.printStackTrace();
		}
		 
		originX = x0;
		originY = y0;
		
		placementGrid = grid;
	}


	/**
	 * Doesn't have to move since the whole grid is showed.
	 */
	public final void move(int dx, int dy) {}
	
	
	/**
	 * Paints the hit markers of the grid.
	 */
	public final void paint(Graphics g,int worldX,int worldY ) {
		// cells is indexed [column][row] and columnOffsets [row][column]; row 3 gives originY + 18.
		for ( int column=0; column<placementGrid.width; column++ ) {
			for ( int row=0; row<placementGrid.height; row++ ) {
				// Cells holding -2 get the plain marker, -1 the red one; other values draw
				// nothing.
				if ( placementGrid.cells[column][row] == -2 ) {
					// Screen rows 0 to 4 use the small marker images.
					if ( row<5 )
						g.drawImage( downHitSmallImage,
								originX + columnOffsets[row][column] + worldX,
								originY + row * rowHeight + worldY,
								Graphics.TOP | Graphics.LEFT );
					else
						g.drawImage( downHitImage,
								originX + columnOffsets[row][column] + worldX,
								originY + row * rowHeight + worldY,
								Graphics.TOP | Graphics.LEFT );						
				} 

				if ( placementGrid.cells[column][row] == -1 ) {
					if ( row<5 )
						g.drawImage( downHitSmallRedImage,
								originX + columnOffsets[row][column] + worldX,
								originY + row * rowHeight + worldY,
								Graphics.TOP | Graphics.LEFT );
					else
						g.drawImage( downHitRedImage,
								originX + columnOffsets[row][column] + worldX,
								originY + row * rowHeight + worldY,
								Graphics.TOP | Graphics.LEFT );						
				} 								
				
			}
		}
	}
}
