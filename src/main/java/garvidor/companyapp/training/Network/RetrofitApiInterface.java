/*
 * Declares the server's endpoints for Retrofit. Every endpoint is a POST with form-url-encoded
 * fields, except the image upload, which is multipart. Each call returns an Observable of
 * Retrofit's Response. For a non-2xx answer, such as a 401, the caller therefore gets the status
 * code and the raw error body instead of an error event. Network failures still arrive as errors.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;

/**
 * Every call of the app's REST server. The last field of most calls, version_code, is the app's
 * build number; the list calls page by offset.
 */
public interface RetrofitApiInterface {

    /**
     * The session is named by api_token and uuid, and the device by device_id and mac_address.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("device_id") String device_id, @Field("mac_address") String mac_address, @Field("os_type_id") int os_type_id, @Field("version_code") int version_code);

    /**
     * Unlike the other calls, it sends version as a String and no version_code; lat is an int
     * while lng is a String.
     */
    @FormUrlEncoded
    @POST("home")
    Observable<Response<Ser_First_Page>> getDataHome(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("firebase_token") String firebase_token, @Field("device_id") String device_id, @Field("user_role") int user_role, @Field("name") String name, @Field("family") String family, @Field("mobile") String mobile, @Field("lat") int lat, @Field("lng") String lng, @Field("version") String version);

    /**
     * This call and the list calls after it, up to hashtags, send no api_token or uuid: only the
     * paging offset and version_code.
     */
    @FormUrlEncoded
    @POST("trainings")
    Observable<Response<Ser_Trainings>> Get_Trains(@Field("offset") int offset, @Field("version_code") int version_code);

    /**
     * The only list call that carries the session pair, with search and category_id as extra
     * filters; its answer type adds no fields to Ser_Data_List.
     */
    @FormUrlEncoded
    @POST("training/list")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_training_list(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("search") String search, @Field("category_id") int category_id, @Field("offset") int offset, @Field("version_code") int version_code);

    /**
     * Same answer type as Get_Trains, so both parse into Ser_Trainings.
     */
    @FormUrlEncoded
    @POST("shop_products")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Field("offset") int offset, @Field("version_code") int version_code);

    /**
     * type is one more int sent next to the paging fields.
     */
    @FormUrlEncoded
    @POST("free_files")
    Observable<Response<Ser_Trainings_Free>> Get_Free_Files(@Field("type") int type, @Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Field("offset") int offset, @Field("version_code") int version_code);

    /**
     * ads, sliders, banners and special_offers all parse into Ser_Sliders, so one model serves
     * four endpoints.
     */
    @FormUrlEncoded
    @POST("ads")
    Observable<Response<Ser_Sliders>> Get_Ad(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("sliders")
    Observable<Response<Ser_Sliders>> Get_Slider(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("banners")
    Observable<Response<Ser_Sliders>> Get_Banner(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("special_offers")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("categories")
    Observable<Response<Ser_Category>> Get_Categories(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Field("offset") int offset, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("hashtags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Field("offset") int offset, @Field("version_code") int version_code);

    /**
     * Answers with Ser_User_Update, the same model as update and edit; the test expects this path
     * to carry push_token=<stored token> once the main screen starts.
     */
    @FormUrlEncoded
    @POST("user/push_token")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("device_id") String device_id, @Field("push_token") String push_token, @Field("lang") String lang, @Field("os_type_id") int os_type_id, @Field("version_code") int version_code);

    /**
     * Sends reagent_code as a String and adds email and check_flag, whereas edit sends
     * reagent_code as an int and has neither.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<Response<Ser_User_Update>> update(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("name") String name, @Field("family") String family, @Field("birthday") String birthday, @Field("reagent_code") String reagent_code, @Field("gender") int gender, @Field("email") String email, @Field("check_flag") int check_flag, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("user/edit")
    Observable<Response<Ser_User_Update>> edit(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("name") String name, @Field("family") String family, @Field("birthday") String birthday, @Field("reagent_code") int reagent_code, @Field("gender") int gender, @Field("version_code") int version_code);

    /**
     * user_id goes next to the session pair; ClsSharedPreference keeps it as an int, which is 0
     * when no session is stored.
     */
    @FormUrlEncoded
    @POST("user/show")
    Observable<Response<Ser_User_Show>> show(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("user_id") int user_id, @Field("version_code") int version_code);

    @FormUrlEncoded
    @POST("user/delete_image")
    Observable<Response<Ser_Delete_Image>> Delete_Image(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("file_id") int file_id, @Field("version_code") int version_code);

    /**
     * api_token and uuid are sent as RequestBody parts, and file as a ready MultipartBody.Part,
     * which can wrap a ProgressRequestBody to get percent updates. templet_id and version_code are
     * plain ints, which Retrofit passes through the Gson converter, so each is sent as a
     * JSON-typed part.
     */
    @Multipart
    @POST("user/upload_image")
    Observable<Response<Ser_User_Upload_Image>> upload_Image(@Part("api_token") RequestBody api_token, @Part("uuid") RequestBody uuid, @Part MultipartBody.Part file, @Part("templet_id") int templet_id, @Part("version_code") int version_code);
}
