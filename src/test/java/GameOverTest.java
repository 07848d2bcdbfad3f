/*
 * Plays games to their end in the emulator and checks the form that follows: a name prompt for a
 * high score, with OK and Cancel, or else the score and the table. Before each test the menu must
 * be showing, and Start must have brought up the canvas. gameOver pauses the loop, forces the
 * score and zero lives, then resumes the loop so the game ends by itself.
 */
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameOverTest {
  private static Object menu;
  private static Object canvas;

  @BeforeClass
  public static void startTheGame() {
    Host.start();
    menu = Host.current();
    canvas = Host.get("Game", "canvas");
  }

  @Before
  public void startAGame() {
    Host.waitFor(() -> Host.current() == menu);
    Host.command("Start");
    Host.waitFor(() -> Host.current() == canvas);
  }

  /** the game ended with that score, and the form that follows */
  private static Form gameOver(int score) {
    // The loop is paused, and waited on until its thread waits, before score and lives are set, so
    // that no frame runs between the two sets and overwrites them.
    Thread loop = (Thread) Host.get(canvas, "gameLoop");
    Host.key(-6, true);
    Host.waitFor(() -> loop.getState() == Thread.State.WAITING);
    Host.set("Player", "score", score);
    Host.set("Player", "lives", 0);
    Host.key(-6, true);
    Host.waitFor(() -> Host.current().getClass().getName().equals("ScoreForm"));
    return (Form) Host.current();
  }

  private static String text(Form form, int item) {
    return ((StringItem) form.get(item)).getText();
  }

  private static String table() {
    return Host.call("HighScores", "getTable").toString();
  }

  @Test
  public void aHighScoreAsksForANameAndOkSavesIt() {
    Form form = gameOver(5);
    assertEquals("New high score!", form.getTitle());
    assertEquals("Your score: 5", text(form, 0));
    ((TextField) form.get(1)).setString("Ann");
    Host.command("OK");
    assertEquals(1, form.size());
    assertEquals("1. Ann 5\n", text(form, 0));
    // a name is given once: Back is the only command left
    assertEquals(1, ((Vector<?>) Host.call(form, "getCommands")).size());

    // read back from the record store
    Host.call("HighScores", "init", "TOPSCORE", 5, (byte) 2);
    // Init has just reloaded the table from the TOPSCORE store, so this checks what addScore wrote
    // and not the copy in memory.
    assertEquals("1. Ann 5\n", table());
    Host.command("Back");
  }

  @Test
  public void cancelSavesNothing() {
    // The table is read first, whatever other tests in this class have already stored in it.
    String before = table();
    gameOver(3);
    Host.command("Cancel");
    Host.waitFor(() -> Host.current() == menu);
    assertEquals(before, table());
  }

  @Test
  public void withoutAHighScoreTheScoreAndTheTableShow() {
    Form form = gameOver(0);
    assertEquals("Game over", form.getTitle());
    assertEquals("Score: 0\n\r", text(form, 0));
    // The second item must match getTable exactly, so the form shows the table as HighScores
    // formats it.
    assertEquals(table(), text(form, 1));
    Host.command("Back");
    Host.waitFor(() -> Host.current() == menu);
  }
}
