package IGUI;

import Icode.DString;
import Icode.Device;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base scene. It runs a frame loop on its own thread and keeps sprites in a Vector plus an array
 * snapshot. It draws them by z level through zBuckets, which hold indexes into sortedSprites.
 */
public abstract class Scene implements SceneDisplay, Runnable {
    long frameStart;
    long frameTime;
    public SceneDisplay display;
    protected GameMidlet midlet;
    public ConsoleLog console;
    protected DString fpsCounter = new DString(3);
    protected int fps = 0;
    protected long fpsWindowStart = 0;
    protected int frameCounter = 0;
    public boolean showFps = false;
    protected Vector sprites;

    protected Sprite sortedSprites[]; //shouldn't be public

    // [beta] z-buffer stuff
    protected int[][] zBuckets; //2d array,with first dimension being the z level
    //and the second dimension containing all the sprite indexes that are at that z level
    protected int[] zBucketSizes; //the amount of ints are zBucket's second dimension
    protected int zBucketCount;
    protected int zBucketCapacity;

    /*the extra time we forcedly sleep for (beyond the sleepTimer).we use a second
     timer to allow us to adjust the speed of the animation on the fly*/
    public int extraDelay = 0;


    protected volatile Thread thread;

    //the amount of time between frames, the more the value, the slower the avatar movement

    public int sleepMs = 10;


    protected boolean running = false;

    public int screenWidth, screenHeight; //width and heigth of the screen

    public int lastKey;

    //scene properties
    //we MUTE the sound every time the scene is paused, since we don't want to have it playing when the scene is not onscreen
    public int offsetX = 0;
    public int offsetY = 0;
    public int bgColor = 0;
    public boolean clearBackground = false;
    public int sceneWidth;
    public int sceneHeight;

    //only created by initSound()

    private SoundManager soundManager;
    public int soundVolume = 128;


    /**
     * display must be created first, because the SceneCanvas constructor sets screenWidth and
     * screenHeight, which the offsets below use. E.g. screen 176 and map 256 give offsetX 88-128 =
     * -40.
     */
    public Scene(GameMidlet theMidlet, int mapWidth, int mapHeight) {
	midlet = theMidlet;
	console = midlet.console;
	display = new SceneCanvas(this);
	console.log("using MIDP1N");
	if(display == null)
	{
	    console.log("<GENERAL EXCEPTION IN PROFILER!>");

	}

	offsetX = screenWidth / 2 - mapWidth / 2;
	offsetY = screenHeight / 2 - mapHeight / 2;
	sceneWidth = mapWidth;
	sceneHeight = mapHeight;

	sprites = new Vector();
	clearSprites(); //initially one z level, with space for one element

	//apply the device-specific layout for the midlet's profile
	Device.adjustLayout(this, midlet.profileId);
    }

    /**
     * Only service code 123 creates a SoundManager. With any other code the sound calls do
     * nothing.
     */
    public final void initSound(int soundservice, int volume) {
	soundVolume = volume;
	if(soundservice == 123) {
	    soundManager = new SoundManager();
	}
    }

    /**
     * Plays nothing while midlet.soundOn is false.
     */
    public final void playSound(String sound) {
	if(soundManager != null && midlet.soundOn) {
	    soundManager.playClip(sound, soundVolume);
	}
    }

    public final void addSound(Object clip) {
	if(soundManager == null) {
	    return;
	}
	soundManager.addClip(clip);
    }

    /**
     * Each call creates and starts a new thread running run().
     */
    public final synchronized void start() {
	thread = new Thread(this);
	running = true;
	thread.start();
    }

    /**
     * Clearing running ends run()'s loop after its current frame; the thread is not interrupted.
     */
    public final synchronized void pause() {
	running = false;
	thread = null;

	if(soundManager != null) {
	    soundManager.pause();
	}
    }

    /**
     * Stops the loop as pause does, then disposes all sprites and releases the sound.
     */
    public final synchronized void dispose() {
	//get rid of all active sprites on this scene
	//will have an O(n) complexity where n is the amount of sprites on the scene
	running = false;
	thread = null;
	clearSprites();

	//dispose of sound stuff
	if(soundManager != null) {
	    soundManager.release();
	}
	System.gc();

    }

