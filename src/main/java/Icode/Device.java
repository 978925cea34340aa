package Icode;

import IGUI.Scene;

import javax.microedition.lcdui.Canvas;

public final class Device {

	public static String platformName;
	public static String profileName;

	static {
		platformName = "j2me";
		profileName = "MIDP-1.0";
	}

	/**
	 * Returns 4 only when platformName contains "S65", otherwise 3.
	 */
	public static final int getScreenType() {
		if(Device.platformName.indexOf("S65") != -1)
			return 4;
		return 3;
	}

	public static final boolean isMidp2() {
		if(profileName.indexOf("MIDP-2") != -1)
			return true;
		return false;
	}

	/**
	 * Acts only when profileId is -1. For screen type 3 on MIDP-2 it centres the scene on a
	 * 208-pixel-high screen; for example, screenWidth 176 and sceneWidth 176 give offsetX 0.
	 */
	public static final void adjustLayout(Scene scene, int profileId) {
		if(profileId != -1)
			return;
		if(getScreenType() == 3 && isMidp2())
		{
			scene.screenHeight = 208;
			scene.offsetX = scene.screenWidth / 2 - scene.sceneWidth / 2;
			scene.offsetY = scene.screenHeight / 2 - scene.sceneHeight / 2;
		}
		if(getScreenType() == 4 && isMidp2())
			scene.sleepMs = 5;
	}

	// Translates a device key code into the game's key code.
	public static final int mapKey(int keyCode) {
		// Both branches produce the same set of game codes, and unmatched codes pass through
		// unchanged.
		if(getScreenType() == 3) {
			if(keyCode == -10)
				return -11;
			if(keyCode == -11)
				return -10;
			if(keyCode == -5)
				return 30;
			if(keyCode == -1)
				return 10;
			if(keyCode == -2)
				return 20;
			if(keyCode == -3)
				return 1;
			if(keyCode == -4)
				return 2;
			if(keyCode == -6)
				return -1;
			if(keyCode == -7)
				return -2;
			if(keyCode == Canvas.KEY_STAR)
				return -12;
			if(keyCode == Canvas.KEY_POUND)
				return -13;
			return keyCode;
		} else if(getScreenType() == 4) {
			if(keyCode == -59)
				return 10;
			if(keyCode == -60)
				return 20;
			if(keyCode == -61)
				return 1;
			if(keyCode == -62)
				return 2;
			if(keyCode == -12)
				return -10;
			if(keyCode == -11)
				return -11;
			if(keyCode == -1)
				return -1;
			if(keyCode == -4)
				return -2;
			if(keyCode == -26)
				return 30;
			if(keyCode == Canvas.KEY_STAR)
				return -12;
			if(keyCode == Canvas.KEY_POUND)
				return -13;
			return keyCode;
		}
		// Any other screen type maps every key to 0.
		return 0;
	}

}
