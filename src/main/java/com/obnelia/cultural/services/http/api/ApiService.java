/*
 * Declares the app's Retrofit endpoints; each method returns an RxJava Observable that sends its
 * request when subscribed and emits the converted reply. A method takes either a fixed path,
 * resolved against the base URL set in RetrofitManager, or an address passed in through @Url, in
 * which case the caller builds any query string itself. Form posts send a String map as
 * url-encoded fields, multipart calls send prebuilt parts, and @Body calls serialize an object
 * with the instance's converter. Several methods share one endpoint and differ only in name or
 * reply type.
 */
package com.obnelia.cultural.services.http.api;

import io.reactivex.Observable;

import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.bean.BannerEntity;
import com.obnelia.cultural.services.bean.BaseMessBean;
import com.obnelia.cultural.services.bean.ClearRoomOrderBean;
import com.obnelia.cultural.services.bean.CodeEntity;
import com.obnelia.cultural.services.bean.CodeLoginentity;
import com.obnelia.cultural.services.bean.CollectionResponse;
import com.obnelia.cultural.services.bean.CommentResultEntity;
import com.obnelia.cultural.services.bean.CommentVenueBean;
import com.obnelia.cultural.services.bean.ContactDetailsEntity;
import com.obnelia.cultural.services.bean.CulturelistEntity;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.bean.EdiiUserInfoBean;
import com.obnelia.cultural.services.bean.EditPassBean;
import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.bean.FabulousEntity;
import com.obnelia.cultural.services.bean.FaceRequest;
import com.obnelia.cultural.services.bean.FaceResultRequest;
import com.obnelia.cultural.services.bean.FaceSign;
import com.obnelia.cultural.services.bean.Feedbackentity;
import com.obnelia.cultural.services.bean.HbResponse;
import com.obnelia.cultural.services.bean.LineUpOrderBean;
import com.obnelia.cultural.services.bean.LoginPhoneCodeBean;
import com.obnelia.cultural.services.bean.LoginResultEntity;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.bean.MainBookBean;
import com.obnelia.cultural.services.bean.MineMsgRespnse;
import com.obnelia.cultural.services.bean.MineVolunTeerBean;
import com.obnelia.cultural.services.bean.NewsDetailsResponse;
import com.obnelia.cultural.services.bean.NewsReponse;
import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.bean.OrderDataBean;
import com.obnelia.cultural.services.bean.OrderInfoBean;
import com.obnelia.cultural.services.bean.OrderListentity;
import com.obnelia.cultural.services.bean.PlayOrderentity;
import com.obnelia.cultural.services.bean.PopularBean;
import com.obnelia.cultural.services.bean.RealEntity;
import com.obnelia.cultural.services.bean.RealNameEntity;
import com.obnelia.cultural.services.bean.ReaponsePeopleBean;
import com.obnelia.cultural.services.bean.RecommendVideoBean;
import com.obnelia.cultural.services.bean.ReplyCommentEntity;
import com.obnelia.cultural.services.bean.ReponseActivityDetails;
import com.obnelia.cultural.services.bean.RequestOrderSubmit;
import com.obnelia.cultural.services.bean.ResponseOrderResult;
import com.obnelia.cultural.services.bean.ResponseScreen;
import com.obnelia.cultural.services.bean.ResultBean;
import com.obnelia.cultural.services.bean.RoomDetaoilsBean;
import com.obnelia.cultural.services.bean.RoomOrderDetailsBean;
import com.obnelia.cultural.services.bean.RoomreserveBean;
import com.obnelia.cultural.services.bean.ScoreResponse;
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.bean.SearchVideoEntity;
import com.obnelia.cultural.services.bean.ShakeEntity;
import com.obnelia.cultural.services.bean.ShakeHistoryRespnse;
import com.obnelia.cultural.services.bean.SingInBean;
import com.obnelia.cultural.services.bean.TrasntionResponse;
import com.obnelia.cultural.services.bean.UnsubscribeOrderbean;
import com.obnelia.cultural.services.bean.UploadImgResultEntity;
import com.obnelia.cultural.services.bean.UserContactBean;
import com.obnelia.cultural.services.bean.UserInfoRealnameState;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.bean.VenueDetailsBean;
import com.obnelia.cultural.services.bean.VenueLikeBean;
import com.obnelia.cultural.services.bean.VideoDetailsBean;
import com.obnelia.cultural.services.bean.VideoLinkBean;
import com.obnelia.cultural.services.bean.VideoListBean;
import com.obnelia.cultural.services.bean.VideoTypeBean;
import com.obnelia.cultural.services.bean.VolunTeerBean;
import com.obnelia.cultural.services.bean.VolunTeerDetailsBean;
import com.obnelia.cultural.services.bean.VolunteerInfoBean;
import com.obnelia.cultural.services.bean.VolunteerListBean;
import com.obnelia.cultural.services.bean.VolunteerResultBean;
import com.obnelia.cultural.services.bean.WaitOrderentity;
import com.obnelia.cultural.services.bean.singUpResultBean;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit turns this interface into a working proxy only through RetrofitManager's create
 * methods, and the instance chosen decides how each reply is converted.
 */
