import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* The GameCanvas application canvas
* Handle key press events [ pause,resume,home ]
* paint everything on this canvas
*/
public class GameCanvas  extends FullCanvas {

  private Game midlet;
  private MenuScreen menuScreen;

  /*
  *  Game Canvas state ; set to 1 when a game starts
  */

  public static int state;
  // flag signals when canvas should be redrawn
  public static boolean needsRedraw;
  // use this to move the Player based on number keys
  // gets value of one of the game actions [ left,right,up,down ] or 0 if no key is pressed
  public static int  keyDirection;
  /*
  *  Game canvas
  */
  public static int screenWidth;
  public static int screenHeight;

  /*
  *   road limits
  */
  public static int roadLeft;
  /**
   * roadLeft and roadRight bound sideways moves; topY and bottomY bound vertical ones.
   */
  public static int topY;
  public static int roadRight;
  public static int bottomY;
  /**
   * Phase of the fuel icon blink; see drawHud.
   */
  public static int blinkCounter = 3;
  /**
   * Set to true only when the home key or hiding the canvas finds lives left.
   */
  public static boolean canResume;
  /**
   * Road line marker image
   */
  public static Image roadLineImage;
  /*
   *  Hud icons
  */
  public static Image fuelIcon;
  public static Image livesIcon;
  // Graphics object the game loop draws to
  Graphics backBuffer;

  // this is where the game loop and animation code is implemented
  private GameLoop gameLoop;

  // frame delay ; changes depending if player has fuel
  private static int frameDelay;
  /*
  *  command that ends the game
  */

  private Command backCommand ;
  /**
   * Create a GameCanvas object for the
   * the specified MIDlet
   * @param midlet The MIDlet for which to create the GameCanvas
   */
  public GameCanvas(Game midlet, MenuScreen screen) {
    this.midlet = midlet;
    // The menu shown on the home key and the form ScoreForm returns to.
    menuScreen = screen;
    // Get the canvas width and height, and initialize all the member variables  that depend upon the canvas size
    screenWidth = getWidth();
    screenHeight = getHeight();

    // calculate road / track limits
    roadLeft = 0;
    // roadRight is the full width until after resetGame below, so the player starts centred on the
    // whole screen.
    roadRight = screenWidth;
    topY = 0;
    bottomY = screenHeight;

    // Creates the three Obstacle objects; resetGame below spawns them again.
    Traffic.spawnVehicles();
    // reset game ; set player y,x
    resetGame();
    // leave room for the HUD on the right
    roadRight = screenWidth - 20;

    // keep the road edge at least 7 pixels from the right border
    if (roadRight > screenWidth - 7) {
      roadRight = screenWidth - 7;
    }

    // run the game loop at maximum priority
    gameLoop = new GameLoop(this);
    // From here the loop runs in its own thread, drawing only once paint has stored a Graphics in
    // backBuffer.
    gameLoop.setPriority(Thread.MAX_PRIORITY);
    gameLoop.start();
  }

  /**
   * -6 and -7 are the left and right soft key codes of FullCanvas.
   */
  public void keyPressed(int keyCode) {
    // soft key -6 toggles pause
    if (keyCode == -6) {
      // Toggles pause. suspend only sets a flag, so the loop stops after finishing its current
      // frame.
      if (gameLoop.paused) {
        gameLoop.resume();
      } else {
        gameLoop.suspend();
      }
    } else if (keyCode == -7) {
              // home button
              if(Player.lives > 0 )
                canResume = true;
              else
                canResume = false;

              menuScreen.showMenu();
    } else if (keyCode > 0){
        // LEFT = 52
        if(keyCode==Canvas.KEY_NUM4){
          // Number keys 4, 6, 2 and 8 report codes 52, 54, 50 and 56; other positive codes leave
          // keyDirection unchanged.
          keyDirection = Canvas.LEFT;
        }else if ( keyCode == Canvas.KEY_NUM6 ){
          // RIGHT = 54
          keyDirection = Canvas.RIGHT;
        }else if (keyCode == Canvas.KEY_NUM2){
          // UP = 50
          keyDirection = Canvas.UP;
        }else if (keyCode == Canvas.KEY_NUM8){
          // DOWN = 56
          keyDirection = Canvas.DOWN;
        }
    }
  }

  public void keyReleased( int keyCode){
    // Any release stops movement, even while another direction key is still held.
    keyDirection = 0;

  }

