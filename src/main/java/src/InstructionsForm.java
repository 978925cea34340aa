package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * The \b InstructionsForm class represents the info screen
 * of the MIDlet.
 * Extends \b javax.microedition.lcdui.Form.
 */
public final class InstructionsForm extends Form implements CommandListener {
	
	/// The info text to be displayed on the form.
	String text = 
		" BATTLESHIPS - strategic game - \n\n" +
		"You're the commander of the sea fleet and your objective is to destroy the entire enemy fleet." +
		"\n" +
		"Place your ships in a strategic position, making it hard for the enemy to find and bomb them." +
		"\n" +
		"Annihilate all of the enemy's ships before he annihilates yours!\n";
		
	Base base; 
	
	/**
	 * Creates a new InstructionsForm.
	 */
	public InstructionsForm(Base base) {
		super("instructions" );
		this.base = base;
		
		// append the info text stringItem to the form
		StringItem infoBox = new StringItem( "" , text  );		
		append( infoBox );
		
		// create and append the back command to the form
		Command back = new Command( "Back", Command.BACK,1 );
		// The form listens to its own commands.
		addCommand( back );
		
		// set the commandlistener of this form
		setCommandListener( this );
	}
	
	
	/**
	 * Called when a command is activated.
	 * Returns back to the main menu.
	 */
	public final void commandAction( Command command, Displayable d ) {
		// Back is the only command added, so any command returns to the main menu without
		// checking which one fired.
		base.nextDisplay( base.mainMenu );
	}
}
