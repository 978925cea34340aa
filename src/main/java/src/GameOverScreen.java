/*
 * Shows an animated game-over scene. Each paint advances a phase counter, recomputes a wave of
 * vertical positions for the nine glyphs of a letter strip, then draws the background and each
 * glyph cut out of the strip. The first key press builds a new main menu, shows it and disposes of
 * this scene.
 */
package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The game over screen
public final class GameOverScreen extends IGUI.Scene {
    Base app;
    boolean initialized = false;

    /**
     * The flag and synchronized together let only the first call switch screens, so later presses
     * do nothing. The scene is paused before the menu is shown and disposed of only afterwards,
     * and then app.gameOver is cleared.
     */
    private synchronized void showMenu() {
        if ( !initialized ){
            initialized = true;
            if ( app != null ){
                pause();
                app.mainMenu = new MainMenu(app);
                app.nextDisplay( app.mainMenu );
                dispose();
                app.gameOver = null;
            }
        }
    }

    public GameOverScreen(Base app_) {
        super(app_, 176, 208);
        
        app = app_;
        
        // A failed image load is ignored and leaves the field null.
        try {
            background = Image.createImage("/res/game_over_screen.png");
            letters = Image.createImage("/res/game_over.png");
        } catch ( Exception ex ) { }
        
        initSound(123, 128);
        addSound(new IGUI.SoundClip("/res/snd/battleships_6.ott" , 1 , 1));
        // The clip is registered first, then played once as the scene opens.
        playSound("/res/snd/battleships_6.ott");
        
    }

    
    /**
     * Empty because the animation advances inside paint, one step per repaint.
     */
    public final void update() {
}

    /**
     * Read by updateWave only at indexes 0 to 89, with each entry divided by 2000, so 5000 at
     * index 30 gives an offset of 2.
     */
    private static int[] sineTable = {0, 175, 349, 523, 698, 872, 1045, 1219, 1392, 1564, 1737, 1908, 2079, 2250, 2419, 2588, 2756, 2924, 3090, 3256, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018, 6157, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7772, 7880, 7986, 8090, 8192, 8209, 8387, 8481, 8572, 8660, 8746, 8830, 8910, 8988, 9063, 9136, 9205, 9272, 9336, 9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9782, 9816, 9848, 9877, 9903, 9926, 9945, 9962, 9976, 9986, 9994, 9999, 10000};
    
    public Image background = null;
    public Image letters = null;
    /**
     * Baseline y for the wave; letters move at most 4 pixels above and below it.
     */
    public int centerY = 158;
    public int moveStep = 0;
    public int [] letterX = {0, 19, 40, 65, 83, 92, 111, 134, 154};
    public int [] letterY = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    public final void paint(Graphics g) {
            // The phase grows by 10 per frame and wraps to 0 once it passes 50000.
            moveStep = moveStep + 10;
            if (moveStep > 50000){
                System.out.println("moveStep is over than 50000");
                moveStep = 0;
            }
            updateWave(moveStep);
            
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            
            // Each glyph is cut from the strip by clipping to a box at its screen position and
            // drawing the strip shifted left by 24 times the glyph index, so glyph 1 at x 19 draws
            // the strip from x -5.
            g.setClip(letterX[0], letterY[0], 18, 22);   //G
            g.drawImage(letters, letterX[0] - 0, letterY[0], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[1], letterY[1], 20, 22);   //A
            g.drawImage(letters, letterX[1] - 24, letterY[1], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[2], letterY[2], 24, 22);  //M
            g.drawImage(letters, letterX[2] - 48, letterY[2], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[3], letterY[3], 17, 22);  //E
            g.drawImage(letters, letterX[3] - 72, letterY[3], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[4], letterY[4], 8, 22);  //space
            g.drawImage(letters, letterX[4] - 96, letterY[4], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[5], letterY[5], 18, 22);  //O
            g.drawImage(letters, letterX[5] - 120, letterY[5], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[6], letterY[6], 22, 22);  //V
            g.drawImage(letters, letterX[6] - 144, letterY[6], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[7], letterY[7], 17, 22);  //E
            g.drawImage(letters, letterX[7] - 168, letterY[7], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[8], letterY[8], 19, 22);  //R
            g.drawImage(letters, letterX[8] - 192, letterY[8], Graphics.TOP | Graphics.LEFT);

    }

    /**
     * The nine letters are 45 degrees apart, and each angle is folded into 0 to 89 with its sign
     * chosen by quadrant. With theAngle 30, letter 0 sits at 158 + 5000/2000 = 160, and letter 4,
     * at 210 degrees, sits at 156.
     */
    public final void updateWave(int theAngle){
        int baseAngle = 45;
        int angle = 0;
        for (int i = 0; i < 9; i++){
            angle = (i * baseAngle + theAngle) % 360;
            if (angle < 90){
                letterY[i] = centerY + (sineTable[angle] / 2000);
            } else if (angle > 90 && angle < 180) {
                angle = 180 - angle;
                letterY[i] = centerY + (sineTable[angle] / 2000);
            } else if (angle >= 180 && angle < 270){
                angle = angle - 180;
                letterY[i] = centerY - (sineTable[angle] / 2000);
            } else if (angle > 270 && angle <= 360) {
                angle = 360 - angle;
                letterY[i] = centerY - (sineTable[angle] / 2000);
            } else if (angle == 90) {
                letterY[i] = centerY + (sineTable[89] / 2000);
            } else if (angle == 270) {
                letterY[i] = centerY - (sineTable[89] / 2000);
            }
        }
    }
    
    public final void onKeyPressed(int keyCode) {
    	showMenu();
    }
}
