package fr.pelvevan.dydjyz.dixit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric (README's start command; surefire skips it by default):
 * starts the manifest's launcher activity as Android does and prints the dialog it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent's component, so the run follows whatever the
		// manifest names as launcher.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so a dialog shown during those steps already
		// exists.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		// The cast and the getButton calls below assume that the launcher has shown an
		// AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println(activity.getClass().getSimpleName() + " shows: " + shadowOf(dialog).getMessage());
		System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
				+ dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
	}
}
