/*
 * Starts the MIDlet and checks the first menu, the loaded images and traffic, that Start brings up
 * the running game, and that pausing and restarting the app keeps one game and one loop.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {

  @Test
  public void startShowsTheMenuAndStartRunsTheGameLoop() throws Exception {
    Host.start();
    Displayable menu = Host.current();
    assertEquals("River Road", menu.getTitle());
    List<String> labels = new ArrayList<>();
    for (Object c : (Vector<?>) Host.call(menu, "getCommands")) labels.add(((Command) c).getLabel());
    // init adds only these three commands, and showMenu adds Continue only while canResume is
    // true.
    assertEquals(asList("Start", "High scores", "Quit"), labels);

    for (Object image : (Object[]) Host.get("Obstacle", "images")) assertNotNull(image);
    for (Object image : (Object[]) Host.get("Player", "frames")) assertNotNull(image);
    for (Object vehicle : (Object[]) Host.get("Traffic", "vehicles")) {
      assertTrue((Boolean) Host.get(vehicle, "active"));
    }

    Host.command("Start");
    Host.waitFor(() -> Host.current() == Host.get("Game", "canvas"));
    // the loop draws the HUD each frame, which burns fuel
    Host.waitFor(() -> Host.getInt("Player", "fuel") < Host.getInt("Player", "MAX_FUEL"));

    // the platform pauses the app and starts it again: the same game goes on, with one loop
    Object canvas = Host.get("Game", "canvas");
    MIDletBridge.getMIDletAccess().pauseApp();
    MIDletBridge.getMIDletAccess().startApp();
    assertSame(canvas, Host.get("Game", "canvas"));
    // Threads are matched across the whole JVM by the simple name GameLoop; a second one would
    // mean that startApp started another loop beside the first.
    assertEquals(1, Thread.getAllStackTraces().keySet().stream()
        .filter(t -> t.getClass().getSimpleName().equals("GameLoop")).count());
  }
}
