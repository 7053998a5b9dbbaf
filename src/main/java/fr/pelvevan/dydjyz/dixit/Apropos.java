package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen, opened by Index's Apropos button.
 */
public class Apropos extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// getActionBar() gives null under a theme without an action bar, and hide() would then
		// throw.
		ActionBar ab = getActionBar();
		ab.hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apropos);
	}

}
