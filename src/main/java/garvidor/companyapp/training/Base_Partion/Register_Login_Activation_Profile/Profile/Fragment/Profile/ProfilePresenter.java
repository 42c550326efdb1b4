/*
 * Drives the profile screen's network work: loading the user's profile, deleting a photo,
 * uploading a photo with progress, and logging out. Each request runs through the same RxJava
 * pattern. The call runs on the IO scheduler, its result comes back on the main thread, and the
 * HTTP status decides which view callback fires. A 401 always goes to the UnauthorizedView's
 * SetLogOut instead of the screen's failure callback. All subscriptions go into one
 * CompositeDisposable, so the owner must call onDestroy to stop results from reaching a view that
 * is gone.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implementing UploadCallbacks lets uploadFilePhoto pass this presenter into ProgressRequestBody,
 * so the upload's progress reports come back here; only the percentage is forwarded to the view.
 */
public class ProfilePresenter implements ProgressRequestBody.UploadCallbacks {
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Shared by all four requests; each onSubscribe adds its Disposable here so that one onDestroy
     * call can cancel whatever is still in flight.
     */
    private CompositeDisposable disposable;
    private ProfileView profileView;
    private UnauthorizedView unauthorizedView;

    public ProfilePresenter(RetrofitApiInterface retrofitApiInterface, ProfileView profileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.profileView = profileView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();    }
    public void GetProfile(String api_token, String uuid, int user_id) {
        // The wait indicator is shown before subscribing and is removed in both onNext and
        // onError, so every outcome hides it; onComplete does not touch it.
        profileView.showWait_show();
        // subscribeOn puts the network call on the IO scheduler and observeOn delivers every
        // callback on the main thread, so the view methods below run on the UI thread; the order
        // of these two operators in the chain does not change that.
        retrofitApiInterface.show(api_token, uuid, user_id, 19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Show> response) {
                        profileView.removeWait_show();
                        // Routing by status: 200 shows the profile and 401 triggers the logout
                        // flow with no failure callback. Any other code goes to
                        // onServerFailure_show with response.body(), which Retrofit leaves null
                        // for non-2xx codes, so that view method must accept null.
                        if (response.code() == 200) {
                            profileView.GetProfile_show(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_show(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // onError covers transport failures and exceptions thrown while parsing;
                        // getMessage() may be null.
                        profileView.removeWait_show();
                        profileView.onFailure_show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void Delete_Photo(String api_token, String uuid,int file_id) {
        // Same flow as GetProfile, but it uses the delete-specific wait and result callbacks and
        // sends file_id to identify the photo.
        profileView.showWait_delete();
        retrofitApiInterface.Delete_Image(api_token, uuid,file_id, 19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Delete_Image>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Delete_Image> response) {
                        profileView.removeWait_delete();
                        if (response.code() == 200) {
                            profileView.GetProfile_delete(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_delete(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWait_delete();
                        profileView.onFailure_delete(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
public void uploadFilePhoto(String api_token, String uuid,File file,int templet_id) {
    // Wrapping the file lets ProgressRequestBody call onProgressUpdate on this presenter as the
    // body is written.
    ProgressRequestBody request_file = new ProgressRequestBody(file, this);

    // The token and uuid travel as their own multipart text parts next to the file, not as plain
    // string parameters as in the other calls.
    RequestBody request_api_token = RequestBody.create(MediaType.parse("multipart/form-data"), api_token);
    RequestBody request_uuid = RequestBody.create(MediaType.parse("multipart/form-data"), uuid);
    // The form field is named "file" and carries the file's own name as the filename.
    MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(),request_file);
    // The indicator is shown only after the request parts are built, just before the call is made.
    profileView.showWait_upload();
    retrofitApiInterface.upload_Image(request_api_token,request_uuid,fileToUpload, templet_id, 19)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<Response<Ser_User_Upload_Image>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_User_Upload_Image> response) {
                    profileView.removeWait_upload();
                    if (response.code() == 200) {
                        profileView.GetProfile_upload(response.body());
                    } else if (response.code() == 401) {
                        unauthorizedView.SetLogOut();
                    } else {
                        profileView.onServerFailure_upload(response.body());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    profileView.removeWait_upload();
                    profileView.onFailure_upload(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
}
    public void Logout(String api_token, String uuid, String device_id, String mac_address, int os_type_id) {
        // Logout reports to unauthorizedView, not profileView, for its indicator and every result.
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(api_token, uuid, device_id, mac_address, os_type_id, 19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Logout treats 201 as success, unlike the other three requests, which
                        // expect 200; a 200 here goes to onServerFailure_logout.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onDestroy() {
        // clear() disposes every collected subscription so that no callback reaches a destroyed
        // view. Unlike dispose(), it leaves the composite usable, so requests made later on this
        // presenter are still tracked.
        disposable.clear();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The percentage from ProgressRequestBody is passed straight to the view without change.
        profileView.showWait_percent(percentage);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }


}
