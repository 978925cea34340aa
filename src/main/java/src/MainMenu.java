/*
 * Builds the main list and acts on each selection by its label text: new game, level,
 * instructions, sound and quit, plus the quit command. Toggle items rewrite their own label to the
 * next state and set the matching field on app.
 */
package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// the main menu
public final class MainMenu extends IGUI.SelectionList {
    Command quitCommand = new Command("quit", Command.EXIT, 1);
    Base app;
    
    public MainMenu(Base app_) {
        super("Battleships", List.IMPLICIT);
        
        app = app_;
        addCommand(quitCommand);
        
        appendItem("new game", null);
        appendItem("level:normal", null);
        appendItem("instructions", null);
        appendItem(app.soundOn ? "sound on" : "sound off", null);
        appendItem("quit", null);
        
        // The level starts at 1, matching the "level:normal" label appended above.
        app.level = 1;
    }
    
    public final void commandAction(Command cmd, Displayable disp) {
        if(isSameCommand(cmd, quitCommand)) {
            app.exit();
        } else if(getSelectedItem(cmd) == "level:easy") {
            replaceItem("level:easy", "level:normal", null);
            app.level = 1; 
        } else if(getSelectedItem(cmd) == "level:normal") {
            replaceItem("level:normal", "level:hard", null);
            app.level = 0; 
        } else if(getSelectedItem(cmd) == "level:hard") {
            replaceItem("level:hard", "level:easy", null);
            app.level = 2; 
        } else if(getSelectedItem(cmd) == "new game") {
            // An existing battle scene is disposed of and dropped before a fresh placement screen
            // starts.
            if(app.battle != null) {
                app.battle.dispose();
                app.battle = null;
            }
            
            app.placement = new PlacementScreen(app);
            app.nextScene(app.placement);
        } else if(getSelectedItem(cmd) == "continue") {
            if(app.battle == null)
                app.nextScene(app.placement);
            else
                app.nextScene(app.battle);
        } else if(getSelectedItem(cmd) == "quit") {
            app.exit();
        
        } else if(getSelectedItem(cmd) == "instructions") {
            app.instructions = new InstructionsForm(app);
            app.nextDisplay(app.instructions);
        } else if(getSelectedItem(cmd) == "sound on") {
            // The label shows the current state, so choosing "sound on" turns sound off.
            replaceItem("sound on", "sound off", null);
            app.soundOn = false;
      
        } else if(getSelectedItem(cmd) == "sound off") {
            replaceItem("sound off", "sound on", null);
            app.soundOn = true;
        
        }
          
    }
}
