/*
 * Submits the registration form through the injected Retrofit interface and reports the result to
 * a RegisterView. Update shows the view's wait state and runs the request on the IO scheduler. On
 * the main thread it then hides the wait state and picks a callback by the status code. onDestroy
 * disposes every request still held, so no callback reaches the view afterward.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class RegisterPresenter {

    private RegisterView registerView;
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable compositeDisposable;


    public RegisterPresenter(RegisterView registerView, RetrofitApiInterface retrofitApiInterface) {
        this.registerView = registerView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.compositeDisposable = new CompositeDisposable();
    }

    public void Update(String auth_token, String uuid, String name, String family, String startDate, String reagent_code, int gender, int checkFlag) {
        registerView.ShowWaitRegister();
        // An empty string and the constant 19 are always sent in fixed positions, while the
        // caller's checkFlag is passed through unchanged.
        retrofitApiInterface.update(auth_token, uuid, name, family, startDate, reagent_code, gender, "", checkFlag, 19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable compDisposable) {
                        compositeDisposable.add(compDisposable);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> ser_register) {
                        registerView.RemoveWaitRegister();
                        // A 200 goes to Register, which still checks the body's status, and a 203
                        // goes to OnFailureReagentCode; every other code, including 401, goes to
                        // OnServerFailureRegister with a body Retrofit leaves null for non-2xx
                        // codes.
                        if (ser_register.code() == 200) {
                            registerView.Register(ser_register.body());
                        } else if (ser_register.code() == 203) {
                            registerView.OnFailureReagentCode(ser_register.body());
                        } else {
                            registerView.OnServerFailureRegister(ser_register.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connection and conversion errors arrive here instead of onNext, so the
                        // wait state must be cleared here too.
                        registerView.RemoveWaitRegister();
                        registerView.OnFailureRegister(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Once disposed, the composite also disposes any later subscription, so an Update called after
     * this never delivers a result.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }

}
