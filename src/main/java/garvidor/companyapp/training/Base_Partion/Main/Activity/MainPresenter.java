/*
 * Drives a home screen's network loading and logout: each public method turns into one Retrofit
 * request through RetrofitApiInterface, run on the RxJava io scheduler and observed on the Android
 * main thread. Every method except the push-token call first shows its own wait indicator on the
 * view. It hides that indicator when a response or a transport error arrives, then routes the HTTP
 * status to a success, blocked-user, blocked-device or server-failure callback. Logout reports to
 * UnauthorizedView and every loader reports to MainView. All subscriptions go into one shared
 * CompositeDisposable, so onDestroy cancels whatever is still in flight; the loaders are
 * independent and may run in any order or at once, with onDestroy as the last call.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Keeps no response data of its own and caches nothing, so every call goes to the network again.
 * Calling the same loader twice while the first request is pending runs both requests and delivers
 * both results to the view, in whatever order they finish.
 */
public class MainPresenter {

    /**
     * Source of every request; each method builds a fresh Observable from it, and nothing is sent
     * until subscribe is reached at the end of the chain.
     */
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Receives only the logout flow's callbacks; every other request in this class reports to
     * mainView.
     */
    private UnauthorizedView unauthorizedView;
    /**
     * Created once in the constructor and never replaced. Once onDestroy has disposed it, RxJava
     * disposes any Disposable added later right away, so a loader called after onDestroy delivers
     * nothing to the view.
     */
    private CompositeDisposable disposable;
    /**
     * Target of every loader's callbacks; these calls always run on the main thread because each
     * chain uses observeOn(AndroidSchedulers.mainThread()) before subscribing.
     */
    private MainView mainView;


