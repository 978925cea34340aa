/*
 * Runs a battle as a scene. The constructor builds both board views, places the five ship sprites
 * from playerBoard, and creates two Game objects and the AiPlayer. update is a state machine on
 * phase, paced by delay: while delay is positive, each call only counts it down. From phase 0 the
 * player gets the cursor and phase 1; phase 2 hides it and leads through 10 to 11. In phase 11 the
 * AI shoots until it misses and sets phase back to 0. Phases 6, 4, 5 and 3 show messages before
 * returning to 1, and 7 and 8 switch to the win or game-over screen.
 */
package src;

import Icode.DString;
import IGUI.AnimatedSprite;
import IGUI.Scene;
import IGUI.SoundClip;
import IGUI.Sprite;
import IGUI.SpriteParams;
import src.ships.Battleship;
import src.ships.Carrier;
import src.ships.LargeShipSprite;
import src.ships.MediumShipSprite;
import src.ships.SmallShipSprite;

public final class BattleScreen extends Scene {
    public int phase;
    Base base;
    public int boardWidth;
    public int boardHeight;
    public AiPlayer ai;
    public GridBoard gridBoard;
    public BoardView boardView;
    public MessageBox messageBox;

    public Game playerGame;
    public Board playerBoard;
    public Game aiGame;
    public Board enemyBoard;
    /**
     * Number of update calls left to skip; AiPlayer adds to it after hits and sets it after a
     * miss.
     */
    public int delay;
    public Battleship minesweeperSprite;
    public MediumShipSprite submarineSprite;
    public SmallShipSprite frigateSprite;
    public LargeShipSprite battleshipSprite;
    public Carrier carrierSprite;
    boolean codeEntry;
    /**
     * Fixed five-character DString that gathers key codes as decimal text while codeEntry is set.
     */
    DString codeBuffer;

    public BattleScreen(Base base, Board playerBoard, Board enemyBoard) {
        super(base, 176, 208);
        phase = -1;
        boardWidth = 12;
        boardHeight = 12;
        gridBoard = null;
        boardView = null;
        delay = 0;
        codeEntry = false;
        codeBuffer = new DString(5);

        this.base = base;
        showFps = false;

        addSprite(new Sprite("/res/background.png", 0, 0, 0, null));

        this.enemyBoard = enemyBoard;
        this.playerBoard = playerBoard;
        boardView = new BoardView(53, 30, 6, enemyBoard);
        gridBoard = new GridBoard(86, 124, playerBoard);

        // The last argument is the ship's row; the loop below then copies orientation, column and
        // row into each sprite by ship index 0 to 4.
        minesweeperSprite = new Battleship(82, 117, playerBoard.shipRows[0]);
        submarineSprite = new MediumShipSprite(82, 119, playerBoard.shipRows[1]);
        frigateSprite = new SmallShipSprite(82, 114, playerBoard.shipRows[2]);
        battleshipSprite = new LargeShipSprite(82, 114, playerBoard.shipRows[3]);
        carrierSprite = new Carrier(82, 114, playerBoard.shipRows[4]);


        carrierSprite.visible = true;
        battleshipSprite.visible = true;
        frigateSprite.visible = true;
        submarineSprite.visible = true;
        minesweeperSprite.visible = true;
        for(int curShip = 0; curShip < 5; curShip++)
        {
            switch(curShip)
            {
                case 0:
                    minesweeperSprite.variant = playerBoard.shipOrients[curShip];
                    minesweeperSprite.column = playerBoard.shipColumns[curShip];
                    minesweeperSprite.row = playerBoard.shipRows[curShip];
                    break;

                case 1:
                    submarineSprite.variant = playerBoard.shipOrients[curShip];
                    submarineSprite.column = playerBoard.shipColumns[curShip];
                    submarineSprite.row = playerBoard.shipRows[curShip];
                    break;

                case 2:
                    frigateSprite.variant = playerBoard.shipOrients[curShip];
                    frigateSprite.column = playerBoard.shipColumns[curShip];
                    frigateSprite.row = playerBoard.shipRows[curShip];
                    break;

                case 3:
                    battleshipSprite.variant = playerBoard.shipOrients[curShip];
                    battleshipSprite.column = playerBoard.shipColumns[curShip];
                    battleshipSprite.row = playerBoard.shipRows[curShip];
                    break;

                case 4:
                    carrierSprite.variant = playerBoard.shipOrients[curShip];
                    carrierSprite.column = playerBoard.shipColumns[curShip];
                    carrierSprite.row = playerBoard.shipRows[curShip];
                    break;

                default:
                    break;
            }
        }

        // Both Game objects have to exist before the AiPlayer that reads them, and each board gets
        // its Game back-reference here.
        playerGame = new Game(this, enemyBoard, playerBoard, boardView, gridBoard);
        aiGame = new Game(this, playerBoard, enemyBoard, boardView, gridBoard);

        ai = new AiPlayer(base, this, gridBoard, playerBoard, aiGame, playerGame);
        enemyBoard.game = aiGame;
        playerBoard.game = playerGame;

        messageBox = new MessageBox(5, 2, 1, sceneWidth, sceneWidth, 1, 2);
        messageBox.setText("Choose your target.");
        addSprite(boardView);
        addSprite(gridBoard);
        addSprite(messageBox);
        addSprite(new ShipRevealer(131, 42, 1, playerGame, 5, 11));
        addSprite(minesweeperSprite);
        addSprite(submarineSprite);
        addSprite(frigateSprite);
        addSprite(battleshipSprite);
        addSprite(carrierSprite);
        addSprite(new AnimatedSprite("/res/radar/", 8, 12, 48, 7, new SpriteParams(5, 10)));

        initSound(123, 128);
        addSound(new SoundClip("/res/snd/battleships_1.ott", 1, 1));
        addSound(new SoundClip("/res/snd/battleships_4.ott", 1, 1));
        addSound(new SoundClip("/res/snd/battleships_3.ott", 1, 1));
        addSound(new SoundClip("/res/snd/battleships_5.ott", 1, 1));
        // Starting at phase 0 makes the first update show the prompt and enable the cursor.
        phase = 0;


    }

