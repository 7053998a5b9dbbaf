package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The killer's skull, opened by Dixit on a double six. A tap closes it.
 */
public class Tueur extends Activity implements View.OnClickListener {

	ImageView tueur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActionBar ab = getActionBar();
		ab.hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tueur);

		tueur = (ImageView)findViewById(R.id.tueur);
		tueur.setOnClickListener(this);

		// R.anim.appear serves as both the enter and the exit animation of this transition into
		// the skull screen.
		overridePendingTransition(R.anim.appear, R.anim.appear);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
