import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; startApp loads every shared image, sound and string into static fields
 * before any screen is built.
 */
public class Game extends MIDlet {
  public static Display display;
  public static Image statusImage;
  public static Font font;
 
  public static GameCanvas canvas;

  public void startApp() {
   
    // After pauseApp the platform calls startApp again; the game built the first time carries on.
    if (canvas != null) return;
    // The first resource that fails to load ends this block, so every later field in it keeps its
    // previous value.
    try {

      // open the table of the top 5 high scores
      HighScores.init("TOPSCORE", 5, (byte) 2);
      // load sounds and resource strings
      Resources.loadSounds();
      Resources.loadStrings();

      // images for boats
      Obstacle.images[Obstacle.TYPE_BOAT_1] = Image.createImage("/boat1.png");
      // Slots follow the Obstacle TYPE_* numbering 0 to 9, because Obstacle.spawn reads
      // images[type].
      Obstacle.images[Obstacle.TYPE_BOAT_2] = Image.createImage("/boat2.png");
      Obstacle.images[Obstacle.TYPE_BOAT_3] = Image.createImage("/boat3.png");
      Obstacle.images[Obstacle.TYPE_BOAT_4] = Image.createImage("/boat4.png");
      Obstacle.images[Obstacle.TYPE_BOUNCING_BOAT] = Image.createImage("/boat2.png");
      // images for hitchhikers, pickups and the bus
      Obstacle.images[Obstacle.TYPE_HITCHHIKER_1] = Image.createImage("/hitchiker1.png");
      Obstacle.images[Obstacle.TYPE_HITCHHIKER_2] = Image.createImage("/hitchiker2.png");
      Obstacle.images[Obstacle.TYPE_FUEL] = Image.createImage("/fuel.png");
      Obstacle.images[Obstacle.TYPE_LIFE] = Image.createImage("/lives.png");
      Obstacle.images[Obstacle.TYPE_BUS] = Image.createImage("/bus.png");

      // Slots 0 to 2 are the normal frames; 3 to 5 are the crash animation stepped by
      // Player.drawFrame.
      Player.frames[0] = Image.createImage("/player.png");
      Player.frames[1] = Image.createImage("/player.png");
      Player.frames[2] = Image.createImage("/player.png");

      Player.frames[3] = Image.createImage("/player_crash_1.png");
      Player.frames[4] = Image.createImage("/player_crash_2.png");
      Player.frames[5] = Image.createImage("/player_crash_3.png");

      // splash screen graphic
      MenuScreen.splashImage = Image.createImage("/splash.png");
      // road line marker
      GameCanvas.roadLineImage = Image.createImage("/line.png");
      // icons for the HUD
      GameCanvas.livesIcon = Image.createImage("/lives.png");
      GameCanvas.fuelIcon = Image.createImage("/f.png");
    } catch (Exception e) {
      System.out.println("error loading images");
      e.printStackTrace();
    }

    // The strings, images and this font must be ready before GameCanvas is built below. Its
    // constructor starts the game loop thread that draws with them.
    font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    // Create the splash / menu screen
    MenuScreen menu = new MenuScreen(this);
    // prepare the menu screen
    menu.init();
    // create the main game canvas
    canvas = new GameCanvas(this, menu);
    display = Display.getDisplay(this);
    // show the splash screen
    display.setCurrent(menu);
  }

  public void pauseApp() {
  }

 
  public void destroyApp(boolean unconditional) {
  }
  /**
   * After notifyDestroyed the platform does not call destroyApp again, so cleanup belongs in the
   * call above.
   */
  public void exit(){
    destroyApp(false);
    notifyDestroyed();
  }
}
