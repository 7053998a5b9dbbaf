/*
 * A Fever screen that shows one of eleven French dares picked at random and switches its logo
 * between two images every 800 ms. The timer fires on a background thread, so each tick is posted
 * to the UI thread through runOnUiThread. A tap on the logo closes the screen, and onDestroy
 * cancels the timer.
 */
package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Fever extends Activity implements View.OnClickListener{
	TextView text;
	 private Timer myTimer;
	 ImageView dixit;
	 int recount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 final ActionBar actionBar = getActionBar();
		 actionBar.hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fever);
		dixit=(ImageView)findViewById(R.id.dixit);
		text=(TextView)findViewById(R.id.text);
		dixit.setOnClickListener(this);
		
		// Called after setContentView, this uses the appear animation for both the enter and the
		// exit transition.
		overridePendingTransition(R.anim.appear, R.anim.appear);
		
		// Every 800 ms the timer flips the logo image, until onDestroy cancels it.
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			public void run() {
				TimerMethod();
			}
		}, 0, 800);
				
         // Values 0–10 each select one dare; the text is French regardless of locale.
         int random=(int) (Math.random() * 11);
         if (random==0 ){
			 text.setText("Danse avec le joueur de ton choix pendant 30 secondes.");
		 }else if (random==1){
			 text.setText("Tu joues dans une pub pour gel douche, déchaîne toi. PO-PO-PO-POOOOWER !");
		 }else if (random==2){
			 text.setText("Appelle un inconnu et demande lui pourquoi la vache qui rit.");
		 }else if (random==3){
			 text.setText("Explique au joueur de ton choix pourquoi tu le trouve séduisant");
		 }else if (random==4){
			 text.setText("Qui était ton premier amour ?");
		 }else if (random==5){
			 text.setText("As-tu déjà trompé ton copain/ ta copine ?");
		 }else if (random==6){
			 text.setText("Chante une chanson choisie par le groupe.");
		 }else if (random==7){
			 text.setText("Quel est ton plus grand rêve ?");
		 }else if (random==8){
			 text.setText("Le joueur a ta gauche te donne une fessée.");
		 }else if (random==9){
			 text.setText("Parmi les gens dans cette pièce, de qui as tu déjà rêvé ?");
		 }else if (random==10){
			 text.setText("As-tu déjà fait quelque chose d’illégal ?");
		 }
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fever, menu);
		return true;
	}


	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from touching the views after the activity is gone.
		myTimer.cancel();
		super.onDestroy();
	}
	/**
	 * TimerTask.run executes on the Timer thread, so view changes are handed to the UI thread
	 * here.
	 */
	private void TimerMethod() {		
		this.runOnUiThread(Timer_Tick);
	}

	/**
	 * recount starts at 0, so the first tick shows fever; each later tick flips between fever2 and
	 * fever.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			if (recount==1){
				dixit.setImageResource(R.drawable.fever2);
				recount=0;
			}else if (recount==0){
				dixit.setImageResource(R.drawable.fever);
				recount=1;
			}
		
			// This method runs in the same thread as the UI.

		}
	};
}
