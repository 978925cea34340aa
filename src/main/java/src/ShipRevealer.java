/*
 * Draws a red box on each hit ship segment, read from the game's shipHits, with one row per ship,
 * ship 0 lowest and the rows right-aligned.
 */
package src;

import javax.microedition.lcdui.Graphics;

// IGUI.Sprite that shows ships
public final class ShipRevealer extends IGUI.Sprite {
    int originX;
    int originY;
    int cellWidth;
    int cellHeight;
    Game game;

    public ShipRevealer(int x, int y, int z, Game game_, int cw, int ch) {
        super("",x,y,z,null);
        game = game_;
        originX = x;
        originY = y;
        cellWidth = cw;
        cellHeight = ch;
    }
    
    /**
     * Empty, so the sprite stays where it was built.
     */
    public final void move(int offsetX, int offsetY) {
    }
    
    public final void paint(Graphics g, int x_offset, int y_offset) {
        int i, j;
        
        g.setColor(255, 0, 0);
        for( j = 0; j < 5; j++ ) {
            for(i = 0; i < src.ships.ShipSprite.spanLengths[j]; i++) {
                // Right-aligns each row to 7 cells, so a span of 2 is indented by 5 cells.
                int indent = (7 - src.ships.ShipSprite.spanLengths[j]) * cellWidth;
                if( game.shipHits[j][i] == -1 )
                    g.fillRect( originX + (i * cellWidth) + 1 + indent + x_offset, originY +
                    ((5 - j) * cellHeight) + 1 + y_offset, cellWidth - 1, cellHeight - 1);
            }
        }	
    }
}
