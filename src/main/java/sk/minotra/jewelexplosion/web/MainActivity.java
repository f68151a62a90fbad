package sk.minotra.jewelexplosion.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The more-games page of the Nook build: the studio's page in a WebView.
 */
public class MainActivity extends Activity {
	private static final String	MORE_GAMES_URL	= "http://www.studio.example";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(MORE_GAMES_URL);
	}
}
