/*
 * Routes a click on the profile edit dialog to one Dialog_EditProfile handler, chosen by the
 * action number fixed in the constructor, so one listener class can serve several of the dialog's
 * views.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.view.View;

public final class EditProfileDialogClickListener implements View.OnClickListener {

    public final Dialog_EditProfile dialog;
    public final int action;

    public EditProfileDialogClickListener(Dialog_EditProfile dialog_EditProfile, int action) {
        this.action = action;
        this.dialog = dialog_EditProfile;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.ivBack();
                break;
            case 1:
                this.dialog.tv_cancel();
                break;
            case 2:
                this.dialog.tv_submit();
                break;
            case 3:
                this.dialog.iv_male_clicked();
                break;
            case 4:
                this.dialog.iv_female();
                break;
            // Any action other than 0 to 4 lands here, and the birthday handler is the only one
            // given the clicked view.
            default:
                this.dialog.tvBirthday(view);
                break;
        }
    }
}
