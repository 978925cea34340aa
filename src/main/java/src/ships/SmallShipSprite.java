/*
 * Sets up the type 2 ship sprite from the ShipResources image sets, hidden at first, and adds
 * corrections to ShipSprite's offset tables for both variants.
 */
package src.ships;

import src.ShipResources;

public final class SmallShipSprite extends ShipSprite
{

    public SmallShipSprite(int x, int y, int z)
    {
        super(ShipResources.hshipImagePaths[2], ShipResources.vshipImagePaths[2],
                                        ShipResources.hshipImageCounts[2], ShipResources.vshipImageCounts[2], x, y, z);
        
        super.visible = false;

        // Horizontal corrections, with columns 9-11 left at the base values; rows 6 onward mostly
        // shift left, e.g. row 6, column 8 gives 24 - 4 = 20.
        int[][] xShift = new int[][]{
                         {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                         {1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0},
                         {1, 1, 1, 1, 1, 1, 1, 1, 2, 0, 0, 0},
                         {2, 2, 2, 2, 2, 1, 1, 1, 2, 0, 0, 0},
                         {2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0},
                         {2, 3, 3, 2, 2, 2, 3, 3, 3, 0, 0, 0},
                         {1, -1, -3, -3, -3, -3, -3, -3, -4, 0, 0, 0},
                         {2, -1, -3, -3, -3, -3, -3, -3, -3, 0, 0, 0},
                         {2, 1, -1, -2, -2, -2, -2, -2, -2, 0, 0, 0},
                         {3, 2, 0, -1, -1, -1, -1, -1, -1, 0, 0, 0},
                         {3, 2, 0, -1, -1, -1, -1, -1, -1, 0, 0, 0},
                         {3, 2, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0}
                       };

        // Raises rows 6-11 by 3 pixels, so row 7 sits at originY + 42 - 3 = originY + 39.
        int[] yShift = new int[]{0, 0, 0, 0, 0, 0, -3, -3, -3, -3, -3, -3};

        // The vertical corrections depend mostly on column: columns 0-3 move 2 pixels left, and
        // columns 6 onward move 1 or 2 pixels right.
        int[][] altXShift = new int[][]{
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 1, 1, 1, 1, 1},
                             {-2, -2, -2, -2, 0, 0, 1, 2, 2, 2, 2, 2},
                             {-2, -2, -2, -2, 0, 0, 1, 2, 2, 2, 2, 2},
                             {-2, -2, -2, -2, 0, 0, 1, 2, 2, 2, 2, 2}
                            };

        // Every vertical-variant row sits 6 pixels lower, which is one full rowHeight at its
        // default.
        int[] altYShift = new int[]{6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};

        super.addOffsets(xShift, altXShift);
        super.addRowOffsets(yShift, altYShift);
        
        // Type 2 makes move use spanLengths[2] = 4 for the vertical variant's zLevel.
        super.type = 2;
    }
}