    /**
     * Pauses and disposes this scene before building the next one; clearing base.battle afterwards
     * keeps destroyApp from disposing it a second time.
     */
    public final void showResultScreen() {
        pause();
        dispose();
        System.gc();
        base.winScreen = new WinScreen(base);
        base.nextScene(base.winScreen);
        base.battle = null;
    }

    public final void showGameOverScreen() {
        pause();
        dispose();
        System.gc();
        base.gameOver = new GameOverScreen(base);
        base.nextScene(base.gameOver);
        base.battle = null;
    }

    public final void update() {
        if(delay > 0)
        {
            delay--;
            return;
        }

        // Phase 0 falls through to the checks below, but phase 1 matches none of them, so this
        // call ends with the player's turn open.
        if(phase == 0)
        {
            messageBox.setText("Choose your target.");
            phase = 1;
            boardView.cursorActive = true;
            playerGame.trackCursor = true;
        }
        // Phases 6 and 4 together give a 40-step pause, then "Great shot!" for 80 steps, then
        // phase 3 prompts another shot.
        if(phase == 6)
        {
            delay = 40;
            phase = 4;
            return;
        }

        if(phase == 4)
        {
            messageBox.setText("Great shot!");
            delay = 80;
            phase = 3;
            return;
        }

        if(phase == 5)
        {
            delay = 300;
            phase = 3;
            return;
        }

        // Phase 3 falls through with phase 1, which none of the later checks match.
        if(phase == 3)
        {
            messageBox.setText("Player, shoot again.");
            phase = 1;
        }

        if(phase == 7)
        {
            showResultScreen();
            return;
        }

        if(phase == 8)
        {
            showGameOverScreen();
            return;
        }

        // Takes input away from the player before the enemy turn, then waits 50 steps.
        if(phase == 2)
        {
            phase = 10;
            playerGame.trackCursor = false;
            boardView.cursorActive = false;
            delay = 50;
            return;
        }

        if(phase == 10)
        {
            messageBox.setText("Enemy is firing.");
            delay = 50;
            phase = 11;
            return;
        }

        // The game-over check runs before every AI shot, so a sinking hit ends the battle on the
        // next turn step.
        if(phase == 11)
            try
            {
                if(playerGame.allShipsSunk(false))
                {
                    showGameOverScreen();
                    return;
                }
                ai.takeTurn();
            }
            catch(Exception exception)
            {
                System.err.println("catched on AI.MadeDisision:" + exception.toString());
            }
        // Phase 12 restarts the cycle at 0.
        if(phase == 12)
            phase = 0;
    }

    public final void onKeyPressed(int key) {
        try
        {
            // Reads the stored lastKey rather than the key argument; -10 leaves the game.
            if(lastKey == -10)
                base.exit();
            // While codeEntry is set, each key's code is appended as decimal digits and matched
            // against fixed strings that jump to the win screen, to game over, or reveal the enemy
            // ships; no other key handling happens.
            if(codeEntry)
            {
                codeBuffer.appendInt(lastKey);
                if(codeBuffer.equalsText("4849"))
                    showResultScreen();
                if(codeBuffer.equalsText("4850"))
                    showGameOverScreen();
                if(codeBuffer.equalsText("565249494951"))
                {
                    codeBuffer.clear();
                    codeEntry = false;
                    boardView.showShips = true;
                }
                return;
            }

            // Cursor keys reach the Game only while it is tracking the cursor, which phase 0
            // enables and phase 2 disables.
            if(playerGame != null && playerGame.trackCursor)
                playerGame.onKey(lastKey);
            // -1 and -2 pause the battle and show the main menu, inserting a "continue" entry at
            // the top.
            if((lastKey == -1 || lastKey == -2) && isRunning())
            {
                pause();
                if(base.mainMenu.getString(0) != "continue")
                    base.mainMenu.insert(0, "continue", null);
                base.nextDisplay(base.mainMenu);
            }
        }
        catch(Exception exception)
        {
            System.err.println("keypressed:" + exception.toString());
        }
    }
}
