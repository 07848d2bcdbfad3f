import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
*  this class contains all data and logic for the games Player
*/
public class Player {

  // player can have a maximum number of fuel, lives and hitchhiker passengers
  public static final int MAX_FUEL = 24;
  /**
   * Fuel and lives share a 0 to 24 scale; the HUD bars draw half of it, so 24 gives 12 px.
   */
  public static final int MAX_LIVES = 24;
  public static final int MAX_HITCHHIKERS = 4;
  /*
  * Animation frames of the player:
  *
  * NORMAL        : 0,1,2
  * CRASHING      : 3,4,5
  */
  // frame delays in milliseconds
  public static int noFuelFrameDelay = 150; // delay when the player is out of fuel
  /**
   * At 150 ms versus 30 ms, the game runs about five times slower once fuel is gone.
   */
  public static int normalFrameDelay = 30; // delay while the player has fuel
  // pixels moved per frame
  private final static int STEP = 2;
  // Player bounding rectangle
  public static int x;
  public static int y;

  public static int right;
  public static int bottom;

  public static int height;
  public static int width;
  public static int fuel;
  public static int fuelTimer;

  public static int lives;
  public static Image[] frames = new Image[6];
  public static int frameIndex; // current animation frame
  public static int hitchhikerCount; // passengers
  public static int score = 0;

  /* initialize player data
  * reset the players visual position to bottom of the road
  */
  public static void init(){
    width = frames[0].getWidth();
    height = frames[0].getHeight();

    // Centred on roadRight as it is at call time. The first call, from the GameCanvas constructor,
    // comes before roadRight is narrowed.
    x = (GameCanvas.roadRight - width) / 2;
    y = GameCanvas.bottomY - height;

    // bounding rectangle definition
    right = x + width;
    bottom = y + height;

    fuel = MAX_FUEL;
    lives = MAX_LIVES;
    frameIndex = 0;
    hitchhikerCount = 0;

  }
  /*
  * Update the player
  */
  public static void update(Graphics g) {
    // move player on key press
    //left,right,up,down

    switch (GameCanvas.keyDirection) {
      case Canvas.LEFT:
      {
        x -= STEP;
        if (x <= GameCanvas.roadLeft) {
          x = GameCanvas.roadLeft;
        }

        right = x + width;
        break;
      }
      case Canvas.RIGHT:
      {
        x += STEP;

        // The right limit lets the sprite reach 4 px past roadRight.
        if (x + width >= GameCanvas.roadRight+4) {
          x = (GameCanvas.roadRight) - width + 4;
        }
        right = x + width;

        break;
      }
      case Canvas.UP:
      {
        y -= STEP;
        // topY is the top limit; y never goes above it.
        if (y <= GameCanvas.topY) {
          y = GameCanvas.topY;
          bottom = y + height;
        }else {
          bottom = y + height;

        }
        break;
      }
      case Canvas.DOWN:
      {
        y += STEP;
        // The bottom edge is clamped to bottomY.
        if (y + height >= GameCanvas.bottomY) {
          bottom = GameCanvas.bottomY;
          y = bottom - height;
        }else {
          bottom = y + height;
        }
        break;
      }
    } // switch


    // Drawn after the traffic, so the player appears on top.
    drawFrame(g);
  }

  /**
   * draws the animation frame at the Player's X and Y coordinate
   */
  private static void drawFrame(Graphics g) {
      // Any drawing failure, such as a null frame, is ignored, and the frame index then does not
      // advance.
      try {
      // Normal frames keep their index. Crash frames advance once per call: 3, 4, 5, then 6 wraps
      // to 0.
      g.drawImage(frames[frameIndex],x,y, Graphics.TOP | Graphics.LEFT);
      // advance the crash animation
      if(frameIndex >2)
        frameIndex++;
      if (frameIndex > 5) {
        frameIndex = 0;
      }
    } catch (Exception ex) {
   }
  }
  /**
   * Start a crash by setting the frame index to the first frame
   * in the crash animation.
   */
  public static void startCrash() {
    frameIndex = 3;
  }

  /**
   * Draw the LIFE,FUEL gauges
   */
  public static void drawHud( Graphics g){
    // burn one unit of fuel every 21 frames
    if(fuelTimer ==0){
      // Burns one unit, then skips 20 calls, so one unit goes every 21 frames and a full 24 lasts
      // about 504 frames. Fuel keeps falling below zero.
      fuel--;
      fuelTimer = 20;
    }else {
      fuelTimer--;
    }
    // Bars grow upward from y 30 (fuel) and 55 (lives); e.g. fuel 24 fills rows 18 to 29. A
    // negative count gives a negative height, which draws nothing.
    g.setColor(0x00000000);

    // draw LIFE, FUEL indicators
    g.fillRect(GameCanvas.screenWidth - 5 ,30 -fuel/2  ,3, fuel/2);
    g.fillRect(GameCanvas.screenWidth - 5 ,55 - lives/2  ,3, lives/2);

  }
  /*
  * Returns the delay for the game loop.
  */
  public static int getFrameDelay() {

    // if there is no more fuel, the game slows down
    if(fuel <=0)
      return noFuelFrameDelay;

    // otherwise use the short delay
    return normalFrameDelay;

  }
  /*
  * increment # of hitchhiker passengers
  * allow max # of passengers per hitchhiker
  */
  public static void collectHitchhiker(){
    // players can only collect a maximum # of hitchhikers
    if( hitchhikerCount < MAX_HITCHHIKERS ){
       // At MAX_HITCHHIKERS (4), further pickups give no point or sound, though the hitchhiker
       // still disappears.
       hitchhikerCount += 1;
       // change score
       addScore(1);
       // play a sound
       try{
           Resources.playSound(Resources.SOUND_PICKUP);
       } catch (Exception e){e.printStackTrace();}
    }
  }
  /*
  *  Player delivers the hitchhiker passengers to the bus
  *  From each delivery 2 points are received for each passenger delivered
  */
  public static void deliverHitchhikers(Graphics g){
    // are we carrying any hitchhikers
    if( hitchhikerCount > 0 ){
        // Two points per passenger, so a full load of 4 gives 8.
        addScore( hitchhikerCount * 2  );
        hitchhikerCount = 0;
        // play a sound
            try{
                Resources.playSound(Resources.SOUND_PICKUP);
            } catch (Exception e){}

        }
  }
  public static void addScore(int points){
      score += points;
  }
}
