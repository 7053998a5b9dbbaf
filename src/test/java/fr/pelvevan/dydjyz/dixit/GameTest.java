/*
 * Drives each screen of the game under Robolectric, starting from the launch intent and following
 * each started intent to the next screen. open builds the activity the manifest resolves and
 * records its controller, plus any Timer threads that setup created, so that
 * assertDestroyStopsTimer can later destroy the screen and join those threads. roll taps the throw
 * button until a wanted pair shows. It records in started the intent that tap sent, and returns
 * the change in the four saved counters. The tests share the default SharedPreferences: play
 * writes the fever flag there before Dixit is built, and the counters are read back from it.
 */
package fr.pelvevan.dydjyz.dixit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each screen of the game, started from Index as the launcher starts it, then the roll rules of
 * Dixit.onClick.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Index a-1 holds the drawable that des shows for die value a. FACES_R holds the matching ones
	 * for des2, and roll compares against both.
	 */
	static final List<Integer> FACES = Arrays.asList(R.drawable.d1, R.drawable.d2, R.drawable.d3,
			R.drawable.d4, R.drawable.d5, R.drawable.d6);
	static final List<Integer> FACES_R = Arrays.asList(R.drawable.d1r, R.drawable.d2r, R.drawable.d3r,
			R.drawable.d4r, R.drawable.d5r, R.drawable.d6r);
	/**
	 * The order of these keys sets the columns of counters() and the last four columns of the
	 * table in eachPairGivesItsTextAndCounts: sips, bottoms-up, pigeon sips, dixits.
	 */
	static final String[] COUNTERS = {"gorgees", "culsec", "gpigeon", "dixit"};

	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Only roll sets this, on the matching tap, and it is null when that tap started nothing.
	 */
	Intent started;
	Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	Map<Activity, List<Thread>> timers = new HashMap<>();

	/** Builds the activity that the manifest resolves for the intent, and notes its timer threads. */
	Activity open(Intent intent) throws Exception {
		// The class comes from the manifest's answer for the intent, so a launch intent or a
		// recorded intent opens whatever activity it maps to.
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// Threads alive before setup are excluded, so only threads with the java.util.Timer
		// default name that setup started are credited to this screen.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
		List<Thread> timerThreads = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
				timerThreads.add(thread);
			}
		}
		// Both maps are keyed by the activity instance, so later helpers can reach its controller
		// and timer threads from the activity alone.
		controllers.put(controller.get(), controller);
		timers.put(controller.get(), timerThreads);
		return controller.get();
	}

	/** Once the screen is destroyed, the timer thread that it started ends. */
	void assertDestroyStopsTimer(Activity screen) throws InterruptedException {
		controllers.get(screen).destroy();
		// A screen that started no timer fails here instead of passing with nothing to check.
		assertFalse(timers.get(screen).isEmpty());
		for (Thread thread : timers.get(screen)) {
			// Each thread gets up to two seconds to end after destroy, and a survivor fails with
			// its name as the message.
			thread.join(2000);
			assertFalse(thread.getName(), thread.isAlive());
		}
	}

	Index start() throws Exception {
		return (Index) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	Activity next(Activity from) throws Exception {
		// This takes the oldest intent recorded for that activity. If none was started, it is null
		// and the resolve in open fails.
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Opens Dixit from Index's Jouer with the given fever flag, and answers the sound prompt. */
	Dixit play(String fever, int answer) throws Exception {
		Index index = start();
		index.Jouer.performClick();
		// The flag is written after Index has saved its own value and before Dixit is built, so
		// Dixit reads the test's flag rather than the one for the current day.
		prefs.edit().putString("fever", fever).commit();
		Dixit dixit = (Dixit) next(index);
		// Dixit shows its sound prompt during setup, and answer is an AlertDialog button constant.
		press(answer);
		return dixit;
	}

	void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Running the main looper's queued work lets the effects of the click show before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int shown(ImageView view) {
		// This returns the resource id the current drawable was created from, so it can be
		// compared with R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	int[] counters() {
		int[] values = new int[4];
		for (int i = 0; i < 4; i++) {
			// A missing key counts as "0", so the first roll's difference works on an empty store.
			values[i] = Integer.parseInt(prefs.getString(COUNTERS[i], "0"));
		}
		return values;
	}

	/**
	 * Taps the throw button until the dice show a then b. Returns what that roll added to the
	 * saved counters; started holds the screen it opened, if any.
	 */
	int[] roll(Dixit dixit, int a, int b) {
		// The dice are random, and a given ordered pair has a 1/36 chance per tap, so 3000 misses
		// in a row has a chance near (35/36)^3000, about e^-84.
		for (int i = 0; i < 3000; i++) {
			int[] before = counters();
			// Clearing before every tap makes started refer to the matching tap alone, not to a
			// screen opened by an earlier throw.
			shadowOf(dixit).clearNextStartedActivities();
			// Stopping any vibration first means a later isVibrating check can only see vibration
			// from the matching tap.
			dixit.vib.cancel();
			dixit.lancer.performClick();
			if (shown(dixit.des) == FACES.get(a - 1) && shown(dixit.des2) == FACES_R.get(b - 1)) {
				started = shadowOf(dixit).getNextStartedActivity();
				// For example, before {2,0,1,0} and after {3,0,1,1} give {1,0,0,1}.
				int[] after = counters();
				for (int k = 0; k < 4; k++) {
					after[k] -= before[k];
				}
				return after;
			}
		}
		// fail throws, and the return only satisfies the compiler.
		fail("no " + a + "+" + b);
		return null;
	}

	/** Lets the screen's timer run until the view has shown both images, and only those. */
	static void assertBlinks(ImageView view, int first, int second) throws InterruptedException {
		Set<Integer> seen = new HashSet<>();
		// The timer gets at most 40 steps of 100 ms, about four seconds, and stops early once two
		// distinct images are seen. A third image, or only one, fails the set comparison.
		for (int i = 0; i < 40 && seen.size() < 2; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			seen.add(shown(view));
		}
		assertEquals(new HashSet<>(Arrays.asList(first, second)), seen);
	}

	@Test
	public void startSavesFeverBlinksAndAsksForARating() throws Exception {
		// The expected flag is "1" on Friday, Saturday and Sunday by the test machine's clock, and
		// the logo images follow the same choice.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		boolean fever = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
		Index index = start();

		assertEquals(fever ? "1" : "0", prefs.getString("fever", null));
		assertBlinks(index.dixit, fever ? R.drawable.logof : R.drawable.logo,
				fever ? R.drawable.logof2 : R.drawable.dixit2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The neutral button is expected to open the store page, while the positive one reads
		// Close.
		press(AlertDialog.BUTTON_NEUTRAL);
		Intent market = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=fr.pelvevan.dydjyz.dixit", market.getDataString());
		assertDestroyStopsTimer(index);
	}

	@Test
	public void menuOpensEachScreen() throws Exception {
		Index index = start();
		index.Jouer.performClick();
		assertTrue(next(index) instanceof Dixit);
		index.Regles.performClick();
		assertTrue(next(index) instanceof Regles);
		index.Apropos.performClick();
		assertTrue(next(index) instanceof Apropos);
		index.stats.performClick();
		// The chooser intent is checked directly rather than opened with next.
		assertSharesText(shadowOf(index).getNextStartedActivity());
	}

	static void assertSharesText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void soundPromptYesKeepsSoundNoTurnsItOff() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, dixit.SOUND);
		dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		// After the second play, the latest dialog is the prompt of the second Dixit.
		assertEquals("Sounds ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, dixit.SOUND);
	}

	@Test
	public void rollShowsSpinsAndSavesButTextTapDoesNot() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		// A tap on the text shows the rules without throwing, so no counter is saved yet.
		dixit.text.performClick();
		assertFalse(prefs.contains("gorgees"));
		assertEquals(app.getString(R.string.dixitregles), dixit.text.getText().toString());

		// A tap on des throws the dice as lancer does: it shows a face on each die, starts both
		// animations and saves all four counters.
		dixit.des.performClick();
		assertTrue(FACES.contains(shown(dixit.des)));
		assertTrue(FACES_R.contains(shown(dixit.des2)));
		assertTrue(dixit.des.getAnimation() != null && dixit.des2.getAnimation() != null);
		for (String counter : COUNTERS) {
			assertTrue(prefs.contains(counter));
		}
		roll(dixit, 4, 6);
		assertEquals(app.getString(R.string.regle3), dixit.text.getText().toString());
	}

	@Test
	public void dixitOpensDixWhichBlinksSharesAndCloses() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		// Rolling 3+4 adds one sip and one dixit, and it starts dix, which started holds.
		assertEquals(Arrays.toString(new int[] {1, 0, 0, 1}), Arrays.toString(roll(dixit, 3, 4)));
		assertEquals("Dixit !", dixit.text.getText().toString());
		dix screen = (dix) open(started);
		assertBlinksSharesAndCloses(screen, screen.dixit, screen.img, R.drawable.logo, R.drawable.dixit2);
	}

	/** The image blinks, img opens Share, and a tap on the image closes the screen. */
	void assertBlinksSharesAndCloses(Activity screen, ImageView image, ImageView img, int first, int second)
			throws Exception {
		assertBlinks(image, first, second);
		img.performClick();
		assertTrue(next(screen) instanceof Share);
		image.performClick();
		assertTrue(screen.isFinishing());
		assertDestroyStopsTimer(screen);
	}

	@Test
	public void pigeonOpensPigeonWhichBlinksSharesAndCloses() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		roll(dixit, 2, 1);
		assertEquals(app.getString(R.string.regle11), dixit.text.getText().toString());
		Pigeon screen = (Pigeon) open(started);
		assertBlinksSharesAndCloses(screen, screen.pigeon, screen.img, R.drawable.pigeon1, R.drawable.pigeon2);
	}

	@Test
	public void killerPlaysTheSoundVibratesAndShowsTheSkull() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each MediaPlayer created is recorded. players.get(0) then expects the kill sound to be
		// the first one the roll creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.kill), new ShadowMediaPlayer.MediaInfo(400, 0));
		Dixit dixit = play("0", AlertDialog.BUTTON_POSITIVE);

		roll(dixit, 6, 6);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertTrue(shadowOf(dixit.vib).isVibrating());
		Tueur screen = (Tueur) open(started);
		assertEquals(R.drawable.tueur, shown(screen.tueur));
		screen.tueur.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void feverDaysGiveADareOrNothingAndOpenFever() throws Exception {
		Dixit dixit = play("1", AlertDialog.BUTTON_NEUTRAL);
		// With the fever flag on, each 2+4 roll gives either regle13 with no screen, or text
		// starting "Fever !\n" together with a started screen. After 40 rolls without a screen,
		// open(null) fails.
		for (int i = 0; i < 40 && started == null; i++) {
			roll(dixit, 2, 4);
			String text = dixit.text.getText().toString();
			assertEquals(text, started != null, text.startsWith("Fever !\n"));
			assertTrue(text, started != null || text.equals(app.getString(R.string.regle13)));
		}
		Fever screen = (Fever) open(started);
		assertTrue(screen.text.getText().length() > 0);
		assertBlinks(screen.dixit, R.drawable.fever, R.drawable.fever2);
		screen.dixit.performClick();
		assertTrue(screen.isFinishing());
		assertDestroyStopsTimer(screen);
	}

	@Test
	public void rulesShowSevenPagesThenClose() throws Exception {
		Index index = start();
		index.Regles.performClick();
		Regles regles = (Regles) next(index);
		Set<String> pages = new HashSet<>();
		// All seven pages must differ and none may finish the screen, and the seventh tap on
		// suivant must finish it.
		for (int i = 0; i < 7; i++) {
			pages.add(regles.text.getText().toString());
			assertFalse(regles.isFinishing());
			regles.suivant.performClick();
		}
		assertEquals(7, pages.size());
		assertTrue(regles.isFinishing());
	}

	@Test
	public void aboutShowsItsText() throws Exception {
		Index index = start();
		index.Apropos.performClick();
		ViewGroup content = next(index).findViewById(android.R.id.content);
		// This reaches the text as the first child of the first child under the content root, so
		// it depends on that nesting in the about layout.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(app.getString(R.string.apropos), text.getText().toString());
	}

	@Test
	public void shareOpensAChooserAndCloses() throws Exception {
		// Share is built directly from its class, and on creation it must send its chooser and
		// finish.
		Activity share = open(new Intent(app, Share.class));
		assertSharesText(shadowOf(share).getNextStartedActivity());
		assertTrue(share.isFinishing());
	}

	@Test
	public void adsRunOnTheStandIn() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		// The layout's adMob view must inflate as the AdView class on the classpath, and a roll
		// still updates the text.
		assertTrue(dixit.findViewById(R.id.adMob) instanceof AdView);
		roll(dixit, 1, 1);
		assertEquals(app.getString(R.string.regle5), dixit.text.getText().toString());
	}

	@Test
	public void eachPairGivesItsTextAndCounts() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		// a, b, rule text (0: the Dixit text), then sips, bottoms-up, pigeon sips, dixits
		int[][] rows = {
				{3, 6, R.string.regle1, 2, 0, 1, 0},
				{5, 4, R.string.regle2, 1, 0, 0, 0},
				{5, 6, R.string.regle4, 1, 0, 0, 0},
				{2, 2, R.string.regle6, 2, 0, 0, 0},
				{3, 3, R.string.regle7, 3, 0, 1, 0},
				{4, 4, R.string.regle8, 4, 0, 0, 0},
				{5, 5, R.string.regle9, 6, 0, 0, 0},
				{6, 6, R.string.regle10, 6, 1, 0, 0},
				{5, 1, R.string.regle12, 1, 0, 0, 0},
				{2, 3, R.string.regle14, 1, 0, 1, 0},
				{6, 1, 0, 1, 0, 0, 1},
				{1, 6, R.string.regle13, 0, 0, 0, 0},
		};
		// In a row such as {6,1,0,1,0,0,1}, a text id of 0 means "Dixit !", and the counter change
		// must be {1,0,0,1}.
		for (int[] row : rows) {
			String pair = row[0] + "+" + row[1];
			int[] added = roll(dixit, row[0], row[1]);
			String text = row[2] == 0 ? "Dixit !" : app.getString(row[2]);
			assertEquals(pair, text, dixit.text.getText().toString());
			assertEquals(pair, Arrays.toString(Arrays.copyOfRange(row, 3, 7)), Arrays.toString(added));
		}
		// started only holds the result of the last roll, 1+6, so this checks that that roll
		// opened no screen.
		assertNull(started);
	}

	@Test
	@Config(qualifiers = "fr")
	public void frenchLocaleSpeaksFrench() throws Exception {
		Dixit dixit = play("0", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Activer les sons ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Touchez les dés pour les lancer.", dixit.text.getText().toString());
		Index index = start();
		index.Regles.performClick();
		assertTrue(((Regles) next(index)).text.getText().toString().startsWith("Le dixit est un jeu"));
	}
}
