package sk.minotra.jewelexplosion;

/**
 * The game's sounds. Each id is an index into GAME_SOUND_FILES, both for SoundManager.Play and
 * for SoundManager.playSfx.
 */
public class Sounds {
	public static final int			MUSIC_MENU			= 0;
	public static final int			MUSIC_GAME			= 1;
	public static final int			MUSIC_TAP			= 2;
	public static final int			MUSIC_TAP2			= 3;
	public static final int			MUSIC_SWAP			= 4;

	public static final int			SOUND_TAP			= MUSIC_TAP;
	public static final int			SOUND_TAP2			= MUSIC_TAP2;

	/** The resource path of each sound, indexed by the ids above. */
	public static final String[]	GAME_SOUND_FILES	= { "/snd/menu.wav", "/snd/game.wav", "/snd/tap.wav", "/snd/tap2.wav",
			"/snd/swap.wav"							};
}
