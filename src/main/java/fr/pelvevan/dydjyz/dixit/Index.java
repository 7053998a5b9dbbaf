/*
 * A launch menu whose image buttons open the game, the rules screen or the about screen, or send a
 * share chooser. On each creation it checks whether today is a Friday, Saturday or Sunday and
 * stores "fever" as "1" or "0" in the default shared preferences, which Dixit reads to enable its
 * fever dares. A timer ticking every 800 ms alternates the logo, using fever images when the flag
 * is set. A rating prompt with a store link appears each time onCreate runs.
 */
package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Index extends Activity implements View.OnClickListener {
	
	ImageView Jouer;
	ImageView Regles;
	ImageView Apropos;
	/**
	 * In onClick, a tap on the view held in stats opens the share chooser.
	 */
	ImageView stats,dixit;
	 TextView textt;
	
	 /**
	  * Logo frame toggle: 0 means the next tick shows the first image of the pair, and 1 means the
	  * second.
	  */
	 int recount = 0;
	 int isfever=0;
	private Timer myTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		Jouer=(ImageView)findViewById(R.id.Jouer);
		Jouer.setOnClickListener(this);
		
		Regles=(ImageView)findViewById(R.id.Regles);
		Regles.setOnClickListener(this);
		
		Apropos=(ImageView)findViewById(R.id.Apropos);
		Apropos.setOnClickListener(this);
		
		stats=(ImageView)findViewById(R.id.stats);
		stats.setOnClickListener(this);
		
		dixit = (ImageView) findViewById(R.id.Dixi);		
		// Ticks are posted to the UI thread while onCreate is still running there, so even the
		// zero-delay first tick runs after isfever is set below.
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			public void run() {
				TimerMethod();
			}
		}, 0, 800);
		
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 // The flag is rewritten on every creation, so it follows the current day. Dixit picks it
		 // up in its own onCreate.
		 if (Fever()){
			 isfever=1;
				String str = Integer.toString(isfever);
				savePreferences("fever", str);
		 }else{
			 isfever=0;
			 String str = Integer.toString(isfever);
				savePreferences("fever", str);
		 }
		
		 if (isfever==1){
			 // The fever logo is set at once, before the first timer tick replaces it.
			 dixit.setImageResource(R.drawable.logof); 
		 }
		      
		      String language = Locale.getDefault().getLanguage();

		      String msg="";
		      String trad="";
		      String trad2="";
		    		  
		    		  // Any language code starting with "fr" gets the French prompt; every other
		    		  // locale gets English.
		    		  if (language.startsWith("fr")){
		    			  
		    		        msg="Si vous l'appreciez, notez et partagez l'appli Dixit !";	
		    		      trad="Fermer";
		      			  trad2="Noter l'appli";
		    		  }else{
			    		        msg="If you like this game, don't forget to rate and share it with your friends !";	
			    		      trad="Close";
			      			  trad2="Rate";					  
		    		  }
		    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
		                    Index.this);
		 
		            // set title
		            alertDialogBuilder.setTitle("");
		 
		            // set dialog message
		            alertDialogBuilder.setMessage(msg)
			                .setCancelable(false)
			                .setPositiveButton(trad, new DialogInterface.OnClickListener() {
			                    // The positive button only closes the dialog.
			                    public void onClick(DialogInterface dialog, int id) {
		     	                	 
				                		
			                    }
			                });
			 
			          
			          alertDialogBuilder.setNeutralButton(trad2,new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                  
		     	                  // A market: URI with the app's package name asks the system to
		     	                  // open the store page for this app.
		     	                  Uri uri = Uri.parse("market://details?id=" +"fr.pelvevan.dydjyz.dixit" );
		     	                  Intent goToMarket = new Intent( Intent.ACTION_VIEW, uri);
		     	                  startActivity(goToMarket );
	         		          
		         			 
			                    }

					
			                });	          		   	   
			             AlertDialog alertDialog = alertDialogBuilder.create();
			 
			            // show it
			              alertDialog.show();
			              
	}

	@Override
	public void onClick(View view) {
		
	// These are separate ifs, but a view is at most one of these fields, so at most one branch
	// runs.
	if (view==Jouer){
			Intent intent = new Intent(this,Dixit.class);
			
			startActivity(intent);  	
		}
		
	if (view==Regles){
		Intent intent = new Intent(this,Regles.class);
		startActivity(intent);  	
		}
		
	if (view==Apropos){
		Intent intent = new Intent(this,Apropos.class);
		startActivity(intent);  	
		}	
	if (view==stats){
		
		  // A plain-text send intent is wrapped in a chooser so the user picks the target app.
		  Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
          sharingIntent.setType("text/plain");
          String shareBody = "Here is the share content body";
          sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
          sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
          startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer thread from posting ticks after the activity is destroyed.
		myTimer.cancel();
		super.onDestroy();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void TimerMethod() {
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the UI
		// through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			// Fever mode switches between logof2 and logof, and normal mode between dixit2 and
			// logo. recount starts at 0, so the first tick shows logof or logo.
			if (recount == 1) {
				if (isfever==1){
					dixit.setImageResource(R.drawable.logof2);
				}else{
					dixit.setImageResource(R.drawable.dixit2);
				}
				 recount=0;
			
			}else if (recount==0){
				if (isfever==1){
					dixit.setImageResource(R.drawable.logof);
				}else{
					dixit.setImageResource(R.drawable.logo);
				}
				 recount=1;
			}
		

		}
	};
	/**
	 * The check uses the default Calendar, so it follows the device time zone. For example, a
	 * Friday gives DAY_OF_WEEK FRIDAY, which returns true and stores "1".
	 */
	static boolean Fever(){
	    Calendar calendar = Calendar.getInstance();
	    int day = calendar.get(Calendar.DAY_OF_WEEK);
	    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY || day == Calendar.FRIDAY) {
	        return true;
	    }
	    else {
	        return false;
	    }	        
	}
	/**
	 * Each call opens its own editor and commits synchronously; the result of commit is ignored.
	 */
	private void savePreferences(String key, String value) {
		  //using this reference, we can put preference to file as key, value
		  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		  SharedPreferences.Editor editor = sharedPreferences.edit();
		  editor.putString(key, value);
		  editor.commit();
		 }



	}
