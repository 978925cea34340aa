package src.ships;

import src.ShipResources;

/**
 * Sprite for the aircraft carrier (type 4).
 */
public final class Carrier extends ShipSprite
{

    public Carrier(int x, int y, int z)
    {
        // Index 4 selects this ship's image paths and counts. It must match type 4 set at the end.
        super(ShipResources.hshipImagePaths[4], ShipResources.vshipImagePaths[4],
                                        ShipResources.hshipImageCounts[4], ShipResources.vshipImageCounts[4], x, y, z);
        
        // Starts hidden until the blink in move toggles it on.
        super.visible = false;

        super.type = 4;
    }
}
