/*
 * Works the menu's commands in an emulator started once for the class: Continue with nothing to
 * resume, the high-score table alone, and Quit.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

// Quit ends the MIDlet, so its test runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

  @BeforeClass
  public static void start() {
    Host.start();
  }

  @Test
  public void continueDoesNothingWhileTheGameCannotResume() throws Exception {
    Displayable menu = Host.current();
    Host.set("GameCanvas", "canResume", false);
    // commandAction is called directly because showMenu takes Continue off the menu while
    // canResume is false, so Host.command would not find it.
    Host.call(menu, "commandAction", Host.get(menu, "continueCommand"), menu);
    // The menu should not change, so a fixed wait stands in for a condition to wait on.
    Thread.sleep(300);
    assertSame(menu, Host.current());
  }

  @Test
  public void highScoresShowsTheTableAlone() {
    Displayable menu = Host.current();
    Host.call("HighScores", "addScore", "Ann", 7);
    Host.command("High scores");
    Host.waitFor(() -> Host.current() != menu);
    Form table = (Form) Host.current();
    assertEquals("High scores", table.getTitle());
    assertEquals(1, table.size());
    // Ann's must be the only entry, so the table has to be empty beforehand; the emulator's record
    // store lives in memory for this JVM only.
    assertEquals("1. Ann 7\n", ((StringItem) table.get(0)).getText());
    Host.command("Back");
    Host.waitFor(() -> Host.current() == menu);
  }

  @Test
  public void quitEndsTheMidlet() {
    Host.command("Quit");
    Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Host.game);
  }
}
