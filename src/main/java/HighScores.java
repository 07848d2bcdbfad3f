import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The high-score table: the best entries, best first. The first record of a RecordStore keeps
 * them behind the table's format version, an entry count, then each name and score.
 */
public class HighScores {

  private static String storeName;
  private static byte version;
  private static String[] names;
  private static int[] scores;
  private static int count;

  /**
   * Opens the table of the best size scores in the named record store. A table stored with
   * another format version is not read.
   */
  public static void init(String name, int size, byte formatVersion) throws Exception {
    storeName = name;
    version = formatVersion;
    names = new String[size];
    scores = new int[size];
    count = 0;

    RecordStore store = RecordStore.openRecordStore(storeName, true);
    if (store.getNumRecords() > 0) {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
      if (in.readByte() == version) {
        int stored = in.readInt();
        for (; count < stored && count < size; count++) {
          names[count] = in.readUTF();
          scores[count] = in.readInt();
        }
      }
    }
    store.closeRecordStore();
  }

  /**
   * True while the table has room or the score beats its lowest entry.
   */
  public static boolean isHighScore(int score) {
    return count < scores.length || score > scores[count - 1];
  }

  /**
   * Puts a high score in its place, drops the lowest entry of a full table and stores the table.
   */
  public static void addScore(String name, int score) {
    if (!isHighScore(score)) return;

    int i = (count < scores.length) ? count++ : count - 1;
    // move the lower scores down one place
    for (; i > 0 && scores[i - 1] < score; i--) {
      names[i] = names[i - 1];
      scores[i] = scores[i - 1];
    }
    names[i] = name;
    scores[i] = score;

    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeByte(version);
      out.writeInt(count);
      for (int j = 0; j < count; j++) {
        out.writeUTF(names[j]);
        out.writeInt(scores[j]);
      }
      byte[] record = bytes.toByteArray();

      RecordStore store = RecordStore.openRecordStore(storeName, true);
      if (store.getNumRecords() > 0) {
        store.setRecord(1, record, 0, record.length);
      } else {
        store.addRecord(record, 0, record.length);
      }
      store.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * One line an entry: rank, name and score.
   */
  public static StringBuffer getTable() {
    StringBuffer table = new StringBuffer();
    for (int i = 0; i < count; i++) {
      table.append(i + 1).append(". ").append(names[i]).append(' ').append(scores[i]).append('\n');
    }
    return table;
  }
}
