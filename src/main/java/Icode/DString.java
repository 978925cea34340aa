/*
 * Keeps text in a StringBuffer and mirrors it into a char array that all reads use. Every mutator
 * ends with refresh, which copies the buffer into the array. The no-argument constructor is
 * growable and enlarges the array as the buffer grows. The sized constructor fixes the array
 * length, so length, charAt and equalsText see at most that many characters even if the buffer
 * holds more.
 */
package Icode;

public final class DString {
	StringBuffer buffer;
	char chars[];
	boolean growable;

	public DString(int length) {
		growable = false;
		buffer = new StringBuffer(length);
		chars = new char[length];
	}

	/**
	 * Leaves chars null until the first refresh, so on an untouched instance length() returns -1
	 * and toChars returns null.
	 */
	public DString() {
		growable = true;
		buffer = new StringBuffer();
	}

	public final void setInt(int value) {
		buffer.delete(0, buffer.length());
		buffer.append(value);
		refresh();
	}

	public final void appendString(String aString) {
		buffer.append(aString);
		refresh();
	}

	public final void appendChar(char aChar) {
		buffer.append(aChar);
		refresh();
	}

	public final void appendInt(int aInt) {
		buffer.append(aInt);
		refresh();
	}

	public final void deleteAt(int index) {
		if(index >= buffer.length())
			return;
		try
		{
			buffer.deleteCharAt(index);
			refresh();
			return;
		}
		catch(Exception exception)
		{
			System.err.println("Catched on DString.del(int):" + exception.toString());
		}
	}

	public final boolean equalsText(String text) {
		if(text == null)
			return false;
		if(buffer == null)
			return false;
		if(text.length() != buffer.length())
			return false;
		for(int charIndex = 0; charIndex < length(); charIndex++)
			if(chars[charIndex] != text.charAt(charIndex))
				return false;

		return true;
	}

	public final void clear() {
		buffer.delete(0, buffer.length());
		refresh();
	}

	public final void refresh() {
		try
		{
			if(growable)
			{
				if(chars == null)
					chars = new char[buffer.length()];
				// The array only grows; after deletions it can be longer than the buffer, and
				// length() then reports the buffer's length.
				if(chars.length < buffer.length())
					chars = new char[buffer.length()];
			}
			// Copies as many characters as both sides hold, so a fixed-size instance keeps only
			// its first chars.length characters.
			if(buffer.length() < chars.length)
				buffer.getChars(0, buffer.length(), chars, 0);
			else
				buffer.getChars(0, chars.length, chars, 0);
		}
		catch(Exception exception)
		{
			System.err.println("Catched on DString.refreshCharsArray():" + exception.toString());
		}
	}

	public final int length() { 
		if(chars == null)
			return -1;
		if(buffer == null)
			return -1;
		if(buffer.length() > chars.length)
			return chars.length;
		return buffer.length();
	}

	/**
	 * A fixed-size instance hands out its own array; a growable one returns a fresh copy trimmed
	 * to length().
	 */
	public final char[] toChars() {
		if(!growable)
			return chars;
		return getChars(0, length());
	}

	public final char[] getChars(int start, int length) {
		try
		{
			if(start + length > chars.length)
				return null;
			if(length == -1)
				return null;
			char slice[] = new char[length];
			for(int index = start; index < start + length; index++)
				slice[index - start] = chars[index];

			return slice;
		}
		catch(Exception exception)
		{
			System.err.println("catched on DStrign.getChars(int,int):" + exception.toString());
		}
		return null;
	}

	public final char charAt(int index)
	{
		return chars[index];
	}
}
