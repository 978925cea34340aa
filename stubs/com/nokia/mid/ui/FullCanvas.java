/*
 * Stand-in for the phone maker's UI extension class, which no package registry serves. Only what
 * the game uses is here: a Canvas that takes the whole screen, with no title or soft-key area.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
