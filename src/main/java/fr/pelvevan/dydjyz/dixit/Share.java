package fr.pelvevan.dydjyz.dixit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the img button of dix and Pigeon: it opens a plain-text share chooser, as Index's
 * stats button does, and closes.
 */
public class Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The chooser is opened over this activity, and finish() then removes it, so Back returns
		// to the screen that opened Share.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "Dixit !");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		finish();
	}

}
