/*
 * Robolectric tests of the parts of Helper that are not ads: the exit dialogs, analytics events,
 * app and device info, toasts, system UI flags and the random helpers. click checks the latest
 * dialog's title before pressing a button and running the looper, so each exit test confirms which
 * dialog appeared and also sees its listener callback.
 */
package com.talmera.galaxypirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talmera.base.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class HelperTest extends AppTestBase {
    private static void click(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        // Runs the looper so anything the click posted has run before the caller checks heard.
        idle();
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        launch();
        idle();
        Helper.onExit(activity, heard);
        assertEquals("Are you sure quit\uff1f", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click("Tip", AlertDialog.BUTTON_POSITIVE);
        Helper.onExit(activity, heard);
        click("Tip", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onExitConfirm", "onExitCancel"), heard.calls);
        // onExit also sends an analytics event with empty JSON data.
        assertTrue(events().contains("onExit {}"));
    }

    @Test
    public void defaultExitDialogConfirmsOrCancels() {
        launch();
        // showDefaultExit shows a dialog of its own, with a title different from the one onExit
        // uses.
        Helper.showDefaultExit(activity, heard);
        click("\u63d0\u793a", AlertDialog.BUTTON_POSITIVE);
        Helper.showDefaultExit(activity, heard);
        click("\u63d0\u793a", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onExitConfirm", "onExitCancel"), heard.calls);
    }

    @Test
    public void eventsReachAnalyticsAsText() {
        launch();
        idle();
        // logEvent sends its text unchanged, onEvent sends the map as JSON, and onLogin sends the
        // user id.
        Helper.logEvent("level_up", "7");
        Helper.onEvent("score", Collections.singletonMap("points", "10"));
        Helper.onLogin(activity, "player-1");
        // recreate builds the activity again, and its onCreate sends an event naming the activity
        // class.
        controller.recreate();
        assertEquals(Arrays.asList("level_up 7", "score {\"points\":\"10\"}", "onLogin player-1",
                "onCreate {\"activity\":\"com.talmera.galaxypirates.UnityPlayerActivity\"}"), events());
    }

    @Test
    public void appAndDeviceInfo() {
        launch();
        String androidId = Helper.getAndroidId();
        // 32 lowercase hex characters, and the same value again on a second call.
        assertTrue(androidId.matches("[0-9a-f]{32}"));
        assertEquals(androidId, Helper.getAndroidId());
        assertEquals("Galaxy Pirates", Helper.getAppName());
        // The icon is the resource id of the drawable app_icon.
        assertEquals(activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()), Helper.getAppIcon());
        assertEquals("1", Helper.getAppVersionCode());
        assertEquals("1.0", Helper.getAppVersionName());
        assertEquals("com.talmera.galaxypirates", Helper.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), Helper.getLauncher(activity));
        assertEquals("{}", Helper.getConfig());
        assertEquals("iaa_iap", Helper.getMonetizationType());
        assertEquals("iaa_iap", Helper.getAppInfo("mtz_type", "x"));
        // A key that is not present returns the default given.
        assertEquals("dflt", Helper.getAppInfo("nope", "dflt"));
        assertTrue(Helper.hasIAA());
        assertTrue(Helper.hasIAP());
        assertEquals("", Helper.getPid());
        assertFalse(Helper.isDefPid());
        assertFalse(Helper.isLandscape(activity));
        assertFalse(Helper.hasNotchInScreen(activity));
        assertEquals("google", Helper.getChannel());
    }

    @Test
    public void toastsSystemUiAndRandomNumbers() throws InterruptedException {
        launch();
        Helper.showToast(activity, "Saved", Toast.LENGTH_LONG);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Called from a background thread, as a game script would; the check comes after join and
        // idle, which covers a showToast that hands its work to the main thread.
        Thread script = new Thread(() -> Helper.showToast("From the game"));
        script.start();
        script.join();
        idle();
        assertEquals("From the game", ShadowToast.getTextOfLatestToast());

        Helper.updateSystemUI(activity);
        // The exact flag set that updateSystemUI puts on the decor view; changing those flags
        // changes this number.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        for (int i = 0; i < 50; i++) {
            // The minimum is inclusive and the maximum exclusive, e.g. random(3, 6) yields 3, 4 or
            // 5; 50 draws make an out-of-range value likely to show up.
            int whole = Helper.random(3, 6);
            float part = Helper.random(1, 2f);
            assertTrue(whole >= 3 && whole < 6);
            assertTrue(part >= 1f && part < 2f);
        }
    }
}
