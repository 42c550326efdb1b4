/*
 * Shows the signed-in user's profile from frg_profile and drives four actions through
 * ProfilePresenter: load, photo upload, photo delete by file id, and logout. Each action reports
 * back through its own ProfileView callbacks. Load, delete and logout share pb_profile, while
 * upload shows a percent text instead. Profile and upload answers both set the photo and the file
 * id that a later delete sends, and onResume fetches the profile again when the edit screen has
 * set the reload flag.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The user's profile: name, family, birthday and photo, with photo upload and delete, the edit
 * screen and logout. It reloads when the edit screen has stored new values.
 */
public class Frg_Profile extends Fragment implements ProfileView, UnauthorizedView {

    /**
     * Lets onActivityResult tell the photo picker's result apart from any other request.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Filled by inject_profile in onCreateView, before the presenter receives its value.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private ProfilePresenter profilePresenter;
    private ClsSharedPreference sharedPreference;
    public TextView tvName, tvFamily, tvBirthday, tvPercent;
    public ImageView ivPhoto;
    public AVLoadingIndicatorView pbProfile;
    /**
     * The file id from the latest profile or upload answer, sent by delete; it becomes 0 after a
     * successful delete or before any answer.
     */
    private int fileId;
    /**
     * Taken from the profile answer and handed to the edit screen.
     */
    private int gender;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_profile, container, false);
        tvName = view.findViewById(R.id.tv_name);
        tvFamily = view.findViewById(R.id.tv_family);
        tvBirthday = view.findViewById(R.id.tv_birthday);
        tvPercent = view.findViewById(R.id.tv_percent);
        ivPhoto = view.findViewById(R.id.iv_photo);
        pbProfile = view.findViewById(R.id.pb_profile);
        // Opens a picker for any image type; the choice returns to onActivityResult.
        view.findViewById(R.id.tv_upload).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
        // Reads fileId at tap time, so it sends whatever the last answer set.
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> profilePresenter.Delete_Photo(
                sharedPreference.get_api_token(), sharedPreference.get_uuid(), fileId));
        // The edit screen starts from the shown name and family and the stored gender; the
        // birthday reaches it through the shared preference.
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> startActivity(new Intent(getContext(), Dialog_EditProfile.class)
                .putExtra("name", tvName.getText().toString())
                .putExtra("family", tvFamily.getText().toString())
                .putExtra("gender", gender)));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> profilePresenter.Logout(sharedPreference.get_api_token(),
                sharedPreference.get_uuid(), Global.getDeviceId(getContext()), Global.getMacAddr(), 0));
        // The listeners above use sharedPreference and profilePresenter only when tapped, so
        // setting both after them is enough.
        sharedPreference = new ClsSharedPreference(requireContext());
        ((Global) requireActivity().getApplication()).getGitHubComponent().inject_profile(this);
        // Built after injection, because it receives the interface's value here.
        profilePresenter = new ProfilePresenter(retrofitApiInterface, this, this);
        // The first load; its answer fills the views found above.
        getProfile();
        return view;
    }

    private void getProfile() {
        profilePresenter.GetProfile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), sharedPreference.get_user_id());
    }

    /** Back from the edit screen with new values stored: show them. */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so one reload request causes one fetch. If the flag
        // is already set on the first resume, the profile is fetched twice.
        if (sharedPreference.getReload()) {
            sharedPreference.setReload(false);
            getProfile();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown goes to the presenter before the fragment itself is destroyed.
        profilePresenter.onDestroy();
        super.onDestroy();
    }

    /** The picked image is copied to a file of the app's and uploaded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker, or a result with no data or no URI leave
        // everything unchanged.
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A fixed name in the cache directory, so each pick overwrites the previous copy.
        File photo = new File(requireContext().getCacheDir(), "profile_photo");
        // Both streams close when the block ends; any exception, including a stream that could not
        // be opened, shows a toast and skips the upload.
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            // Copies in 8192-byte chunks until read returns -1, writing only the bytes read; for
            // example, a 20000-byte image goes as 8192, 8192 and 3616.
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.errorserver, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uploads the copy; progress arrives through showWait_percent and the result through
        // GetProfile_upload.
        profilePresenter.uploadFilePhoto(sharedPreference.get_api_token(), sharedPreference.get_uuid(), photo, 0);
    }

    /**
     * Records the file id that delete will send, whatever the image.
     */
    private void showPhoto(String img, int fileId) {
        this.fileId = fileId;
        // A null or empty path means there is no photo, so the placeholder is shown.
        if (img == null || img.isEmpty()) {
            ivPhoto.setImageResource(R.drawable.ic_placholder);
        } else {
            // The full address is the stored file URL followed by the path; the placeholder stays
            // until Glide has loaded it.
            Glide.with(this).load(sharedPreference.get_file_url() + img).placeholder(R.drawable.ic_placholder).into(ivPhoto);
        }
    }

    private void setWait(boolean shown) {
        // Load, delete and logout all share this one indicator.
        pbProfile.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void toast(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_show() {
        setWait(true);
    }

    @Override
    public void removeWait_show() {
        setWait(false);
    }

    /** Shows the profile and stores the birthday that the edit screen starts from. */
    @Override
    public void GetProfile_show(Ser_User_Show ser_user_show) {
        tvName.setText(ser_user_show.getName());
        tvFamily.setText(ser_user_show.getFamily());
        tvBirthday.setText(ser_user_show.getBirthday());
        gender = ser_user_show.getGender();
        // Stored so the edit screen can start from the current birthday.
        sharedPreference.setBirthday(ser_user_show.getBirthday());
        // Shows the photo and keeps its file id for a later delete.
        showPhoto(ser_user_show.getImg(), ser_user_show.getFile_id());
    }

    @Override
    public void onServerFailure_show(Ser_User_Show ser_user_show) {
        toast(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_show(String message) {
        toast(R.string.errorserver);
    }

    @Override
    public void showWait_delete() {
        setWait(true);
    }

    @Override
    public void removeWait_delete() {
        setWait(false);
    }

    @Override
    public void GetProfile_delete(Ser_Delete_Image ser_delete_image) {
        // The photo is cleared only on success, but the server's message is shown either way.
        if (ser_delete_image.isStatus()) {
            showPhoto(null, 0);
        }
        Toast.makeText(getContext(), ser_delete_image.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_delete(Ser_Delete_Image ser_delete_image) {
        toast(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_delete(String message) {
        toast(R.string.errorserver);
    }

    @Override
    public void showWait_upload() {
        // An upload starts by showing 0%.
        showWait_percent(0);
    }

    @Override
    public void removeWait_upload() {
        // The percent text hides when the upload ends, whatever its outcome.
        tvPercent.setVisibility(View.GONE);
    }

    @Override
    public void showWait_percent(int percent) {
        tvPercent.setVisibility(View.VISIBLE);
        // Shows the raw number with a percent sign; for example, 45 becomes "45%".
        tvPercent.setText(percent + "%");
    }

    @Override
    public void GetProfile_upload(Ser_User_Upload_Image ser_user_upload_image) {
        // The new path and file id replace the old ones, so a later delete targets the new file.
        showPhoto(ser_user_upload_image.getImg(), ser_user_upload_image.getFile_id());
    }

    @Override
    public void onServerFailure_upload(Ser_User_Upload_Image ser_user_upload_image) {
        toast(R.string.error_server_Failure);
    }

    @Override
    public void onFailure_upload(String message) {
        toast(R.string.errorserver);
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        // Each logout outcome, whether success, transport failure or server failure, signs out
        // locally in the same way.
        Splash.signOut(requireContext());
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        Splash.signOut(requireContext());
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change serverResponse) {
        Splash.signOut(requireContext());
    }

    @Override
    public void showWait_logout() {
        // Logout uses the same indicator as load and delete.
        setWait(true);
    }

    @Override
    public void removeWait_logout() {
        setWait(false);
    }

    /** The server no longer knows the session: end it there too; its answer signs out here. */
    @Override
    public void SetLogOut() {
        // Sends the stored token and uuid with the device id and MAC address; the logout callbacks
        // above then sign out.
        profilePresenter.Logout(sharedPreference.get_api_token(), sharedPreference.get_uuid(), Global.getDeviceId(getContext()), Global.getMacAddr(), 0);
    }
}
