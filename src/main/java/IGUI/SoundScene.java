/*
 * Draws one more sprite per frame instead of the z-ordered pass. Once step reaches the sprite
 * count, it plays a fixed clip a single time and stays clamped there.
 */
package IGUI;

public abstract class SoundScene extends Scene{
    //used to stamp a specific sprite index for every frame that passes
    private int step = 0;
    private int soundPlayed = 0;

    public SoundScene(GameMidlet theMidlet, int mapWidth, int mapHeight) {
	super(theMidlet,mapWidth,mapHeight);
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
	if(getSprite(step) != null) {
	    getSprite(step).paint(g, offsetX, offsetY);
	}
	if(step == spriteCount()) {
	    if(soundPlayed == 0) {
		System.out.println("sound should be played");
		playSound("/res/snd/battleships_2.ott");
		soundPlayed=1;
	    }

	}
	step++;

	if(step >= spriteCount()) {
	    step = spriteCount();
	}

    }

}