    /**
     * Takes its collaborators from the caller and never releases or clears them, so the caller
     * owns the views' lifecycle and must call onDestroy when they go away.
     */
    public MainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, MainView mainView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.mainView=mainView;
        disposable = new CompositeDisposable();
    }

    /**
     * Logs the user out on the server; the token and three device identifiers plus os_type_id are
     * forwarded unchanged, followed by the fixed trailing argument 19 that most requests in this
     * class also end with.
     */
    public void Logout(String api_token, String uuid, String device_id, String mac_address, int os_type_id) {
        // Shown before subscribing so it is visible while the request runs. Both onNext and
        // onError remove it, so it is hidden whichever way the request ends, unless onDestroy
        // disposes the request first and neither callback fires.
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(api_token, uuid, device_id, mac_address, os_type_id,19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Status_Change>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering the Disposable here is what lets onDestroy cancel this
                        // request; without it a late response could still reach a view that has
                        // already been torn down.
                        disposable.add(d);


                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        // Because the stream carries a Retrofit Response, HTTP error statuses
                        // arrive here and not in onError, and only the status code picks the
                        // branch. Logout accepts 201 as success, so a plain 200 falls to the
                        // default branch: status 200 calls onServerFailure_logout, not
                        // Responce_logout.
                        switch (value.code()) {
                            case 201:
                                unauthorizedView.Responce_logout(value.body());
                                break;
                            // A 401 here does not show an error; the view is told to carry out its
                            // local logout through SetLogOut instead, which differs from the
                            // loaders below, where 401 calls blockUser.
                            case 401:
                                unauthorizedView.SetLogOut();
                                break;
                            default:
                                // For a non-2xx status Retrofit's body() returns null and the
                                // content is only in errorBody(), so the failure handler must
                                // accept a null argument.
                                unauthorizedView.onServerFailure_logout(value.body());
                                break;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only for failures with no HTTP status, such as a lost connection
                        // or a body that cannot be parsed. getMessage() may be null when the
                        // Throwable carries no message, so onFailure_logout should handle null
                        // text.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads the main home payload, forwarding the session token, user id, push token, device id,
     * role, name, family, mobile and the two location values exactly as given, with a fixed string
     * literal as the last argument. Nothing is validated here, so empty or null strings reach the
     * request unchanged.
     */
    public void getDataHome(String token, String user_id, String firebase_token, String deviceId,int user_role,String name,String family,String mobile,int lat,String lng) {
        // Uses the generic showWait/removeWait pair rather than a section-specific one, so this
        // request can run alongside the other loaders without one hiding another's indicator.
        mainView.showWait();
        // The try only covers code that runs on the calling thread while the request is built and
        // subscribed. Anything that fails during the network work itself is delivered to onError,
        // not to this catch.
        try {
            retrofitApiInterface.getDataHome(token,user_id,firebase_token,deviceId,user_role,name,family,mobile,lat,lng,"1.5.3")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_First_Page>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_First_Page> value) {
                            mainView.removeWait();

                            // This is the dispatch every loader below repeats: 200 is success, 401
                            // calls blockUser, 409 calls blockDevice, and any other code goes to
                            // the section's server-failure callback. For example, a 500 runs
                            // removeWait and then onServerFailure with a null body.
                            switch (value.code()) {
                                case 200:
                                    mainView.Responce(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();

                                    break;
                                // The default branch is last, so its missing break changes
                                // nothing; a new case added after it would need one.
                                default:
                                    mainView.onServerFailure(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait();
                            mainView.onFailure(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            // Only an info log with an empty message is written; neither view receives a callback
            // from this path.
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the training list with fixed arguments 0 and 19 and sends no token or user id, so it
     * does not depend on getDataHome having run first.
     */
    public void getTrains() {
        mainView.showWait_training();
        try {
            retrofitApiInterface.Get_Trains(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings> value) {
                            // The indicator is hidden before the switch, so every branch,
                            // including blockUser and blockDevice, runs with the training
                            // indicator already gone.
                            mainView.removeWait_training();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_training(value.body());
                                    break;
                                // blockUser and blockDevice are shared by all loaders. If several
                                // sections load at once for a blocked account, the view can
                                // receive blockUser once per request and must cope with repeated
                                // calls.
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_training(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_training();
                            mainView.onFailure_training(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads trainings for one category for the given user. An empty string is passed in the third
     * position, and the last two arguments are fixed at 0 and 19.
     */
    public void getTrainsAll(String token, String user_id, int category_id) {
        mainView.showWait_trainingAll();
        try {
            // category_id is forwarded without any range check, so whatever the server returns for
            // an unknown or zero id is passed to the view as is.
            retrofitApiInterface.get_training_list(token,user_id,"",category_id,0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_AllTrainsProducts_Model> value) {
                            // Uses the trainingAll indicator and callbacks, which are separate
                            // from getTrains' training ones, so the two training lists can load
                            // side by side without interfering.
                            mainView.removeWait_trainingAll();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_trainingAll(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_trainingAll(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_trainingAll();
                            mainView.onFailure_trainingAll(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Parses into the same model as getTrains, Ser_Trainings, but from a different endpoint and
     * into its own shop_product callbacks. The view cannot tell from the model type alone which
     * list a result belongs to; only the callback that received it says so.
     */
    public void getShopProducts() {
        mainView.showWait_shop_product();
        try {
            retrofitApiInterface.Get_ShopProducts(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings> value) {
                            mainView.removeWait_shop_product();

                            switch (value.code()) {
                                case 200:
                                    // Success hands the parsed Ser_Trainings to the shop_product
                                    // callback; a change to Ser_Trainings affects both this
                                    // section and the training list.
                                    mainView.Responce_shop_product(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_shop_product(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_shop_product();
                            mainView.onFailure_shop_product(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Differs from the other list loaders only in the extra leading fixed argument 1 before 0 and
     * 19, and in parsing into Ser_Trainings_Free.
     */
    public void getFreeFiles() {
        mainView.showWait_free_files();
        try {
            retrofitApiInterface.Get_Free_Files(1,0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings_Free>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings_Free> value) {
                            mainView.removeWait_free_files();

                            switch (value.code()) {
                                case 200:
                                    // A 200 with an empty or missing body still goes to
                                    // Responce_free_files; no check on the body's content is made
                                    // here, as in every loader.
                                    mainView.Responce_free_files(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_free_files(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_free_files();
                            mainView.onFailure_free_files(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Stories loader; it keeps its own Stories indicator and callbacks so a failure here does not
     * affect the other sections.
     */
    public void getStories() {
        mainView.showWait_Stories();
        try {
            retrofitApiInterface.Get_Stories(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Stories>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Stories> value) {
                            mainView.removeWait_Stories();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_Stories(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_Stories(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_Stories();
                            mainView.onFailure_Stories(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * getAd, getSliders, getBanner and getSpecialOffer all parse into Ser_Sliders and differ only
     * in the endpoint and the view callbacks they call. A change to that model touches all four
     * sections.
     */
    public void getAd() {
        mainView.showWait_ad();
        try {
            retrofitApiInterface.Get_Ad(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_ad();

                            switch (value.code()) {
                                case 200:
                                    // Ad results must stay on the ad callbacks. Since the payload
                                    // type is identical to the slider, banner and special-offer
                                    // responses, nothing else keeps the data in the right section.
                                    mainView.Responce_ad(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_ad(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_ad();
                            mainView.onFailure_ad(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Same shape as getAd, but it calls Get_Slider and reports through the slider indicator and
     * callbacks.
     */
    public void getSliders() {
        mainView.showWait_slider();
        try {
            retrofitApiInterface.Get_Slider(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_slider();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_slider(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_slider(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_slider();
                            mainView.onFailure_slider(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Same shape as getAd, but it calls Get_Banner and reports through the banner indicator and
     * callbacks.
     */
    public void getBanner() {
        mainView.showWait_banner();
        try {
            retrofitApiInterface.Get_Banner(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_banner();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_banner(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_banner(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_banner();
                            mainView.onFailure_banner(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Same shape as getAd, but it calls Get_Special_Offer and reports through the special_offer
     * indicator and callbacks.
     */
    public void getSpecialOffer() {
        mainView.showWait_special_offer();
        try {
            retrofitApiInterface.Get_Special_Offer(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_special_offer();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_special_offer(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_special_offer(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_special_offer();
                            mainView.onFailure_special_offer(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Teachers loader; parses into Ser_Teacher and uses the shared 200/401/409/default dispatch
     * with its own teacher callbacks.
     */
    public void getTeachers() {
        mainView.showWait_teacher();
        try {
            retrofitApiInterface.Get_Teachers(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Teacher>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Teacher> value) {
                            mainView.removeWait_teacher();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_teacher(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_teacher(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_teacher();
                            mainView.onFailure_teacher(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads categories into Ser_Category, a model from the forum package, so changes made to that
     * model for the forum also change what this screen parses.
     */
    public void getCategories() {
        mainView.showWait_category();
        try {
            retrofitApiInterface.Get_Categories(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Category>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Category> value) {
                            mainView.removeWait_category();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_category(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_category(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_category();
                            mainView.onFailure_category(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Blog loader; parses into Ser_Blogs and reports through the blog indicator and callbacks.
     */
    public void getBlogs() {
        mainView.showWait_blog();
        try {
            retrofitApiInterface.Get_Blogs(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Blogs>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Blogs> value) {
                            mainView.removeWait_blog();

                            // For example, a 409 from the blog endpoint hides the blog indicator
                            // and then calls blockDevice, and Responce_blog is not called.
                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_blog(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_blog(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_blog();
                            mainView.onFailure_blog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Calls the Get_HashTags endpoint, parses into Ser_Carets, and reports through the tag
     * indicator and callbacks.
     */
    public void getHashtags() {
        mainView.showWait_tag();
        try {
            retrofitApiInterface.Get_HashTags(0,19)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Carets>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Carets> value) {
                            mainView.removeWait_tag();

                            switch (value.code()) {
                                case 200:
                                    mainView.Responce_tag(value.body());
                                    break;
                                case 401:
                                    mainView.blockUser();
                                    break;
                                case 409:
                                    mainView.blockDevice();
                                    break;
                                default:
                                    mainView.onServerFailure_tag(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_tag();
                            mainView.onFailure_tag(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Sends the push token to the server with no wait indicator and no report to either view.
     * Success, HTTP error codes and transport errors are all dropped by the empty callbacks below.
     */
    public void Send_PushToken(String api_token, String uuid, String device_id, String push_token, String lang, int os_type_id) {

        retrofitApiInterface.Send_PushToken(api_token, uuid, device_id, push_token, lang, os_type_id,19)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_User_Update>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Still registered so that onDestroy cancels this request along with the
                        // others.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Cancels every request still registered and stops any further callbacks reaching the views.
     * The container stays disposed afterwards, so a presenter should not be reused after this
     * call; a new screen needs a new presenter.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
