/*
 * Exercises the update-prompt activity under Robolectric. Each test opens a Recording subclass
 * with link, version and type extras, clicks one of its buttons, and checks the intents, toasts,
 * saved files or finishing state that follow. Setup stores a rich update text in preferences and
 * sets the Global flag to direct. Teardown stops the StandIn HTTP server and puts the flag back to
 * product, so the flag does not leak into later test classes. Downloads are served by that server,
 * and the download helper waits for the progress dialog to close before it reads the started
 * activities.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import static garvidor.companyapp.training.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Dialog_NewVersionTest {

    /**
     * A new StandIn is created for every test in setup and its server is stopped in teardown.
     */
    private StandIn standIn;

    /** Records whether "not now" closed the whole app. */
    public static class Recording extends Dialog_NewVersion {
        /**
         * Only finishAffinity sets this, so it stays false when the activity just finishes itself;
         * that is how the not-now test tells the two closing paths apart.
         */
        boolean closedApp;

        @Override
        public void finishAffinity() {
            closedApp = true;
            // The super call still runs, so the activity really finishes and isFinishing checks
            // stay valid.
            super.finishAffinity();
        }
    }

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
        // The stored text carries HTML bold tags, and showsTheStoredUpdateText expects plain text
        // without them, so the dialog must render this value as HTML.
        new ClsSharedPreference(StandIn.context()).setVERSION_TEXT("<b>نسخه جدید</b> آماده است");
        // Every test runs with the flag at direct except the store test, which sets product itself
        // before opening the dialog.
        Global.cafebazaar = "direct";
    }

    @After
    public void stopServer() throws Exception {
        standIn.server.stop();
        Global.cafebazaar = "product";
    }

    private Recording open(String link, String type) {
        // The version is fixed; a type of "force" makes not-now close the whole app, while an
        // empty type closes only the dialog.
        Intent intent = new Intent(StandIn.context(), Recording.class).putExtra("link_app", link).putExtra("version_app", "1.6.0").putExtra("type", type);
        // setup() drives create, start and resume, so the buttons are bound before any click.
        return Robolectric.buildActivity(Recording.class, intent).setup().get();
    }

    @Test
    public void showsTheStoredUpdateText() {
        assertEquals("نسخه جدید آماده است", open("x", "").richUpdate.getText().toString());
    }

    @Test
    public void downloadOpensTheInstallerForABuildOfThisApp() {
        // Exactly one installer must follow, so the file served under this path has to pass the
        // dialog's package check.
        Recording dialog = open(standIn.server.url("storage/training.apk"), "");
        List<Intent> installers = download(dialog);
        assertEquals(1, installers.size());
        // The installer gets a content URI from the app's provider authority, and the APK is saved
        // under a fixed name whatever name the link ends with.
        assertEquals("content://garvidor.companyapp.shahkarezehn.provider/download/shahkarezehn.apk", installers.get(0).getData().toString());
        assertTrue(new File(Global.getProviderFindFile(dialog).getPathEnviroment(dialog), "shahkarezehn.apk").exists());
    }

    @Test
    public void downloadDeletesAFileOfAnotherPackage() throws Exception {
        // Serves a real system APK whose package differs from the app's, so the check after
        // download must reject it.
        standIn.server.files.put("other.apk", Files.readAllBytes(Paths.get("/usr/share/android-framework-res/framework-res.apk")));
        Recording dialog = open(standIn.server.url("storage/other.apk"), "");
        // This is resolved before the download because the rejected file uses the same fixed name
        // and must be gone afterwards.
        File saved = new File(Global.getProviderFindFile(dialog).getPathEnviroment(dialog), "shahkarezehn.apk");
        assertTrue(download(dialog).isEmpty());
        assertFalse(saved.exists());
    }

    /** Downloads until the progress dialog closes and answers the installers started. */
    private static List<Intent> download(Recording dialog) {
        dialog.findViewById(R.id.tvGetApp).performClick();
        // The download finishes asynchronously, so started activities are read only after the
        // progress dialog hides; reading them earlier would miss the installer.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        List<Intent> installers = new ArrayList<>();
        // getNextStartedActivity removes each intent from the queue, so the loop drains all of
        // them and keeps only those with the APK MIME type.
        for (Intent intent; (intent = shadowOf(StandIn.context()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                installers.add(intent);
            }
        }
        return installers;
    }

    @Test
    public void browserOpensTheLinkWithItsScheme() {
        open("dl.example.org/training.apk", "").findViewById(R.id.tvGetApp_explorer).performClick();
        Intent browser = StandIn.started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null);
        assertEquals("http://dl.example.org/training.apk", browser.getData().toString());
    }

    @Test
    public void cafeBazaarOpensTheStoreOrSaysItIsMissing() {
        // This test needs the product flag; teardown restores product in any case.
        Global.cafebazaar = "product";
        Recording dialog = open("x", "");
        dialog.findViewById(R.id.tvGetApp_cafebazaar).performClick();
        // Without the store package installed, the click only shows a toast and starts nothing.
        assertEquals("برای نصب اپ نیاز به نصب کافه بازار می باشد.", ShadowToast.getTextOfLatestToast());
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        // Installing a PackageInfo into the shadow package manager makes the store look installed,
        // so the second click starts the store instead.
        shadowOf(dialog.getPackageManager()).installPackage(bazaar);
        dialog.findViewById(R.id.tvGetApp_cafebazaar).performClick();
        Intent store = StandIn.started(intent -> "com.farsitel.bazaar".equals(intent.getPackage()));
        // The details URI carries the app's own package id, not the test package.
        assertEquals("bazaar://details?id=garvidor.companyapp.shahkarezehn", store.getData().toString());
    }

    @Test
    public void notNowClosesTheDialogAndAForcedUpdateTheApp() {
        Recording dialog = open("x", "");
        // With an empty type, not-now only finishes this activity and finishAffinity is never
        // called.
        dialog.findViewById(R.id.tvNotdl).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(dialog.closedApp);
        // Type "force" makes the same button call finishAffinity.
        Recording forced = open("x", "force");
        forced.findViewById(R.id.tvNotdl).performClick();
        assertTrue(forced.closedApp);
    }
}
