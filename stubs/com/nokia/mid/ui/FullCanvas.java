/*
 * Stand-in for the phone's com.nokia.mid.ui.FullCanvas, which no registry serves: a Canvas that
 * fills the whole screen, so the soft keys reach keyPressed as -6 and -7. Only what the game
 * calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
