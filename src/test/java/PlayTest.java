/*
 * Checks traffic, steering, pickups, fuel and the soft keys by stepping the game by hand. Before
 * each test the canvas must be showing and the loop thread waiting. pause presses -6 only when the
 * loop's paused field is false, since the same key also resumes the loop. frame runs one
 * Player.update on the canvas's back buffer. place and hit set up traffic slots by reflection, so
 * a test can put a chosen vehicle exactly where it needs it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Play, driven by hand while the loop is paused with the game's own pause key, so that no frame
 * races the test.
 */
public class PlayTest {
  private static Object canvas;
  private static Thread loop;

  @BeforeClass
  public static void startAGame() {
    Host.start();
    Host.command("Start");
    canvas = Host.get("Game", "canvas");
    loop = (Thread) Host.get(canvas, "gameLoop");
    // frame, hit and the direct move calls all take the back buffer, so setup waits until it
    // exists.
    Host.waitFor(() -> Host.get(canvas, "backBuffer") != null);
  }

  @Before
  public void pause() {
    Host.waitFor(() -> Host.current() == canvas);
    if (!(Boolean) Host.get(loop, "paused")) Host.key(-6, true);
    // The thread state, not the flag, shows that the loop has really stopped.
    Host.waitFor(() -> loop.getState() == Thread.State.WAITING);
  }

  private static void frame() {
    Host.call("Player", "update", Host.get(canvas, "backBuffer"));
  }

  private static int player(String field) {
    return Host.getInt("Player", field);
  }

  private static Object vehicle(int slot) {
    return ((Object[]) Host.get("Traffic", "vehicles"))[slot];
  }

  /** a traffic slot, standing still with its box at x, y */
  private static Object place(int slot, int type, int x, int y) {
    Object vehicle = vehicle(slot);
    // spawn(0) runs first, and then every value the test relies on is overwritten: type, position,
    // size from that type's image, the right and bottom edges, and zero speed.
    Host.call(vehicle, "spawn", 0);
    Host.set(vehicle, "type", type);
    Host.set(vehicle, "x", x);
    Host.set(vehicle, "y", y);
    Image image = ((Image[]) Host.get("Obstacle", "images"))[type];
    Host.set(vehicle, "width", image.getWidth());
    Host.set(vehicle, "height", image.getHeight());
    Host.set(vehicle, "right", x + image.getWidth());
    Host.set(vehicle, "bottom", y + image.getHeight());
    Host.set(vehicle, "dx", 0);
    Host.set(vehicle, "dy", 0);
    return vehicle;
  }

  /** traffic slot 0 of that type put on the player, and one pass of the traffic */
  private static Object hit(int type) {
    Object vehicle = place(0, type, player("x"), player("y"));
    // Slots 1 and 2 are switched off so that only slot 0 can touch the player during the drawAll
    // pass.
    for (int i = 1; i < 3; i++) Host.set(vehicle(i), "active", false);
    Host.call("Traffic", "drawAll", Host.get(canvas, "backBuffer"));
    return vehicle;
  }

  @Test
  public void trafficComesDownByTheCountdownsAndBouncingBoatsTurn() {
    Object g = Host.get(canvas, "backBuffer");
    Object a = vehicle(0);
    Host.set("Obstacle", "fuelReset", 0);
    Host.call(a, "spawn", 1);
    assertEquals(7, Host.get(a, "type"));
    int y = (Integer) Host.get(a, "y");
    Host.call(a, "move", g);
    assertEquals(y + 2, Host.get(a, "y"));
    // below the screen the slot is freed, and the next pass spawns it at the top again
    Host.set(a, "y", Host.getInt("GameCanvas", "screenHeight"));
    Host.call(a, "move", g);
    assertFalse((Boolean) Host.get(a, "active"));
    Host.call("Traffic", "drawAll", g);
    assertTrue((Boolean) Host.get(a, "active"));
    // The slot respawns just above the screen, with y equal to minus its height.
    assertEquals(-(Integer) Host.get(a, "height"), Host.get(a, "y"));

    // a bouncing boat turns at the road edge
    int roadRight = Host.getInt("GameCanvas", "roadRight");
    place(0, 4, roadRight - 16, 0);
    Host.set(a, "dx", 1);
    Host.call(a, "move", g);
    assertEquals(-1, Host.get(a, "dx"));
    // and off other traffic, but not off the bus
    place(2, 0, 0, -500);
    place(1, 0, (Integer) Host.get(a, "x"), 1);
    Host.call("Traffic", "resolveCollisions");
    // dx was -1, so a value of 1 shows that overlapping the type 0 vehicle turned the boat.
    assertEquals(1, Host.get(a, "dx"));
    place(1, 9, (Integer) Host.get(a, "x"), 1);
    Host.call("Traffic", "resolveCollisions");
    // dx is still 1; a turn off the type 9 vehicle would have given -1.
    assertEquals(1, Host.get(a, "dx"));
  }

