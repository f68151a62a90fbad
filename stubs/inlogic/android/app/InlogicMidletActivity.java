/*
 * Stand-in for the maker's Android activity that hosted the MIDlet on Android. Only the static
 * that ScreenMenu.goToMoreGames reads is here; the generic build never runs those lines, because
 * only the Nook and Kindle store builds offer more games.
 */
package inlogic.android.app;

import android.app.Activity;

public class InlogicMidletActivity extends Activity {
	/** The activity that runs the MIDlet; the host sets it when it starts. */
	public static Activity	DEFAULT_ACTIVITY;
}
