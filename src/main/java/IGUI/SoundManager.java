package IGUI;

import com.nokia.mid.sound.Sound;

import java.util.Vector;

/**
 * Holds the loaded clips and a single Sound that every clip plays through.
 */
public final class SoundManager {

    //current sound clip being played

    public Sound sound;

    //a vector of available clips

    protected Vector clips = new Vector();
    protected SoundClip[] activeClips; //array copy of the clips vector

    /**
     * playClip reads only activeClips, so this must run after every change to clips.
     */
    public final void rebuildClips() {
	activeClips = new SoundClip[clips.size()];
	clips.copyInto(activeClips);
    }

    public final void addClip(Object clip) {
	if(clip instanceof SoundClip) {
	    clips.addElement(clip);

	    rebuildClips();
	}
    }

    /**
     * Each clip whose resource is the same String object plays through the shared Sound. A failed
     * play sets sound to null.
     */
    public final void playClip(String clip, int gain) {
	if(activeClips != null) {
	    for(int i = 0; i < activeClips.length; i++) {
		if(activeClips[i] != null) {
		    if(activeClips[i].resource == clip) { //referential comparison of the resource names
			sound = activeClips[i].play(sound, activeClips[i].loops, gain);
		    }
		}
	    }
	}
    }

    public final void pause() {
	if(sound != null) {
	    sound.stop();
	}
    }

    public final void stopSound() {
	if(sound != null) {
	    sound.stop();
	}
    }

    /**
     * Stops the shared Sound before releasing and dropping it, then empties the clip list.
     */
    public final void release() {
	try {
	    stopSound();
	    if(sound != null) {
		sound.release(); //delete sound system if we won't be using it anymore (teardown)
		sound = null;
	    }
	    if(clips != null) {
		if(clips.size() > 0) {
		    clips.removeAllElements();
		}
	    }
	    rebuildClips();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

}