  @Test
  public void numberKeysSteerInsideTheRoadUntilReleased() {
    // Each row gives the key code, the expected change of x and y in one frame, the field that
    // must end up pinned, and the bound it is pinned to.
    Object[][] keys = {
      {52, -2, 0, "x", Host.getInt("GameCanvas", "roadLeft")},
      {54, 2, 0, "right", Host.getInt("GameCanvas", "roadRight") + 4},
      {50, 0, -2, "y", Host.getInt("GameCanvas", "topY")},
      {56, 0, 2, "bottom", Host.getInt("GameCanvas", "bottomY")}};
    for (Object[] key : keys) {
      Host.key((Integer) key[0], true);
      int x = player("x"), y = player("y");
      frame();
      assertEquals(x + (Integer) key[1], player("x"));
      assertEquals(y + (Integer) key[2], player("y"));
      // 200 frames of 2 move the player up to 400, enough to reach the bound and show that it
      // stops there.
      for (int i = 0; i < 200; i++) frame();
      assertEquals(key[4], player((String) key[3]));
      Host.key((Integer) key[0], false);
    }
    // released, and 5 steers nowhere
    Host.key(53, true);
    int x = player("x"), y = player("y");
    frame();
    assertEquals(x, player("x"));
    assertEquals(y, player("y"));
  }

  @Test
  public void aBoatCostsFourLivesAndPlaysTheCrashFrames() {
    int lives = player("lives");
    // currentSound is set to -1 first, so a value of 1 can only come from the crash.
    Host.set("Resources", "currentSound", (byte) -1);
    hit(0);
    assertEquals(lives - 4, player("lives"));
    assertEquals(1, ((Byte) Host.get("Resources", "currentSound")).intValue());
    assertEquals(3, player("frameIndex"));
    int[] frames = {4, 5, 0};
    for (int next : frames) {
      frame();
      assertEquals(next, player("frameIndex"));
    }
  }

  @Test
  public void pickupsRefillFuelOnceAndLivesAndPlayTheirSound() {
    Host.set("Player", "fuel", 5);
    // an id past the sounds plays nothing, and the next sound still plays
    Host.call("Resources", "playSound", (byte) 3);
    Object fuel = hit(7);
    assertEquals(Host.getInt("Player", "MAX_FUEL"), player("fuel"));
    assertFalse((Boolean) Host.get(fuel, "active"));
    // the sound got past playSound's guard
    assertEquals(0, ((Byte) Host.get("Resources", "currentSound")).intValue());
    Host.set("Player", "fuel", 5);
    // The hit has already switched this pickup off, and calling applyEffect on it again is
    // expected to leave fuel at 5.
    Host.call(fuel, "applyEffect", Host.get(canvas, "backBuffer"));
    assertEquals(5, player("fuel"));

    Host.set("Player", "lives", 4);
    hit(8);
    assertEquals(Host.getInt("Player", "MAX_LIVES"), player("lives"));
  }

  @Test
  public void hitchhikersScoreAndTheBusTakesThem() {
    Host.set("Player", "hitchhikerCount", 0);
    int score = player("score");
    // Types 5 and 6 alternate over five hits, yet the count stops at 4 and the score rises by 4,
    // so the fifth does not count.
    for (int i = 0; i < 5; i++) hit(5 + i % 2);
    assertEquals(4, player("hitchhikerCount"));
    assertEquals(score + 4, player("score"));
    hit(9);
    assertEquals(0, player("hitchhikerCount"));
    // The type 9 vehicle empties the count and adds 8 for the four aboard.
    assertEquals(score + 4 + 8, player("score"));
  }

  @Test
  public void fuelBurnsWhileTheLoopRunsAndAnEmptyTankSlowsIt() {
    int fuel = player("fuel");
    // This press resumes the loop, which @Before left paused.
    Host.key(-6, true);
    Host.waitFor(() -> player("fuel") < fuel);
    // Paused again so that fuel can be set to 0 with no frame in between.
    pause();
    assertEquals(Host.getInt("Player", "normalFrameDelay"), Host.getInt("GameCanvas", "frameDelay"));
    Host.set("Player", "fuel", 0);
    Host.key(-6, true);
    Host.waitFor(() -> Host.getInt("GameCanvas", "frameDelay") == Host.getInt("Player", "noFuelFrameDelay"));
  }

  @Test
  public void theLeftSoftKeyPausesAndResumes() throws Exception {
    int timer = player("fuelTimer");
    // The loop is paused, so 200 ms pass with no change to fuelTimer.
    Thread.sleep(200);
    assertEquals(timer, player("fuelTimer"));
    Host.key(-6, true);
    Host.waitFor(() -> player("fuelTimer") != timer);
  }

  @Test
  public void theRightSoftKeyShowsTheMenuAndContinueBringsTheGameBack() {
    Host.set("Player", "score", 42);
    Host.key(-7, true);
    Host.waitFor(() -> Host.current() != canvas);
    Displayable menu = Host.current();
    assertTrue((Boolean) Host.get("GameCanvas", "canResume"));
    Host.command("Continue");
    Host.waitFor(() -> Host.current() == canvas);
    // Continue brought back the same canvas, and its menuScreen is the menu just shown.
    assertSame(menu, Host.get(canvas, "menuScreen"));
    assertEquals(42, player("score"));
    int timer = player("fuelTimer");
    Host.waitFor(() -> player("fuelTimer") != timer);
  }
}
