package sk.minotra.jewelexplosion.fx;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import sk.minotra.jewelexplosion.Sounds;

/**
 * Plays the game's sounds through MIDP's media API: one looping music, a new music stopping the
 * old, and short sounds beside it, a new one cutting the last. Where the machine has no audio
 * device the player fails; that is logged and the game goes on.
 */
public class SoundManager {
	private boolean			soundOn	= true;
	private Player			player;
	/** The looping music asked for, or -1; it stays asked for when the device can't play it. */
	private int				music	= -1;
	private static Player	sfx;

	public boolean IsSoundOn() {
		return soundOn;
	}

	public void SetSoundOn(boolean on) {
		soundOn = on;
	}

	/**
	 * Plays sound id (a Sounds constant): with loops -1 as the music, which goes on when it is
	 * asked for again; otherwise once, as a short sound.
	 */
	public synchronized void Play(int id, int loops) {
		if (loops != -1) {
			playSfx(Sounds.GAME_SOUND_FILES[id]);
			return;
		}
		if (id == music) {
			return;
		}
		Stop();
		music = id;
		player = start(Sounds.GAME_SOUND_FILES[id], -1);
	}

	/** Stops the music. */
	public synchronized void Stop() {
		close(player);
		player = null;
		music = -1;
	}

	/** Plays the file at path once, beside the music. */
	public static synchronized void playSfx(String path) {
		close(sfx);
		sfx = start(path, 1);
	}

	private static Player start(String path, int loops) {
		Player p = null;
		try {
			InputStream in = SoundManager.class.getResourceAsStream(path);
			p = Manager.createPlayer(in, "audio/x-wav");
			p.setLoopCount(loops);
			p.start();
			return p;
		} catch (Throwable t) {
			System.out.println("sound: " + path + ": " + t);
			close(p);
			return null;
		}
	}

	private static void close(Player p) {
		if (p != null) {
			try {
				p.close();
			} catch (Throwable t) {
			}
		}
	}
}
