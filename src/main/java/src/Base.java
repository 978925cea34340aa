package src;

import IGUI.GameMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class Base extends GameMidlet {
    public MainMenu splash;
    public BattleScreen battle;
    public PlacementScreen menu;
    public WinScreen intro;
    public GameOverScreen gameOver;
    public InstructionsForm message;
    public int state;

    public Base() {
        super(-1);
        splash = null;
        battle = null;
        menu = null;
        intro = null;
        gameOver = null;
        message = null;
        running = true;
    }

    public final void startApp() {
        Displayable prevDisplay;
        // startApp also runs when the app resumes. If a screen is already current, the app returns
        // to it instead of starting over at the splash.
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
     * Screens holding resources are disposed before their references are dropped. message and
     * splash are only cleared.
     */
    public final void destroyApp(boolean flag) {
        if(battle != null)
            battle.dispose();
        if(gameOver != null)
            gameOver.dispose();
        if(intro != null)
            intro.dispose();
        if(menu != null)
            menu.dispose();
        battle = null;
        gameOver = null;
        intro = null;
        message = null;
        splash = null;
        menu = null;
        notifyDestroyed();
    }
}
