/*
 * Abstract List that listens to its own commands, leaving commandAction to subclasses, with
 * helpers to add items, read the selection and replace an entry.
 */
package IGUI;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public abstract class SelectionList extends List implements CommandListener{

    public SelectionList(String title, int type) {
	super(title, type);
	setCommandListener(this);
    }

    public final void appendItem(String item, Image image) {
	append(item, image);
    }

    public final String getSelectedItem(Command command) {
	// Only the implicit select command yields the selected string; any other command gives null.
	if(command == List.SELECT_COMMAND)
	{
	    return getString(getSelectedIndex());
	}
	return null;
    }

    public final boolean isSameCommand(Command command1,Command command2)
    {
	if(command1 == command2)
	{
	    return true;
	}
	return false;
    }

    public final void replaceItem(String fromItem, String toItem, Image toImage) {
	for(int i = 0; i < size(); i++) {
	    // == matches only the same String object, and only the first match is replaced.
	    if(getString(i) == fromItem) {
		set(i,toItem,toImage);
		return;
	    }
	}
    }
}
