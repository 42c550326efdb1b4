/*
 * Routes a click on the registration screen to the Act_Register handler picked by the action
 * number set in the constructor.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.view.View;

public final class RegisterActivityClickListener implements View.OnClickListener {

    public final Act_Register activity;
    public final int action;

    public RegisterActivityClickListener(Act_Register act_Register, int action) {
        this.action = action;
        this.activity = act_Register;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                Act_Register.onMaleClick(this.activity, view);
                break;
            case 1:
                Act_Register.onBirthdayClick(this.activity, view);
                break;
            case 2:
                Act_Register.onFemaleClick(this.activity, view);
                break;
            case 3:
                Act_Register.onSubmitClick(this.activity, view);
                break;
            // Any action other than 0 to 3, including the 4 used for the rules view, opens the
            // rules link.
            default:
                Act_Register.onRulesClick(this.activity, view);
                break;
        }
    }
}
