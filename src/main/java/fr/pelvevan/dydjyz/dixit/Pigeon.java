/*
 * Shows a full-screen animated pigeon. onCreate starts a Timer that fires every 800 ms on a
 * background thread, and each tick is posted to the UI thread, where the pigeon image flips
 * between two drawables until onDestroy cancels the timer. Tapping img opens Share, and tapping
 * the pigeon closes the screen.
 */
package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Pigeon extends Activity implements View.OnClickListener {

	/**
	 * Toggle between 0 and 1 that Timer_Tick reads; it starts at 0, so the first tick shows
	 * pigeon2, the next shows pigeon1, and so on.
	 */
	int recount;
	private Timer myTimer;
	ImageView pigeon, img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActionBar ab = getActionBar();
		ab.hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pigeon);

		pigeon = (ImageView)findViewById(R.id.pigeon);
		pigeon.setOnClickListener(this);
		
		img = (ImageView)findViewById(R.id.img);
		img.setOnClickListener(this);
		
		overridePendingTransition(R.anim.appear, R.anim.appear);
		
        myTimer = new Timer();
		// Delay 0 and period 800 ms, so the first swap happens at once on the timer's own thread.
		myTimer.schedule(new TimerTask() {
			public void run() {
				TimerMethod();
			}
		}, 0, 800);
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dix, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v == img){
			Intent myIntent = new Intent(Pigeon.this, Share.class);
    		Pigeon.this.startActivity(myIntent);
		}

		else{
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer thread from posting further ticks once the activity is
		// destroyed.
		myTimer.cancel();
		super.onDestroy();
	}
	
	private void TimerMethod()
	{
	    runOnUiThread(Timer_Tick);
	}
	
	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			if(recount == 1){
            	pigeon.setImageResource(R.drawable.pigeon1);
            	recount = 0;
            } else if(recount == 0){
            	pigeon.setImageResource(R.drawable.pigeon2);
            	recount = 1;
            }
			
		}
	};

}
