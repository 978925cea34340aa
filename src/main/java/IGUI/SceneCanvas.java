/*
 * Full-screen canvas that acts as a Scene's display. The scene's loop calls run, which repaints
 * and updates the scene only while shown; painting and key presses go to the scene.
 */
package IGUI;

import Icode.Device;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class SceneCanvas extends FullCanvas implements SceneDisplay {

    Scene scene;

    public SceneCanvas(Scene s) {
        scene = s;
        // Copied here because the Scene constructor reads screen size right after creating this
        // canvas.
        scene.screenWidth = getWidth();
        scene.screenHeight = getHeight();
    }

    public final void run() {
	if(isShown()) {

	    repaint();
	    scene.update();

	}
    }

    protected final void paint(Graphics g) {
	scene.paint(g);
    }

    protected final void keyPressed(int key) {
	scene.lastKey = Device.mapKey(key);
	scene.onKeyPressed(key);
    }

    protected final void keyReleased(int key) {
    }

    public final void start() {
	scene.start();
    }

    public final void pause() {
	scene.pause();
    }

}