    /**
     * Must follow every change to sprites, because the indexes in zBuckets refer to positions in
     * this array.
     */
    public final void refreshSprites() {
	sortedSprites = new Sprite[sprites.size()];
	sprites.copyInto(sortedSprites);
	//after we've recreated the array of sprite references,
	//we still need to create the z-buffer based on indexes of that array of sprites
	refreshZBuffer();
    }

    //expands zbuffer by rows.this will create additional z-levels, each level containing the ability to store X entries only

    private void growZRows(int rows) {
	// Resizes to rows*2 levels, keeps the current capacity and copies the existing entries. E.g. a
	// sprite at z 3 grows the table to 6 levels.
	try {
	    if(zBuckets != null) {
		int[][] oldzBuckets = zBuckets; //saves old bucket stuff in temporary variables
		int[] oldzBucketSizes = zBucketSizes;
		int oldzBucketCount = zBucketCount;
		zBuckets = new int[rows * 2][zBucketCapacity];
		zBucketSizes = new int[rows * 2];
		zBucketCount = rows * 2;
		for(int i = 0; i < oldzBucketCount; i++) {
		    for(int o = 0; o < zBucketCapacity; o++) {
			zBuckets[i][o] = oldzBuckets[i][o]; //copy entries to new array
		    }

		    zBucketSizes[i] = oldzBucketSizes[i];
		}
	    } else {

		zBuckets = new int[1][1];
		zBucketSizes = new int[1];
		zBucketCount = 1;
		zBucketCapacity = 1;
	    }
	} catch(Exception e) {
	    System.err.println("catched on increaseZbuffer " + e.toString());
	}
    }

    //expands zbuffer by columns.this will increase the amount of buckets that can be stored per level
    //in a new level, X amount of additional buckets are inserted

    private void growZColumns(int columns) {
	// Widens every level to columns*2 slots and keeps the existing entries and sizes. E.g. a level
	// holding 1 entry with capacity 2 grows to 4.
	try {
	    if(zBuckets != null) {
		int[][] oldzBuckets = zBuckets; //saves old bucket stuff in temporary variables
		int oldzBucketCapacity = zBucketCapacity;
		zBuckets = new int[zBucketCount][columns * 2];
		zBucketCapacity = columns * 2;
		for(int i = 0; i < zBucketCount; i++) {
		    for(int o = 0; o < oldzBucketCapacity; o++) {
			zBuckets[i][o] = oldzBuckets[i][o]; //copy entries to new array
		    }
		}
	    } else {
		//create a default array for the z buffer

		zBuckets = new int[1][1];
		zBucketSizes = new int[1];
		zBucketCount = 1;
		zBucketCapacity = 1;
	    }
	} catch(Exception e) {
	    System.err.println("catched on increaseZbuffer " + e.toString());
	}
    }

    /**
     * Rebuilds all buckets from scratch. Within a level, indexes follow array order, so a sprite
     * added later draws over earlier ones.
     */
    private void refreshZBuffer() {

	try {
	    //reset zBucketSizes

	    if(zBucketSizes != null) {
		for(int i = 0; i < zBucketSizes.length; i++) {
		    zBucketSizes[i] = 0;
		}
	    }

	    //scan through all sprites and place them into the zBuckets
	    for(int i = 0; i < sortedSprites.length; i++) {
		if(sortedSprites[i].zLevel >= zBucketCount)
		    growZRows(sortedSprites[i].zLevel); //if current row +1 is greater than zBucketCount

		if( (zBucketSizes[sortedSprites[i].zLevel] + 1) >= zBucketCapacity) {
		    growZColumns(zBucketSizes[sortedSprites[i].zLevel] + 1); //current bucket column+1 is greater than zBucketColumns
		}
		zBuckets[sortedSprites[i].zLevel][zBucketSizes[sortedSprites[i].zLevel]] = i; //add the current index;
		zBucketSizes[sortedSprites[i].zLevel] ++; //increase the number of items on that level
		sortedSprites[i].prevZLevel = sortedSprites[i].zLevel; //the buckets now hold it at its level

	    }
	} catch(Exception e) {
	    System.err.println("cached on scene.refreshZbuffer :" + e.toString());
	}
    }

