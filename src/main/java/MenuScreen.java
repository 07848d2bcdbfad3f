import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * The splash and menu screen: Start, Continue while a game can be resumed, High scores and Quit.
 */
public class MenuScreen extends Form implements CommandListener {

  // splash screen graphic, loaded by Game.startApp
  public static Image splashImage;

  private Game game;

  private Command startCommand;
  private Command continueCommand;
  private Command scoreCommand;
  private Command quitCommand;

  public MenuScreen(Game game) {
    super(null);
    this.game = game;
  }

  /**
   * Title, splash image and commands; the strings and the image must be loaded first.
   */
  public void init() {
    setTitle(Resources.getString(Resources.titleText));
    append(splashImage);

    startCommand = new Command(Resources.getString(Resources.startText), Command.SCREEN, 1);
    continueCommand = new Command(Resources.getString(Resources.continueText), Command.SCREEN, 2);
    scoreCommand = new Command(Resources.getString(Resources.scoreText), Command.SCREEN, 3);
    quitCommand = new Command(Resources.getString(Resources.quitText), Command.EXIT, 4);

    addCommand(startCommand);
    addCommand(scoreCommand);
    addCommand(quitCommand);
    setCommandListener(this);
  }

  /**
   * Shows the menu, with Continue only while the game can be resumed.
   */
  public void showMenu() {
    if (GameCanvas.canResume) {
      addCommand(continueCommand);
    } else {
      removeCommand(continueCommand);
    }
    Game.display.setCurrent(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == startCommand) {
      // the reset comes before the resume, since the loop may be waiting after a game over
      GameCanvas.resetGame();
      Game.display.setCurrent(Game.canvas);
      Game.canvas.resumeGame();
    } else if (c == continueCommand) {
      if (GameCanvas.canResume) {
        Game.display.setCurrent(Game.canvas);
        Game.canvas.resumeGame();
      }
    } else if (c == scoreCommand) {
      // the table alone
      Game.display.setCurrent(new ScoreForm(game, this, Resources.getString(Resources.scoreText), 1));
    } else if (c == quitCommand) {
      game.exit();
    }
  }
}
