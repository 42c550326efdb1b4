/*
 * Shows a registration form for name, family name, birthday, reagent code and gender, sizes its
 * header images from the screen dimensions, and submits the form through RegisterPresenter. Clicks
 * reach it through RegisterActivityClickListener instances made in _bindViews, which call the
 * static on...Click methods, which forward to the instance handlers. The gender buttons and the
 * date picker set the gender and startDate fields, and Submit reads them. The presenter calls back
 * into the RegisterView methods here, and on success the name, family and gender are saved to
 * shared preferences before the app restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_Register extends AppCompatActivity implements RegisterView {

    /**
     * Set to this activity in onCreate before setSize runs, because setSize measures the screen
     * through it.
     */
    private Context contInst;

    private ClsSharedPreference sharedPreference;
    public ImageView iv_top;
    public ImageView iv_logo;
    public NestedScrollView nestedScrollView;
    public CustomEditText et_name;
    public CustomEditText et_family;
    public CustomEditText et_reagent_code;
    public AVLoadingIndicatorView pb_submit;
    public CustomTextView tv_submit;
    public CustomTextView radio_man;
    public CustomTextView radio_woman;
    public TextView tvRules;
    public TextView tvBirthday;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private RegisterPresenter registerPresenter;

    /**
     * 0 means the male option and 1 the female, as set by iv_male_clicked and iv_female.
     */
    private int gender = 0;
    /**
     * The birthday as year/month/day joined with '/', written only by the date picker; it stays
     * null until a date is chosen, and validateRegister blocks submission while it is.
     */
    private String startDate;

    // Click handlers dispatched from RegisterActivityClickListener
    public static void onSubmitClick(Act_Register register, View view) {
        register.Submit();
    }

    public static void onFemaleClick(Act_Register register, View view) {
        register.iv_female();
    }

    public static void onRulesClick(Act_Register register, View view) {
        register.tvRules();
    }

    public static void onMaleClick(Act_Register register, View view) {
        register.iv_male_clicked();
    }

    public static void onBirthdayClick(Act_Register register, View view) {
        register.tvBirthday(view);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets the app's inflation interceptors apply to
        // this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before setSize reads their layout params.
        _bindViews();
        contInst = this;
        setSize();
        ((Global) getApplication()).getGitHubComponent().inject_register(this);
        CreateViews();
        // The rules link is shown only for this flavor value and only when a rule URL is stored;
        // sharedPreference exists here only because CreateViews has already run.
        if ("product".equals(Global.cafebazaar)) {
            if (sharedPreference.getRuleUrl().length() > 0) {
                tvRules.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSize() {
        ViewGroup.LayoutParams layoutParams = iv_top.getLayoutParams();
        // Integer math runs left to right: a 1920 px height gives 1920/10 = 192, times 4 = 768 px,
        // which is 40 percent with any remainder dropped.
        layoutParams.height = Global.getSizeScreenHeight(contInst) / 10 * 4;
        iv_top.setLayoutParams(layoutParams);
        layoutParams = iv_logo.getLayoutParams();
        // The logo is a square whose side is a third of Global.getSizeScreen, e.g. 1080 gives 360
        // by 360.
        layoutParams.width = Global.getSizeScreen(contInst) / 3;
        layoutParams.height = Global.getSizeScreen(contInst) / 3;
        iv_logo.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
        // The negative top margin is 30 percent of the height, e.g. -576 px for 1920, and it
        // shifts the scroll view up by that amount.
        scrollParams.setMargins(0, -(Global.getSizeScreenHeight(contInst) / 10 * 3), 0, 0);
        nestedScrollView.setLayoutParams(scrollParams);
    }

    @Override
    public void OnFailureReagentCode(Ser_User_Update serRegister) {
        // Reached on HTTP 203; the response body is ignored and a fixed message is shown.
        Toast.makeText(contInst, "کد معرف وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnFailureRegister(String message) {
        // The throwable's message is not shown; a generic server error string is used instead.
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void OnServerFailureRegister(Ser_User_Update user) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Register(Ser_User_Update ser_login) {
        // A 200 response can still carry status false, in which case the server's message is shown
        // if there is one and the user stays on the form.
        if (ser_login.isStatus()) {
            Intent intent_register = new Intent(this, Splash.class);
            // The saved values come from the current text fields, not from the server response.
            sharedPreference.updateUser(et_name.getText().toString(), et_family.getText().toString());
            Toast.makeText(contInst, et_name.getText().toString() + " عزیز خوش آمدید.", Toast.LENGTH_SHORT).show();
            sharedPreference.setgender(gender);
            startActivity(intent_register);
            // finishAffinity closes this activity and those below it in the task, so Back from
            // Splash does not return here.
            finishAffinity();
        } else {
            if (ser_login.getMessage() != null) {
                Toast.makeText(contInst, "" + ser_login.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void RemoveWaitRegister() {
        // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift when
        // the spinner and the button swap.
        pb_submit.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void ShowWaitRegister() {
        pb_submit.setVisibility(View.VISIBLE);
        // An invisible submit view takes no clicks, so repeat taps are blocked while a request
        // runs.
        tv_submit.setVisibility(View.INVISIBLE);
    }


    private void _bindViews() {
        iv_top = findViewById(R.id.iv_top);
        iv_logo = findViewById(R.id.iv_logo);
        nestedScrollView = findViewById(R.id.nested);
        et_name = findViewById(R.id.et_name);
        et_family = findViewById(R.id.et_family);
        et_reagent_code = findViewById(R.id.et_reagent_code);
        pb_submit = findViewById(R.id.pb_submit);
        tv_submit = findViewById(R.id.tv_submit);
        radio_man = findViewById(R.id.radio_man);
        radio_woman = findViewById(R.id.radio_woman);
        tvRules = findViewById(R.id.tvRules);
        tvBirthday = findViewById(R.id.tvBirthday);
        // The number picks the handler in RegisterActivityClickListener (0 male, 1 birthday, 2
        // female, 3 submit, 4 rules), so both sides must change together.
        findViewById(R.id.radio_man).setOnClickListener(new RegisterActivityClickListener(this, 0));
        findViewById(R.id.tvBirthday).setOnClickListener(new RegisterActivityClickListener(this, 1));
        findViewById(R.id.radio_woman).setOnClickListener(new RegisterActivityClickListener(this, 2));
        findViewById(R.id.tv_submit).setOnClickListener(new RegisterActivityClickListener(this, 3));
        findViewById(R.id.tvRules).setOnClickListener(new RegisterActivityClickListener(this, 4));
    }

    private void CreateViews() {
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        registerPresenter = new RegisterPresenter(this, retrofitApiInterface);
    }

    public void tvBirthday(View view) {
        int year, month, day;
        // With no date chosen yet, the picker opens on today's Persian date; otherwise it opens on
        // the stored date.
        if (startDate == null || startDate.equals("")) {
            PersianCalendar persianCalendar = new PersianCalendar();
            year = persianCalendar.getPersianYear();
            month = persianCalendar.getPersianMonth() + 1;
            day = persianCalendar.getPersianDay();
        } else {
            // The stored string is split back into its parts, e.g. "1370/5/9" gives 1370, 5 and 9.
            year = Integer.parseInt(startDate.split("/")[0]);
            month = Integer.parseInt(startDate.split("/")[1]);
            day = Integer.parseInt(startDate.split("/")[2]);
        }
        // The listener writes the chosen date back to startDate and to the label, so the next
        // opening starts from it.
        new PersianDatePickerDialog(contInst)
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
                        // Stores the date without zero padding, e.g. 1370/5/9, in the same form
                        // that tvBirthday splits when the picker is reopened.
                        startDate = persianPickerDate.getPersianYear() + "/" + persianPickerDate.getPersianMonth() + "/" + persianPickerDate.getPersianDay();
                        tvBirthday.setText(startDate);
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    public void tvRules() {
        try {
            // Any failure while building or starting the intent, such as no app able to open the
            // URL, is printed and otherwise ignored.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreference.getRuleUrl()));
            startActivity(browserIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void iv_male_clicked() {
        // The icons and text colors swap as well, so the chosen option shows the primary color.
        gender = 0;
        radio_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_gray_18dp, 0, 0, 0);
        radio_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_white_18dp, 0, 0, 0);
        radio_man.setTextColor(getResources().getColor(R.color.colorPrimary));
        radio_woman.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    public void iv_female() {
        gender = 1;
        radio_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man_white_18dp, 0, 0, 0);
        radio_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman_dark_gray_18dp, 0, 0, 0);
        radio_woman.setTextColor(getResources().getColor(R.color.colorPrimary));
        radio_man.setTextColor(getResources().getColor(R.color.text_secondery));
    }

    public void Submit() {
        if (validateRegister()) {
            // Sends the stored token and uuid with the form; the final 0 is the checkFlag, which
            // the presenter forwards unchanged.
            registerPresenter.Update(sharedPreference.get_api_token(), sharedPreference.get_uuid(), et_name.getText().toString(), et_family.getText().toString(), startDate, et_reagent_code.getText().toString(), gender, 0);
        }
    }


    public boolean validateRegister() {
        String name = et_name.getText().toString();
        String family = et_family.getText().toString();
        boolean valid = false;
        String toastMsg = "";
        // Checks run in order, and only the first failing field's message is shown; the length
        // test under 3 already covers empty text.
        if (name.isEmpty() || name.length() < 3) {
            toastMsg = "لطفا نام خود را بررسی کنید";
        } else if (family.isEmpty() || family.length() < 3) {
            toastMsg = "لطفا نام خانوادگی خود را بررسی کنید";
        } else if (startDate == null || startDate.isEmpty() || startDate.length() < 3) {
            toastMsg = "لطفا تاریخ تولد خود را تکمیل کنید";
        } else {
            valid = true;
        }
        if (!valid) {
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

}