  protected void showNotify() {
  }
  /*
  * Suspend the game loop when the application is not in view
  */
  protected void hideNotify(){
    gameLoop.suspend();
    // The menu is shown only when lives remain; with none left, canResume is false and the screen
    // is left alone here.
    if(Player.lives > 0 ){
      canResume = true;
      menuScreen.showMenu();
    }else{
      canResume = false;
    }
  }
  /**
   * Handles key event for logical commands
   * @param c The command to be handled
   * @param d The displayable from which the event originated
   */
  public void handleCommand(Command c, Displayable d) {
    // the back command ends the game
    if (c.equals(backCommand)) {
      // The loop sees lives at 0 on its next pass and runs the game-over path; a score of 0 skips
      // the name prompt.
      Player.lives = 0;
      Player.score = 0;
    }
  }

  /**
   * Clears this GameCanvas. Fills entire canvas rectangle
   * with white and draw the hud
   */
  public void paint(Graphics g) {
    // We only redraw what we know we need to redraw
    if (needsRedraw) {
      // Clear the background by filling it with white
      g.setColor(0x00FFFFFF);
      // Clears only while needsRedraw is set, once per resetGame; other repaints keep what the
      // game loop drew.
      g.fillRect(0, 0, screenWidth, screenHeight);

      // Draw the Player's gauges etc
      drawHud(g);
      // The loop thread draws into this stored Graphics between repaints.
      needsRedraw = false;
      // Store the graphics object in the canvas so the animator
      // can draw to it at any time
      this.backBuffer = g;
    }
  }

  /* Draw the scores, lives,fuel
   */
  public static void drawHud(Graphics g) {
    g.setColor(0x00000000);
    g.setFont(Game.font);
      if(Player.fuel <=0){
        // blink the fuel icon when out of fuel
        if((blinkCounter % 3) == 0){
          g.drawImage(fuelIcon,screenWidth, 32,Graphics.TOP| Graphics.RIGHT);

        }else {
          // Starting at 3, the icon shows; at 2 it hides and the counter becomes 99; 99 shows, 98
          // hides. The icon is drawn every other frame.
          blinkCounter = 100;
        }
        blinkCounter--;
      } else {
        g.drawImage(fuelIcon,screenWidth, 32,Graphics.TOP| Graphics.RIGHT);

      }
      // draw the lives icon
      g.drawImage(livesIcon,screenWidth, 56,Graphics.TOP| Graphics.RIGHT);
      // draw the hitchhiker count and the score
      g.drawString(String.valueOf(Player.hitchhikerCount),screenWidth,10, Graphics.TOP| Graphics.RIGHT);
      // Score at y 0 and passenger count at y 10, both right-aligned to the screen edge above the
      // icons.
      g.drawString(String.valueOf(Player.score),screenWidth,0, Graphics.TOP| Graphics.RIGHT);



  }
  /**
   * Reset the game, so we can play again.
   * Reset the player's score and number of lives.
   * Set the state back to running.
   * Set the needsRedraw flag to true, to make sure we paint the screen.
   */
  public static void resetGame() {
    // Makes the next paint clear the screen and hand its Graphics to the loop.
    needsRedraw = true;
    state = 1;
    Player.score = 0;
    // Restores fuel and lives. A loop waiting after game over needs lives above 0 before resume,
    // or it shows game over again.
    Player.init();
    // respawn the traffic
    Traffic.spawnVehicles();
  }

  public void pauseGame() {
    gameLoop.suspend();
  }

  public void resumeGame() {
    gameLoop.resume();
  }
  /**
   * Animation thread class for GameCanvas
   */
  public static class GameLoop extends Thread {

    private final GameCanvas canvas;
    public boolean paused;

    /**
     * Base class constructor
     * @param canvas The GameCanvas used for animation
      */
    public GameLoop(GameCanvas canvas) {
      this.canvas = canvas;
    }

    /**
     * Resume the animation thread
     */
    public synchronized void resume() {
      // synchronized because notify needs the monitor; wakes the loop from either the pause wait
      // or the game-over wait.
      paused = false;
      notify();

    }

    /**
     * Suspend the animation thread
     */
    public void suspend() {
      // Only sets the flag; the loop blocks after its current frame.
      paused = true;
    }

