/*
 * Switches the JVM's default locale and reloads the strings, checking the Continue label in each
 * language, that French falls back to English, and that every table holds 25 entries.
 */
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LanguageTest {

  @Test
  public void thePhonesLanguagePicksTheStringTable() {
    Host.start();
    assertEquals("Continue", Host.string("continueText"));
    String[][] cases = {{"de", "Weiter"}, {"it", "Continua"}, {"sl", "Nadaljuj"}, {"fr", "Continue"}};
    for (String[] c : cases) {
      Locale.setDefault(new Locale(c[0]));
      Host.call("Resources", "loadStrings");
      assertEquals(c[0], c[1], Host.string("continueText"));
      assertEquals(c[0], 25, ((String[]) Host.get("Resources", "strings")).length);
    }
  }
}
