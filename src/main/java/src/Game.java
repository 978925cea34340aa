/*
 * Runs the player's firing turn on the opponent's Board. onKey moves a cursor clamped to the board
 * size taken from app. On OK it asks the board whether the cell can be shot, then fires. It sets
 * app.phase to 7 when no segments remain, to 5 with a message when a ship has just sunk, to 6 on
 * another hit and to 2 on a miss. segmentsLeft and shipHits are shared state: Board.shoot lowers
 * and marks them through board.game, and isSunk, allShipsSunk and the ship revealer read them
 * back.
 */
package src;

import javax.microedition.lcdui.Canvas;

//the main Game engine
public final class Game {
    BattleScreen app;
    public int cursorY = 0;
    public int cursorX = 0;
    public boolean trackCursor = false;
    /**
     * One row per ship and one column per segment; Board.shoot sets an entry to -1 when that
     * segment is hit, so a cell coded 23 marks shipHits[2][3].
     */
    public int[][] shipHits = new int[5][6];
    
    /**
     * Segments still afloat per ship, indexed like shipNames; a hit on a cell coded 23 lowers
     * entry 2 from 4 to 3.
     */
    public int segmentsLeft[] = { 2, 3, 4, 5, 6 }; 

    public static final String shipNames[] = {
            "Minesweeper", "Submarine", "Frigate", 
            "Battleship", "Aircraft-carrier" };
    
    public Board board;
    public BoardView view;
    
    int maxCursorX;
    int maxCursorY;
    
    // creates a new game on the given Board
    public Game(BattleScreen app_, Board board_, Board board_2, BoardView view_, 
                                        GridBoard gr) {
        int x, y;
        
        app = app_;
        
        maxCursorX = app.boardWidth;
        maxCursorY = app.boardHeight;
        
        board = board_;
        view = view_;
        
        // clear all hit markers
        for(x = 0; x < 5; x++)
            for(y = 0; y < 6; y++)
                shipHits[x][y] = 0;
    }
    
    // called when a key is pressed
    public final void onKey(int keyCode) {
    	// The key sound plays on every press, before any branch is tested.
    	app.playSound("/res/snd/battleships_5.ott");
        if(keyCode == 1 || keyCode == Canvas.KEY_NUM4) {
            cursorX--;
            if(cursorX < 0) 
                cursorX = 0;
        }
        
        if(keyCode == 2 || keyCode == Canvas.KEY_NUM6) {
            cursorX++;
            // Each move is clamped, so on a board 10 wide the cursor stays in columns 0 to 9.
            if(cursorX > maxCursorX-1) 
                cursorX = maxCursorX-1;
        }
        
        if(keyCode == 10 || keyCode == Canvas.KEY_NUM2) {
            cursorY--;
            if(cursorY < 0) 
                cursorY = 0;
        }
        
        if(keyCode == 20 || keyCode == Canvas.KEY_NUM8) {
            cursorY++;
            if(cursorY > maxCursorY-1) 
                cursorY = maxCursorY-1; 
        }
        
        // are we pressing OK?
        if(keyCode == 30 || keyCode == Canvas.KEY_NUM5) {
            
            if(board.canShoot(cursorX, cursorY)) {
                
                // attempt to shoot and check if we hit anything
                if (board.shoot(cursorX, cursorY)) {
                	app.playSound("/res/snd/battleships_4.ott");
                    // Passing true only sums the segments and marks no sprite dead; if ships
                    // remain, the sunk test uses the ship index that Board.shoot has just stored
                    // for this cell.
                    if (board.game.allShipsSunk(true)) {
                        // we are done!
                        app.phase = 7;
                    }
                    else if(board.game.isSunk(board.getShipId(cursorX, 
                                                               cursorY))) {
                        // we sunk a ship!
                    	app.messageBox.setText(("You have sunk the enemy " + 
                                shipNames[board.getShipId(cursorX, cursorY)] + 
                    					". - "));
                        app.phase = 5;
                    } 
                    else {
                        // we hit a ship
                        app.phase = 6;
                    }
                } 
                else {
                    // we didnt hit anything!
                    app.phase = 2;
                    app.playSound("/res/snd/battleships_1.ott");
                }
                // Returning skips the cursor sync below; a cell that cannot be shot falls through
                // to it.
                return;
            }
        }
		
		if(trackCursor) {
            view.cursorCol = cursorX;
            view.cursorRow = cursorY;
        }
    }
    
    // check whether all ships have sunk
    public final boolean allShipsSunk(boolean checkOnly) {
        // Sums the remaining segments. With checkOnly false, it also marks each sunk ship's sprite
        // dead.
        int i, total = 0;
        
        for(i = 0; i < segmentsLeft.length; i++) {
            total += segmentsLeft[i];
            
            // Ships are matched to sprites by index, in the same order as shipNames.
            if (segmentsLeft[i] == 0 && checkOnly == false) {
                switch (i) {
                    case 0:
                        app.minesweeperSprite.dead = true;
                        break;
                    case 1:
                        app.submarineSprite.dead = true;
                        break;
                    case 2:
                        app.frigateSprite.dead = true;
                        break;
                    case 3:
                        app.battleshipSprite.dead = true;
                        break;
                    case 4:
                        app.carrierSprite.dead = true;
                        break;
                    default:
                        break;

                }
            }
        }
        if(total == 0)
            return true;
        else
            return false;
    }
    
    // returns true if the given ship type has been completely destroyed
    public final boolean isSunk(int shipID) {
        // -1 is what Board stores for a cell with no recorded ship, so such a cell never counts as
        // sunk.
        if(shipID == -1)
            return false;
        if(segmentsLeft[shipID] == 0)
            return true;
        else
            return false;
    }
}