    /**
     * This is main animation loop.
     * It draws to the canvas' stored Graphics object
     * and then calls repaint()
     */
    public void run() {
      // Road line markers start above the screen.
      int yPos = -roadLineImage.getHeight() - 5;
      int ySec = 0;

      // x positions of the two road line columns.
      int x1 = 20,x2 = 50;
      while (true) {



       	// Boat hits subtract 4 lives, so lives can be below zero here.
       	if(Player.lives <=0 ) {
        		// show the game over message
        		try{
        			Font font= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);

        			canvas.backBuffer.setFont(font);
        		    // Centred as (screenWidth - text width) / 2. With backBuffer still null, the
        		    // exception is swallowed and the 4 s pause skipped.
        		    int textX = (GameCanvas.screenWidth - ( font.stringWidth( Resources.getString( Resources.gameOverText )) )) / 2;
        			canvas.backBuffer.setColor(0x00000000);
                    canvas.backBuffer.drawString(Resources.getString( Resources.gameOverText ),textX,(screenHeight/2) -10,Graphics.TOP|Graphics.LEFT);
        	        canvas.repaint();
        			canvas.serviceRepaints();
        				// pause
        				Thread.sleep(4000);
        		}catch (Exception e){}
        		// Keeps negative scores out of the high-score check and the form.
        		if(Player.score < 0) Player.score = 0;

                ScoreForm scoreForm;
                
                // Only positive scores are offered to the table.
                if( Player.score > 0 && HighScores.isHighScore(Player.score)){
                    // go to this screen
                    scoreForm = new ScoreForm(canvas.midlet,canvas.menuScreen,Resources.getString( Resources.highScoreText ),0 );
                }else{
                    
                    scoreForm = new ScoreForm(canvas.midlet,canvas.menuScreen,Resources.getString( Resources.gameOverText ),2 );
                   }
                   Game.display.setCurrent(scoreForm);
                   // Blocks until resume() notifies. The continue then rechecks lives, so a reset
                   // must come before resume.
                   synchronized (this) {
                      try {
                      	wait();
                      } catch (Exception ie) {};
                   }
                   continue;
          	}

        long start = System.currentTimeMillis();
        // Null until the first paint with needsRedraw set; until then a frame only sleeps.
        if (canvas.backBuffer != null) {

              // Set the color to white and fill the entire screen, essentially erasing everything that's currently on the screen
              canvas.backBuffer.setColor(0x00FFFFFF);
              canvas.backBuffer.fillRect(0, 0,screenWidth, screenHeight);
              canvas.backBuffer.setColor(0x00000000);

              canvas.backBuffer.drawLine(roadRight+2,0,roadRight+2,screenHeight);
              // Double line separating the road from the HUD column.
              canvas.backBuffer.drawLine(roadRight+4,0,roadRight+4,screenHeight);

              // draw the scrolling road line markers
              canvas.backBuffer.drawImage(roadLineImage,x1,yPos, Graphics.TOP|Graphics.LEFT);
              canvas.backBuffer.drawImage(roadLineImage,x1,ySec, Graphics.TOP|Graphics.LEFT);
              canvas.backBuffer.drawImage(roadLineImage,x2,yPos, Graphics.TOP|Graphics.LEFT);
              canvas.backBuffer.drawImage(roadLineImage,x2,ySec, Graphics.TOP|Graphics.LEFT);

              // Markers scroll 3 px per frame and wrap from past their height back to minus their
              // height.
              yPos +=3; ySec +=3;

              if(yPos > roadLineImage.getHeight() ) yPos = -roadLineImage.getHeight();
              if(ySec > roadLineImage.getHeight() ) ySec = -roadLineImage.getHeight();
              // draw gauges
              Player.drawHud(canvas.backBuffer);

              // update and draw all traffic
              Traffic.drawAll( canvas.backBuffer );
              
              // Order matters. Traffic moves and tests player hits before the player moves.
              // Bounces use this frame's traffic positions. The HUD text is drawn last, on top.
              Traffic.resolveCollisions();// bounce boats off each other

              // update player position and image frame
              Player.update( canvas.backBuffer );


              // draw the HUD icons, score and hitchhiker count
              GameCanvas.drawHud( canvas.backBuffer);

              // frame delay depends on the remaining fuel
              GameCanvas.frameDelay =  Player.getFrameDelay();
        }
        // sleep
        long elapsed = System.currentTimeMillis() - start;
        try {
              // Sleeps the rest of frameDelay plus a fixed 10 ms. With a 30 ms delay and 12 ms of
              // work, that is 18 + 10 ms, about 40 ms per frame. frameDelay is 0 before the first
              // drawn frame.
              if(elapsed < GameCanvas.frameDelay){
                  Thread.sleep( GameCanvas.frameDelay - elapsed);
              }
              Thread.sleep(10);
        } catch (Exception ie) {
          ie.printStackTrace();
        };
        
        canvas.repaint();
        canvas.serviceRepaints();
        // while paused, block here until resume() calls notify()
        if (paused) {
          // paused is read once per frame, after the repaint.
          synchronized (this) {
            try {
              // rechecked under the lock, so a resume() since the check above is not missed
              while (paused) wait();
            } catch (Exception ie) {
              ie.printStackTrace();
            };
          }
          // Redraws the HUD after resuming.
          GameCanvas.drawHud(canvas.backBuffer);
        }
      } //while
    } // run
  } // game loop class
}
