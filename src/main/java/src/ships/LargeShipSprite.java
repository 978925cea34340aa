/*
 * Sets up the type 3 ship sprite. It takes the type 3 horizontal and vertical image sets from
 * ShipResources and starts hidden. It then adds its own per-cell corrections to ShipSprite's base
 * position tables, which move reads to place this ship.
 */
package src.ships;

import src.ShipResources;

/**
 * Sprite for the large ship (type 3).
 */
public final class LargeShipSprite extends ShipSprite
{

    public LargeShipSprite(int x, int y, int z)
    {
        super(ShipResources.hshipImagePaths[3], ShipResources.vshipImagePaths[3],
                                        ShipResources.hshipImageCounts[3], ShipResources.vshipImageCounts[3], x, y, z);
        
        // Within ShipSprite, visibility changes only in move's blink cycle, so the sprite stays
        // hidden until animating is set.
        super.visible = false;

        // Added to xOffsets[row][column], and rows 6 onward mostly shift left; e.g. row 6, column
        // 1 gives -47 + -2 = -49 pixels from originX.
        int[][] xShift = new int[][]{
                            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                            {1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0},
                            {1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0},
                            {2, 2, 2, 2, 0, 1, 1, 1, 0, 0, 0, 0},
                            {2, 2, 2, 2, 1, 1, 1, 1, 0, 0, 0, 0},
                            {2, 3, 3, 2, 2, 1, 1, 1, 0, 0, 0, 0},
                            {0, -2, -2, -2, -2, -3, -3, -3, 0, 0, 0, 0},
                            {1, -2, -2, -2, -2, -3, -3, -3, 0, 0, 0, 0},
                            {2, -1, -1, -1, -2, -2, -2, -2, 0, 0, 0, 0},
                            {3, 0, 0, 0, -2, -1, -1, -1, 0, 0, 0, 0},
                            {3, 1, 1, 1, -2, -1, -1, -1, 0, 0, 0, 0},
                            {3, 2, 2, 2, -2, -1, -1, -1, 0, 0, 0, 0}
                         };

        // Raises rows 6-11 in the horizontal variant, so row 6 sits at originY + 6*6 - 3 = originY
        // + 33.
        int[] yShift = new int[]{0, 0, 0, 0, 0, 0, -3, -3, -3, -3, -3, -2};

        // Each entry is written as k-5, which moves the vertical variant 5 pixels left of k; e.g.
        // row 0, column 0 becomes -47 + (0-5) = -52.
        int[][] altXShift = new int[][]{
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 7-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 8-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 8-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 5-5, 7-5, 7-5, 7-5, 8-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 6-5, 8-5, 8-5, 8-5, 8-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 6-5, 8-5, 8-5, 8-5, 8-5},
                            {0-5, 1-5, 1-5, 1-5, 3-5, 3-5, 4-5, 6-5, 8-5, 8-5, 8-5, 8-5}
                           };

        // In the vertical variant, rows 0-6 sit 3 pixels lower and rows 7-11 sit 5 pixels lower.
        int[] altYShift = new int[]{3, 3, 3, 3, 3, 3, 3, 5, 5, 5, 5, 5};

        super.addOffsets(xShift, altXShift);
        super.addRowOffsets(yShift, altYShift);
        
        // type indexes spanLengths in move, so this ship's vertical-variant zLevel is row + 5.
        super.type = 3;
    }
}