    /**
     * Moves an index from level from to level to. The last entry of from is moved into the freed
     * cell, so the order within from changes.
     */
    public final void moveInZBuffer(int from, int to, int index) {
	try {
	    if(to >= zBucketCount) {
		growZRows(to);
	    }

	    int temp = 0;

	    //find position of index
	    for(int i = 0; i < zBuckets[from].length; i++) {
		if(zBuckets[from][i] == index) {
		    temp = i;
		    break;
		}
	    }
	    //relocates position to the last value of the list

	    zBuckets[from][temp] = zBuckets[from][zBucketSizes[from] - 1]; //move the last entry of that level into the freed cell
	    zBucketSizes[from]--; //decrease the size of that level
	    if( (zBucketSizes[to] + 1) >= zBucketCapacity) {
		growZColumns(zBucketSizes[to] + 1); //current bucket column+1 is greater than zBucketColumns
	    }

	    zBuckets[to][zBucketSizes[to]] = index; //add the spriteindex to the corresponding zBucket level
	    zBucketSizes[to]++;

	} catch(Exception e) {
	    System.err.println("catched on refreshZbuffer(int,int,int):" + e.toString());
	}
    }

    /**
     * Each add rebuilds the array and every bucket, which costs O(n) per call. Returns null if
     * that fails.
     */
    public final Sprite addSprite(Sprite spr) {
	try {
	    sprites.addElement(spr);
	    refreshSprites(); //needs to be optimized so we can just append one element on the list
	    return spr;
	} catch(Exception e) {
	    console.log("catched on Scene.addSprite(Sprite):" + e.toString());
	    return null;
	}
    }

    /**
     * Returns true even when spr was not in the scene.
     */
    public final boolean removeSprite(Sprite spr) {
	try {
	    sprites.removeElement(spr);
	    refreshSprites();
	    return true;
	} catch(Exception e) {
	    return false;
	}
    }

    /**
     * Later sprites shift down one index; the buckets are rebuilt so their indexes still match.
     */
    public final boolean removeSpriteAt(int i) {
	try {
	    sprites.removeElementAt(i);
	    refreshSprites();
	    return true;
	} catch(Exception e) {
	    return false;
	}
    }

