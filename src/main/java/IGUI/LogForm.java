/*
 * Form that shows log entries and offers a BACK command. On BACK it goes to scene if set, then to
 * returnDisplay if set; both start null, so BACK does nothing until one is assigned.
 */
package IGUI;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public final class LogForm extends javax.microedition.lcdui.Form implements CommandListener
{
    GameMidlet midlet;
    javax.microedition.lcdui.Displayable returnDisplay = null;
    Scene scene = null;
    Command backCommand = new Command("BACK", Command.BACK, 1);

    public LogForm(GameMidlet theMidlet) {
        super("logger");
        addCommand(backCommand);
        midlet = theMidlet;
        setCommandListener(this);
    }

    public final void commandAction(Command c, javax.microedition.lcdui.Displayable d) {
        if(c == backCommand)
        {
            if(scene != null)
                midlet.nextScene(scene);

            if(returnDisplay != null)
                midlet.nextDisplay(returnDisplay);
        }
    }

    public final int append(String s) {
        // The added newline keeps each entry on its own line; the result is the Form's item index.
        return super.append(s + "\n");
    }

}
