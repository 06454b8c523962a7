/*
 * Holds the server base address and relative endpoint paths as string constants, and has no
 * methods. API ends with a slash and no relative path starts with one, so API + path gives a
 * complete address. Most paths end in "?" so request parameters can follow directly.
 * EXPERTSDETAIL, HOSPITALDETAIL and CIRCLEDETAIL end in "=" and take a single id value, and a few
 * paths end with neither.
 */
package com.melderia.xy.api;

/**
 * All fields are public static final String constants set by literals, so the compiler inlines
 * them into callers. After changing a value, every class that uses it must be recompiled.
 */
public class DoctorPatientApi {
    /**
     * The one place the server host and context path are set. Every relative path below depends on
     * it, but KEFU does not.
     */
    public static final String API = "http://203.0.113.10:8080/xy/";
    /**
     * A complete address, not relative to API, so it must not be prefixed with API.
     */
    public static final String KEFU = "http://www.aikf.com/ask/h5/example.htm";


    //获取分类列表
    public static final String CATEGORYLIST = "yzx/user/getCategoryList.do?";
    //获取个人信息
    public static final String USERINFO = "user/api/login.do?";
    //第三方登录
    public static final String OTHER_LOGIN = "user/api/openidLogin.do?";
    //密码登录
    public static final String LOGIN = "user/api/loginPassword.do?";
    //用户注册
    public static final String REGISTER = "user/api/Regist.do?";
    //用户是否存在
    public static final String ISREGISTER = "user/api/selCode.do?";
    //修改信息
    public static final String UPDATE_INFORMATION = "user/api/updateInformation.do?";
    //修改手机号码
    public static final String UPDATE_PHONE = "user/api/updatePhone.do?";
    //忘记密码
    public static final String FORGET_PASSWORD = "user/api/updatePassword.do?";
    //保存活动
    public static final String SENDACTIVITY = "hospital/activity/saveActivity.do?";
    //获取活动
    public static final String GETACTIVITY = "hospital/activity/getMyActivity.do?";

    //获取医生自己的分类列表
    public static final String USERCATEGORYLIST = "yzx/user/getUserCategoryList.do?";
    //获取医生加入分类列表
    public static final String CATEGORYLIST2 = "yzx/user/CategoryList.do?";
    //获取医生列表
    public static final String EXPERTLIST = "hospital/api/getHospitalUser.do?";
    //保存申请服务
    public static final String SAVESERVICE = "services/api/saveService.do?";
    //获取申请服务
    public static final String GETSERVICE = "services/api/getService.do?";
    //服务列表
    public static final String SERVICELIST = "services/api/getServiceList.do?";
    //保存申请手术
    public static final String SAVESURGERY = "services/api/saveSurgery.do?";

    //医生的详情
    public static final String EXPERTSDETAIL = "yzxuser/userinfo.do?userid=";
    //医院列表
    public static final String HOSPITALLIST = "hospital/api/getHospitalList.do?";
    /**
     * No trailing "?", unlike HOSPITALLIST, so a caller adding a query string must supply the "?"
     * itself.
     */
    public static final String HOSPITALLIST2 = "businehospital/api/getHospital.do";
    //医院详情
    public static final String HOSPITALDETAIL = "hospital/api/HospitalInfo.do?id=";


    //保存图文内容
    public static final String IMAGETEXT = "imgtext/api/saveImgtext.do?";
    //消息列表
    public static final String CONSULT = "consult/api/getConsult.do?";
    //咨询列表
    public static final String MESSAGE = "message/api/getMessage.do?";
    //医生医生信息
    public static final String DOCTORINFO = "yzxuser/userinfoforJson.do?";
    //评价 好、差
    public static final String EVALUATE = "imgtext/api/evaluate.do?";
    //电话、视频预约时间
    public static final String ORDERTEXT = "imgtext/api/getTime.do?";
    //询问是否已经评价过
    public static final String EVALUATE_CHECK = "imgtext/api/getEvaluate.do?";
    //点击删除图文记录
    public static final String IMGTEXTRECORD = "imgtext/api/getImgtextIsDelete.do?";
    //处方列表
    public static final String PRESCRIPTIONLIST = "prescription/api/getPrescription.do?";

