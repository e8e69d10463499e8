package mireto.rongheng.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ConfigurationApi {

    /**
     * 首页数据
     *
     * @return
     */
    @POST("/webapp/front/homePageData")
    Observable<Object> getHomeNetData();

    /**
     * 首页课程数据
     *
     * @param currentPage
     * @param sellType
     * @return
     */
    @POST("/webapp/front/freeCourse")
    Observable<Object> getHomeNetData(@Query("currentPage") String currentPage, @Query("sellType") String sellType);

    /**
     * 搜索框的推荐内容
     *
     * @return
     */
    @POST("/webapp/front/searchRecommend")
    Observable<Object> searchRecommend();

    /**
     * 检索课程
     *
     * @param token      获取课程详情需要
     * @param tokenTime  获取课程详情需要
     * @param courseName 搜索内容
     * @param userId     获取课程详情需要
     * @return 默认类型 0  搜索 排序
     */
    @POST("/webapp/cou/list")
    Observable<Object> netSearsh(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("courseName") String courseName, @Query("userId") String userId);

    /**
     * 课程列表
     *
     * @param params
     * @return
     */
    @POST("/webapp/cou/list")
    Observable<Object> getCourseListData(@QueryMap HashMap<String, String> params);

    /**
     * 获取课程详情
     *
     * @param params
     * @return
     */
    @POST("/webapp/front/couinfo")
    Observable<Object> getCourseData(@QueryMap HashMap<String, String> params);

    /**
     * 获取文章详情
     *
     * @param params
     * @return
     */
    @POST("/webapp/articleinfo")
    Observable<Object> getDetailData(@QueryMap HashMap<String, String> params);

    /**
     * 获取课时资料下载地址
     *
     * @param
     * @return
     */

    @GET("/webapp/course/kpointDown")
    Observable<Object> getNetData(@QueryMap HashMap<String, String> params);

    /**
     * Posts to the same add-comment path as commentChat, and also sends its map as query
     * parameters.
     */
    @POST("/webapp/app/addcomment")
    Observable<Object> getComments(@QueryMap HashMap<String, String> params);

    /**
     * 点赞
     *
     * @param params
     * @return
     */
    @POST("/webapp/article/addPraiseCount")
    Observable<Object> addLike(@QueryMap HashMap<String, String> params);

    /**
     * 获取课程大纲
     *
     * @param params
     * @return
     */
    @POST("/webapp/front/kpoint")
    Observable<Object> getCoursekpointData(@QueryMap HashMap<String, String> params);

    /**
     * 评论
     *
     * @param params
     * @return
     */
    @POST("/webapp/app/addcomment")
    Observable<Object> commentChat(@QueryMap HashMap<String, String> params);

    /**
     * 获取课程评价
     *
     * @param params
     * @return
     */
    @POST("/webapp/queryComment")
    Observable<Object> getCourseCommentData(@QueryMap HashMap<String, String> params);

    /**
     * 讲价列表
     *
     * @param params
     * @return
     */
    @POST("/webapp/app/getBargainPublish")
    Observable<Object> bargaining(@QueryMap HashMap<String, String> params);

    /**
     * 发布讲价
     *
     * @param params
     * @return
     */

    @POST("/webapp/app/bargainPublishAdd")
    Observable<Object> firstBargaining(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取地址列表接口}
     */
    @POST("/webapp/my/address")
    Observable<Object> getAddressListData(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取地址删除接口}
     */
    @POST("/webapp/address/del")
    Observable<Object> getAddressDelData(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取地址创建接口}
     */
    @POST("/webapp/address/add")
    Observable<Object> getAddressAddData(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取地址编辑接口}
     */
    @POST("/webapp/address/edit")
    Observable<Object> getAddressEditData(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取城市列表信息接口}
     */
    @POST("/webapp/address/city/list")
    Observable<Object> getCityListData(@QueryMap HashMap<String, String> params);

    /**
     * @param params
     * @return
     * @Desc: ${获取地址设置默认接口}
     */
    @POST("webapp/settings/defualtAddress")
    Observable<Object> getAddressDefaultData(@QueryMap Map<String, String> params);

    /**
     * 我的模块之消息
     *
     * @param token     加密
     * @param tokenTime 时间
     * @param userId    id
     */
    @POST("/webapp/queryUnReadLetter")
    Observable<Object> getUserSysMessage(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("userId") String userId);

    /**
     * 获取我的个人信息
     *
     * @param token
     * @param tokenTime
     * @param userId
     * @return
     */
    @POST("/webapp/queryUserById")
    Observable<Object> getUserInfo(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("userId") String userId);

    /**
     * 添加异常报道时候获取 sock地址，回调的是String
     *
     * @return
     */
    @GET("/webapp/websiteProfile/getSocketAddrs")
    Observable<ResponseBody> getSocketAddrs(@Query("roomkey") String roomkey);

    /**
     * 回调的是String
     *
     * @return
     */
    @GET("/webapp/websiteProfile/getMemfix")
    Observable<ResponseBody> getMemfix();

    /**
     * 优惠券 领取接口
     *
     * @param
     * @Desc: musermemberId	会员id（必传字段） mcouponId	优惠券id（必传字段）
     */
    @POST("/webapp/coupon/receive")
    Observable<Object> getReceiveData(@QueryMap HashMap<String, String> params);

    /**
     * 优惠券 里面的所有接口
     *
     * @Desc: ${获取优惠列表接口}
     */
    @GET("/webapp/coupon/all")
    Observable<Object> getReceiveListData(@QueryMap HashMap<String, String> params);

    /**
     * 测试中心数据接口
     *
     * @param token     （非必填）用户身份
     * @param tokenTime 时间戳
     * @return
     */
    @POST("/webapp/exam/index")
    Observable<Object> getTestFragmentData(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("subjectId") String subjectId);

    /**
     * 测试中心列表
     *
     * @param params
     * @return
     */
    @GET("/webapp/exam/list")
    Observable<Object> getTestListData(@QueryMap Map<String, String> params);

    /**
     * 查询我的测试
     *
     * @param
     * @return
     */
    @POST("/webapp/exam/queryMyExam")
    Observable<Object> getQueryTestListData(@QueryMap HashMap<String, String> params);

    /**
     * 进入试卷详情
     *
     * @param
     * @return
     */
    @GET("/webapp/enrollTimed")
    Observable<Object> getTestDetailstBaoming(@Query("paperId") String paperId, @Query("userId") int userId, @Query("token") String token, @Query("tokenTime") String tokenTime);

    /**
     * 进入试卷详情
     *
     * @param
     * @return
     */
    @GET("/webapp/exam/info")
    Observable<Object> getTestDetailsData(@QueryMap HashMap<String, String> params);

    /**
     * 获取试题，解析，材料
     *
     * @param
     * @return
     */
    @POST("/webapp/exam/paperAnswer")
    Observable<Object> getTestExamData(@QueryMap HashMap<String, String> params);

    /**
     * 提交试卷
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    //TODO 这个接口不一样
    @POST("/webapp/exam/addPaperRecord")
    Observable<Object> getTestExamSubmitExamPaper(@FieldMap HashMap<String, String> params);

    /**
     * 提交试卷考试时间+试卷回答id
     *
     * @param
     * @return
     */
    @POST("/webapp/examPaperTimed")
    Observable<Object> getTestExamTimedData(@QueryMap HashMap<String, String> params);

    /**
     * 收藏试卷
     *
     * @param
     * @return
     */
    @POST("/webapp/exam/toFavorite")
    Observable<Object> getTestExamAddCollection(@QueryMap HashMap<String, String> params);

    /**
     * 取消收藏试卷
     *
     * @param
     * @return
     */
    @POST("/webapp/exam/notFavorite")
    Observable<Object> getTestExamCancelCollection(@QueryMap HashMap<String, String> params);

    /**
     * 测试时间接口
     *
     * @return
     */
    @POST("/webapp/exam/informationList")
    Observable<Object> getTestFragmentInfoData(@QueryMap HashMap<String, String> params);

    /**
     * 图片
     *
     * @return
     */
    @POST("/webapp/websiteImages?typeId=28")
    Observable<Object> getNetImage(@QueryMap HashMap<String, String> params);

    /**
     * 课程详情 可用优惠券 N 张
     * 我的课程
     *
     * @return
     */
    @POST("/webapp/myCourse")
    Observable<Object> getMyCourseData(@QueryMap HashMap<String, String> params);

    /**
     * 进入课程详情界面
     */
    @POST("/webapp/front/couinfo")
    Observable<Object> getNetInitData(@QueryMap HashMap<String, String> params);


    /**
     * 取消收藏试卷
     *
     * @param
     * @return
     */
    @POST("/webapp/exam/notFavorite")
    Observable<Object> getMyNoCollectionTest(@QueryMap HashMap<String, String> params);


    /**
     * @return 分享完成接口
     * @param params
     */
    @POST("/webapp/integralType/shareCourseGetIntegral")
    Observable<Object> shareCourseComplete(@QueryMap HashMap<String, String> params);

    /**
     * 收藏
     *
     * @return userId : 用户id
     * paperId: 试卷id
     */
    @POST("/webapp/user/createfavorites")
    Observable<Object> sendCollection(@QueryMap HashMap<String, String> params);

    /**
     * 取消收藏
     *
     * @return userId : 用户id
     * paperId: 试卷id
     */
    @POST("/webapp/user/deleteFaveorite")
    Observable<Object> sendNoCollection(@QueryMap HashMap<String, String> params);

    /**
     * 我的收藏
     *
     * @return userId : 用户id
     */
    @POST("/webapp/user/myFavorites")
    Observable<Object> getMyCollectionData(@QueryMap HashMap<String, String> params);

    /**
     * 收藏
     *
     * @return userId : 用户id
     * collectionId: 收藏id
     */
    @POST("/webapp/user/createfavorites")
    Observable<Object> sendCollention(@QueryMap HashMap<String, String> params);

    /**
     * Reports course completion; like the other POST calls here, the map goes out as query
     * parameters.
     */
    @POST("/webapp/integralType/updateCourseComplete")
    Observable<Object> updateCourseComplete(@QueryMap HashMap<String, String> params);
}
