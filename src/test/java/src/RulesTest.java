/*
 * Checks the game rules directly on the objects, without key presses: placing ships and shooting
 * on a board, the battle cursor, the computer's fleet and how AiPlayer picks its shots at each
 * level. One midlet hosts the whole class. Before each test, battle builds a fresh BattleScreen
 * from a fixed player fleet and a newly deployed computer fleet, and tests that need several games
 * call it again. Board cells read -3 for open water, -2 for a miss, -1 for a hit, and at least 0
 * for a ship cell, where cell / 10 is the ship id.
 */
package src;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: boards, the player's keys, the computer's fleet and its shots. */
public class RulesTest {
    static Base base;
    BattleScreen battle;

    @BeforeClass
    public static void host() {
        base = Phone.start();
    }

    @AfterClass
    public static void end() {
        Phone.stop();
    }

    /** A battle as placement hands it on: the player's fleet laid out, the computer's deployed. */
    @Before
    public void battle() {
        // A fixed fleet in which ship 2 has orientation 1, the others have 0, and no two ships
        // touch.
        Board player = new Board(12, 12);
        player.placeShip(0, 0, 0, 0);
        player.placeShip(1, 0, 2, 0);
        player.placeShip(2, 5, 0, 1);
        player.placeShip(3, 0, 5, 0);
        player.placeShip(4, 3, 8, 0);
        // The enemy board comes from a PlacementScreen made only to deploy it.
        battle = new BattleScreen(base, player, new PlacementScreen(base).deployComputerFleet());
    }

    /**
     * Each row is {ship, column, row, orientation}, and every ship must pass canPlaceShip before
     * it is placed. canPlaceShip takes column and row first and then the ship.
     */
    static Board board(int[][] ships) {
        Board board = new Board(12, 12);
        for (int[] s : ships) {
            assertTrue(board.canPlaceShip(s[1], s[2], s[0], s[3]));
            board.placeShip(s[0], s[1], s[2], s[3]);
        }
        return board;
    }

    @Test
    public void shipsMayLieOneCellApartButNeverTouch() {
        // {ship, column, row, orientation}: either order of placing gives the same answer
        board(new int[][] {{0, 0, 0, 0}, {1, 3, 0, 0}});
        // Ship 0 ends at column 1 and ship 1 starts at column 3, leaving one empty column between
        // them.
        board(new int[][] {{1, 3, 0, 0}, {0, 0, 0, 0}});
        // In column 0, ship 0 covers rows 0 and 1 and ship 1 starts at row 3, leaving a one-row
        // gap.
        board(new int[][] {{1, 0, 3, 1}, {0, 0, 0, 1}});
        // The arguments are column, row, ship, orientation. Each refused case puts the new ship
        // against the first one end to end or side by side, and in the last case corner to corner,
        // with (3,5) touching (4,4).
        assertFalse(board(new int[][] {{0, 0, 0, 0}}).canPlaceShip(2, 0, 1, 0));
        assertFalse(board(new int[][] {{1, 3, 0, 0}}).canPlaceShip(1, 0, 0, 0));
        assertFalse(board(new int[][] {{1, 3, 0, 0}}).canPlaceShip(2, 1, 0, 0));
        assertFalse(board(new int[][] {{0, 0, 0, 1}}).canPlaceShip(0, 2, 1, 1));
        assertFalse(board(new int[][] {{0, 4, 4, 0}}).canPlaceShip(3, 5, 3, 1));
    }

