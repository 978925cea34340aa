package IGUI;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Audio bytes are read once from the jar and played through a Sound that the caller passes in.
 */
public final class SoundClip {
	byte[] data; //holds the audio
	int type; //holds the audio format
	String resource; //holds our resource identifier (used to find matches)
	public int loops;

	/**
	 * If reading fails, data stays null and play() returns null.
	 */
	public SoundClip(String res, int fmt, int lps)
	{
		type = fmt;
		resource = res;
		loops = lps;
		try{
			data = readResource(res); //reads the specified resource from the jar
		}catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Reuses the given Sound when present by stopping it and reloading the data. Returns the Sound
	 * to keep for the next call, or null on failure.
	 */
	public final Sound play(Sound sound,int times, int level){
	/* Given a sound:

	    - check if data exists [so we can check if the file was readable or not]
	    - create a Sound object if necessary, otherwise stop it
	    - set its gain level
	    - play it!
	*/
		if(data == null) return null;

		try
		{
			
			if (sound == null)
				sound = new Sound(data,type);
			else
				sound.stop();

			sound.setGain(level);
			sound.init(data,type);
			sound.play(times);
			return sound;

		}catch(Exception e)
		{
			System.err.println("iSound.play at "+resource+" :"+e.toString());
			return null;
		}
	}

	/**
	 * Reads the resource one byte at a time. Returns null if it is missing or reading fails.
	 */
	public final byte[] readResource(String name) {
		/*This method will read data from the resources contained in our jarfile */

		InputStream stream = null;
		byte[] ret = null;

		try
		{
			/*open a stream to the requested resource*/

			stream = this.getClass().getResourceAsStream(name);

			// This only logs; the read below then throws on the null stream, and the catch leaves
			// ret null.
			if (stream == null)
			System.err.println("not found "+name);

			/* create an empty container to proxy the binary representation of the resource*/
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			/*read the resource as binary and write it into the container */
			for(int i = stream.read(); i>=0; i=stream.read()) baos.write(i);

			ret = baos.toByteArray(); //store the resource back in the [to return] object

		}catch (Exception e)
		{
			System.err.println("Exception at iSound.readData "+e.toString());
		}finally
		{
			try { if (stream != null) stream.close(); } catch (Exception e) {}
		}

	return ret;
	}

}
