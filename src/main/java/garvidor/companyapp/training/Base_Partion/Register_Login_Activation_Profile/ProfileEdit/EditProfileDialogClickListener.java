package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.view.View;

/**
 * A single listener class serves several views of Dialog_EditProfile. The action code picks the
 * handler: 0 back, 1 cancel, 2 submit, 3 male, 4 female. Any other value opens the birthday
 * picker.
 */
public final class EditProfileDialogClickListener implements View.OnClickListener {

    public final Dialog_EditProfile dialog;
    public final int action;

    public EditProfileDialogClickListener(Dialog_EditProfile dialog_EditProfile, int i) {
        this.action = i;
        this.dialog = dialog_EditProfile;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Dialog_EditProfile.onBackClick(this.dialog, view);
                break;
            case 1:
                Dialog_EditProfile.onCancelClick(this.dialog, view);
                break;
            case 2:
                Dialog_EditProfile.onSubmitClick(this.dialog, view);
                break;
            case 3:
                Dialog_EditProfile.onMaleClick(this.dialog, view);
                break;
            case 4:
                Dialog_EditProfile.onFemaleClick(this.dialog, view);
                break;
            default:
                Dialog_EditProfile.onBirthdayClick(this.dialog, view);
                break;
        }
    }
}
