package src;

/**
 * cells holds -3 for open water, -2 for a miss, -1 for a hit, and otherwise a ship code that shoot
 * reads as ship * 10 + segment.
 */
public final class Board {
    public Game game;
    public int width;
    public int height;
    
    public int[][] cells;
    public int[] shipColumns;
    public int[] shipRows;
    public int[] shipOrients;
    
    private int[][] shipIds;
    
    /**
     * Replaces every array, so anything holding the old cells no longer sees updates.
     */
    public final void reset() {
    	int x, y;
    	
    	
        cells = new int[width][height];
        shipIds = new int[width][height];
        shipOrients = new int[5];
        shipColumns = new int[5];
        shipRows = new int[5];

        for(x = 0; x < width; x++)
            for(y = 0; y < height; y++) {
                cells[x][y] = -3;				// empty water
                shipIds[x][y] = -1;				// no ship
            }
    }
		
    // places a ship on the Board
    public final void placeShip(int shipNum, int column, int row, int orient) {
        
        // Only ships 0 to 4 exist; larger numbers are ignored.
        if(shipNum > 4)
            return;
        
        try 
        {
            // The position is recorded only if fillGrid returns without throwing.
            src.ships.ShipSprite.fillGrid(shipNum, column, row, orient, this);
            
            shipOrients[shipNum] = orient;
            shipColumns[shipNum] = column;
            shipRows[shipNum] = row;
        } catch ( Exception ex ) 
        {
            ex.printStackTrace();
            System.err.println("Catched on setShip");
            System.err.println("ShipNum:" + shipNum);
            System.err.println("Colum:" + column);
            System.err.println("Row:" + row);
            System.err.println("Orient:" + orient);
        }
    }
    
    // creates a new Board with the given height and width
    public Board(int height_, int width_) {
        height = height_;
        width = width_;
        reset();
    }
    
    // returns true if the given ship can be placed in the given column and row
    public final boolean canPlaceShip(int col, int row, int shipNum, int orient) {
        // Scans the ship's cells plus a margin, clamped to the board, and fails on any cell that
        // is not open water, so ships cannot touch. A horizontal span of 3 at column 4 checks
        // columns 3 to 7 and rows row-1 to row+1.
        int y, x, fromX = 0, fromY = 0, toX = 0, toY = 0;
        
        if(shipNum > 4)
            return false;

        // horizontal
        if(orient == 0) {
            fromX = col - 1;
            toX = (col + src.ships.ShipSprite.spanLengths[shipNum]) + 1;
            fromY = row - 1;
            toY = row + 1 + 1;
        }
        
        // vertical
        if (orient == 1) {
            fromX = col - 1;
            toX = col + 1 + 1;
            fromY = row - 1;
            toY = (row + src.ships.ShipSprite.spanLengths[shipNum]) + 1;
        }

        // Any orient other than 0 or 1 leaves every bound at 0, so nothing is scanned and true is
        // returned.
        if(fromX < 0) fromX = 0;
        if(fromX > width) fromX = width;
        if(toX < 0) toX = 0;
        if(toX > width) toX = width;
        if(fromY < 0) fromY = 0;
        if(fromY > height) fromY = height;
        if(toY < 0) toY = 0;
        if(toY > height) toY = height;
        
        try 
        {
            for(x = fromX; x < toX; x++)
                for(y = fromY; y < toY; y++) {
                    if(cells[x][y] != -3)
                        return false;
                }
        } catch ( Exception ex) 
        {
            ex.printStackTrace();
            System.err.println("catched on drop!");
            return false;
        }
        return true;
    }
    
    // shoots the Board at the given column and row
    public final boolean shoot(int col, int row) {
        // Callers check canShoot first; game must be set before a ship cell is hit.
        if(cells[col][row] == -3 || cells[col][row] == -2 
                || cells[col][row] == -1) {
            cells[col][row] = -2;
            return false;
        }
        else {
            // Cell 23 is ship 2, segment 3: one fewer remaining segment, and hit slot 3 marked.
            game.segmentsLeft[cells[col][row] / 10]--;
            game.shipHits[cells[col][row] / 10][cells[col][row] % 10] = -1;
            // Read from the cell before it is overwritten with -1 below.
            shipIds[col][row] = cells[col][row] / 10;
            cells[col][row] = -1;
            return true;
        }
    }
    
    // returns true if we can shoot at the given column and row
    public final boolean canShoot(int col, int row) {
        // Coordinates are clamped to 0..11, so the board must be at least 12 by 12.
        if(col > 11) col = 11;
        if(col < 0) col = 0;
        if(row > 11) row = 11;
        if(row < 0) row = 0;
        if(cells[col][row] == -2 || cells[col][row] == -1)
            return false;
        else
            return true;
    }
    
    // returns the shipID at the given column and row
    public final int getShipId(int col, int row) {
        // Stays -1 unless a ship cell at this spot has been hit.
        return shipIds[col][row];
    }
}
