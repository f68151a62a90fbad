package sk.minotra.jewelexplosion.fx;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import sk.minotra.jewelexplosion.Sounds;

/**
 * Plays the game's sounds through MIDP's media API. One sound plays at a time: a new one stops the
 * old. Where the machine has no audio device the player fails; that is logged and the game goes on.
 */
public class SoundManager {
	private boolean	soundOn	= true;
	private Player	player;
	private int		playingId	= -1;

	public boolean IsSoundOn() {
		return soundOn;
	}

	public void SetSoundOn(boolean on) {
		soundOn = on;
	}

	/**
	 * Plays sound id (a Sounds constant) loops times, or for ever with -1. The music that already
	 * loops goes on when it is asked for again.
	 */
	public synchronized void Play(int id, int loops) {
		if (id == playingId && loops == -1 && player != null && player.getState() == Player.STARTED) {
			return;
		}
		Stop();
		player = createPlayer(Sounds.GAME_SOUND_FILES[id]);
		if (player != null) {
			try {
				player.setLoopCount(loops);
				player.start();
				playingId = id;
			} catch (Exception e) {
				System.out.println("sound: " + e);
				Stop();
			}
		}
	}

	public synchronized void Stop() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			player.close();
			player = null;
		}
		playingId = -1;
	}

	/** Plays the file at path once, beside whatever music plays. */
	public static void playSfx(String path) {
		Player p = createPlayer(path);
		if (p != null) {
			try {
				p.start();
			} catch (Exception e) {
				System.out.println("sound: " + e);
				p.close();
			}
		}
	}

	private static Player createPlayer(String path) {
		try {
			InputStream in = SoundManager.class.getResourceAsStream(path);
			if (in == null) {
				System.out.println("sound: missing " + path);
				return null;
			}
			Player p = Manager.createPlayer(in, "audio/x-wav");
			if (p != null) {
				p.realize();
			}
			return p;
		} catch (Throwable t) {
			System.out.println("sound: " + path + ": " + t);
			return null;
		}
	}
}
