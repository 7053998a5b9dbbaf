/*
 * Walks the user through seven pages of game rules shown in a single TextView. onCreate shows page
 * 1, and each tap on suivant advances page and calls afficherregle to replace the text. The fin
 * flag records that the last page is on screen, so the tap that follows it closes the activity.
 */
package fr.pelvevan.dydjyz.dixit;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class Regles extends Activity implements View.OnClickListener {

	ImageView suivant;
	TextView text;
	public static final String PREFS_NAME = "Compteur";
	/**
	 * Current rule page, which onClick keeps in the range 1 to 7.
	 */
	int page = 1;
	/**
	 * Set to 1 once page 7 has been shown; the next suivant tap then finishes the activity.
	 */
	int fin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regles);
		
		ActionBar ab= getActionBar();
		ab.hide();

		suivant = (ImageView)findViewById(R.id.suivant);
		suivant.setOnClickListener(this);
		
		text = (TextView)findViewById(R.id.text);
		// text is registered as a listener, but onClick only reacts to suivant, so taps on the
		// text change nothing.
		text.setOnClickListener(this);
		
		afficherregle(page);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_regles, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Checked before the page advance, so the tap that follows the display of page 7 closes
		// the screen instead of only redrawing it.
		if(v == suivant && fin == 1){
			finish();
			fin = 0;
		}
		if(v == suivant ){

			// The cap stops page at 7: starting from 1, six taps give 2, 3, 4, 5, 6 and 7, and
			// further taps leave it at 7.
			if(page <= 6){
				page++;
			}

			afficherregle(page);
			
			// Example: the sixth tap moves page from 6 to 7, shows the closing notice and sets
			// fin, so the seventh tap finishes the activity.
			if(page == 7){
				fin = 1;
			}
		}
	}

	/**
	 * Replaces the TextView content with the rule text for page numero. The text is in French when
	 * the default locale's language code starts with "fr" and in English for any other language. A
	 * numero outside 1 to 7 matches no branch and leaves the text as it was.
	 */
	void afficherregle(int numero){

		// getLanguage returns only the language part, so French locales for any country all yield
		// "fr".
		String locale = Locale.getDefault().getLanguage();

		if(numero == 1){
			if (locale.startsWith("fr")) 
				text.setText("Le dixit est un jeu d’alcool qui se joue avec deux dés. Les participants devront boire une certaine quantité en fonction des combinaisons affichées par les dés.\nPour lancer les dés, vous avez juste à appuyer dessus. En fonction de la combinaison, l’action à effectuer sera automatiquement affichée.");
			else
				text.setText("The Dixit is an alcoohol game played with two dice. The players will drink a quantity according to the dice combinaison.\n\n To launch the dice, you just have to tap it. Once the dice stopped spinning, the action will appear.");
		}
		if(numero == 2){
			if (locale.startsWith("fr")) 
				text.setText("Lorsque l’addition des deux dés est égale à 7, il y a DIXIT ! les joueurs doivent le plus rapidement possible mettre leur pouces sur le front et dire Dixit. Le dernier à le faire doit boire une gorgée.\nEn cas de doute entre le dernier joueur à le faire, c’est le lanceur des dés qui tranche.");
			else
				text.setText("When the addition of the dice equals 7, DIXIT ! The players must quickly touch their forehead with the thumb and say “Dixit !”. The last one will drink a sip.\n\n In case of doubt about who said Dixit last, the dice launcher will be the only way to decide who has to drink. ");
		}
		if(numero == 3){
			if (locale.startsWith("fr")) 
				text.setText("Au début de la partie, choisissez une personne apte à jouer le rôle du tueur. Ce joueur devra être sans pitié avec les autres joueurs, il devra les forcer à boire leur verre cul-sec lorsqu’ils tomberont sur un double 6 (une tête de mort apparaîtra), jusqu’à la dernière goutte !");
			else
				text.setText("At the game start, you need to choose someone able to be “The killer”.\n\n He has to be ruthless when someone gets a double six and make him drink his whole glass. If so, a skull head will appear. ");
		}
		if(numero == 4){
			if (locale.startsWith("fr")) 
				text.setText("Lorsque le lanceur des dés tombe sur 1 et 3, une image apparaît sur l'ecran. Le lanceur devient le nouveau pigeon jusqu’à qu’il re-tombe sur cette combinaison.\nLorsqu’un joueur est pigeon, il doit boire une gorgée à chaque fois qu’un autre joueur tombe sur un 3.\nLes autres joueurs peuvent décider ensemble de faire porter un déguisement au pigeon.");
			else
				text.setText("If the launcher gets a 1 and 3, an image appear on the screen.\n\n The launcher becomes the new pigeon and has to drink at every 3 appearing. Other players can disguise him as they want.");
		}
		if(numero == 5){
			if (locale.startsWith("fr")) 
				text.setText("\n\n Lorsqu'un pigeon apparait, le lanceur devient le nouveau pigeon.\n");
			else
				text.setText("All the explanations will be written on the screen under the dice. ");
		}
		if(numero == 6){
			if (locale.startsWith("fr")) 
				text.setText("\n\n Le mode FEVER ! ce mode s'active automatiquement en fin de semaine (vendredi, samedi et dimanche) et rajoute des combinaisons qui font faire une action au joueur. Lorsque vous tombez sur le mode Fever, vous devez faire l'action qui s'affiche à l'ecran. si vous la refusez vous devez boire un verre.\n");
			else
				text.setText("This is FEVER ! That option is automatically active every week-end (Friday, Saturday , Sunday) and add some great combinaisons in the game. When you fall on the Fever mod, you have to do the action asked. If you do not do it\n, you have to drink a glass !");
		}
		// Page 7 is the closing notice about drinking responsibly, and reaching it is what sets
		// fin in onClick.
		if(numero == 7){
			if (locale.startsWith("fr")) 
				text.setText("Comme vous l’aurez sûrement remarqué, le Dixit se joue principalement avec de l’alcool. Il est très important que vous compreniez que vous seul avez le choix de participer à une partie ou non. Consommez avec modération, l’abus d’alcool est dangereux. Nous excluons toute responsabilité d’un quelconque abus. N’oubliez pas, ne conduisez pas après avoir consommé de l’alcool !\n\nHave fun\n\nL’équipe de Moonpeak Games.");
			else
				text.setText("As you probably noticed, the Dixit plays mainly with alcohol. It is very important to understand that only you have the choice to play or not. Drink with moderation. alcohol abuse is dangerous for health. We exclude any responsibility of any kind of abuse. Don’t forget : don’t drive after drinking alcohol!\n\nHave fun\n\nMoonpeak Games team. ");
		}

	}

}
