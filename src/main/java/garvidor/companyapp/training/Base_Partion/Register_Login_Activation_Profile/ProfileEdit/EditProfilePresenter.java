/*
 * Sends logout and profile-edit requests through the injected Retrofit interface on the IO
 * scheduler and reports each outcome to a view on the Android main thread. Both calls show a wait
 * indicator first, hide it when a response or an error arrives, and then branch on the HTTP status
 * code. A 401 from either call goes to UnauthorizedView.SetLogOut. Every subscription is held in
 * one CompositeDisposable, which onDestroy disposes so that no callback reaches a view after its
 * screen is torn down.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class EditProfilePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private EditProfileView editProfileView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects each request's subscription; after onDestroy disposes it, anything added later is
     * disposed at once, so the presenter cannot be reused.
     */
    private CompositeDisposable disposable;


    public EditProfilePresenter(RetrofitApiInterface retrofitApiInterface, EditProfileView editProfileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.editProfileView = editProfileView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    public void Logout(String apiToken, String uuid, String deviceId, String macAddress, int osTypeId) {
        unauthorizedView.showWait_logout();
        // subscribeOn takes effect wherever it sits in the chain, so the request runs on the IO
        // pool while observeOn delivers results on the main thread; the constant 19 is sent with
        // every logout, as with edit.
        retrofitApiInterface.logout(apiToken, uuid, deviceId, macAddress, osTypeId, 19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable compDisposable) {
                        disposable.add(compDisposable);
                    }
                    @Override
                    public void onNext(Response<Ser_Status_Change> serStatusChange) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as a completed logout; any other code except 401 goes to
                        // onServerFailure_logout with the body, which Retrofit leaves null for
                        // non-2xx responses.
                        if (serStatusChange.code()==201){
                            unauthorizedView.Responce_logout(serStatusChange.body());
                        } else if (serStatusChange.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(serStatusChange.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Connection and conversion failures arrive here instead of onNext, and
                        // only the throwable's message is passed on.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }
                    @Override
                    public void onComplete() { }
                });
    }

    public void edit(String auth_token, String uuid, String name, String family, String start_date, int reagent_code, int gender) {
        editProfileView.showWait();
        retrofitApiInterface.edit(auth_token, uuid, name, family, start_date, reagent_code,gender,19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable compDisposable) {
                        disposable.add(compDisposable);
                    }
                    @Override
                    public void onNext(Response<Ser_User_Update> serEdit) {
                        editProfileView.removeWait();
                        // A 200 carries the updated user, while a 203 is reported through
                        // onFailure with the HTTP reason phrase instead of the body.
                        if (serEdit.code()==200){
                            editProfileView.Response(serEdit.body());
                        } else if (serEdit.code()==203){
                            editProfileView.onFailure(serEdit.message());
                        } else if (serEdit.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            // Any other code, including other 2xx codes, ends here; for non-2xx
                            // codes the body is null.
                            editProfileView.onServerFailure(serEdit.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        editProfileView.removeWait();
                        editProfileView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() { }
                });
    }


    /**
     * Call this when the owning screen is torn down; it cancels in-flight requests so that neither
     * view is called afterward.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
