import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game in MicroEmulator in this JVM (once; surefire gives each test class a JVM of its
 * own) and reaches the game's classes through the MIDlet's class loader.
 */
class Host {
  static MIDlet game;

  static MIDlet start() {
    if (game == null) {
      // the phone's language is English unless a test says otherwise
      Locale.setDefault(Locale.ENGLISH);
      Headless.main(new String[] {"--rms", "memory", "Game"});
      game = MIDletBridge.getCurrentMIDlet();
      waitFor(() -> current() != null && current().getTitle() != null);
    }
    return game;
  }

  /** a key pressed or released on the phone, handled by the shown screen before this returns */
  static void key(int code, boolean pressed) {
    DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    if (pressed) {
      display.keyPressed(code);
    } else {
      display.keyReleased(code);
    }
    CountDownLatch handled = new CountDownLatch(1);
    Display.getDisplay(game).callSerially(handled::countDown);
    waitFor(() -> handled.getCount() == 0);
  }

  static Displayable current() {
    return Display.getDisplay(game).getCurrent();
  }

  static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /** a static field of a game class, or a field of an object */
  static Object get(Object classNameOrObject, String name) {
    try {
      return field(classNameOrObject, name).get(classNameOrObject instanceof String ? null : classNameOrObject);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static void set(Object classNameOrObject, String name, Object value) {
    try {
      field(classNameOrObject, name).set(classNameOrObject instanceof String ? null : classNameOrObject, value);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static int getInt(String className, String name) {
    return (Integer) get(className, name);
  }

  /** calls a static method of a game class, or a method of an object, found by name and arity */
  static Object call(Object classNameOrObject, String name, Object... args) {
    Object target = classNameOrObject instanceof String ? null : classNameOrObject;
    try {
      for (Class<?> c = type(classNameOrObject); c != null; c = c.getSuperclass()) {
        for (Method m : c.getDeclaredMethods()) {
          if (m.getName().equals(name) && m.getParameterCount() == args.length) {
            m.setAccessible(true);
            return m.invoke(target, args);
          }
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    throw new IllegalArgumentException(name);
  }

  /** the command of the shown screen with that label, as the host hands it to the listener */
  static void command(String label) {
    Displayable screen = current();
    for (Object c : (Vector<?>) call(screen, "getCommands")) {
      if (((Command) c).getLabel().equals(label)) {
        ((CommandListener) call(screen, "getCommandListener")).commandAction((Command) c, screen);
        return;
      }
    }
    throw new IllegalArgumentException(label);
  }

  static String string(String textField) {
    return ((String[]) get("Resources", "strings"))[getInt("Resources", textField)];
  }

  private static Class<?> type(Object classNameOrObject) throws ClassNotFoundException {
    return classNameOrObject instanceof String
        ? Class.forName((String) classNameOrObject, true, game.getClass().getClassLoader())
        : classNameOrObject.getClass();
  }

  private static Field field(Object classNameOrObject, String name) throws Exception {
    for (Class<?> c = type(classNameOrObject); ; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        if (c.getSuperclass() == null) throw e;
      }
    }
  }
}
