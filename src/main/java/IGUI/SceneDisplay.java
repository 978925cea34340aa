/*
 * Contract for a display driven by a scene's frame loop.
 */
package IGUI;

public interface SceneDisplay {
    public void run();
    public void pause();
    public void start();

}