public interface ApiService {


    /**
     * A path without a leading slash, like this one, is appended to the path of the base URL. The
     * reply must be a JSON array, which Gson maps into the list.
     */
    @GET("home/api/Shake")
    Observable<List<ShakeEntity>> getShakeList();

    @GET
    Observable<ShakeHistoryRespnse> getShakeHistory(@Url String url);

    /**
     * The argument is sent as the time query parameter, for example Andredrain?time=1700; a null
     * argument leaves the parameter out.
     */
    @GET("home/touch/Redrain/Andredrain")
    Observable<HbResponse> getHbStatus(@Query("time") String time);

    /**
     * Retrofit throws on a null map or on a null key or value, so callers must fill the map with
     * non-null strings.
     */
    @FormUrlEncoded
    @POST("home/Api/Login/setNewPwd")
    Observable<EditPassBean> setNewPassword(@FieldMap Map<String, String> maps);

    /**
     * This uses the same Login path prefix as setNewPassword and returns the same EditPassBean
     * reply type.
     */
    @FormUrlEncoded
    @POST("home/Api/Login/getPwd")
    Observable<EditPassBean> getPassword(@FieldMap Map<String, String> maps);

    /**
     * postFabulous, post and request build the same form post to a caller-given address and differ
     * only by name.
     */
    @FormUrlEncoded
    @POST
    Observable<FabulousEntity> postFabulous(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * This is identical to postFabulous.
     */
    @FormUrlEncoded
    @POST
    Observable<FabulousEntity> post(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * This is identical to postFabulous.
     */
    @FormUrlEncoded
    @POST
    Observable<FabulousEntity> request(@Url String url, @FieldMap Map<String, String> maps);

    //获取活动类型
    @GET("home/Api/Activity/gettypeList")
    Observable<String> getActivityTypes();

    /**
     * A leading slash makes Retrofit resolve the path from the host root of the base URL, which
     * drops any path the base URL carries.
     */
    @GET("/hdggwh-os/index/bannerList/_PUB")
    Observable<BannerEntity> getBannerList();

    //获取活动详情
    @GET("/hdggwh-os/content/activity/activityInfo/_PUB")
    Observable<ReponseActivityDetails> getActivityDetails(@Query("contentId") String contentId);

    /**
     * A POST with no body parameter makes Retrofit send an empty request body.
     */
    @POST("home/api/Order/getPayOrder")
    Observable<List<WaitOrderentity>> getWaitOrders();

    //提交活动订单
    @POST
    Observable<PlayOrderentity> postPlayOrder(@Url String url);

    //等位信息
    @GET
    Observable<LineUpOrderBean> getLineUpOrder(@Url String url);

    //场次内容
    @GET("/hdggwh-os/content/activity/screenList")
    Observable<ResponseScreen> getScreens(@Query("contentId") String contentId);

    //人流情况
    @GET("/hdggwh-os/content/activity/personalList")
    Observable<ReaponsePeopleBean> getScreenPeople(@Query("screenId") String screenId, @Query("contentId") String contentId);

    /**
     * A form post with fields from the map; the annotation order here has no effect on the
     * request.
     */
    @POST("home/Api/Room/submitOrder")
    @FormUrlEncoded
    Observable<RoomreserveBean> reserveRoom(@FieldMap Map<String, String> maps);

    /**
     * A POST to the caller's address with an empty body, so any parameters must already be in that
     * address.
     */
    @POST
    Observable<RoomOrderDetailsBean> postRoomOrderDetails(@Url String url);

    /**
     * getMsgCode and editMobileCode both parse the reply as CodeEntity but post to different
     * Member paths.
     */
    @POST("home/Api/Member/getMsgcode")
    @FormUrlEncoded
    Observable<CodeEntity> getMsgCode(@FieldMap Map<String, String> maps);

    /**
     * This has the same form handling as getMsgCode, on the editMobile path.
     */
    @FormUrlEncoded
    @POST("home/Api/Member/editMobile")
    Observable<CodeEntity> editMobileCode(@FieldMap Map<String, String> maps);

    /**
     * The submit and type values travel as fixed path segments, while the caller's map goes into
     * the form body.
     */
    @FormUrlEncoded
    @POST("home/Api/Regist/index/submit/true/type/fast")
    Observable<CodeLoginentity> fastRegister(@FieldMap Map<String, String> maps);

    /**
     * loginIndex and login post to the same address with the same types, so either one sends the
     * identical request.
     */
    @FormUrlEncoded
    @POST("home/Api/Login/index")
    Observable<Loginentity> loginIndex(@FieldMap Map<String, String> maps);

    /**
     * This is identical to loginIndex.
     */
    @FormUrlEncoded
    @POST("home/Api/Login/index")
    Observable<Loginentity> login(@FieldMap Map<String, String> maps);

    /**
     * The reply type matches login, but this is a GET, so any credentials or parameters must be
     * encoded into the caller's URL.
     */
    @GET
    Observable<Loginentity> getLogin(@Url String url);

    /**
     * The reply must be a JSON array, which is parsed into a list of orders.
     */
    @GET
    Observable<List<OrderListentity>> getOrderList(@Url String url);

    //注销订单
    @POST
    Observable<UnsubscribeOrderbean> postUnsubscribeOrder(@Url String url);

    /**
     * A GET whose paging or filter parameters, if any, are part of the given URL.
     */
    @GET
    Observable<MineMsgRespnse> getMineMessages(@Url String url);

    //获取志愿者信息
    @GET
    Observable<VolunTeerBean> getVolunteerOptions(@Url String url);

    //志愿者提交
    @FormUrlEncoded
    @POST("course/volunteer/save")
    Observable<VolunteerResultBean> registerVolunteer(@FieldMap Map<String, String> maps);

    //新闻列表
    @GET
    Observable<NewsReponse> getNews(@Url String url);

    //新闻类型
    @GET("home/api/Notice/getTypeList")
    Observable<List<CultureType>> getNewsTypes();

    //新闻详情
    @GET
    Observable<NewsDetailsResponse> getNewsDetails(@Url String url);

    //用户反馈
    @Multipart
    @POST
    Observable<Feedbackentity> uploadFeedbackImage(@Url String url, @Part List<MultipartBody.Part> files);

    /**
     * This sends only form fields; images go through uploadFeedbackImage as multipart parts to a
     * caller-given address.
     */
    @FormUrlEncoded
    @POST("home/api/member/feedback")
    Observable<Feedbackentity> submitFeedback(@FieldMap Map<String, String> maps);

    /**
     * The leading slash resolves this from the host root, unlike registerVolunteer's relative
     * course/volunteer/save.
     */
    @FormUrlEncoded
    @POST("/course/volunteer/update")
    Observable<VolunteerResultBean> updateVolunteer(@FieldMap Map<String, String> maps);

    //获取登录验证码信息
    @FormUrlEncoded
    @POST("Touch/Regist/getmcd/type/fast")
    Observable<LoginPhoneCodeBean> getPhoneCode(@FieldMap Map<String, String> maps);

    //快捷登录
    @GET
    Observable<LoginResultEntity> getQuickLogin(@Url String url);

    /**
     * This is identical to getQuickLogin apart from the name.
     */
    @GET
    Observable<LoginResultEntity> basicLogin(@Url String url);

    /**
     * The leading slash resolves this from the host root of the base URL.
     */
    @FormUrlEncoded
    @POST("/home/Api/ActivityNew/getOrderInfo")
    Observable<FabulousBean> checkOrder(@FieldMap Map<String, String> maps);

    @Multipart
    @POST
    Observable<RealEntity> uploadRealNameImage(@Url String url, @Part List<MultipartBody.Part> images);

    /**
     * This is a form post to the same kind of caller-given address as uploadRealNameImage but with
     * text fields instead of parts.
     */
    @FormUrlEncoded
    @POST
    Observable<RealEntity> postRealName(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * This is multipart like uploadRealNameImage, with the reply parsed as UploadImgResultEntity.
     */
    @Multipart
    @POST
    Observable<UploadImgResultEntity> uploadImage(@Url String url, @Part List<MultipartBody.Part> images);

    /**
     * collectIndex, collect and collectVenue all post to Collect/Index; collectVenue differs only
     * by parsing the reply as VenueLikeBean.
     */
    @FormUrlEncoded
    @POST("home/Api/Collect/Index")
    Observable<FabulousBean> collectIndex(@FieldMap Map<String, String> maps);

    /**
     * This is identical to collectIndex.
     */
    @FormUrlEncoded
    @POST("home/Api/Collect/Index")
    Observable<FabulousBean> collect(@FieldMap Map<String, String> maps);

    /**
     * A GET to the caller's address, with the reply parsed into MineVolunTeerBean.
     */
    @GET
    Observable<MineVolunTeerBean> getMineVolunteer(@Url String url);

    /**
     * The reply must be a JSON array, even though each element type is named after room orders.
     */
    @GET
    Observable<List<RoomOrderDetailsBean>> getActivityOrders(@Url String url);

    //志愿者列表
    @GET
    Observable<VolunteerListBean> getVolunteerList(@Url String url);

    /**
     * Returns the body as a String. Through createGsonService the scalars converter hands it over
     * as plain text, and UpdateChecker uses it to fetch version.xml relative to the base URL.
     */
    @GET
    Observable<String> getUrlText(@Url String url);

    //志愿者详情
    @GET
    Observable<VolunTeerDetailsBean> getVolunteerDetails(@Url String url);

    //志愿者信息
    @GET
    Observable<VolunteerInfoBean> getVolunteerInfo(@Url String url);

    //场馆内容
    @GET
    Observable<VenueDetailsBean> getVenueDetails(@Url String url);

    /**
     * A GET to the caller's address, with the reply parsed into ScoreResponse.
     */
    @GET
    Observable<ScoreResponse> getScore(@Url String url);

    /**
     * A fixed relative path with no parameters.
     */
    @GET("home/api/Startpag/index")
    Observable<TrasntionResponse> getStartPage();

    /**
     * A POST with an empty body, so the order identifiers must be in the URL.
     */
    @POST
    Observable<OrderInfoBean> postOrderInfo(@Url String url);

    /**
     * This is also an empty-body POST to a caller-given address.
     */
    @POST
    Observable<ResultBean> postResult(@Url String url);

    /**
     * Despite the verb in its name, this sends a GET to the caller's address.
     */
    @GET
    Observable<SingInBean> getSignIn(@Url String url);

    /**
     * A GET to the caller's address, with the reply parsed into singUpResultBean.
     */
    @GET
    Observable<singUpResultBean> getSignUpResult(@Url String url);

    @POST("hdggwh-os/facecheck/appFaceChek")
    Observable<FaceSign> submitFaceCheck(@Body FaceRequest request);


    /**
     * This posts a serialized object like submitFaceCheck and parses the reply into the same
     * FaceSign type.
     */
    @POST("hdggwh-os/tencentface/sysUserFace/returnStatus")
    Observable<FaceSign> submitFaceResult(@Body FaceResultRequest request);

    /**
     * A GET to the caller's address, with the reply parsed into CollectionResponse.
     */
    @GET
    Observable<CollectionResponse> getCollection(@Url String url);

    /**
     * The int is written into the id query parameter as decimal text, so 42 gives
     * loadCourseDetail?id=42.
     */
    @GET("course/course/loadCourseDetail")
    Observable<VideoDetailsBean> getCourseDetail(@Query("id") int courseid);

    /**
     * Both values go into the query string, so 7 and "1" give courseLike?courseId=7&flag=1.
     */
    @GET("course/course/courseLike")
    Observable<VideoLinkBean> courseLike(@Query("courseId") int courseid, @Query("flag") String flag);

    /**
     * pager.offset is sent as a literal query name with the dot, so the arguments 7, "a" and 0
     * give commentLists?courseId=7&type=a&pager.offset=0.
     */
    @GET("course/course/commentLists")
    Observable<List<DetailsCommentBean>> getCourseComments(@Query("courseId") int courseId, @Query("type") String type, @Query("pager.offset") int pagerOffset);

    //开始抢票
    @POST("hdggwh-os/ticket/startSeckill")
    Observable<ResponseOrderResult> submitOrder(@Body RequestOrderSubmit request);

    /**
     * An empty-body POST to the caller's address.
     */
    @POST
    Observable<ClearRoomOrderBean> postClearRoomOrder(@Url String url);

    /**
     * Named as a get, but it is sent as a POST to the caller's address.
     */
    @POST
    Observable<RoomDetaoilsBean> getRoomDetail(@Url String url);

    /**
     * This is an empty-body POST whose reply is parsed into OrderDataBean.
     */
    @POST
    Observable<OrderDataBean> fetch(@Url String url);

    /**
     * This posts form fields to a caller-given address and parses the reply as ReplyCommentEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<ReplyCommentEntity> postReplyComment(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * An empty-body POST to the caller's address.
     */
    @POST
    Observable<ContactDetailsEntity> postContactDetails(@Url String url);

    //评论点赞
    @FormUrlEncoded
    @POST("home/Api/Collect/clickZan")
    Observable<FabulousBean> clickLike(@FieldMap Map<String, String> maps);

    /**
     * clickLike, like and clickZan all post to Collect/clickZan; the first two parse the reply as
     * FabulousBean.
     */
    @FormUrlEncoded
    @POST("home/Api/Collect/clickZan")
    Observable<FabulousBean> like(@FieldMap Map<String, String> maps);

    /**
     * This is the same request as clickLike and like, but its reply is parsed as CodeLoginentity.
     */
    @FormUrlEncoded
    @POST("home/Api/Collect/clickZan")
    Observable<CodeLoginentity> clickZan(@FieldMap Map<String, String> maps);

    /**
     * saveComment and addComment send the identical form post to course/course/saveComment.
     */
    @FormUrlEncoded
    @POST("course/course/saveComment")
    Observable<CommentResultEntity> saveComment(@FieldMap Map<String, String> maps);

    /**
     * This is identical to saveComment.
     */
    @FormUrlEncoded
    @POST("course/course/saveComment")
    Observable<CommentResultEntity> addComment(@FieldMap Map<String, String> maps);

    //场馆评论
    @FormUrlEncoded
    @POST("course/course/commentLists")
    Observable<List<CommentVenueBean>> getVenueComments(@FieldMap Map<String, String> maps);

    /**
     * A generic form post to a caller-given address, with the reply parsed as FabulousBean.
     */
    @FormUrlEncoded
    @POST
    Observable<FabulousBean> submit(@Url String url, @FieldMap Map<String, String> maps);

    //场馆搜索
    @GET
    Observable<SearchEntity> getSearch(@Url String url);

    //用户数据
    @POST("home/api/member/personalData")
    Observable<UserInfoentity> getPersonalData();

    /**
     * getCardInfo and getRealNameInfo call the same endpoint and differ only in the bean the JSON
     * fills.
     */
    @POST("home/api/member/getCardInfo")
    Observable<UserInfoRealnameState> getCardInfo();

    /**
     * This is the same request as getCardInfo, parsed into RealNameEntity instead.
     */
    @POST("home/api/member/getCardInfo")
    Observable<RealNameEntity> getRealNameInfo();

    /**
     * The submit flag is part of the fixed path, and the password fields come from the map.
     */
    @FormUrlEncoded
    @POST("home/Api/Member/pwd/submit/true")
    Observable<BaseMessBean> submitPwd(@FieldMap Map<String, String> maps);

    //用户联系人列表
    @POST("home/api/member/personalList")
    Observable<List<UserContactBean>> getContactList();


    //场馆点赞关注收藏
    @FormUrlEncoded
    @POST("home/Api/Collect/Index")
    Observable<VenueLikeBean> collectVenue(@FieldMap Map<String, String> maps);

    /**
     * Its String reply arrives as raw text only through the scalars-backed service.
     */
    @Multipart
    @POST
    Observable<String> uploadFile(@Url String url, @Part List<MultipartBody.Part> images);

    @POST(" home/api/member/submitProfile")
    @FormUrlEncoded
    Observable<EdiiUserInfoBean> submitProfile(@FieldMap Map<String, String> maps);

    /**
     * A GET whose paging or type parameters must already be part of the given URL.
     */
    @GET
    Observable<CulturelistEntity> getActivityList(@Url String url);

    /**
     * This is an empty-body POST, so the activity identifier has to be in the URL.
     */
    @POST
    Observable<ActivityDetailsEntity> postActivityDetails(@Url String url);

    /**
     * This sends multipart parts like uploadImage but parses the reply as EdiiUserInfoBean, the
     * same type as submitProfile.
     */
    @Multipart
    @POST
    Observable<EdiiUserInfoBean> uploadUserInfoImage(@Url String url, @Part List<MultipartBody.Part> images);

    /**
     * getPopular and getPopularList are the same GET to a caller-given address.
     */
    @GET
    Observable<PopularBean> getPopular(@Url String url);

    /**
     * This is identical to getPopular.
     */
    @GET
    Observable<PopularBean> getPopularList(@Url String url);

    /**
     * A GET to the caller's address, with the reply parsed into MainBookBean.
     */
    @GET
    Observable<MainBookBean> getMainBook(@Url String url);

    /**
     * A GET to the caller's address, with the reply parsed into SearchVideoEntity.
     */
    @GET
    Observable<SearchVideoEntity> getVideoSearch(@Url String url);

    /**
     * The int type is sent as courseType and the string id as id, so "5" and 2 give
     * loadLikeCourse?id=5&courseType=2.
     */
    @GET("course/course/loadLikeCourse")
    Observable<List<RecommendVideoBean>> searchVideos(@Query("id") String id, @Query("courseType") int type);

    /**
     * Here pager.offset is a String, unlike the int offset of getCourseComments, but it is written
     * into the URL the same way.
     */
    @GET("course/course/loadActivityData")
    Observable<VideoListBean> getActivityData(@Query("type") String type, @Query("pager.offset") String offset);

    /**
     * getComments, getCommentList and getVenueComments all post to commentLists; the first two
     * parse the reply as DetailsCommentBean items.
     */
    @FormUrlEncoded
    @POST("course/course/commentLists")
    Observable<List<DetailsCommentBean>> getComments(@FieldMap Map<String, String> maps);

    /**
     * This is identical to getComments.
     */
    @FormUrlEncoded
    @POST("course/course/commentLists")
    Observable<List<DetailsCommentBean>> getCommentList(@FieldMap Map<String, String> maps);

    //获取课程类型
    @GET("course/course/loadCourseType")
    Observable<List<VideoTypeBean>> getCourseTypes();

    //视频收藏
    @GET("course/course/courseCollection")
    Observable<VideoLinkBean> courseCollection(@Query("courseId") int couserId, @Query("type") String type);

    //视频快速登录
    @GET("course/quickLogin")
    Observable<LoginResultEntity> quickLogin(@Query("mobile") String number);
}
