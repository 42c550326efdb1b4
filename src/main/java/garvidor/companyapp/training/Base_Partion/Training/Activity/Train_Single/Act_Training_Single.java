package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A training's page, opened with extra product_uuid. Its content is not part of this code: it shows
 * the training's uuid.
 */
public class Act_Training_Single extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("product_uuid"));
        setContentView(textView);
    }
}
