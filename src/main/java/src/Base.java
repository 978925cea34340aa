/*
 * MIDlet entry point. The constructor passes -1 to GameMidlet and turns sound on. startApp shows
 * the splash scene or brings back the current screen. It also holds references to each screen so
 * the screens can switch to one another through it, and destroyApp releases those references.
 */
package src;

import IGUI.GameMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class Base extends GameMidlet {
    public MainMenu mainMenu;
    public BattleScreen battle;
    public PlacementScreen placement;
    public WinScreen winScreen;
    public GameOverScreen gameOver;
    public InstructionsForm instructions;
    /**
     * Difficulty read by AiPlayer: 0, 1 or 2.
     */
    public int level;

    public Base() {
        super(-1);
        mainMenu = null;
        battle = null;
        placement = null;
        winScreen = null;
        gameOver = null;
        instructions = null;
        soundOn = true;
    }

    public final void startApp() {
        Displayable prevDisplay;
        // When nothing is on the display yet the splash scene starts the game; otherwise the
        // screen already shown is displayed again.
        if((prevDisplay = Display.getDisplay(this).getCurrent()) == null)
        {
            nextScene(new SplashScreen(this));
            return;
        }
        else
        {
            nextDisplay(prevDisplay);
            return;
        }
    }

    /**
     * Screens holding resources are disposed before their references are dropped. instructions and
     * mainMenu are only cleared.
     */
    public final void destroyApp(boolean flag) {
        if(battle != null)
            battle.dispose();
        if(gameOver != null)
            gameOver.dispose();
        if(winScreen != null)
            winScreen.dispose();
        if(placement != null)
            placement.dispose();
        battle = null;
        gameOver = null;
        winScreen = null;
        instructions = null;
        mainMenu = null;
        placement = null;
        notifyDestroyed();
    }
}