    //获取收藏列表
    public static final String COLLECTIONLIST = "collection/api/myCollection.do?";
    //获取收藏帖子列表
    public static final String COLLECTIONPOST = "collection/api/getCollectionPost.do?";
    //获取收藏医生列表
    public static final String COLLECTIONDOCTOR = "collection/api/getCollectionDoctor.do?";
    //收藏、取消收藏
    public static final String COLLECTION = "collection/api/saveCollection.do?";
    //反馈
    public static final String FEEDBACK = "feedback/api/saveFeedback.do?";
    //帖子点赞、取消
    public static final String SAVEPRAISE = "praise/api/savePraise.do?";
    //帖子首页
    public static final String CIRCLELIST = "circle/api/CircleList.do?";
    //热门帖
    public static final String HOTLIST = "circle/api/CircleList.do?";
    //保存帖子
    public static final String SAVEPOST = "circle/api/savePost.do?";
    //我的帖子
    public static final String MYPOST = "circle/api/MyPost.do?";
    //搜索圈子帖子
    public static final String SEARCHCIRCLE = "circle/api/CircleSearch.do?";
    //帖子详情
    public static final String CIRCLEDETAIL = "post/postinfo.do?postid=";
    //活动列表
    public static final String ACTIVITYDETAIL = "hospitalActivity/info.do?";
    //保存图片
    public static final String SAVEIMAGE = "image/api/saveImage.do?";
    //保存评论
    public static final String COMMENT = "comment/api/saveComment.do?";
    //获取评论
    public static final String COMMENTLIST = "comment/api/getComment.do?";
    //删除评论
    public static final String DELCOMMENT = "comment/api/delComment.do?";
    //回复评论
    public static final String REPLYCOMMENT = "comment/api/SaveReply.do?";
    //获取回复列表
    public static final String REPLYPOST = "comment/api/getMyReplyPost.do?";
    //回复状态
    public static final String SELPROGRESS = "message/api/SelProgress.do?";
    //系统消息
    public static final String SYSTEMMESSAGE = "message/api/SelMessage.do?";
    //获取当前地区模糊搜索
    public static final String SEARCHREGIONLIST = "region/api/searchByName.do?";
    //咨询消息列表
    public static final String CONSULTLIST = "message/api/Consultlist.do?";
    //查询帖子点赞
    public static final String SELPRAISE = "praise/api/selPraise.do?";
    //删除消息
    public static final String DELMESSAGE = "message/api/delMessage.do?";
    /**
     * Shares the services/api prefix with SAVESERVICE, GETSERVICE, SERVICELIST and SAVESURGERY.
     */
    public static final String ACTIVATION = "services/api/activation.do?";
    //短信
    public static final String SMS = "sms/api/getSMS.do?";
    //第三方添加咨询列表
    public static final String ADDCONSULTUSER = "consult/api/getConsultUser.do?";
    //获取地址列表
    public static final String AREALIST = "region/api/getRegionList.do?";
    /**
     * The same path as AREALIST without the trailing "?". Both resolve to one endpoint, and the
     * choice depends on whether the caller adds the "?" itself.
     */
    public static final String GETREGIONLIST = "region/api/getRegionList.do";
    //获取会员卡相关
    public static final String VIPCARD = "card/cardDetail.do?";

    /**
     * From here to the end, constants carry no descriptive comment, so the path is the only guide
     * to the endpoint each one reaches.
     */
    public static final String BANNER = "banner/api/getBannerList.do?";
    public static final String AUTOSCROLL = "user/api/getList.do?";

    /**
     * Shares the follow/api prefix with SAVERECORD, FOLLOWRECORD, RECORDSLIST, CASESDETAIL and
     * CLEARCASES.
     */
    public static final String SAVEFOLLOW = "follow/api/saveFollow.do?";

    /**
     * Shares the imgtext/api prefix with IMAGETEXT, EVALUATE, ORDERTEXT and IMGTEXTRECORD.
     */
    public static final String EXPERTIMGTEXT = "imgtext/api/expertImgtext.do?";

    /**
     * Ends without "?", like HOSPITALLIST2, HOSPITALACTIVITY and GETREGIONLIST.
     */
    public static final String HOSPITALSCREEING = "hospital/api/getHospitalScreeing.do";

    public static final String CATEGORY = "yzx/user/selCategory.do?";

    /**
     * Shares the hospital/api prefix with HOSPITALLIST, EXPERTLIST and HOSPITALSCREEING.
     */
    public static final String RECOMMENDCITY = "hospital/api/getHospitalCityList.do?";

    public static final String RECOMMEND = "yzx/user/getRecommend.do?";

    /**
     * The path segment is getHospitalActivit, which differs from the constant name. It must match
     * the server's path exactly, not the name.
     */
    public static final String HOSPITALACTIVITY = "hospital/api/getHospitalActivit.do";

    public static final String MEMBERCARDORDER = "membercard/api/MemberCardOrder.do?";

    public static final String LIVELIST = "live/api/getLive.do?";


    /**
     * BCHAO and BCHAOLIST both sit under ultrasound/api and differ only in the save and get
     * action.
     */
    public static final String BCHAO = "ultrasound/api/saveUltrasound.do?";

    public static final String BCHAOLIST = "ultrasound/api/getUltrasound.do?";

    public static final String SAVERECORD = "follow/api/SaveMedicalRecords.do?";

    public static final String FOLLOWRECORD = "follow/api/MedicalRecords.do?";

    public static final String RECORDSLIST = "follow/api/MedicalRecordsList.do?";

    /**
     * SAVEDIAGNSIS and ENDANSWER share the Diagnsis/api prefix, whose spelling and capital letter
     * must match the server's path.
     */
    public static final String SAVEDIAGNSIS = "Diagnsis/api/SaveDiagnsis.do?";

    public static final String ENDANSWER = "Diagnsis/api/endAnswer.do?";

    public static final String SAVEAID = "aid/api/SaveAid.do?";

    /**
     * SAVESCREENING and PASTDISEASE share the screening/api prefix.
     */
    public static final String SAVESCREENING = "screening/api/SaveScreening.do?";

    public static final String PASTDISEASE = "screening/api/getPastdisease.do?";

    public static final String CASESDETAIL = "follow/api/FindMedicalRecords.do?";

    public static final String CLEARCASES = "follow/api/DelMedicalRecords.do?";

}
