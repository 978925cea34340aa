/*
 * Plays the game end to end through Phone, which starts the midlet in a headless host, presses
 * keys or fires commands as a user would, and then waits for the screen, scene or message each
 * step should bring. Each test starts its own midlet with start or toMenu, and end stops it after
 * every test so that one test's scene threads do not run into the next. The game reacts on its own
 * threads, so each check after an input goes through waitFor instead of asserting at once. Tests
 * that need many turns lower the battle's sleepMs to 1.
 */
package src;

import static org.junit.Assert.*;
import static src.Phone.*;

import org.junit.After;
import org.junit.Test;

/** One test a job, each driving the game as the phone's keys and menus do. */
public class JobsTest {

    @After
    public void end() {
        stop();
    }

    @Test
    public void startShowsSplashThenAnyKeyTheMenu() {
        Base base = start();
        // The splash screen is shown first, and '7' is none of the named keys, so any key leads on
        // to the menu.
        assertTrue(current().isShown());
        key('7');
        waitFor("the main menu", () -> current() instanceof MainMenu);
        assertSame(base.mainMenu, current());
        // Before any game exists the first item reads "new game", and the pause test checks that
        // it reads "continue" once a game is paused.
        assertEquals("new game", base.mainMenu.getString(0));
    }

    @Test
    public void levelItemCyclesAndSetsState() {
        MainMenu menu = toMenu();
        Base base = (Base) midlet();
        // A fresh midlet starts at level 1, labelled normal.
        assertEquals(1, base.level);
        // Choosing the item steps its label from normal to hard to easy and back to normal, while
        // level follows as 0, 2, 1. The item stays at index 1, so each wait checks for the new
        // label at that index.
        String[] next = {"level:hard", "level:easy", "level:normal"};
        int[] state = {0, 2, 1};
        String item = "level:normal";
        for (int i = 0; i < 3; i++) {
            choose(item);
            String label = next[i];
            waitFor(label, () -> index(menu, label) == 1);
            assertEquals(state[i], base.level);
            item = label;
        }
    }

    @Test
    public void soundOffSilencesEverySceneUntilSoundOn() {
        toMenu();
        // The item names the current state, so choosing "sound on" switches sound off and the
        // label becomes "sound off".
        choose("sound on");
        waitFor("sound off", () -> index((MainMenu) current(), "sound off") >= 0);
        // Output is cleared so that only lines printed after sound goes off are checked, and a
        // "Sound:" line counts as a sound played.
        clearPrinted();
        choose("new game");
        BattleScreen battle = placeFleet();
        moveTo(battle, 1, 0);
        assertFalse(printed(), printed().contains("Sound:"));
        // SOFT leaves the battle for the menu, and "continue" returns to the same battle.
        key(SOFT);
        choose("sound off");
        waitFor("sound on", () -> index((MainMenu) current(), "sound on") >= 0);
        choose("continue");
        moveTo(battle, 0, 0);
        assertTrue(printed().contains("Sound:"));
    }

    @Test
    public void instructionsShowAndBackReturns() {
        MainMenu menu = toMenu();
        choose("instructions");
        waitFor("the instructions", () -> current() instanceof InstructionsForm);
        // Back is a command on the form rather than a list item, so it is fired by its label.
        command("Back");
        waitFor("the menu again", () -> current() == menu);
    }

