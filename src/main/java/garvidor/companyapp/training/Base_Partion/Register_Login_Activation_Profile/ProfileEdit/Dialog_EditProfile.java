/*
 * Runs a dialog-sized activity for editing the user's first name, family name, gender and
 * birthday. onCreate fills the fields from intent extras and the stored birthday, then builds an
 * EditProfilePresenter that receives this activity as both of its views. Submitting checks the
 * network and the fields, then sends the edit. On success the answer writes the new values to
 * shared preferences and closes the screen. The logout callbacks all clear the session and restart
 * the app at Splash, whatever the server replied.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Acting as both EditProfileView and UnauthorizedView means the edit results and the logout flow
 * both call back into this activity.
 */
public class Dialog_EditProfile extends AppCompatActivity implements EditProfileView,UnauthorizedView {
    /**
     * 0 means male and 1 female, as set by iv_male_clicked and iv_female. The value is sent with
     * the edit and saved on success.
     */
    public int gender;
    /**
     * Filled by the inject_edit_profile call in onCreate; it must be set before the presenter is
     * built.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public TextView submitView;
    public ConstraintLayout rootLayout;
    public EditText nameEdit;
    public EditText familyEdit;
    public TextView birthdayView;
    public RadioButton womanRadio;
    public RadioButton manRadio;
    public AVLoadingIndicatorView progressView;
    public TextView titleView;
    private Context context;
    private ClsSharedPreference sharedPreference;
    private EditProfilePresenter presenter;
    /**
     * Holds the birthday as "year/month/day". It starts from shared preferences and is replaced by
     * the picker. It is checked in validate, sent in tv_submit and stored on success.
     */
    private String startDate;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Needs setContentView to have run first, or every findViewById returns null. It also connects
     * each clickable view to its handler method.
     */
    private void _bindViews() {
        rootLayout = findViewById(R.id.cl_root);
        titleView = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.et_name);
        familyEdit = findViewById(R.id.et_family);
        submitView = findViewById(R.id.tv_submit);
        womanRadio = findViewById(R.id.radio_woman);
        manRadio = findViewById(R.id.radio_man);
        birthdayView = findViewById(R.id.tvBirthday);
        progressView = findViewById(R.id.pb_fav);
        findViewById(R.id.iv_back).setOnClickListener(this::handleBackClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::handleCancelClick);
        findViewById(R.id.tv_submit).setOnClickListener(this::handleSubmitClick);
        findViewById(R.id.radio_man).setOnClickListener(this::handleMaleClick);
        findViewById(R.id.radio_woman).setOnClickListener(this::handleFemaleClick);
        findViewById(R.id.tvBirthday).setOnClickListener(this::handleBirthdayClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_profile);
        // _bindViews must come before the code below, since titleView, nameEdit and the radios are
        // used right away.
        _bindViews();
        context = this;
        sharedPreference = new ClsSharedPreference(this);
        // The screen is locked to portrait only on versions below Android O; newer versions keep
        // the orientation from the manifest or the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        titleView.setText(R.string.edit_info);
        ((Global) getApplication()).getGitHubComponent().inject_edit_profile(this);
        // The presenter is built after injection because it takes retrofitApiInterface, which is
        // null until then.
        presenter = new EditProfilePresenter(retrofitApiInterface, this, this);
        nameEdit.setText(getIntent().getStringExtra("name"));
        familyEdit.setText(getIntent().getStringExtra("family"));
        // A missing "gender" extra defaults to 0, so the screen starts with male selected.
        gender = getIntent().getIntExtra("gender", 0);
        // The birthday comes from shared preferences rather than from the intent, unlike name and
        // family.
        startDate = sharedPreference.getBirthday();
        birthdayView.setText(startDate);
        // Calling the click handlers here sets gender again and applies the matching radio
        // styling.
        if (gender == 0) {
            iv_male_clicked();
        } else {
            iv_female();
        }
        setSize();
    }

    private void handleBackClick(View view) {
        ivBack();
    }

    private void handleCancelClick(View view) {
        tv_cancel();
    }

    private void handleSubmitClick(View view) {
        tv_submit();
    }

    private void handleMaleClick(View view) {
        iv_male_clicked();
    }

    private void handleFemaleClick(View view) {
        iv_female();
    }

    private void handleBirthdayClick(View view) {
        tvBirthday(view);
    }

    private void setSize() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        int width = Global.getSizeScreen(context);
        // Only the width is changed, to the screen size minus 100; for example, 1080 gives 980.
        // The height keeps its layout value.
        params.width = width - 100;
        rootLayout.setLayoutParams(params);
    }

    /**
     * Checks name, then family, then birthday, and stops at the first failure with a snackbar for
     * that field. For example, a name of "Al" fails the first check, so the family name is never
     * examined.
     */
    private boolean validate(String name, String family) {
        boolean is_valid = false;
        // The length is read from the EditText, which holds the same text tv_submit passed in as
        // name.
        if (!name.isEmpty() && nameEdit.getText().toString().length() >= 3) {
            if (!family.isEmpty() && familyEdit.getText().toString().length() >= 3) {
                // Any birthday string of three or more characters passes; the date itself is not
                // checked here.
                if (startDate != null && !startDate.isEmpty() && startDate.length() >= 3) {
                    is_valid = true;
                } else {
                    Snackbar.make(findViewById(R.id.cl_root), "تاریخ تولد خود را تکمیل کنید", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(findViewById(R.id.cl_root), "نام خانوادگی خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(findViewById(R.id.cl_root), "نام خود را بررسی کنید", Snackbar.LENGTH_SHORT).show();
        }
        return is_valid;
    }

    @Override
    public void Response(Ser_User_Update responce) {
        // The screen closes only on success, so on a refused edit the user keeps the entered
        // values and can try again. The saved name and family are read back from the fields.
        if (responce.isStatus()) {
            Toast.makeText(context, "تغییرات با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
            sharedPreference.updateUser(nameEdit.getText().toString(), familyEdit.getText().toString());
            sharedPreference.setgender(gender);
            sharedPreference.setBirthday(startDate);
            // Setting the reload flag records in preferences that the stored profile has changed.
            sharedPreference.setReload(true);
            finish();
        } else {
            if (responce.getMessage() != null) {
                Toast.makeText(context, "" + responce.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows a fixed resource message whatever text it is given.
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_User_Update serverResponse) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void removeWait() {
        // The spinner and the submit button swap places. The button goes INVISIBLE rather than
        // GONE, so the layout does not shift while waiting.
        progressView.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        submitView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        // CLEAR_TASK with NEW_TASK drops the existing activity stack, so the back button cannot
        // return to this screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change serverResponse) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void SetLogOut() {
        // Navigation to Splash waits for the logout result: each of its answers signs out here.
        presenter.Logout(sharedPreference.get_api_token(), sharedPreference.get_uuid(), Global.getDeviceId(context), Global.getMacAddr(), 0);
    }

    public void tv_cancel() {
        finish();
    }

    /**
     * Precondition: a non-empty startDate must hold three numeric parts split by "/". For example,
     * "1370/5/12" gives year 1370, month 5 and day 12. With no stored date, the picker opens at
     * today's Persian date.
     */
    public void tvBirthday(View v) {
        int year;
        int month;
        int day;
        if (startDate != null && !startDate.equals("")) {
            year = Integer.parseInt(startDate.split("/")[0]);
            month = Integer.parseInt(startDate.split("/")[1]);
            day = Integer.parseInt(startDate.split("/")[2]);
        } else {
            PersianCalendar calendar = new PersianCalendar();
            year = calendar.getPersianYear();
            month = calendar.getPersianMonth() + 1;
            day = calendar.getPersianDay();

        }
        // Closing the picker without choosing a date leaves startDate and the label unchanged.
        new PersianDatePickerDialog(context)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بستن")
                .setTodayButton("امروز")
                .setTodayButtonVisible(false)
                .setMinYear(1320)
                .setMaxYear(-1)
                .setMaxMonth(-1)
                .setMaxDay(-3)
                .setActionTextColor(Color.GRAY)
                .setInitDate(year, month, day)
                .setTitleType(2)
                .setShowInBottomSheet(false)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(@NotNull PersianPickerDate persianPickerDate) {
                        // The date is built without zero padding; for example, 1370, 5 and 12 give
                        // "1370/5/12", the same form the parsing above splits.
                        startDate = persianPickerDate.getPersianYear() +
                                "/" + persianPickerDate.getPersianMonth() +
                                "/" + persianPickerDate.getPersianDay();
                        birthdayView.setText(startDate);
                    }

                    @Override
                    public void onDismissed() {

                    }
                }).show();
    }


    /**
     * Both radios are restyled by hand, with drawable and text colour, so the current choice shows
     * through styling rather than the checked state alone.
     */
    public void iv_female() {
        gender = 1;
        manRadio.setButtonDrawable(R.drawable.ic_man_white_18dp);
        manRadio.setTextColor(getResources().getColor(R.color.text_secondery));
        womanRadio.setButtonDrawable(R.drawable.ic_woman_dark_gray_18dp);
        womanRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void iv_male_clicked() {
        gender = 0;
        manRadio.setButtonDrawable(R.drawable.ic_man_gray_18dp);
        manRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
        womanRadio.setButtonDrawable(R.drawable.ic_woman_white_18dp);
        womanRadio.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    public void tv_submit() {
        // Offline, the toast is shown and validation is skipped, so no field snackbar appears.
        if (Global.NetworkConnection(context)) {
            if (validate(nameEdit.getText().toString(), familyEdit.getText().toString())) {
                // Sends the current field text, startDate and gender. The result arrives through
                // Response, onFailure or onServerFailure.
                presenter.edit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), nameEdit.getText().toString(), familyEdit.getText().toString(), startDate, 0, gender);
            }
        } else {
            Toast.makeText(context, R.string.errorconnection, Toast.LENGTH_SHORT).show();
        }
    }

    public void ivBack() {
        // Closes without saving, the same as the cancel button.
        finish();
    }

}
