/*
 * Base MIDlet that owns the shared ConsoleLog and the sound switch, and moves the screen between
 * displays and scenes. nextDisplay starts a SceneDisplay before making it current. nextScene
 * starts the scene and shows its display only when that display is a SceneDisplay. exit and
 * pauseApp first pause any on-screen SceneDisplay so its frame loop stops, then call destroyApp or
 * notifyPaused. Failures while switching are logged through console instead of thrown.
 */
package IGUI;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class GameMidlet extends MIDlet {
    public boolean soundOn = true;
    public ConsoleLog console;
    /**
     * Scene passes this to Device.adjustLayout when it is built.
     */
    public int profileId = -1;

    public GameMidlet(int mode) {
	console = new ConsoleLog(mode, this);
    }

    public final void exit() {
	javax.microedition.lcdui.Displayable current;
	if( (current = Display.getDisplay(this).getCurrent()) instanceof SceneDisplay) {
	    ((SceneDisplay) current).pause();
	}
	destroyApp(false);
    }

    protected abstract void destroyApp(boolean b);

    protected final void pauseApp() {
	javax.microedition.lcdui.Displayable current;
	if( (current = javax.microedition.lcdui.Display.getDisplay(this).getCurrent()) instanceof SceneDisplay) {
	    ((SceneDisplay) current).pause();
	}
	notifyPaused();
    }

    public abstract void startApp();

    public final void nextDisplay(javax.microedition.lcdui.Displayable nextDisplay) {
	try {

	    if(nextDisplay instanceof SceneDisplay) //if next is a scene interface scene
	    ( (SceneDisplay) nextDisplay).start(); //start the scene

	    Display.getDisplay(this).setCurrent(nextDisplay); //switch to the new display
	} catch(Exception e) {
	    console.log("catched on coreEngine.NextDisplay(Displayable):" + e.toString());
	}
    }

    public final void nextScene(Scene nextScene) {
	try {
	    if(nextScene == null)
		throw new Exception("Scene was null");

	    nextScene.start();
	    if(nextScene.display instanceof SceneDisplay) {
		Display.getDisplay(this).setCurrent( (javax.microedition.lcdui.Displayable) nextScene.display);
	    }

	} catch(Exception e) {
	    console.log("catched on coreEngine.NextDisplay(Scene):" + e.toString());
	}

    }

}
