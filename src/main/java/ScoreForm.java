import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * completionCode 0 asks for a name; 2 shows the score and the table; any other value shows only
 * the table.
 */
public class ScoreForm extends Form implements CommandListener {

  private Game game;
  private Form returnForm;

  private Command okCommand = new Command( Resources.getString(Resources.okText), Command.SCREEN, 1);
  private Command cancelCommand = new Command( Resources.getString(Resources.cancelText), Command.BACK, 1);
  private Command backCommand = new Command(Resources.getString(Resources.backText),Command.BACK,1);

  private TextField nameField;

  public ScoreForm(Game game,Form returnForm,String title,int completionCode) {
    super(title);

    this.game = game;
    this.returnForm = returnForm;

   // player has high score ; ask for name and confirmation
   if(completionCode==0){
     // Item 0 is this prompt and item 1 the name field; commandAction deletes them by these
     // indexes.
     append(new StringBuffer().append(
        Resources.getString(Resources.promptText) ).append(Player.score)
        .toString() );

      // Starts with a single space and accepts at most 10 characters.
      nameField = new TextField( Resources.getString(Resources.nameFieldText)," ", 10 , TextField.ANY);
      append(nameField);

      addCommand(okCommand);
      addCommand(cancelCommand);
    }else{
      if(completionCode==2){
        append(new StringBuffer()
        .append( Resources.getString(Resources.scoreLabel))
        .append(": ").append(Player.score).append("\n\r").toString() );
      }
      append( HighScores.getTable().toString() );

      // 'back' button
      addCommand(backCommand);
    }
    // Cancel and back both return to returnForm without saving anything.
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    // player press OK button
    if(c == okCommand) {
      // store the player's name and score
      HighScores.addScore(nameField.getString(),Player.score);

      // remove ok button ; player has the right to enter his name only once
      removeCommand(okCommand);
      // Removing both commands lets a name be submitted only once.
      removeCommand(cancelCommand);

      addCommand(backCommand);
      // remove the prompt and text field
      this.delete(1);
      // Item 1 was deleted first so index 0 still holds the prompt. In the reverse order the field
      // would shift to 0 and index 1 would not exist.
      this.delete(0);
      // show the updated high score table
      append( HighScores.getTable().toString() );
    }
    // player press cancel button
    if(c == cancelCommand) {
      // go to return form
      Game.display.setCurrent(returnForm);
    }
    // player press back button
    if(c == backCommand) {
      // go to return form
      Game.display.setCurrent(returnForm);
    }
  }
}
