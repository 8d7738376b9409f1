/*
 * Drives the three screens under Robolectric and also holds the static helpers that AdsTest
 * imports. intent gives every screen the extras Resultado needs: the score "85" and the names Ana
 * and Luis. start builds a screen through setup and idles the main looper, so posted work such as
 * the ad stubs' load answers has run before any assertion. logged counts exact ShadowLog matches,
 * and rule reads one RelativeLayout rule. The tests cover the start screen's StartApp calls,
 * banners and logo size, where each button leads, the form's three-letter check and its dialog,
 * and what Resultado shows.
 */
package com.cynero.friendshipcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.cynero.utils.LoveCalculator;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Opens a screen with the extras that the form gives Resultado; the other screens ignore them. */
    static Intent intent(Class<? extends Activity> screen) {
        // All the extras are Strings, the score included.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("resultado", "85").putExtra("nombre1", "Ana").putExtra("nombre2", "Luis");
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start, postCreate, resume and visible.
        T activity = Robolectric.buildActivity(screen, intent(screen)).setup().get();
        // Without this idle, the banner loads that the stubs post would not yet be answered:
        // banners would still be 0 x 0 and their listeners not called.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static long logged(String tag, String message) {
        // It returns a count rather than a boolean, so tests can require exactly one matching
        // line; the message must match exactly.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    static int rule(Activity activity, int view, int verb) {
        // The rules array is indexed by verb: it holds the anchor id for BELOW or ABOVE,
        // RelativeLayout.TRUE for ALIGN_PARENT_*, and 0 when the rule is unset. The cast throws if
        // the view's parent is not a RelativeLayout.
        return ((RelativeLayout.LayoutParams) activity.findViewById(view).getLayoutParams()).getRules()[verb];
    }

    private static void calculate(MainActivity form, String first, String second) {
        ((TextView) form.findViewById(R.id.etPrimera)).setText(first);
        ((TextView) form.findViewById(R.id.etSegunda)).setText(second);
        // Idling after the click settles anything posted by it, such as the dialog or a started
        // activity.
        form.findViewById(R.id.btCalcular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startScreenOpensWithStartAppBannersAndASquareLogo() {
        PantallaInicio inicio = start(PantallaInicio.class);
        // The expected text follows SplashConfig.describe: the app name, the logo's resource entry
        // name, the theme and the orientation.
        assertEquals(1, logged("StartApp", "splash: " + inicio.getString(R.string.app_name)
                + ", logo icon_360x360, OCEAN, PORTRAIT"));
        assertEquals(1, logged("StartApp", "initialised: developer " + inicio.getString(R.string.developer_id)
                + ", app " + inicio.getString(R.string.app_id)));
        assertEquals(1, logged("StartApp", "slider on PantallaInicio"));
        assertTrue(inicio.findViewById(R.id.admob_banner) instanceof AdView);
        assertEquals(RelativeLayout.TRUE, rule(inicio, R.id.admob_banner, RelativeLayout.ALIGN_PARENT_TOP));
        assertTrue(inicio.findViewById(R.id.amazon_banner) instanceof AdLayout);
        assertEquals(RelativeLayout.TRUE, rule(inicio, R.id.amazon_banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
        DisplayMetrics metrics = inicio.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams logo = inicio.findViewById(R.id.ivLogoInicio).getLayoutParams();
        // The logo's side is 60% of the screen height, rounded; for a height of 800 px, that is
        // 480. The next line requires the width to match, so the logo is square.
        assertEquals(Math.round(metrics.heightPixels * 0.6), logo.height);
        assertEquals(logo.height, logo.width);
    }

    @Test
    public void startButtonOpensTheFormAboveTheStartScreen() {
        PantallaInicio inicio = start(PantallaInicio.class);
        inicio.findViewById(R.id.btStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        // The start screen stays alive, so leaving the form returns to it.
        assertFalse(inicio.isFinishing());
    }

    @Test
    public void otherAppsTextOpensTheStoreLink() {
        PantallaInicio inicio = start(PantallaInicio.class);
        inicio.findViewById(R.id.tvOtrasApp).performClick();
        Intent store = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(inicio.getString(R.string.marketURI), store.getDataString());
    }

    @Test
    public void twoNamesOpenTheResultCloseTheFormAndShowTheInterstitial() {
        MainActivity form = start(MainActivity.class);
        calculate(form, "Ana", "Luis");
        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(Resultado.class.getName(), result.getComponent().getClassName());
        // The expected score comes from LoveCalculator itself, so the test holds on any day.
        assertEquals(LoveCalculator.Calculate("Ana", "Luis"), result.getStringExtra("resultado"));
        assertEquals("Ana", result.getStringExtra("nombre1"));
        assertEquals("Luis", result.getStringExtra("nombre2"));
        // The form closes itself; the interstitial is requested once and shown once, and the
        // Amazon stub shows only an ad that has loaded.
        assertTrue(form.isFinishing());
        assertEquals(1, logged("AmazonAds", "interstitial requested"));
        assertEquals(1, logged("AmazonAds", "interstitial shown"));
    }

    @Test
    public void shortNameShowsTheIncompleteDialogThatOnlyOkCloses() {
        MainActivity form = start(MainActivity.class);
        // "Al" has only two letters, fewer than the three the form needs.
        calculate(form, "Al", "Luis");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.incompleto), shadowOf(dialog).getTitle());
        assertEquals(form.getString(R.string.detalleIncompleto), shadowOf(dialog).getMessage());
        // Back does not close the dialog, so only the OK button dismisses it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No activity was started and the form stays open, so the user can correct the names.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void secondNameNeedsThreeLettersToo() {
        MainActivity form = start(MainActivity.class);
        // This time the short name is the second one.
        calculate(form, "Ana", "Lu");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        calculate(form, "Ana", "Eva");
        // A valid pair opens no new dialog, so the latest dialog is still the dismissed one, which
        // is no longer showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Resultado.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultShowsBothNamesAndTheScoreAndItsButtonClosesIt() {
        Resultado result = start(Resultado.class);
        assertEquals("Ana", ((TextView) result.findViewById(R.id.tvNombre1)).getText().toString());
        assertEquals("Luis", ((TextView) result.findViewById(R.id.tvNombre2)).getText().toString());
        // The "85" extra is shown with a percent sign added.
        assertEquals("85%", ((TextView) result.findViewById(R.id.tvAmorCalc)).getText().toString());
        assertEquals(1, logged("StartApp", "slider on Resultado"));
        result.findViewById(R.id.resulrAgainButton).performClick();
        assertTrue(result.isFinishing());
    }
}
