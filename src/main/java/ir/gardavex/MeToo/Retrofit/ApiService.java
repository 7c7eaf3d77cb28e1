/*
 * Declares the app's HTTP calls to server-side PHP scripts as a Retrofit interface, which Retrofit
 * turns into an implementation that resolves each relative script name against its base URL. Each
 * call sends its arguments as a form-encoded POST body, using the @Field names as keys. Calls that
 * return ResponseBody give the caller the raw reply to parse. Calls typed with model classes or
 * lists need a converter registered on the Retrofit instance to decode the reply. No request is
 * sent until the returned Call is executed or enqueued.
 */
package ir.gardavex.MeToo.Retrofit;

import ir.gardavex.MeToo.Models.BioModel;
import ir.gardavex.MeToo.Models.CommercialsModel;
import ir.gardavex.MeToo.Models.NewVersionModel;
import ir.gardavex.MeToo.Models.NotificationModel;
import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.Models.UserModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Field keys must match exactly what each script reads, and their spelling and case differ between
 * endpoints, for example "PassWord" for Login but "Password" for getNewVersion. Reusing a key from
 * another method can send a parameter the script never receives.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("SetUserFeedback.php")
    Call<ResponseBody> setFeedBack(@Field("username") String Name,
                                   @Field("userid") String UserId,
                                   @Field("userphone") String Phone,
                                   @Field("message") String Comments);

    @FormUrlEncoded
    @POST("SetUserQuestion.php")
    Call<ResponseBody> helpCustomer(@Field("username") String Name,
                                    @Field("userid") String UserId,
                                    @Field("userphone") String Phone,
                                    @Field("question") String Comments);

    /**
     * The parameter names map to capitalised keys such as "UserID" and "RefID". The lowercase
     * "why" key is the only exception here.
     */
    @FormUrlEncoded
    @POST("SetPaymentInfo.php")
    Call<ResponseBody> setInfoPay(@Field("UserID") String UserID,
                                  @Field("UserName") String UserName,
                                  @Field("PassWord") String PassWord,
                                  @Field("Phone") String Phone,
                                  @Field("RefID") String RefID,
                                  @Field("why") String why);

    @FormUrlEncoded
    @POST("SetRequestCommercials.php")
    Call<ResponseBody> setRequestCommercials(@Field("UserId") String UserId,
                                             @Field("Customer") String Customer,
                                             @Field("UserPhone") String UserPhone,
                                             @Field("Desc") String Desc);

    /**
     * The whole post, including the picture argument, travels as form text, so PostPic must
     * already be a string form of the image.
     */
    @FormUrlEncoded
    @POST("GetNewPostUser.php")
    Call<ResponseBody> sendNewPostUser(@Field("UserName") String UserName,
                                       @Field("Password") String Password,
                                       @Field("UserID") String UserID,
                                       @Field("UserAut") String UserAut,
                                       @Field("PostTitle") String PostTitle,
                                       @Field("PostDesc") String PostDesc,
                                       @Field("PostPic") String PostPic);

    @FormUrlEncoded
    @POST("GetNewBioUser.php")
    Call<ResponseBody> sendNewBioUser(@Field("UserName") String UserName,
                                      @Field("Password") String Password,
                                      @Field("UserID") String UserID,
                                      @Field("UserAut") String UserAut,
                                      @Field("BioTitle") String BioTitle,
                                      @Field("BioDesc") String BioDesc,
                                      @Field("BioPic") String BioPic,
                                      @Field("BioLinkTo") String BioLinkTo,
                                      @Field("BioLinkBook") String BioLinkBook);

    @FormUrlEncoded
    @POST("Edit.php")
    Call<ResponseBody> setAccountUpdateInfo(@Field("UserName") String UserName,
                                            @Field("Password") String Password,
                                            @Field("UserID") String UserID,
                                            @Field("Phone") String Phone,
                                            @Field("FullyName") String FullyName);

    /**
     * The reply is decoded into a list of models rather than returned raw, so a change to the
     * script's output format must be matched in NewVersionModel.
     */
    @FormUrlEncoded
    @POST("GetNewVersion.php")
    Call<List<NewVersionModel>> getNewVersion(@Field("UserName") String UserName,
                                              @Field("Password") String Password);

    /**
     * This call and Login send the same two fields under the same keys and differ only in the
     * script they reach.
     */
    @FormUrlEncoded
    @POST("CheckUserStatus.php")
    Call<ResponseBody> CheckUserStatus(@Field("UserName") String UserName, @Field("PassWord") String Password);

    @FormUrlEncoded
    @POST("Register.php")
    Call<ResponseBody> Register(@Field("FullyName") String FullyName, @Field("UserName") String UserName, @Field("PassWord") String Password, @Field("Phone") String Phone);

    /**
     * This call uses the short keys "Uname" and "Pass" instead of the UserName and PassWord pair
     * the other calls use.
     */
    @FormUrlEncoded
    @POST("GetUserInfo.php")
    Call<UserModel> getUserInfo(@Field("Uname") String Uname, @Field("Pass") String Pass);

    @FormUrlEncoded
    @POST("Login.php")
    Call<ResponseBody> Login(@Field("UserName") String UserName, @Field("PassWord") String Password);

    @FormUrlEncoded
    @POST("GetNotification.php")
    Call<List<NotificationModel>> getNotificationList(@Field("UserName") String UserName, @Field("Password") String Password);

    /**
     * This is the only list call that sends neither a user name nor a password; it filters by the
     * "Name" field alone.
     */
    @FormUrlEncoded
    @POST("GetBio.php")
    Call<List<BioModel>> getBioList(@Field("Name") String Name);

    /**
     * Number is sent as a string form field like every other value, so callers must convert any
     * numeric count to text before passing it.
     */
    @FormUrlEncoded
    @POST("GetPost.php")
    Call<List<PostModel>> getPostList(@Field("UserName") String UserName, @Field("Password") String Password,
                                      @Field("UserID") String UserID, @Field("Phone") String Phone,
                                      @Field("Number") String Number);


    @POST("GetCommercials.php")
    Call<List<CommercialsModel>> getCommercialsList();

}
