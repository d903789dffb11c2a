package com.obnelia.cultural.services.http.api;

import c.a.g_2;

import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.bean.ActivityOrderentity;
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
import com.obnelia.cultural.services.bean.FaceSignResult;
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
import com.obnelia.cultural.services.bean.NewsTypeBean;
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

import e.w;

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

public interface ApiService {


    @GET("home/api/Shake")
    g_2<List<ShakeEntity>> getShakeList();

    @GET
    g_2<ShakeHistoryRespnse> getShakeHistory(@Url String url);

    @GET("home/touch/Redrain/Andredrain")
    g_2<HbResponse> getRedRain(@Query("time") String time);

    @FormUrlEncoded
    @POST("home/Api/Login/setNewPwd")
    g_2<EditPassBean> setNewPassword(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("home/Api/Login/getPwd")
    g_2<EditPassBean> getPassword(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST
    g_2<FabulousEntity> postFabulous(@Url String url, @FieldMap Map<String, String> maps);

    //获取活动类型
    @GET("home/Api/Activity/gettypeList")
    g_2<String> getActivityTypes();

    @GET("/hdggwh-os/index/bannerList/_PUB")
    g_2<BannerEntity> getBannerList();

    //获取活动详情
    @GET("/hdggwh-os/content/activity/activityInfo/_PUB")
    g_2<ReponseActivityDetails> getActivityInfo(@Query("contentId") String contentId);

    @POST("home/api/Order/getPayOrder")
    g_2<List<WaitOrderentity>> getPendingOrders();

    //提交活动订单
    @POST
    g_2<PlayOrderentity> postPlayOrder(@Url String url);

    //等位信息
    @GET
    g_2<LineUpOrderBean> getLineUpOrder(@Url String url);

    //场次内容
    @GET("/hdggwh-os/content/activity/screenList")
    g_2<ResponseScreen> getScreenList(@Query("contentId") String contentId);

    //人流情况
    @GET("/hdggwh-os/content/activity/personalList")
    g_2<ReaponsePeopleBean> getPersonList(@Query("screenId") String screenId, @Query("contentId") String contentId);

    @POST("home/Api/Room/submitOrder")
    @FormUrlEncoded
    g_2<RoomreserveBean> submitRoomOrder(@FieldMap Map<String, String> maps);

    @POST
    g_2<RoomOrderDetailsBean> postRoomOrderDetails(@Url String url);

    @POST("home/Api/Member/getMsgcode")
    @FormUrlEncoded
    g_2<CodeEntity> getMsgCode(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("home/Api/Member/editMobile")
    g_2<CodeEntity> editMobileCode(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("home/Api/Regist/index/submit/true/type/fast")
    g_2<CodeLoginentity> fastRegister(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("home/Api/Login/index")
    g_2<Loginentity> loginIndex(@FieldMap Map<String, String> maps);

    @GET
    g_2<Loginentity> getLogin(@Url String url);

    @GET
    g_2<List<OrderListentity>> getOrderList(@Url String url);

    //注销订单
    @POST
    g_2<UnsubscribeOrderbean> postUnsubscribeOrder(@Url String url);

    @GET
    g_2<MineMsgRespnse> getMineMessages(@Url String url);

    //获取志愿者信息
    @GET
    g_2<VolunTeerBean> getVolunteer(@Url String url);

    //志愿者提交
    @FormUrlEncoded
    @POST("course/volunteer/save")
    g_2<VolunteerResultBean> saveVolunteer(@FieldMap Map<String, String> maps);

    //新闻列表
    @GET
    g_2<NewsReponse> getNews(@Url String url);

    //新闻类型
    @GET("home/api/Notice/getTypeList")
    g_2<List<NewsTypeBean>> getNewsTypes();

    //新闻详情
    @GET
    g_2<NewsDetailsResponse> getNewsDetails(@Url String url);

    //用户反馈
    @Multipart
    @POST
    g_2<Feedbackentity> uploadFeedbackImage(@Url String url, @Part List<w.b_2> files);

    @FormUrlEncoded
    @POST("home/api/member/feedback")
    g_2<Feedbackentity> submitFeedback(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("/course/volunteer/update")
    g_2<VolunteerResultBean> updateVolunteer(@FieldMap Map<String, String> maps);

    //获取登录验证码信息
    @FormUrlEncoded
    @POST("Touch/Regist/getmcd/type/fast")
    g_2<LoginPhoneCodeBean> getPhoneCode(@FieldMap Map<String, String> maps);

    //快捷登录
    @GET
    g_2<LoginResultEntity> getQuickLogin(@Url String url);

    @FormUrlEncoded
    @POST("/home/Api/ActivityNew/getOrderInfo")
    g_2<FabulousBean> getOrderInfo(@FieldMap Map<String, String> maps);

    @Multipart
    @POST
    g_2<RealEntity> uploadRealNameImage(@Url String url, @Part List<w.b_2> images);

    @FormUrlEncoded
    @POST
    g_2<RealEntity> postRealName(@Url String url, @FieldMap Map<String, String> maps);

    @Multipart
    @POST
    g_2<UploadImgResultEntity> uploadImage(@Url String url, @Part List<w.b_2> images);

    @FormUrlEncoded
    @POST("home/Api/Collect/Index")
    g_2<FabulousBean> collectIndex(@FieldMap Map<String, String> maps);

    @GET
    g_2<MineVolunTeerBean> getMineVolunteer(@Url String url);

    @GET
    g_2<List<ActivityOrderentity>> getActivityOrders(@Url String url);

    //志愿者列表
    @GET
    g_2<VolunteerListBean> getVolunteerList(@Url String url);

    @GET
    g_2<String> getUrlText(@Url String url);

    //志愿者详情
    @GET
    g_2<VolunTeerDetailsBean> getVolunteerDetails(@Url String url);

    //志愿者信息
    @GET
    g_2<VolunteerInfoBean> getVolunteerInfo(@Url String url);

    //场馆内容
    @GET
    g_2<VenueDetailsBean> getVenueDetails(@Url String url);

    @GET
    g_2<ScoreResponse> getScore(@Url String url);

    @GET("home/api/Startpag/index")
    g_2<TrasntionResponse> getStartPage();

    @POST
    g_2<OrderInfoBean> postOrderInfo(@Url String url);

    @POST
    g_2<ResultBean> postResult(@Url String url);

    @GET
    g_2<SingInBean> getSignIn(@Url String url);

    @GET
    g_2<singUpResultBean> getSignUpResult(@Url String url);

    @POST("hdggwh-os/facecheck/appFaceChek")
    g_2<FaceSign> submitFaceCheck(@Body FaceRequest request);


    @POST("hdggwh-os/tencentface/sysUserFace/returnStatus")
    g_2<FaceSignResult> submitFaceResult(@Body FaceResultRequest request);

    @GET
    g_2<CollectionResponse> getCollection(@Url String url);

    @GET("course/course/loadCourseDetail")
    g_2<VideoDetailsBean> getCourseDetail(@Query("id") int courseid);

    @GET("course/course/courseLike")
    g_2<VideoLinkBean> courseLike(@Query("courseId") int courseid, @Query("flag") String flag);

    @GET("course/course/commentLists")
    g_2<List<DetailsCommentBean>> getCourseComments(@Query("courseId") int courseId, @Query("type") String type, @Query("pager.offset") int pagerOffset);

    //开始抢票
    @POST("hdggwh-os/ticket/startSeckill")
    g_2<ResponseOrderResult> startSeckill(@Body RequestOrderSubmit request);

    @POST
    g_2<ClearRoomOrderBean> postClearRoomOrder(@Url String url);

    @POST
    g_2<RoomDetaoilsBean> postRoomDetails(@Url String url);

    @POST
    g_2<OrderDataBean> postOrderData(@Url String url);

    @FormUrlEncoded
    @POST
    g_2<ReplyCommentEntity> postReplyComment(@Url String url, @FieldMap Map<String, String> maps);

    @POST
    g_2<ContactDetailsEntity> postContactDetails(@Url String url);

    //评论点赞
    @FormUrlEncoded
    @POST("home/Api/Collect/clickZan")
    g_2<FabulousBean> clickLike(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("home/Api/Collect/clickZan")
    g_2<CodeLoginentity> clickZan(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("course/course/saveComment")
    g_2<CommentResultEntity> saveComment(@FieldMap Map<String, String> maps);

    //场馆评论
    @FormUrlEncoded
    @POST("course/course/commentLists")
    g_2<List<CommentVenueBean>> getVenueComments(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST
    g_2<FabulousBean> postFabulousAction(@Url String url, @FieldMap Map<String, String> maps);

    //场馆搜索
    @GET
    g_2<SearchEntity> getSearch(@Url String url);

    //用户数据
    @POST("home/api/member/personalData")
    g_2<UserInfoentity> getPersonalData();

    @POST("home/api/member/getCardInfo")
    g_2<UserInfoRealnameState> getCardInfo();

    @POST("home/api/member/getCardInfo")
    g_2<RealNameEntity> getRealNameInfo();

    @FormUrlEncoded
    @POST("home/Api/Member/pwd/submit/true")
    g_2<BaseMessBean> submitPwd(@FieldMap Map<String, String> maps);

    //用户联系人列表
    @POST("home/api/member/personalList")
    g_2<List<UserContactBean>> getContactList();


    //场馆点赞关注收藏
    @FormUrlEncoded
    @POST("home/Api/Collect/Index")
    g_2<VenueLikeBean> collectVenue(@FieldMap Map<String, String> maps);

    @Multipart
    @POST
    g_2<String> uploadFile(@Url String url, @Part List<w.b_2> images);

    @POST(" home/api/member/submitProfile")
    @FormUrlEncoded
    g_2<EdiiUserInfoBean> submitProfile(@FieldMap Map<String, String> maps);

    @GET
    g_2<CulturelistEntity> getCultureList(@Url String url);

    @POST
    g_2<ActivityDetailsEntity> postActivityDetails(@Url String url);

    @Multipart
    @POST
    g_2<EdiiUserInfoBean> uploadUserInfoImage(@Url String url, @Part List<w.b_2> images);

    @GET
    g_2<PopularBean> getPopular(@Url String url);

    @GET
    g_2<PopularBean> getPopularList(@Url String url);

    @GET
    g_2<MainBookBean> getMainBook(@Url String url);

    @GET
    g_2<SearchVideoEntity> searchVideos(@Url String url);

    @GET("course/course/loadLikeCourse")
    g_2<List<RecommendVideoBean>> getLikeCourses(@Query("id") String id, @Query("courseType") int type);

    @GET("course/course/loadActivityData")
    g_2<VideoListBean> getActivityData(@Query("type") String type, @Query("pager.offset") String offset);

    @FormUrlEncoded
    @POST("course/course/commentLists")
    g_2<List<DetailsCommentBean>> getCourseCommentsForm(@FieldMap Map<String, String> maps);

    //获取课程类型
    @GET("course/course/loadCourseType")
    g_2<List<VideoTypeBean>> getCourseTypes();

    //视频收藏
    @GET("course/course/courseCollection")
    g_2<VideoLinkBean> courseCollection(@Query("courseId") int couserId, @Query("type") String type);

    //视频快速登录
    @GET("course/quickLogin")
    g_2<LoginResultEntity> quickLogin(@Query("mobile") String number);
}
