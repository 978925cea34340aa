package src.ships;

import src.ShipResources;

/**
 * Sprite for the ship of type 0 (ship id 0 on the Board).
 */
public final class Battleship extends ShipSprite
{

    public Battleship(int x, int y, int z)
    {
        // Index 0 selects this ship's image paths and counts. It must match type 0 set at the end.
        super(ShipResources.hshipImagePaths[0], ShipResources.vshipImagePaths[0],
                                        ShipResources.hshipImageCounts[0], ShipResources.vshipImageCounts[0], x, y, z);
        
        // Starts hidden until the blink in move toggles it on.
        super.visible = false;

        super.type = 0;
    }
}