    @Test
    public void placementMovesTurnsPlacesAndStartsTheBattle() {
        toMenu();
        choose("new game");
        waitFor("the placement screen", () -> scene() instanceof PlacementScreen);
        PlacementScreen placement = (PlacementScreen) scene();
        // Two rights, a down and a left leave the cursor at column 1, row 1, where SELECT places
        // ship 0.
        key(RIGHT, RIGHT, DOWN, LEFT, SELECT);
        waitFor("ship 0 placed", () -> placement.shipIndex == 1);
        assertEquals(1, placement.placementGrid.shipColumns[0]);
        assertEquals(1, placement.placementGrid.shipRows[0]);
        // Pressing SELECT at once tries ship 1 on the same spot, and the board refuses it, so
        // shipIndex stays 1.
        key(SELECT);
        waitFor("the refusal", () -> message(placement.messageBox).startsWith("You're not allowed"));
        assertEquals(1, placement.shipIndex);
        // STAR turns ship 1 to orientation 1, and four rights move it to column 5 before it is
        // placed.
        key(STAR, RIGHT, RIGHT, RIGHT, RIGHT, SELECT);
        waitFor("ship 1 placed", () -> placement.shipIndex == 2);
        assertEquals(1, placement.placementGrid.shipOrients[1]);
        // The last three ships go further down, each SELECT placing one. The fifth placement ends
        // placement and starts the battle.
        key(DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        key(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, SELECT);
        waitFor("the battle", () -> scene() instanceof BattleScreen);
        BattleScreen battle = (BattleScreen) scene();
        // The battle uses the placement board itself, and each ship sprite's type, column, row and
        // variant match that ship's entries on the board.
        Board board = placement.placementGrid;
        assertSame(board, battle.playerBoard);
        src.ships.ShipSprite[] sprites = {placement.minesweeperSprite, placement.submarineSprite,
                placement.frigateSprite, placement.battleshipSprite, placement.carrierSprite};
        for (int ship = 0; ship < 5; ship++) {
            assertEquals(ship, sprites[ship].type);
            assertEquals(board.shipColumns[ship], sprites[ship].column);
            assertEquals(board.shipRows[ship], sprites[ship].row);
            assertEquals(board.shipOrients[ship], sprites[ship].variant);
        }
        // The computer's board holds 20 ship cells, the 2 + 3 + 4 + 5 + 6 segments of its five
        // ships.
        int enemyCells = 0;
        for (int[] column : battle.enemyBoard.cells) for (int cell : column) if (cell >= 0) enemyCells++;
        assertEquals(20, enemyCells);
    }

    /** Moves the battle cursor with the arrow keys and waits until it is there. */
    static void moveTo(BattleScreen battle, int x, int y) {
        // Keys move the cursor only on the player's turn, so the loop first waits for trackCursor.
        Game game = battle.playerGame;
        waitFor("the player's turn", () -> game.trackCursor);
        while (game.cursorX != x || game.cursorY != y) {
            int cx = game.cursorX, cy = game.cursorY;
            // Moves one step per key press, columns before rows. After each press it waits until
            // the cursor has left its old cell, because the move shows up only once the game has
            // handled the key.
            key(x > cx ? RIGHT : x < cx ? LEFT : y > cy ? DOWN : UP);
            waitFor("the cursor", () -> game.cursorX != cx || game.cursorY != cy);
        }
    }

    /** Cells of the enemy ship with this id, or of open water for -3. */
    static java.util.List<int[]> cells(Board board, int ship) {
        // Scans by column and then by row. Ship cells are non-negative, and cell / 10 gives the
        // ship id.
        java.util.List<int[]> found = new java.util.ArrayList<>();
        for (int x = 0; x < 12; x++)
            for (int y = 0; y < 12; y++)
                if (ship == -3 ? board.cells[x][y] == -3 : board.cells[x][y] >= 0 && board.cells[x][y] / 10 == ship)
                    found.add(new int[] {x, y});
        return found;
    }

    static void fire(BattleScreen battle, int[] cell) {
        moveTo(battle, cell[0], cell[1]);
        key(SELECT);
    }

    @Test
    public void playerShotHitsMissesSinksAndRefusesAShotCell() {
        toMenu();
        choose("new game");
        BattleScreen battle = placeFleet();
        Board enemy = battle.enemyBoard;
        // Ship 0 has two cells, so one hit leaves one segment and the player keeps the turn.
        java.util.List<int[]> ship = cells(enemy, 0);
        fire(battle, ship.get(0));
        waitFor("Great shot!", () -> message(battle.messageBox).equals("Great shot!"));
        waitFor("Player, shoot again.", () -> message(battle.messageBox).equals("Player, shoot again."));
        assertTrue(battle.playerGame.trackCursor);
        assertEquals(1, battle.aiGame.segmentsLeft[0]);

        // SELECT on the cell already hit changes nothing: one segment is still left and phase
        // stays 1.
        key(SELECT);
        int[] first = ship.get(0);
        // Moves to a neighbouring column, 1 when the hit was in column 0, so moveTo has a cell to
        // reach. Reaching it proves the turn is still the player's.
        moveTo(battle, first[0] == 0 ? 1 : 0, first[1]);
        assertEquals(1, battle.aiGame.segmentsLeft[0]);
        assertEquals(1, battle.phase);

        fire(battle, ship.get(1));
        waitFor("the sunk message", () -> message(battle.messageBox).equals("You have sunk the enemy Minesweeper. - "));
        waitFor("Player, shoot again.", () -> message(battle.messageBox).equals("Player, shoot again."));

        // A miss marks the cell -2 and passes the turn to the computer, which ends cursor
        // tracking.
        int[] water = cells(enemy, -3).get(0);
        fire(battle, water);
        waitFor("Enemy is firing.", () -> message(battle.messageBox).equals("Enemy is firing."));
        assertFalse(battle.playerGame.trackCursor);
        assertEquals(-2, enemy.cells[water[0]][water[1]]);
    }

    @Test
    public void computerTakesItsTurnAtEachLevel() {
        // Index 0 needs no choice because a fresh midlet starts at level 1. Choosing normal gives
        // 0, and choosing hard after it gives 2.
        String[] items = {null, "level:normal", "level:hard"};
        int[] states = {1, 0, 2};
        for (int level = 0; level < 3; level++) {
            toMenu();
            for (int i = 1; i <= level; i++) choose(items[i]);
            choose("new game");
            BattleScreen battle = placeFleet();
            battle.sleepMs = 1;
            assertEquals(states[level], ((Base) midlet()).level);
            fire(battle, cells(battle.enemyBoard, -3).get(0));
            waitFor("the computer's turn", () -> !battle.playerGame.trackCursor);
            waitFor("the player's turn again", () -> battle.playerGame.trackCursor);
            // On the player's board -1 marks a hit and -2 a miss. The computer fires until it
            // misses, so hits equal 20 minus the segments left, and there is exactly one miss.
            int hits = 0, shots = 0;
            for (int[] column : battle.playerBoard.cells)
                for (int cell : column) {
                    if (cell == -1) hits++;
                    if (cell == -2) shots++;
                }
            int left = 0;
            for (int length : battle.playerGame.segmentsLeft) left += length;
            assertEquals(20 - left, hits);
            assertEquals(1, shots);
            // Each level needs a fresh midlet, so the current one is stopped before toMenu starts
            // the next.
            stop();
        }
    }

    @Test
    public void sinkingEveryEnemyShipWinsThenAnyKeyShowsANewMenu() {
        MainMenu old = toMenu();
        choose("new game");
        BattleScreen battle = placeFleet();
        battle.sleepMs = 1;
        // Sinks ship ids 0 to 4 in order, one cell at a time, and waits for each cell to read -1
        // before the next shot. Every shot hits, so the player keeps the turn throughout.
        for (int ship = 0; ship < 5; ship++)
            for (int[] cell : cells(battle.enemyBoard, ship)) {
                fire(battle, cell);
                waitFor("the hit", () -> battle.enemyBoard.cells[cell[0]][cell[1]] == -1);
            }
        waitFor("the win screen", () -> scene() instanceof WinScreen);
        anyKeyShowsANewMenu(old);
    }

    /**
     * After either end screen, SELECT leads to a new MainMenu rather than the old one, and it
     * offers "new game" again.
     */
    static void anyKeyShowsANewMenu(MainMenu old) {
        key(SELECT);
        waitFor("a new menu", () -> current() instanceof MainMenu && current() != old);
        assertEquals("new game", ((MainMenu) current()).getString(0));
    }

    @Test
    public void losingEveryShipShowsGameOverThenAnyKeyShowsANewMenu() {
        MainMenu old = toMenu();
        choose("new game");
        BattleScreen battle = placeFleet();
        battle.sleepMs = 1;
        // Every player shot goes into open water, so each turn passes to the computer until the
        // player's fleet is gone.
        java.util.List<int[]> water = cells(battle.enemyBoard, -3);
        for (int turn = 0; !(scene() instanceof GameOverScreen); turn++) {
            // The game may already be over here, so the wait accepts either the player's turn or
            // the game over screen.
            waitFor("a turn or the end", () -> battle.playerGame.trackCursor || scene() instanceof GameOverScreen);
            if (battle.playerGame.trackCursor) fire(battle, water.get(turn));
            waitFor("the computer's turn", () -> !battle.playerGame.trackCursor);
        }
        assertTrue(battle.playerGame.allShipsSunk(true));
        anyKeyShowsANewMenu(old);
    }

    @Test
    public void pauseAndContinueFromPlacementBattleAndHost() {
        MainMenu menu = toMenu();
        choose("new game");
        waitFor("the placement screen", () -> scene() instanceof PlacementScreen);
        PlacementScreen placement = (PlacementScreen) scene();
        key(SELECT, SELECT);
        // Two SELECTs on one spot raise the refusal message. The wait catches its timer between 0
        // and 400 so that the pause lands while it counts down.
        waitFor("the refusal to count down", () -> placement.messageTimer > 0 && placement.messageTimer < 400);
        key(SOFT);
        waitFor("the menu", () -> current() == menu);
        // With a game paused, the first item reads "continue" and the paused scene is no longer
        // running.
        assertEquals("continue", menu.getString(0));
        assertFalse(placement.isRunning());
        choose("continue");
        waitFor("placement again", () -> scene() == placement && placement.isRunning());

        // A second midlet repeats the same pause and continue, this time from the battle.
        stop();
        MainMenu fresh = toMenu();
        choose("new game");
        BattleScreen battle = placeFleet();
        key(SOFT);
        waitFor("the menu", () -> current() == fresh);
        assertFalse(battle.isRunning());
        assertEquals("continue", fresh.getString(0));
        choose("continue");
        waitFor("the battle again", () -> scene() == battle && battle.isRunning());

        // A one-second sleepMs makes the battle loop likely to be inside its delay when the host
        // pauses and restarts the midlet.
        battle.sleepMs = 1000;
        org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
        assertFalse(battle.isRunning());
        try {
            org.microemu.MIDletBridge.getMIDletAccess().startApp();
        } catch (javax.microedition.midlet.MIDletStateChangeException e) {
            throw new AssertionError(e);
        }
        waitFor("the battle after resume", () -> scene() == battle && battle.isRunning());
        // The loop paused in its frame delay ends there, and only the resumed one goes on.
        long delayOver = System.currentTimeMillis() + 1500;
        waitFor("the old frame delay to end", () -> System.currentTimeMillis() > delayOver);
        // Takes ten samples 100 ms apart, each counting threads whose lock info is the battle
        // object. The highest count must be 1.
        int loops = 0;
        for (int sample = 0; sample < 10; sample++) {
            int waiting = 0;
            for (java.lang.management.ThreadInfo t : java.lang.management.ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
                if (t.getLockInfo() != null && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(battle)) waiting++;
            loops = Math.max(loops, waiting);
            long next = System.currentTimeMillis() + 100;
            waitFor("the next sample", () -> System.currentTimeMillis() > next);
        }
        assertEquals(1, loops);
    }

    @Test
    public void quitItemCommandAndEndKeyEndTheMidlet() {
        toMenu();
        // The quit item, the quit command and the END key during a battle each end the midlet,
        // after which the current midlet is no longer a Base. Each case starts a new midlet with
        // toMenu.
        choose("quit");
        waitFor("the end", () -> !(midlet() instanceof Base));
        toMenu();
        command("quit");
        waitFor("the end", () -> !(midlet() instanceof Base));
        toMenu();
        choose("new game");
        BattleScreen battle = placeFleet();
        key(END);
        waitFor("the end", () -> !(midlet() instanceof Base));
        // Ending from a battle also stops the battle from running.
        assertFalse(battle.isRunning());
    }
}
