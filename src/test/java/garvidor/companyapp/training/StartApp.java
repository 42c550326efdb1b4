package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;

/**
 * Starts the app as Android does: Splash launched, signed in as the stand-in's user -Duuid (u-sara,
 * who has no name yet, by default), and follows each screen it opens. On the registration screen,
 * -Dname and -Dfamily fill the form, pick today as the birthday and submit. Prints the texts of
 * each screen reached and saves the last one as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa-w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn standIn = new StandIn();
        standIn.signIn(System.getProperty("uuid", "u-sara"));
        Activity screen = follow(Robolectric.buildActivity(Splash.class).setup().get());
        if (screen.findViewById(R.id.et_reagent_code) != null && System.getProperty("name") != null) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(System.getProperty("name"));
            ((EditText) screen.findViewById(R.id.et_family)).setText(System.getProperty("family", ""));
            screen.findViewById(R.id.tvBirthday).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.tv_submit).performClick();
            screen = follow(screen);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        standIn.server.stop();
    }

    /** Lets the screen load, prints it, and goes on to the screen it starts, as long as it starts one. */
    private static Activity follow(Activity screen) throws Exception {
        while (true) {
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return screen;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
