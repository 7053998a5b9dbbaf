/*
 * A two-dice game screen. Each tap on either die or on the throw button rolls two values from 1 to
 * 6, shows the matching face images, and picks a rule text from the sum and the pair. A roll may
 * also open the dix, Pigeon, Tueur or Fever screens. Four counters are loaded from the default
 * shared preferences in onCreate, raised by the rules, and written back as strings after every
 * roll. The "fever" key, written by Index, is only read here and gates the fever dares. A sound
 * prompt at start sets SOUND, which only the double-six branch checks.
 */
package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Random;

public class Dixit extends Activity implements View.OnClickListener {
	/**
	 * Both initial values are replaced in onCreate and again on every click, so they never decide
	 * a roll.
	 */
	int random = (int)(Math.random() * 6 + 1);		
	int random2 = (int)(Math.random() * 6 + 1);
	Random rand = new Random();
	Random rand2 = new Random();
	ImageView des;
	ImageView des2;
	Animation rotation;
	ImageView lancer;
	 TextView text ;
	Vibrator vib;
	int dx=0;
	 public static final String FILE = "Compteur";
	 private AdView adView;
	 private MediaPlayer mp;
	 /**
	  * 1 plays the kill sound on a double six and 0 mutes it. It stays 1 until the start dialog is
	  * answered, and the choice is not saved.
	  */
	 int SOUND=1;
	 /**
	  * Reset to 0 at the start of each roll and set to 1 when an earlier rule matched, so the
	  * fallback block at the end of onClick runs only when none did.
	  */
	 int activite=0;
	 /**
	  * These mirror the preference keys gorgees, culsec, gpigeon and dixit in that order; count
	  * takes the amounts the rules add.
	  */
	 int count,count2,count3,count4;
	 /**
	  * Copy of the "fever" preference; 1 lets an unmatched roll without a 3 reach the fever dares.
	  */
	 int isfever=0;
	 private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The theme must supply an action bar, since the result is dereferenced at once.
		 final ActionBar actionBar = getActionBar();actionBar.hide();  

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dixit);
		
		des = (ImageView)findViewById(R.id.des);
		des.setOnClickListener(this);
		
		des2 =(ImageView)findViewById(R.id.des2);
		des2.setOnClickListener(this);
		
		lancer =(ImageView)findViewById(R.id.lancer);
		lancer.setOnClickListener(this);
		
		text=(TextView)findViewById(R.id.text);
		text.setOnClickListener(this);
		
		// These draws can be 0, but no code uses them before the first click rerolls both values.
		random=(int) (Math.random() * 7);
		random2=(int) (Math.random() * 7);
		text.setText(getString(R.string.dixitregles));
		text.setGravity(Gravity.CENTER);
		
		AdView adView2= (AdView) findViewById(R.id.adMob);
		
	    AdRequest adrequest = new AdRequest.Builder().build();
		adView2.loadAd(adrequest);
		
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

	        //We define the string Stored into the saved preferences into a datatype text      
	                String gorge = prefs.getString("gorgees", "0");
	                // Each stored value is a string and goes through Integer.parseInt; the default
	                // "0" gives zero on first launch, and a non-numeric stored value would throw
	                // NumberFormatException.
	                count = Integer.parseInt(gorge);
	                String culsec = prefs.getString("culsec", "0");
	                count2 = Integer.parseInt(culsec);
	                String pigeon = prefs.getString("gpigeon", "0");
	                count3 = Integer.parseInt(pigeon);
	                String dixit = prefs.getString("dixit", "0");
	                count4 = Integer.parseInt(dixit);
	                 String fev = prefs.getString("fever", "0");
	                 isfever = Integer.parseInt(fev);
	                
	                
	             // Instantiate an interstitial view
  			interstitial = new InterstitialAd(this);
		      // The interstitial starts loading here so that displayInterstitial can show it on a
		      // later double.
		      interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 // the "unit-id" here has been generated in the adMob console for your app

		      // Create an ad request
		      AdRequest adrequest2 = new AdRequest.Builder().build();

		      // Begin loading your interstitial
		      interstitial.loadAd(adrequest2);	    
		               
		      // Used for the buzz on Dixit, on 1 with 5, and on double six.
		      vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);   
		      
		      
		      // Any language code starting with "fr" gets the French prompt; every other locale
		      // gets English.
		      String language = Locale.getDefault().getLanguage();

	            String msg="";
	            String trad="";
	            String trad2="";
	      		  
	      		  if (language.startsWith("fr")){
	      			  
	      		        msg="Activer les sons ?";	
	      		      trad="Oui";
	        			  trad2="Non";
	      		  }else{
		      		        msg="Sounds ?";	
		      		      trad="Yes";
		        			  trad2="No";					  
	      		  }
	      		// The dialog cannot be cancelled, so the player must answer it before SOUND can
	      		// change from its default.
	      		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                    Dixit.this);
	 
	            // set title
	            alertDialogBuilder.setTitle("");
	 
	            // set dialog message
	            alertDialogBuilder.setMessage(msg)
		                .setCancelable(false)
		                .setPositiveButton(trad, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
	     	                	 
	     	                	SOUND=1;
			                		
		                    }
		                });
		 
		          
		          // The neutral button mutes the kill sound for this activity instance only; the
		          // next onCreate asks again.
		          alertDialogBuilder.setNeutralButton(trad2,new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    
		                    	SOUND=0;
	     	                  
	         			 
		                    }

				
		                });	          		   	   
		             AlertDialog alertDialog = alertDialogBuilder.create();
		 
		            // show it
		              alertDialog.show();
		              
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dixit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		
	// Math.random() * 7 truncates to 0–6, and the loops below redraw any 0, so each die ends up
	// uniform over 1–6.
	random=(int) (Math.random() * 7);		
	random2=(int) (Math.random() * 7);
	random=(int) (Math.random() * 7);		
	random2=(int) (Math.random() * 7);
	activite=0;
	
	// Example: a draw of 0 is redrawn until 1–6 appears, for instance 4.
	while (random==0){
		random=(int) (Math.random() * 7);
	}	
	
	while (random2==0){
		random2=(int) (Math.random() * 7);
	}
		
		// A tap on the text view reaches this method but fails this check, so nothing on screen
		// changes.
		if (v==des || v==des2 || v==lancer){
			
			// Clearing first makes the rotation restart from the beginning on every tap.
			des.clearAnimation();
			des2.clearAnimation();
			
			// One Animation instance drives both dice, so they spin in step.
			rotation = AnimationUtils.loadAnimation(this, R.anim.rotator);
			Animation texte = AnimationUtils.loadAnimation(this, R.anim.text);
			des.startAnimation(rotation);
			des2.startAnimation(rotation);
			text.startAnimation(texte);
			
			text.setText(getString(R.string.dixitregles));
			
			
			// Faces 1–6 map to d1–d6 for the first die; the second die uses the d1r–d6r images.
			if (random==1){
				des.setImageResource(R.drawable.d1);
			}else if(random==2){
				des.setImageResource(R.drawable.d2);
			}
			else if(random==3){
				des.setImageResource(R.drawable.d3);
			}else if(random==4){
				des.setImageResource(R.drawable.d4);
	    	}else if(random==5){
				des.setImageResource(R.drawable.d5);
			}else if(random==6){
				des.setImageResource(R.drawable.d6);
			}
			
			if (random2==1){
				des2.setImageResource(R.drawable.d1r);
			}else if(random2==2){
				des2.setImageResource(R.drawable.d2r);
			}
			else if(random2==3){
				des2.setImageResource(R.drawable.d3r);
			}else if(random2==4){
				des2.setImageResource(R.drawable.d4r);
	    	}else if(random2==5){
				des2.setImageResource(R.drawable.d5r);
			}else if(random2==6){
				des2.setImageResource(R.drawable.d6r);
			}
			
	
			//on enumère tous les menus possibles, générique, pigeon, tueur, dixit, fever par ordre d'importance
			
			//on teste si dixit
			int addition=random+random2;
			// The sum picks the first rule group: 7, 9, 10 or 11. Other sums skip this chain and
			// go on to the pair checks below, for example 2 + 3 = 5.
			if (addition==7){
				// Only first die 1 with second die 6 is excluded here, which leaves activite at 0
				// for the fallback; 6 then 1 still opens Dixit.
				if ((random==1 && random2==6) ){
					activite=0;
				}else if ((random==1 && random2==6) ){
					activite=0;					
				}else{	
					
					// Dixit: the dix screen opens, and count and count4 each go up by 1.
					Intent intent = new Intent(this,dix.class);
					startActivity(intent);
					text.setText("Dixit !");
					activite=1;
					count++;
					vib.vibrate(1000);
					vib.vibrate(1000); 			
	
					count4++;
	
					dx=1;
					
				}
			}		
			else if (addition==9){
				// A sum of 9 with a 3 can only be 3+6 or 6+3, which gives rule 1, 2 to count and 1
				// to count3. The pairs 4+5 and 5+4 give rule 2 and 1 to count.
				if ((random==3 || random2==3)){				
					text.setText(getString(R.string.regle1));
					count=count+2;							
		 			count3++;
				}else{
					text.setText(getString(R.string.regle2));
					count++;						
				}
				activite=1;
			}	
			else if (addition==10){
				 
				     // Sum 10 is 4+6, 6+4 or 5+5. A 5+5 also enters the doubles branch below,
				     // whose text replaces this one and adds 5 more, so count rises by 6 in total.
				     text.setText(getString(R.string.regle3));
				     count++;
				     activite=1;
			}
			else if (addition==11){
				 activite=1;
				     text.setText(getString(R.string.regle4));
				     count++;
					
			}
			
			// This check is separate from the sum chain. Doubles sum to 2, 4, 6, 8, 10 or 12, so
			// only 5+5 is also handled above.
			if ((random==random2 || random2==random) ){
				
				 					
				
			     
			     //interstitial shown about one time in three
				 AdRequest adrequest2 = new AdRequest.Builder().build();
			     // A new load is requested on every double. ads is 0–2, so displayInterstitial
			     // runs about one time in three and shows only what has already finished loading.
			     interstitial.loadAd(adrequest2);
			     int ads=(int) (Math.random() * 3);
			     if (ads==1){
			    	 displayInterstitial();
			     }
			      
				
				activite=1;
			     
			    // Each double face adds its value to count: 1→1, 2→2, 3→3 plus count3, 4→4, 5→5,
			    // and 6→6 plus count2 and the Tueur screen.
			    if (random==1){
			    	
			         text.setText(getString(R.string.regle5));
			         count++;
			    
			     }else if (random==2){
			    	 text.setText(getString(R.string.regle6));
			    	 count=count+2;
			     }
			     else if (random==3){
			    	 text.setText(getString(R.string.regle7));
			    	 count3++;
			    	 count=count+3;
			     }
			     else if (random==4){
			    	 text.setText(getString(R.string.regle8));		 
			    	 count=count+4;
			    	 
			    	 
			     }
			     else if (random==5){
			    	 text.setText(getString(R.string.regle9));
			    	 count=count+5;
			    	 
			     }
			     else if (random==6){
			    	 if(SOUND==1){
			    	 if(mp!=null){
			    		 mp.release();
			    	 }
			    	 mp = MediaPlayer.create(Dixit.this, R.raw.kill);
			        mp.start();
			    	 }
			    	 // Double six opens Tueur and adds 6 to count. A new MediaPlayer is created on
			    	 // each occurrence when sound is on, and the one before it is released.
			    	 Intent intent = new Intent(this,Tueur.class);
			    	 startActivity(intent);
			    	 count2++;
			    	 count=count+6;
			    	 text.setText(getString(R.string.regle10));
			    	 vib.vibrate(1000);
			    	 vib.vibrate(2000);
			    	 vib.vibrate(1000);		    	 		    	 
			     }			
			 	}else if( (random==1 && random2==2) || (random==2 && random2==1) ){					
					text.setText(getString(R.string.regle11));	
					Intent intent = new Intent(this,Pigeon.class);
					startActivity(intent);
					activite=1;
				}else if((random==1 && random2==5) || (random==5 && random2==1)){	
					count++;
					text.setText(getString(R.string.regle12));	
					activite=1;					
					vib.vibrate(1000);
					vib.vibrate(1000);							
				}
				
			
			// Example: 3 and 1 sum to 4, are not a double and match neither pair, so this shows
			// rule 14 and adds 1 to count and count3.
			if (activite==0){
				if ((random==3 || random2==3)){				 					
		 			text.setText(getString(R.string.regle14));	
		 			count3++;
		 			count++;
				}else{
					// In fever mode the field random is redrawn as 0 or 1, a half chance. The die
					// images are already set, and the next click rerolls it.
					if (isfever==1){
						random=(int) (Math.random() * 2);
						if (random==1 ){
							String language = Locale.getDefault().getLanguage();
				            if (language.startsWith("fr")){
								// This local variable shadows the field, and Math.random() * 16
								// gives 0–15.
								int random=(int) (Math.random() * 16);
				            	 if (random==0 ){
									 text.setText("Fever !\nDanse avec le joueur de ton choix pendant 30 secondes.");
								 }else if (random==1){
									 text.setText("Fever !\nTu joues dans une pub pour gel douche, déchaîne toi. PO-PO-PO-POOOOWER !");
								 }else if (random==2){
									 text.setText("Fever !\nAppelle un inconnu et demande lui pourquoi la vache qui rit.");
								 }else if (random==3){
									 text.setText("Fever !\nExplique au joueur de ton choix pourquoi tu le trouve séduisant");
								 }else if (random==4){
									 text.setText("Fever !\nQui était ton premier amour ?");
								 }else if (random==5){
									 text.setText("Fever !\nAs-tu déjà trompé ton copain/ ta copine ?");
								 }else if (random==6){
									 text.setText("Fever !\nChante une chanson choisie par le groupe.");
								 }else if (random==7){
									 text.setText("Fever !\nQuel est ton plus grand rêve ?");
								 }else if (random==8){
									 text.setText("Fever !\nLe joueur a ta gauche te donne une fessée.");
								 }else if (random==9){
									 text.setText("Fever !\nParmi les gens dans cette pièce, de qui as tu déjà rêvé ?");
								 }else if (random==10){
									 text.setText("Fever !\nAs-tu déjà fait quelque chose d’illégal ?");
								 }else if (random==11){
									 text.setText("Fever !\nEssaie de draguer le joueur de ton choix.");
								 }else if (random==12){
									 text.setText("Fever !\nEchange ton t-shirt avec un joueur à ta droite.");
								 }else if (random==13){
									 text.setText("Fever !\nDessine un tatouage sur le bras du joueur à ta gauche");
								 }else if (random==14){
									 text.setText("Fever !\nFais boire un shot au joueur de ton choix");
								 }else if (random==15){
									 text.setText("Fever !\nImite le singe devant les autres joueurs pendant 30 secondes.");
								 }else if (random==16){
									 text.setText("Fever !\nImprovise une danse.");
								 }else if (random==17){
									 text.setText("Fever !\nChatouille le joueur à ta gauche");
								 }else if (random==18){
									 text.setText("Fever !\nRaconte la blague la plus drôle que tu connais");
								 }else if (random==19){
									 text.setText("Fever !\nFais le tour de la pièce à quatres pattes");
								 }else if (random==20){
									 text.setText("Fever !\nFais tenir un fruit sur ton front le plus longtemps possible");
								 }else if (random==21){
									 text.setText("Fever !\nChante une chanson choisie par les autres");
								 }else if (random==22){
									 text.setText("Fever !\nImite un animal décidé par le groupe");
								 }else if (random==23){
									 text.setText("Fever !\nEmbrasse sur la joue la personne en face de toi");
								 }else if (random==24){
									 text.setText("Fever !\nAppelle une personne au hasard et drague la");
								 }
								 else if (random==25){
									 text.setText("Fever !\nFais 10 pompes ou 20 abdos.");
								 }else if (random==25){
									 text.setText("Fever !\nDis baise-moi à la fin de chaque phrase pendant 5 minutes.");
								 }
				            }else{
								// English draws 0–10, and each value has its own text.
								int random=(int) (Math.random() * 11);
								 if (random==0 ){
									 text.setText("Fever !\nDance with the player of your choice for 30 seconds.");
								 }else if (random==1){
									 text.setText("Fever !\nYou play in an ad for a  shower gel, let’s go. PO-PO-PO-POOOOWER !");
								 }else if (random==2){
									 text.setText("Fever !\nCall someone and ask him why the laughing Cow laughs");
								 }else if (random==3){
									 text.setText("Fever !\nExplain to someone in the room why you find him attractive");
								 }else if (random==4){
									 text.setText("Fever !\nWho was your first love ?");
								 }else if (random==5){
									 text.setText("Fever !\nHave you already cheated your girlfriend/boyfriend ?");
								 }else if (random==6){
									 text.setText("Fever !\nSing a song selected by the group.");
								 }else if (random==7){
									 text.setText("Fever !\nWhat is your biggest dream ?");
								 }else if (random==8){
									 text.setText("Fever !\nThe player at your left give you a spanking");
								 }else if (random==9){
									 text.setText("Fever !\nHave you already dream about someone in the room ?");
								 }else if (random==10){
									 text.setText("Fever !\nHave you already do something illegal ?");
								 }
				            	
				            	
				            	
				            }
				            // The Fever screen opens after the text is set, whatever the language.
				            Intent intent = new Intent(this,Fever.class);
				            startActivity(intent);
						}else{
							 text.setText(getString(R.string.regle13));	
								
						}
					}else{
						text.setText(getString(R.string.regle13));	
						
					}
					
									
					
				}	
			}
			
			// All four counters are saved after every dice tap, even when none changed; isfever is
			// never written back from here.
			text.setGravity(Gravity.CENTER);
			String str = Integer.toString(count);
			String str2 = Integer.toString(count2);
			String str3 = Integer.toString(count3);
			String str4 = Integer.toString(count4);
			
			savePreferences("gorgees", str);
			savePreferences("culsec", str2);
			savePreferences("gpigeon", str3);
			savePreferences("dixit", str4);	
		}
	
			
		}
	/**
	 * Each call opens its own editor and commits synchronously. The boolean result of commit is
	 * ignored, and the keys are the same ones Index and onCreate use.
	 */
	private void savePreferences(String key, String value) {
		  //using this reference, we can put preference to file as key, value
		  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		  SharedPreferences.Editor editor = sharedPreferences.edit();
		  editor.putString(key, value);
		  editor.commit();
		 }
	
	 /**
	  * If the last load has not finished, the call does nothing and does not retry.
	  */
	 public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		    	interstitial.show();
		    }
		  }

}
