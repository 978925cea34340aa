package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

// the main menu
public final class MainMenu extends IGUI.SelectionList {
    Command quitCommand = new Command("quit", Command.EXIT, 1);
    Base app;
    
    public MainMenu(Base app_) {
        super("Battleships", 3);
        
        app = app_;
        addCommand(quitCommand);
        
        appendItem("new game", null);
        appendItem("level:normal", null);
        appendItem("instructions", null);
        appendItem(app.running ? "sound on" : "sound off", null);
        appendItem("quit", null);
        
        // Starts at 1 to match the initial "level:normal" item.
        app.state = 1;
    }
    
    public final void commandAction(Command cmd, Displayable disp) {
        // Items are compared with ==, by reference, so these labels must stay the same literals as
        // those passed to appendItem and replaceItem.
        if(isSameCommand(cmd, quitCommand)) {
            app.exit();
        } else if(getSelectedItem(cmd) == "level:easy") {
            replaceItem("level:easy", "level:normal", null);
            app.state = 1; 
        } else if(getSelectedItem(cmd) == "level:normal") {
            replaceItem("level:normal", "level:hard", null);
            app.state = 0; 
        } else if(getSelectedItem(cmd) == "level:hard") {
            replaceItem("level:hard", "level:easy", null);
            app.state = 2; 
        } else if(getSelectedItem(cmd) == "new game") {
            // Any running battle is disposed of before a new placement screen starts.
            if(app.battle != null) {
                app.battle.dispose();
                app.battle = null;
            }
            
            app.menu = new PlacementScreen(app);
            app.nextScene(app.menu);
        } else if(getSelectedItem(cmd) == "continue") {
            if(app.battle == null)
                app.nextScene(app.menu);
            else
                app.nextScene(app.battle);
        } else if(getSelectedItem(cmd) == "quit") {
            app.exit();
        
        } else if(getSelectedItem(cmd) == "instructions") {
            app.message = new InstructionsForm(app);
            app.nextDisplay(app.message);
        } else if(getSelectedItem(cmd) == "sound on") {
            // The label names the current setting, so choosing it flips both the label and
            // running.
            replaceItem("sound on", "sound off", null);
            app.running = false;
      
        } else if(getSelectedItem(cmd) == "sound off") {
            replaceItem("sound off", "sound on", null);
            app.running = true;
        
        }
          
    }
}
