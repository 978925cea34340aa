/*
 * Routes log text into an on-screen LogForm for type 0 or to System.err for type 1; any other type
 * makes log do nothing.
 */
package IGUI;

public final class ConsoleLog {
    int mode;
    LogForm logForm = null;

    public ConsoleLog(int logType, GameMidlet ref) {
	switch(logType) {
	case 0:
	    logForm = new LogForm(ref);
	    break;
	case 1:
	    logForm = null;
	    break;
	}
	mode = logType;
    }

    public final void log(String text) {
	switch(mode) {
	case 0:
	    if(logForm != null)
		logForm.append(text);
	break;

	case 1:
	    System.err.println(text);
	    break;
	}
    }
}
