package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * The launcher. A signed-in user without a stored name registers first, else opens the main
 * screen. Without a session it stays: signing in is not part of this code.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.app_name);
        setContentView(titleView);
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        if (sharedPreference.get_api_token().isEmpty()) {
            return;
        }
        startActivity(new Intent(this, sharedPreference.get_name().isEmpty() ? Act_Register.class : Act_Main.class));
        finish();
    }

    /** Ends the session here and restarts the app at Splash in a fresh task, once for all the answers that end it. */
    public static void signOut(Context context) {
        ClsSharedPreference sharedPreference = new ClsSharedPreference(context);
        if (sharedPreference.get_api_token().isEmpty()) {
            return;
        }
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