    /**
     * Returns -1 only when sprites is null.
     */
    public final int spriteCount() {
	if(sprites != null) {
	    return sprites.size();
	}
	return -1;
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public final Sprite getSprite(int i) {
	try {
	    return sortedSprites[i];
	} catch(Exception e) {
	    return null;
	}
    }

    /**
     * Moves spr to the end of the array, so it draws last within its z level.
     */
    public final boolean reinsertSprite(Sprite spr) {
	removeSprite(spr);
	addSprite(spr);
	spr.needsReinsert = false;
	return true;
    }

    /**
     * Empties the list, resets zBuckets to one empty level, and disposes each sprite through the old
     * snapshot array, which is then cleared.
     */
    public final void clearSprites() {

	try {

	    if(sprites != null)
		if(sprites.size() > 0)
	    sprites.removeAllElements();

	    zBucketCount = 1;
	    zBucketCapacity = 1;
	    zBuckets = new int[zBucketCount][zBucketCapacity];
	    zBucketSizes = new int[zBucketCount];
	    if(sortedSprites != null) {
		for(int i = 0; i < sortedSprites.length; i++) {
		    if(sortedSprites[i] != null) {
			sortedSprites[i].dispose();
		    }
		    sortedSprites[i] = null;
		}
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    public final boolean isRunning() {
	return running;
    }

    /**
     * Two passes: first update every sprite, then draw from level 0 upward so higher levels end on
     * top. Nothing is drawn while the scene is not running.
     */
    public void paint(Graphics g) {
	try {
	    if(!running) {
		return;
	    }
	    int count = spriteCount();

	    int index = 0;

	    try {
		for(index = 0; index < count; index++) {
		    Sprite thisSprite = getSprite(index);

		    // Removal shifts the next sprite into this index, and the loop then increments it, so
		    // that sprite is not handled until the next frame.
		    if(thisSprite.dead) {
			thisSprite.dispose();
			removeSpriteAt(index);
			count = spriteCount();
		    } else {
			//sprite conditionals are evaluated from here

			// Reinsertion moves this sprite to the end, where the loop reaches it again, and
			// shifts the next sprite into this index, which is handled next.
			if(thisSprite.needsReinsert) {
			    reinsertSprite(thisSprite);
			    index--;
			    continue;
			}

			thisSprite.move(offsetX, offsetY);

			// prevZLevel is the level the buckets hold this index under; a change moves the index
			// once.
			if(thisSprite.prevZLevel != thisSprite.zLevel) {
			    moveInZBuffer(thisSprite.prevZLevel, thisSprite.zLevel, index);
			    thisSprite.prevZLevel = thisSprite.zLevel;
			}
		    }
		}
	    } catch(Exception e) {
		System.err.println("catched on Scene.Paint.Move:" + e.toString() + " cs:" + index + " es:" + count);
	    }

	    //draw background
	    if(clearBackground) {
		g.setColor(bgColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
	    }

	    //from each level
	    for(int zLevel = 0; zLevel < zBucketCount; zLevel++) {
		if(this.zBucketSizes[zLevel] > 0) {
		    for(int thisSpriteId = 0; thisSpriteId < zBucketSizes[zLevel]; thisSpriteId++) {
			Sprite spr = getSprite(zBuckets[zLevel][thisSpriteId]);
			// Skips entries whose sprite has since left this level.
			if(spr.zLevel == zLevel) //save calls to paint(g)
			{
			    if(!spr.absolutePosition) {
				// Skips sprites wholly off screen. Relative sprites are tested at their scrolled
				// position and absolute ones at posX and posY; both are painted with the offsets.
				if(spr.visible && ( (spr.posX + offsetX + spr.width) >= 0)
				&& ( (spr.posY + offsetY + spr.height) >= 0)
				&& ( (spr.posX + offsetX) <= screenWidth) && ( (spr.posY + offsetY) <= screenHeight)) {
				    spr.paint(g, offsetX, offsetY);
				}
			    } else {
				if(spr.visible && ( (spr.posX + spr.width) >= 0)
				&& ( (spr.posY + spr.height) >= 0)
				&& (spr.posX <= screenWidth) && (spr.posY <= screenHeight)) {
				    spr.paint(g, offsetX, offsetY);
				}
			    }
			}
		    }
		}
	    }
	    // Drawn in bgColor+1 so the text differs from the cleared background.
	    if(showFps) {
		g.setColor(bgColor + 1);
		g.drawChars(fpsCounter.toChars(), 0, fpsCounter.length(), 0, 0, Graphics.TOP | Graphics.LEFT);
	    }
	} catch(Exception e) {
	    System.err.println("Scene:" + e.toString());
	}
    }

    public void update() {}

    public void onKeyPressed(int keyCode) {}

    /**
     * Frame loop: run the display, count frames in one-second windows, then wait for what is left
     * of sleepMs+extraDelay. E.g. sleepMs 10, extraDelay 5 and a 4 ms frame wait 11 ms.
     */
    public final void run() {
	Thread current = Thread.currentThread();
	try {
	    // A pause, or a later start, replaces thread, so this loop ends even when running is
	    // true again for a newer thread.
	    while(running && thread == current) {
		frameStart = System.currentTimeMillis();
		display.run();

		if(showFps) {
		    // fpsWindowStart starts at 0, so the first frame closes a window and shows 0 fps.
		    if( (System.currentTimeMillis() - fpsWindowStart) < 1000) {
			frameCounter++;
		    } else {
			fps = frameCounter;
			fpsCounter.setInt(fps);
			fpsWindowStart = System.currentTimeMillis();
			frameCounter = 0;
		    }
		}
		frameTime = (System.currentTimeMillis() - frameStart);
		if(frameTime < (sleepMs + extraDelay)) {

		    synchronized(this) {
			// The check above keeps this timeout positive; wait(0) would block with no time limit.
			wait(sleepMs + extraDelay - frameTime);
		    }
		}
		Thread.yield();
	    }
	} catch(InterruptedException e) {
	    running = false;
	}
    }

}