    @Test
    public void shootingMarksMissesAndHitsAndCountsTheShip() {
        // The scan keeps the last open-water cell and the cell valued 31, which is ship 3's
        // segment 1, as shipHits[3][1] confirms below.
        Board enemy = battle.enemyBoard;
        int[] water = null, ship = null;
        for (int x = 0; x < 12; x++)
            for (int y = 0; y < 12; y++)
                if (enemy.cells[x][y] == -3) water = new int[] {x, y};
                else if (enemy.cells[x][y] == 31) ship = new int[] {x, y};
        // shoot returns false on water and marks the cell -2, after which canShoot refuses that
        // cell.
        assertFalse(enemy.shoot(water[0], water[1]));
        assertEquals(-2, enemy.cells[water[0]][water[1]]);
        assertFalse(enemy.canShoot(water[0], water[1]));
        assertTrue(enemy.shoot(ship[0], ship[1]));
        assertEquals(-1, enemy.cells[ship[0]][ship[1]]);
        assertFalse(enemy.canShoot(ship[0], ship[1]));
        assertEquals(3, enemy.getShipId(ship[0], ship[1]));
        // Ship 3 has five segments, so one hit leaves four and the ship is not sunk. isSunk(-1) is
        // false.
        assertEquals(4, battle.aiGame.segmentsLeft[3]);
        assertEquals(-1, battle.aiGame.shipHits[3][1]);
        assertFalse(battle.aiGame.isSunk(3));
        assertFalse(battle.aiGame.isSunk(-1));
    }

    @Test
    public void cursorKeysStayOnTheBoard() {
        // The test sets trackCursor as the player's turn would.
        Game game = battle.playerGame;
        game.trackCursor = true;
        // Codes 1 (left) and 10 (up) at the top-left corner leave the cursor at 0,0.
        game.onKey(1);
        game.onKey(10);
        assertEquals(0, game.cursorX);
        assertEquals(0, game.cursorY);
        // Fourteen moves each way, alternating the game code with the number key, would pass
        // column 11, but the cursor stops at 11,11 on the 12 by 12 board.
        for (int i = 0; i < 14; i++) {
            game.onKey(i % 2 == 0 ? 2 : javax.microedition.lcdui.Canvas.KEY_NUM6);
            game.onKey(i % 2 == 0 ? 20 : javax.microedition.lcdui.Canvas.KEY_NUM8);
        }
        assertEquals(11, game.cursorX);
        assertEquals(11, game.cursorY);
        // Number keys 4 and 2 step left and up, and the board view's cursor follows to 10,10.
        game.onKey(javax.microedition.lcdui.Canvas.KEY_NUM4);
        game.onKey(javax.microedition.lcdui.Canvas.KEY_NUM2);
        assertEquals(10, battle.boardView.cursorCol);
        assertEquals(10, battle.boardView.cursorRow);
    }

