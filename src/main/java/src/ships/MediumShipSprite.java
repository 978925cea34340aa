/*
 * Sets up the type 1 ship sprite from the ShipResources image sets, starting hidden, and adds this
 * ship's corrections to ShipSprite's base offset tables.
 */
package src.ships;

import src.ShipResources;

public final class MediumShipSprite extends ShipSprite
{

    public MediumShipSprite(int x, int y, int z)
    {
        super(ShipResources.hshipImagePaths[1], ShipResources.vshipImagePaths[1],
                                        ShipResources.hshipImageCounts[1], ShipResources.vshipImageCounts[1], x, y, z);
        
        super.visible = false;

        // Horizontal corrections, with columns 10 and 11 left at the base values; e.g. row 5,
        // column 6 gives 3 + 3 = 6.
        int[][] xShift = new int[][]{
                            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                            {1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 0, 0},
                            {1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 0, 0},
                            {2, 2, 2, 2, 2, 1, 1, 1, 2, 2, 0, 0},
                            {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0},
                            {2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 0, 0},
                            {1, 1, 1, 1, 1, 0, 2, 2, 2, 2, 0, 0},
                            {2, 2, 2, 2, 2, 0, 3, 3, 3, 3, 0, 0},
                            {2, 2, 2, 2, 2, 1, 3, 3, 3, 3, 0, 0},
                            {3, 3, 3, 3, 3, 1, 3, 3, 3, 3, 0, 0},
                            {3, 3, 3, 3, 3, 2, 3, 3, 3, 3, 0, 0},
                            {3, 3, 3, 3, 3, 2, 3, 3, 3, 3, 0, 0}
                         };

        // Raises rows 6-11 by 2 pixels in the horizontal variant.
        int[] yShift = new int[]{0, 0, 0, 0, 0, 0, -2, -2, -2, -2, -2, -2};

        // The vertical corrections are passed inline and are all positive; e.g. row 8, column 10
        // gives 46 + 5 = 51.
        super.addOffsets(xShift, new int[][]{
                            {1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3},
                            {1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3},
                            {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3},
                            {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3},
                            {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3},
                            {1, 1, 1, 1, 2, 3, 3, 3, 3, 3, 4, 4},
                            {1, 1, 1, 1, 2, 3, 3, 3, 3, 3, 4, 4},
                            {1, 1, 1, 1, 2, 3, 3, 3, 3, 3, 4, 4},
                            {1, 1, 1, 1, 2, 3, 4, 4, 4, 4, 5, 5},
                            {1, 1, 1, 1, 2, 3, 4, 4, 4, 4, 5, 5},
                            {1, 1, 1, 1, 2, 2, 4, 4, 4, 3, 4, 4},
                            {1, 1, 1, 1, 2, 2, 4, 4, 4, 3, 4, 4}
                        });

        // Passing null leaves altRowOffsets at zero, so vertical-variant rows are placed by
        // rowHeight * row alone.
        super.addRowOffsets(yShift, null);
        
        // Type 1 makes move use spanLengths[1] = 3 when layering the vertical variant.
        super.type = 1;
    }
}
