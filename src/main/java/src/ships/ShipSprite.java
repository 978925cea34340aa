/*
 * Positions, layers, draws and blinks one ship on a 12 by 12 grid of rows and columns. A subclass
 * constructor loads the front (horizontal) and alt (vertical) image sets, then calls addOffsets
 * and addRowOffsets to add its corrections to this instance's base tables. Each move call advances
 * the blink timer and recomputes posX, posY and zLevel from the origin, row, column and variant.
 * paint then draws the image picked by row or column at that position. fillGrid is a separate
 * static helper that writes a ship's cell codes into a Board.
 */
package src.ships;

import IGUI.Sprite;
import src.Board;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShipSprite extends Sprite
{

    /**
     * Number of cells each ship index covers; fillGrid uses it, and so does move for the vertical
     * variant's zLevel.
     */
    public static int[] spanLengths = {2, 3, 4, 5, 6};

    /**
     * animating turns on the blink in move; holding is false during the first delay and true while
     * visibility toggles.
     */
    public boolean animating = false, holding = false;
    /**
     * With these defaults the delay lasts 11 move calls, and after that visibility flips every 7
     * calls.
     */
    public int cycleLength = 6, holdLength = 10, frameTick = 0; // ticks are frames, cycles are the alternating phase

    /**
     * row and column index the 12-entry offset tables and must stay in 0..11; variant 0 selects
     * the front images and tables, and any other value selects the alt ones.
     */
    public int column = 0, row = 0, type = 0, variant = 0;

    /**
     * Per-row vertical corrections, added after rowHeight * row; subclasses add to them through
     * addRowOffsets.
     */
    public int rowOffsets[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
               altRowOffsets[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Base x offsets from originX, indexed [row][column]. Both tables start equal, and the
     * initializers build new arrays for each instance, so one sprite's additions never reach
     * another.
     */
    public int[][] xOffsets = {
                                {-47, -39, -30, -22, -13, -4, 3, 12, 21, 29, 37, 46},
                                {-48, -40, -31, -22, -13, -4, 3, 12, 21, 30, 38, 47},
                                {-50, -41, -32, -23, -14, -5, 4, 13, 22, 31, 40, 49},
                                {-52, -42, -33, -24, -14, -5, 4, 13, 22, 32, 41, 50},
                                {-54, -44, -34, -24, -14, -5, 4, 13, 23, 33, 42, 52},
                                {-56, -46, -36, -26, -16, -6, 3, 13, 23, 33, 42, 52},
                                {-58, -47, -37, -27, -16, -6, 3, 14, 24, 34, 44, 54},
                                {-60, -49, -38, -28, -17, -6, 3, 14, 24, 35, 45, 56},
                                {-62, -51, -39, -28, -17, -6, 3, 14, 25, 36, 46, 57},
                                {-64, -52, -40, -29, -17, -6, 3, 14, 26, 37, 47, 59},
                                {-66, -53, -41, -30, -18, -7, 4, 15, 27, 38, 48, 60},
                                {-67, -54, -42, -31, -18, -7, 4, 15, 28, 39, 49, 62}
                              },
                  altXOffsets = {
                                {-47, -39, -30, -22, -13, -4, 3, 12, 21, 29, 37, 46},
                                {-48, -40, -31, -22, -13, -4, 3, 12, 21, 30, 38, 47},
                                {-50, -41, -32, -23, -14, -5, 4, 13, 22, 31, 40, 49},
                                {-52, -42, -33, -24, -14, -5, 4, 13, 22, 32, 41, 50},
                                {-54, -44, -34, -24, -14, -5, 4, 13, 23, 33, 42, 52},
                                {-56, -46, -36, -26, -16, -6, 3, 13, 23, 33, 42, 52},
                                {-58, -47, -37, -27, -16, -6, 3, 14, 24, 34, 44, 54},
                                {-60, -49, -38, -28, -17, -6, 3, 14, 24, 35, 45, 56},
                                {-62, -51, -39, -28, -17, -6, 3, 14, 25, 36, 46, 57},
                                {-64, -52, -40, -29, -17, -6, 3, 14, 26, 37, 47, 59},
                                {-66, -53, -41, -30, -18, -7, 4, 15, 27, 38, 48, 60},
                                {-67, -54, -42, -31, -18, -7, 4, 15, 28, 39, 49, 62}
                              };

    /**
     * Vertical pixels per row, before rowOffsets are added.
     */
    public int rowHeight = 6;

    /**
     * paint picks front images by row and alt images by column.
     */
    Image[] frontImages, altImages;
    int originX, originY;

    public ShipSprite(String hpath, String vpath, int hcount, int vcount, int x, int y, int z)
    {
        super("", 0, 0, z, null);

        frontImages = new Image[hcount];
        altImages = new Image[vcount];
        originX = x;
        originY = y;

        // Images are named path + index + .png for indices 0..count-1. The first failure ends
        // loading and prints a message, so the later slots stay null.
        try
        {
            for (int a = 0; a < hcount; a++)
            {
                frontImages[a] = Image.createImage(hpath + String.valueOf(a) + ".png");
            }

            for (int a = 0; a < vcount; a++)
            {
                altImages[a] = Image.createImage(vpath + String.valueOf(a) + ".png");
            }
        }
        catch (Exception e)
        {
            System.err.println("bsdl");
        }
    }

    /**
     * Adds p and alt_p element by element into xOffsets and altXOffsets. Either may be null to
     * skip it, but a non-null one needs at least as many rows and columns as the tables. Repeated
     * calls add up.
     */
    public final void addOffsets(int[][] p, int[][] alt_p)
    {
        for (int outer = 0; outer < xOffsets.length; outer++)
        {
            for (int inner = 0; inner < xOffsets[outer].length; inner++)
            {
                if (p != null)
                    xOffsets[outer][inner] += p[outer][inner];

                if (alt_p != null)
                    altXOffsets[outer][inner] += alt_p[outer][inner];
            }
        }
    }

    /**
     * Works like addOffsets on the per-row tables; a non-null array needs at least 12 entries.
     */
    public final void addRowOffsets(int[] p, int[] alt_p)
    {
        for (int outer = 0; outer < rowOffsets.length; outer++)
        {
            if (p != null)
                rowOffsets[outer] += p[outer];
            
            if (alt_p != null)
                altRowOffsets[outer] += alt_p[outer];
        }
    }

    // marks the cells covered by a ship; each cell gets shipNum * 10 + segment index
    public static final void fillGrid(int shipNum, int px, int py, int dir, Board target)
    {
        // shipNum indexes spanLengths. For example, ship 2 covers 4 cells and writes 20..23.
        // There is no bounds check, so the whole span must fit inside cells.
        if (dir == 0)
        {    
            // Direction 0 covers px..px+span-1 at a fixed py; any other dir covers py the same way
            // at a fixed px.
            for (int a = px; a < px+spanLengths[shipNum]; a++)
            {
                target.cells[a][py] = shipNum*10 + (a - px);
            }
        }
        else
        {
            for (int a = py; a < py+spanLengths[shipNum]; a++)
            {
                target.cells[px][a] = shipNum*10 + (a - py);
            }
        }
    }

    public final void paint(Graphics g, int x, int y)
    {
        if (!visible)
            return;

        if (variant == 0)
        {
            // The image depends on how many front images loaded. With three, rows split at 4 and
            // 8; with two, at 6; a single image is always drawn, and any other count draws
            // nothing.
            if (frontImages.length == 3)
            {
                if (row < 4)
                {
                    g.drawImage(frontImages[2], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
                }
                else if (row < 8)
                {
                    g.drawImage(frontImages[1], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    g.drawImage(frontImages[0], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
                }
            }
            
            if (frontImages.length == 2)
            {
                if (row < 6)
                {
                    g.drawImage(frontImages[1], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    g.drawImage(frontImages[0], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
                }
            }
            
            if (frontImages.length == 1)
            {
                g.drawImage(frontImages[0], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
            }
        }
        else
        {
            // Alt images are chosen by column in bands 0-3, 4-7 and 8 onward, so the alt set needs
            // at least three images.
            if (column < 4)
            {
                g.drawImage(altImages[0], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
            }
            else if (column < 8)
            {
                g.drawImage(altImages[1], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                g.drawImage(altImages[2], posX + x, posY + y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    public final void move(int x, int y)
    {
        // after an initial delay the sprite blinks by toggling its visibility
        if (animating)
        {
            // Starting from frameTick 0, the delay ends on the 11th call and each toggle takes 7
            // more calls, so a hidden sprite first shows on the 18th call after animating is set.
            if (holding)
            {
                frameTick++;
                
                if (frameTick > cycleLength)
                {
                    frameTick = 0;
                    visible = !visible;
                }
            }
            else
            {
                frameTick++;
                
                if (frameTick > holdLength)
                {
                    frameTick = 0;
                    holding = true;
                }
            }
        }
        
        // Example for row 6, column 0 with no corrections: posX = originX - 58 and posY = originY
        // + 36.
        if (variant == 0)
        {
            posX = originX + xOffsets[row][column];
            posY = originY + (rowHeight * row) + rowOffsets[row];

            zLevel = row;
        }
        else
        {
            posX = originX + altXOffsets[row][column];
            posY = originY + (rowHeight * row) + altRowOffsets[row];

            // The vertical variant's zLevel adds the ship's span; e.g. row 2 for type 3 gives 2 +
            // 5 = 7.
            zLevel = row + spanLengths[this.type];
        }
    }
}