    @Test
    public void computerFleetHasFiveShipsNoneTouching() {
        PlacementScreen placement = new PlacementScreen(base);
        // Over thirty random deployments, every neighbouring ship cell, diagonals included, must
        // belong to the same ship, and the ships must hold 2, 3, 4, 5 and 6 cells.
        for (int round = 0; round < 30; round++) {
            Board fleet = placement.deployComputerFleet();
            int[] cells = new int[5];
            for (int x = 0; x < 12; x++)
                for (int y = 0; y < 12; y++) {
                    int ship = fleet.cells[x][y];
                    if (ship < 0) continue;
                    cells[ship / 10]++;
                    for (int dx = -1; dx <= 1; dx++)
                        for (int dy = -1; dy <= 1; dy++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx >= 0 && ny >= 0 && nx < 12 && ny < 12 && fleet.cells[nx][ny] >= 0)
                                assertEquals(ship / 10, fleet.cells[nx][ny] / 10);
                        }
                }
            assertArrayEquals(new int[] {2, 3, 4, 5, 6}, cells);
        }
    }

    @Test
    public void computerHuntsAlongAHitUntilTheShipSinks() {
        // Level 1 is the level a fresh midlet starts at.
        base.level = 1;
        for (int round = 0; round < 20; round++) {
            battle();
            AiPlayer ai = battle.ai;
            // Sets the computer up as though it had just hit ship 4 at (5,8): the cell is shot,
            // the target and hitShipId point at it, and idle is cleared.
            ai.targetX = 5;
            ai.targetY = 8;
            assertTrue(battle.playerBoard.shoot(5, 8));
            ai.hitShipId = 4;
            ai.idle = false;
            // The next shot must land one orthogonal step from the hit, and ship 4's six segments
            // must then sink within nine more turns.
            ai.takeTurn();
            assertEquals(1, Math.abs(ai.targetX - 5) + Math.abs(ai.targetY - 8));
            for (int turn = 0; turn < 9 && !battle.playerGame.isSunk(4); turn++) ai.takeTurn();
            assertTrue(battle.playerGame.isSunk(4));
        }
    }

    @Test
    public void eachLossNamesTheShipJustSunk() {
        base.level = 1;
        Set<String> names = new HashSet<>();
        // The computer plays alone for up to 300 turns. Whenever a ship's segments drop to 0
        // during a turn, the message must name that ship, and all five names must be seen.
        for (int turn = 0; turn < 300 && !battle.playerGame.allShipsSunk(true); turn++) {
            int[] before = battle.playerGame.segmentsLeft.clone();
            battle.ai.takeTurn();
            for (int ship = 0; ship < 5; ship++)
                if (before[ship] > 0 && battle.playerGame.segmentsLeft[ship] == 0) {
                    assertEquals("You have lost your " + Game.shipNames[ship] + ". - ", Phone.message(battle.messageBox));
                    names.add(Game.shipNames[ship]);
                }
        }
        assertEquals(5, names.size());
    }

    @Test
    public void aimedShotsAtLevelHardLandOnUnhitShipCells() {
        base.level = 0;
        Random seeded = new Random(7);
        boolean[] aimed = {false};
        // every choice made in takeTurn itself comes out 0, so the shot is aimed whenever no hunt is on
        Random random = new Random() {
            // Calls made from takeTurn get 0 and all others get values from the seeded generator.
            // Any call from randomShipCell marks the turn as aimed, and the caller is read from
            // the stack by method name.
            public int nextInt() {
                String caller = new Throwable().getStackTrace()[1].getMethodName();
                aimed[0] |= caller.equals("randomShipCell");
                return caller.equals("takeTurn") ? 0 : seeded.nextInt();
            }
        };
        int shots = 0;
        for (int game = 0; game < 10; game++) {
            battle();
            battle.ai.random = random;
            for (int turn = 0; turn < 300 && !battle.playerGame.allShipsSunk(true); turn++) {
                // Copies the board before the turn, because the shot changes the target cell.
                int[][] cells = new int[12][];
                for (int x = 0; x < 12; x++) cells[x] = battle.playerBoard.cells[x].clone();
                aimed[0] = false;
                battle.ai.takeTurn();
                if (aimed[0]) {
                    shots++;
                    assertTrue(cells[battle.ai.targetX][battle.ai.targetY] >= 0);
                }
            }
        }
        // Expects at least 50 aimed shots over the ten games, each on a cell that held a ship
        // before the turn.
        assertTrue(shots >= 50);
    }

    @Test(timeout = 10000)
    public void easyComputerShootsNextToAHitWhenNoOtherCellIsLeft() {
        // Every water cell becomes a miss and every ship cell except (4,8) is hit, so the only
        // cell left to shoot is the last segment of ship 4, next to earlier hits.
        base.level = 2;
        Board board = battle.playerBoard;
        for (int x = 0; x < 12; x++)
            for (int y = 0; y < 12; y++)
                if (board.cells[x][y] == -3) board.cells[x][y] = -2;
        for (int x = 0; x < 12; x++)
            for (int y = 0; y < 12; y++)
                if (board.cells[x][y] >= 0 && (x != 4 || y != 8)) board.shoot(x, y);
        // One turn must find that cell and sink the last ship, and the timeout fails the test if
        // the search does not end.
        battle.ai.takeTurn();
        assertEquals(-1, board.cells[4][8]);
        assertTrue(battle.playerGame.allShipsSunk(true));
    }
}
