import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Axis-aligned box: right and bottom are kept at x + width and y + height by spawn and move.
 */
public class Obstacle {

  int x;
  int y;
  int right;
  int bottom;
  int width;
  int height;

  int dx;
  int dy;

  int type;
  boolean stopped;
  boolean active;
  boolean crashed;

  public final static int TYPE_BOAT_1 = 0;
  public final static int TYPE_BOAT_2 = 1;
  public final static int TYPE_BOAT_3 = 2;
  public final static int TYPE_BOAT_4 = 3;
  public final static int TYPE_BOUNCING_BOAT = 4;
  public final static int TYPE_HITCHHIKER_1 = 5;
  public final static int TYPE_HITCHHIKER_2 = 6;
  public final static int TYPE_FUEL = 7;
  public final static int TYPE_LIFE = 8;
  public final static int TYPE_BUS = 9;

  // respawn constants
  public final static int SPAWN_GAP_HITCHHIKER = 5;
  public final static int SPAWN_GAP_FUEL = 2;
  public final static int SPAWN_GAP_LIFE = 2;
  public final static int SPAWN_GAP_BUS = 7;
  public final static int SPAWN_GAP_BOAT = 40;

  public final static int SPAWN_GAP_SHORT = 5;
  public final static int SPAWN_GAP_LONG = 12;

  // divide road into 3 vehicle spawn areas / lanes
  public static int LANE_START_0 = 3;
  public static int LANE_START_1 = 30;
  public static int LANE_START_2 = 60;

  // images for obstacle / traffic
  public static Image[] images = new Image[10];

  /**
   * Pixels moved down per frame, indexed by type. The bouncing boat ignores its entry and uses dx
   * = dy = 1.
   */
  public static int[] speedTable = {
    1, // BOAT_1
    1, // BOAT_2
    1, // BOAT_3
    1, // BOAT_4
    1, // BOUNCING BOAT
   2 , // HITCHHIKER 1
   2 , // HITCHHIKER 2
   2 , // FUEL
   2,  // LIFE
   2   // BUS
  };

  /**
   * Countdowns to the next special spawn, lowered only by regular boat spawns. With fuelReset at
   * 7, the eighth spawn is fuel if no other countdown is at zero. Ties go to fuel, then life, then
   * hitchhiker, then bus, each on a later spawn.
   */
  public static int lifeReset = 40;
  public static int fuelReset = 7;
  public static int hitchhikerReset = 5;
  public static int busReset = 12;

  public static Random random = new Random();

  public void spawn(int lane) {

    // spawn fuel when the fuel spawn gap is zero
    if (fuelReset == 0) {
      // Only the counter that fired is reset; the others hold until the next regular boat.
      type = TYPE_FUEL;
      // reset the spawn gap
      fuelReset = 7;
    } else 
      // spawn an extra life when the life spawn gap is zero
      if (lifeReset == 0) {
        type = TYPE_LIFE;
        lifeReset = 40;
      } else 
        // spawn hitchhiker if hitchiker spawn gap is zero
        if (hitchhikerReset == 0) {
          // ">>> 1" clears the sign bit, so the remainder is 0 or 1, giving type 5 or 6.
          type = TYPE_HITCHHIKER_1 + (random.nextInt() >>> 1) % 2;
          hitchhikerReset = SPAWN_GAP_HITCHHIKER;
        } else 
          if (busReset == 0) {
            type = TYPE_BUS;
            busReset = SPAWN_GAP_LONG;
          } else {
            // spawn regular boats 
            type = (random.nextInt() >>> 1) % 5;
            // Regular spawns pick a type from 0 to 4, including the bouncing boat.
            fuelReset--;
            lifeReset--;
            hitchhikerReset--;
            busReset--;
          }
    // images[type] must be loaded, or this throws.
    height = images[type].getHeight();
    width = images[type].getWidth();

    // bouncing boat moves diagonaly ; other vehicles move downward along the y axis only
    if (type == TYPE_BOUNCING_BOAT) {
      dx = 1;
      dy = 1;
    } else {
      dy = speedTable[type];
      dx = 0;
    }
    stopped = false;

    // update lane position for boats
    if (type < TYPE_HITCHHIKER_1) {
      // A lane outside 0 to 2 leaves x where the previous spawn put it.
      switch (lane) {
        case 0:
          x = LANE_START_0;
          break;
        case 1:
          x = LANE_START_1;
          break;
        case 2:
          x = LANE_START_2;
          break;
      }
    } else if (type == TYPE_BUS) {
      x = 0;
    } else {
      // Pickups and hitchhikers appear at the right road edge.
      x = GameCanvas.roadRight;
    }
    // spawn from top of screen
    y = -height;
    // Starts just above the screen, so bottom = y + height = 0.
    bottom = 0;
    right = x + width;

    active = true;
    crashed = false;
  }

  public void draw(Graphics g, int slot) {
    g.drawImage(images[type], x, y, Graphics.TOP | Graphics.LEFT);
  }

  void move(Graphics g) {
    // update position variables
    y = y + dy;
    bottom = y + height;

    x = x + dx;
    right = x + width;

    // if object is out of visible screen area turn off the active flag
    // so we can spawn it again in an empty slot
    if (y > GameCanvas.screenHeight) {
      // Once its top edge is below the screen, the slot is respawned on the next Traffic.drawAll
      // pass.
      active = false;
    }
    // change object direction if we are out of road boundaries
    if (type == TYPE_BOUNCING_BOAT) {
      // Bounces off the road edges with margins of 4 px on the left and 2 px on the right.
      if (right > GameCanvas.roadRight-2 || x < GameCanvas.roadLeft+4) {
        dx = -dx;
      }
    }
  }

  /*
   * Apply the type effect when vehicle collides with Player
  */
  public void applyEffect(Graphics g) {

    // A hit never deactivates the bus. A player on it delivers every frame, but the count is zero
    // after the first.
    if (type == TYPE_BUS) {
      Player.deliverHitchhikers(g);
    } else {

      if (type == TYPE_FUEL) {
        // crashed prevents a second pickup. The tank is refilled before the sound, so a failing
        // playSound does not cost the pickup.
        if (!crashed) {
          // play pickup sound in try block
          try {
            Player.fuel = Player.MAX_FUEL;
            crashed = true;
            active = false;
            Resources.playSound(Resources.SOUND_PICKUP);
          } catch (Exception ee) {}
        }
      }else if (type < TYPE_HITCHHIKER_1) {
          // boats start the crash animation and cost the player lives
          try {
              Resources.playSound(Resources.SOUND_CRASH);
          } catch (Exception ee) {}
            Player.frameIndex = 3;
            // A hit costs 4 of MAX_LIVES 24, so six hits empty a full reserve; lives may go below
            // zero.
            Player.lives = Player.lives - 4;
            active = false;
      } else if (type == TYPE_LIFE) {
             try {
             Player.lives = Player.MAX_LIVES;
             Resources.playSound(Resources.SOUND_PICKUP);
            } catch (Exception ee) {}
            active = false;
      } else if (type == TYPE_HITCHHIKER_1 || type == TYPE_HITCHHIKER_2) {

         Player.collectHitchhiker();
    	 active = false;
      }
    }
  }

  /*
   * Returns true if the given rectangle overlaps this object's rectangle.
   * True for overlapping rectangles, false for adjacent.
  */
  public boolean overlaps(int otherX,int otherRight,int otherY,int otherBottom) {

    // Strict comparisons mean boxes that only share an edge do not overlap, e.g. otherRight == x
    // gives false.
    return otherRight > x && otherBottom > y && otherX < right && otherY < bottom;
  }
}
