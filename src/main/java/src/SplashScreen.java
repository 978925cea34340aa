package src;

import IGUI.SoundClip;
import IGUI.SoundScene;
import IGUI.Sprite;

/**
 * The \b SplashScreen class is the splash screen of the application.
 * Extends \b SoundScene.
 */
public final class SplashScreen extends SoundScene {

	Base base;
	
	boolean started = false;
	
	/**
	 * Creates a new splash screen.
	 */
	public SplashScreen( Base midlet ) {
		super( midlet, 176, 208 );
		base = midlet;
		
		Sprite	s = new Sprite("/res/jambalogo.png", 0, 0, 0, null);
		addSprite( s );
	   	s = new Sprite("/res/jambalogo.png", 0, 0, 0, null);
		addSprite( s );
	   	s = new Sprite("/res/introscreen.jpg", 0, 0, 0, null);
		addSprite( s );
		
		initSound( 123, 128 );
		SoundClip sound = new SoundClip( "/res/snd/battleships_2.ott", 1, 1 );
		addSound( sound );
		extraDelay = 2000;
	}


	/**
	 * The update method of the scene. Does nothing.
	 */
	public final void update() {
	}

	
	/**
	 * synchronized together with the started flag makes the menu switch happen only once, however
	 * many keys arrive; later calls do nothing.
	 */
	private synchronized void showMainMenu() {
		if ( !started ) {
			started = true;
			
			if ( base!=null ) {
				pause();
				// The new MainMenu becomes base.mainMenu, which other screens return to.
				base.mainMenu = new MainMenu( base );
				base.nextDisplay( base.mainMenu );
				dispose();
			}
		}
	}
	
	
	/**
	 * Called by the game engine.
	 * Any key shows the main menu.
	 */
	public final void onKeyPressed(int keyCode) {
		// Any key leaves the splash screen.
		showMainMenu();		
	}
}
