/*
 * Shows an animated win scene. Each paint advances a phase, recomputes the wave for fifteen glyphs
 * and slides a ship picture one pixel to the right. It then draws the background, the ship and
 * each glyph cut out of a letter strip. The first key press replaces the scene with a new main
 * menu.
 */
package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The winning screen
public final class WinScreen extends IGUI.Scene {
    Base app;
    boolean initialized = false;

    /**
     * The flag together with synchronized means repeated key presses build only one menu; the
     * scene is replaced on screen before it is disposed of, and app.winScreen is cleared.
     */
    private synchronized void showMenu() {
        if ( !initialized ){
            initialized = true;
            if ( app != null ){
                pause();
                app.mainMenu = new MainMenu(app);
                app.nextDisplay( app.mainMenu );
                dispose();
                app.winScreen = null;
            }
        }
    }

    public WinScreen(Base app_) {
        super(app_, 176, 208);
        
        app = app_;
        
        // A failed image load is ignored and leaves the field null.
        try {
            background = Image.createImage("/res/congratulations_screen.png");
            ship = Image.createImage("/res/ship.png");
            letters = Image.createImage("/res/congratulations.png");
        } catch ( Exception ex ) { }
        
        initSound(123, 128);
        addSound(new IGUI.SoundClip("/res/snd/battleships_9.ott" , 1 , 1));
        // Registered first, then played once as the scene opens.
        playSound("/res/snd/battleships_9.ott");
        
    }

    
    /**
     * Empty because the animation advances inside paint.
     */
    public final void update() {
    }

    /**
     * updateWave reads it only at indexes 0 to 89 and divides each entry by 2000, so letters stay
     * within 4 pixels of centerY.
     */
    private static int[] sineTable = {0, 175, 349, 523, 698, 872, 1045, 1219, 1392, 1564, 1737, 1908, 2079, 2250, 2419, 2588, 2756, 2924, 3090, 3256, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018, 6157, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7772, 7880, 7986, 8090, 8192, 8209, 8387, 8481, 8572, 8660, 8746, 8830, 8910, 8988, 9063, 9136, 9205, 9272, 9336, 9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9782, 9816, 9848, 9877, 9903, 9926, 9945, 9962, 9976, 9986, 9994, 9999, 10000};
    
    public Image background = null;
    public Image ship = null;
    public Image letters = null;
    public int centerY = 158;
    /**
     * The ship starts at x -287 and is reset there once it reaches x 176, so each pass takes 464
     * frames.
     */
    public int shipX = -287;
    public int shipY = 67;
    public int moveStep = 0;
    /**
     * Screen x of each glyph; the y values are rewritten by updateWave every frame.
     */
    public int [] letterX = {10, 20, 30, 42, 52, 62, 73, 84, 96, 106, 118, 129, 135, 145, 157};
    public int [] letterY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    public final void paint(Graphics g) {
            // The phase grows by 10 per frame, so the wave moves 10 degrees per repaint, and it
            // wraps to 0 once it passes 50000.
            moveStep = moveStep + 10;
            if (moveStep > 50000){
                System.out.println("moveStep is over than 50000");
                moveStep = 0;
            }
            updateWave(moveStep);
            
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ship, shipX, shipY, Graphics.TOP | Graphics.LEFT);
            
            // Glyph k is cut out by clipping to its box and drawing the strip shifted left by 12
            // times k. Glyph 11, the narrow I, uses a 6-wide box at x 129, with the strip drawn
            // from x -3.
            g.setClip(letterX[0], letterY[0], 10, 13);   //C
            g.drawImage(letters, letterX[0] - 0, letterY[0], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[1], letterY[1], 10, 13);   //O
            g.drawImage(letters, letterX[1] - 12, letterY[1], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[2], letterY[2], 12, 13);  //N
            g.drawImage(letters, letterX[2] - 24, letterY[2], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[3], letterY[3], 10, 13);  //G
            g.drawImage(letters, letterX[3] - 36, letterY[3], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[4], letterY[4], 10, 13);  //R
            g.drawImage(letters, letterX[4] - 48, letterY[4], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[5], letterY[5], 11, 13);  //A
            g.drawImage(letters, letterX[5] - 60, letterY[5], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[6], letterY[6], 11, 13);  //T
            g.drawImage(letters, letterX[6] - 72, letterY[6], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[7], letterY[7], 12, 13);  //U
            g.drawImage(letters, letterX[7] - 84, letterY[7], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[8], letterY[8], 10, 13);  //L
            g.drawImage(letters, letterX[8] - 96, letterY[8], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[9], letterY[9], 12, 13);  //A
            g.drawImage(letters, letterX[9] - 108, letterY[9], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[10], letterY[10], 11, 13);  //T
            g.drawImage(letters, letterX[10] - 120, letterY[10], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[11], letterY[11], 6, 13);  //I
            g.drawImage(letters, letterX[11] - 132, letterY[11], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[12], letterY[12], 10, 13);  //O
            g.drawImage(letters, letterX[12] - 144, letterY[12], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[13], letterY[13], 12, 13);  //N
            g.drawImage(letters, letterX[13] - 156, letterY[13], Graphics.TOP | Graphics.LEFT);
            
            g.setClip(letterX[14], letterY[14], 10, 13);  //S
            g.drawImage(letters, letterX[14] - 168, letterY[14], Graphics.TOP | Graphics.LEFT);
    }

    public final void updateWave(int theAngle){
        // 360/15 gives 24 degrees between letters, so the fifteen letters span one full wave. With
        // theAngle 200, letter 0 at 200 degrees folds to 20 and sits at 158 - 3420/2000 = 157.
        int baseAngle = 360 / 15;
        int angle = 0;
        for (int i = 0; i < 15; i++){
            angle = (i * baseAngle + theAngle) % 360;
            // Angles 90 and 270 pass through the first four tests and reach the last two branches,
            // which read entry 89.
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
        // The ship moves one pixel per call, so its speed is tied to the paint rate.
        if ( shipX < 176){
            shipX = shipX + 1;
        } else {
            shipX = -287;
        }
    }
    
    public final void onKeyPressed(int keyCode) {
    	showMenu();
    }
}
