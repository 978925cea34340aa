/*
 * Draws a Board's shot history and a blinking cursor over a grid whose top-left corner is the
 * sprite's starting position. Each frame, move places the sprite on the cursor cell and advances
 * the blink. paint then draws miss and hit markers from the board's cell codes, red dots on ship
 * cells when showShips is set, and the cursor image while it is lit. The cursor column and row are
 * written from outside, by Game when it tracks the cursor.
 */
package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// IGUI.Sprite that shows the given Board
public final class BoardView extends IGUI.Sprite {
    int cellSize;
    int originX;
    int originY;
    Board board;
    
    Image emptyHitImage;
    Image fullHitImage;
    Image selectImage;
    
    int blinkCount = 0;
    int blinkDelay = 5;
    boolean blinkOn = true;
    
    public boolean cursorActive = false;    
    public boolean showShips = false;
    public int cursorCol;
    public int cursorRow;
    
    public BoardView(int x, int y, int cellSize_, Board board_) {
        super("",x, y, 0, null);
        // Image load failures are only reported, and the images are left null.
        try 
        {
                emptyHitImage = Image.createImage("/res/emptyhit.png");
                fullHitImage = Image.createImage("/res/fullhit.png");
                selectImage = Image.createImage("/res/plSelect.png");
        } catch (Exception ex) 
        {
                System.err.println("blahhh!");    
        }
        cellSize = cellSize_;
        originX = x;
        originY = y;
        board = board_;
    }

    public final void move(int offsetX, int offsetY) {
        
        if(cursorActive) {
            posX = (originX + (cursorCol * cellSize));
            posY = (originY + (cursorRow * cellSize));
            
            // With blinkDelay 5 the counter reaches 6 on the sixth call, so the cursor flips
            // between shown and hidden every six frames.
            blinkCount++;
            if(blinkCount > blinkDelay) {
                blinkCount = 0;
                if(blinkOn)
                    blinkOn = false;
                else
                    blinkOn = true;
            }
        }
    }

    public final void paint(Graphics g, int x_offset, int y_offset) {
        int x, y;
        
        if(showShips)
            g.setColor(0xFF0000);
        
        for(x = 0; x < board.width; x++)
            for(y = 0; y < board.height; y++) {
                if(board.cells[x][y] == -2)
                    g.drawImage(emptyHitImage, originX + (x * cellSize),
                    originY + (y * cellSize), Graphics.TOP | Graphics.LEFT);
                
                if(board.cells[x][y] == -1) 
                    g.drawImage(fullHitImage, originX + (x * cellSize),
                    originY + (y * cellSize), Graphics.TOP | Graphics.LEFT);
                
                // Cells holding zero or more are ship segments, and each gets a one-pixel dot one
                // pixel inside its cell.
                if(showShips && board.cells[x][y] >= 0)
                    g.fillRect(originX + (x * cellSize) + 1, originY +
                            (y * cellSize) + 1, 1, 1);
            }
        
        if(cursorActive && blinkOn) {
            g.drawImage(selectImage, posX, posY, Graphics.TOP | Graphics.LEFT);
        }
    }
}
