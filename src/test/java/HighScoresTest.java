/*
 * Fills a five-entry table through the game's own HighScores and checks the order, the cut-off and
 * the reload from the store.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HighScoresTest {

  private static String table() {
    return Host.call("HighScores", "getTable").toString();
  }

  private static boolean isHighScore(int score) {
    return (Boolean) Host.call("HighScores", "isHighScore", score);
  }

  @Test
  public void keepsTheBestFiveBestFirstInItsStore() {
    Host.start();
    Host.call("HighScores", "init", "TEST", 5, (byte) 2);
    assertTrue(isHighScore(1));
    // Traced: 30, 10, 50, 20 and 40 fill the table, 5 does not beat the lowest entry, 10, and is
    // dropped, and 60 pushes 10 out.
    for (int score : new int[] {30, 10, 50, 20, 40, 5, 60}) {
      Host.call("HighScores", "addScore", "p" + score, score);
    }
    String best = "1. p60 60\n2. p50 50\n3. p40 40\n4. p30 30\n5. p20 20\n";
    assertEquals(best, table());
    // 20 only ties the lowest entry, which is not enough, while 21 beats it.
    assertFalse(isHighScore(20));
    assertTrue(isHighScore(21));

    Host.call("HighScores", "init", "TEST", 5, (byte) 2);
    assertEquals(best, table());
    // a table stored in another format is not read
    Host.call("HighScores", "init", "TEST", 5, (byte) 3);
    assertEquals("", table());
  }
}
