/*
 * Checks, under Robolectric, how each of the three screens places its AdMob, Amazon and StartApp
 * banners, how it logs ad failures and falls back from them, and which StartApp and Amazon calls
 * its lifecycle makes. It reuses ScreensTest's helpers. start builds and sets up a screen and
 * idles the main looper, so the loads that the ad stubs post have been answered. rule reads one
 * RelativeLayout rule of a view, and logged counts ShadowLog lines by exact tag and message.
 * Failures come from calling a screen's inner listener directly, so each test picks the error that
 * reaches it.
 */
package com.cynero.friendshipcalculator;

import static com.cynero.friendshipcalculator.ScreensTest.intent;
import static com.cynero.friendshipcalculator.ScreensTest.logged;
import static com.cynero.friendshipcalculator.ScreensTest.rule;
import static com.cynero.friendshipcalculator.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DefaultAdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.util.List;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The banners and the StartApp calls of every screen. The SDK failures are the app's own listeners called as the SDK would. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The order matters: index i here matches row i of MOVED and the screens array of the failure
     * test, so a new screen must be added at the same place in all three.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(PantallaInicio.class, MainActivity.class, Resultado.class);
    /** Each screen's view that goes below the AdMob banner, and its button. */
    private static final int[][] MOVED = {{R.id.tvOtrasApp, R.id.btStart}, {R.id.etPrimera, R.id.btCalcular},
            {R.id.postAd, R.id.resulrAgainButton}};

    @Test
    public void loadedBannersMoveTheScreensViewsClearOfThem() {
        // For BELOW and ABOVE, rule returns the anchor view id stored in the rules array, so
        // equality with a banner id shows that the view is laid out under or over that banner.
        for (int i = 0; i < SCREENS.size(); i++) {
            Activity screen = start(SCREENS.get(i));
            assertEquals(R.id.admob_banner, rule(screen, MOVED[i][0], RelativeLayout.BELOW));
            assertEquals(R.id.amazon_banner, rule(screen, MOVED[i][1], RelativeLayout.ABOVE));
        }
    }

    @Test
    public void failedAmazonBannerGivesWayToAStartAppBannerThatTheButtonGoesAbove() {
        PantallaInicio inicio = start(PantallaInicio.class);
        MainActivity form = start(MainActivity.class);
        Resultado result = start(Resultado.class);
        // The three listeners share one error, and its message "no fill" is the text that the
        // final log count matches.
        AdError noFill = new AdError("no fill");
        // Creating the listener with inicio.new binds it to that screen, so any fallback banner
        // lands in that screen; the Ad argument is null, and the assertions rely only on the
        // error.
        inicio.new AmazonBannerListener().onAdFailedToLoad(null, noFill);
        form.new AmazonBannerListener().onAdFailedToLoad(null, noFill);
        result.new AmazonBannerListener().onAdFailedToLoad(null, noFill);
        // Idling runs whatever the listeners posted to the main looper, including the load that
        // the StartApp Banner stub posts once it is attached, before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        Activity[] screens = {inicio, form, result};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(screens[i].findViewById(R.id.startapp_banner) instanceof Banner);
            assertEquals(RelativeLayout.TRUE, rule(screens[i], R.id.startapp_banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
            assertEquals(R.id.startapp_banner, rule(screens[i], MOVED[i][1], RelativeLayout.ABOVE));
        }
        // 3 means one log line per screen, each under the tag from R.string.amazon_error and with
        // the error's message as its text.
        assertEquals(3, logged(inicio.getString(R.string.amazon_error), "no fill"));
    }

    @Test
    public void failedBannersLogTheirReason() {
        PantallaInicio inicio = start(PantallaInicio.class);
        MainActivity form = start(MainActivity.class);
        Resultado result = start(Resultado.class);
        String admobTag = inicio.getString(R.string.admob_error);
        // 99 matches none of the AdRequest codes, so it reaches the "unknown error" reason; the
        // match is exact, so "network Error" must keep its capital E.
        int[] codes = {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99};
        String[] reasons = {"internal error", "invalid request", "network Error", "no fill", "unknown error"};
        // Each screen's onAdFailedToLoad(int) is taken as an IntConsumer, so one loop feeds every
        // code to all three screens.
        for (IntConsumer fail : List.<IntConsumer>of(inicio.new AdMobBannerListener()::onAdFailedToLoad,
                form.new AdMobBannerListener()::onAdFailedToLoad, result.new AdMobBannerListener()::onAdFailedToLoad)) {
            for (int i = 0; i < codes.length; i++) {
                // Clearing the log before each code lets a count of 1 show that exactly one line
                // was logged per failure.
                ShadowLog.clear();
                fail.accept(codes[i]);
                assertEquals(1, logged(admobTag, reasons[i]));
            }
        }
        // A bare View is enough here, because the expected message is only banner.toString(),
        // which the listener logs.
        View banner = new View(inicio);
        for (BannerListener listener : List.of(inicio.new StartAppBannerListener(), form.new StartAppBannerListener(),
                result.new StartAppBannerListener())) {
            ShadowLog.clear();
            listener.onFailedToReceiveAd(banner);
            // The tag is read from inicio, since all three screens log under the same string
            // resource.
            assertEquals(1, logged(inicio.getString(R.string.startapp_error), banner.toString()));
        }
    }

    @Test
    public void failedInterstitialShowsTheStartAppAdThatTheLastFailureLoaded() {
        // Starting PantallaInicio runs StartAppSDK.init for this test's application; without it,
        // the StartApp loads that are posted later would stay unloaded.
        start(PantallaInicio.class);
        DefaultAdListener listener = start(MainActivity.class).new AmazonInterstitialAdListener();
        // The first failure only requests a StartApp ad; the idle answers that load, and nothing
        // is shown yet (count 0).
        listener.onAdFailedToLoad(null, new AdError("no fill"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, logged("StartApp", "ad shown"));
        // There is no idle this time, so the ad shown (count 1) is the one loaded by the first
        // failure, not the one this call requests.
        listener.onAdFailedToLoad(null, new AdError("no fill"));
        assertEquals(1, logged("StartApp", "ad shown"));
    }

    @Test
    public void everyScreenPassesResumePauseAndBackToStartAppAndReleasesItsAmazonBanner() {
        for (Class<? extends Activity> screen : SCREENS) {
            ShadowLog.clear();
            // The screen is built directly rather than through start, so the controller stays at
            // hand to drive pause, stop and destroy.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent(screen)).setup();
            // Back must finish the screen and also reach StartApp as "back".
            controller.get().onBackPressed();
            assertTrue(controller.get().isFinishing());
            // pause should log "pause", and destroy should release the Amazon banner, which logs
            // "banner destroyed".
            controller.pause().stop().destroy();
            for (String event : List.of("resume", "back", "pause")) {
                // The screen in the message names the screen that failed; each event must occur
                // exactly once, because the log was cleared at the top of the loop.
                assertEquals(screen + " " + event, 1, logged("StartApp", event));
            }
            assertEquals(1, logged("AmazonAds", "banner destroyed"));
        }
    }
}
