/*
 * Gathers the string keys and int codes shared across the app, grouped under the section headers
 * in the file. The class is final and its constructor private, so it serves only as a holder for
 * static constants. Each value is a compile-time constant, so javac inlines it into the classes
 * that read it. After a value changes, every class using it must be recompiled, or it keeps the
 * old value.
 */
package com.melderia.xy.config;

/**
 * 项目常量
 */
public final class Constants {
    /**
     * Private and empty, so no instance can be created.
     */
    private Constants() {
    }

    /* 布尔类型 */
    public static final String ISLOGIN = "islogin";  //是否登录
    public static final String LIST = "list";  //列表内容

    /* 状态标识 */
    public static final String STATUS = "status";
    public static final String ERROR = "error";
    public static final String RESULT = "result";

    /* 活动跳转 */
    public static final int FAMILY_CODE = 10001;       //二级跳转-家庭荣誉榜
    public static final int MEDICAL_CODE = 10002;      //二级跳转-离我最近的医院
    public static final int MATERNAL_CODE = 10003;     //二级跳转-我的孕产手册
    public static final int CONTRACEPTION_CODE = 10004;//二级跳转-避孕方法了解一下
    public static final int MENSTRUAL_CODE = 10005;    //二级跳转-卫生状态及个人健康
    public static final int HOSPITAL_CODE = 10006;     //二级跳转-您知晓的卫生院或教学点
    public static final int TIME_CODE = 10007;         //二级跳转-了解新农合医保报销流程
    public static final int ACTIVATE_CODE = 10008;     //二级跳转-激活码
    public static final int SCREENING_CODE = 10009;    //二级跳转-免费婚前医学检查
    public static final int SERVICETYPE_CODE = 10010;  //二级跳转-求助类别;


    /* 数据表名称 */
    public static final String DATA = "data";
    public static final String USERINFO = "userInfo";           //会员
    public static final String DOCTOR = "doctor";                //医生
    public static final String TYPE = "type";

    /* 首页表名称 */
    public static final String HOME = "home";
    public static final String LAMP = "lamp";
    public static final String BANNER = "banner";

    /* 个人表 */
    public static final String NAME = "name";                    //用户名
    public static final String PASSWORD = "password";            //密码
    public static final String PHONE = "phone";                  //手机号码
    public static final String IMAGE = "image";                  //头像
    public static final String SEX = "sex";                      //性别
    public static final String OPENID = "openid";                //微信唯一标识
    public static final String REGIONID = "regionid";            //所在圈子编号
    public static final String REGION = "region";                //所在圈子
    public static final String APPELLATION = "appellation";      //称呼
    /**
     * Holds the same literal that BeeCloudUtils.init passes to BCPay.initWechatPay; the two are
     * separate literals and must be changed together to stay equal.
     */
    public static final String MM_APP_ID = "WECHAT_APP_ID";

    /* 天气 */
    public static final String CITY = "city";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /* 通用内容*/
    public static final String TITLE = "title";                  //返回头的名称
    public static final String CONTENT = "content";              //内容
    public static final String IMGTEXTID = "imgtextid";          //图文，视频编号
    public static final String URL = "url";                      //图文，视频链接
    public static final String COMMENTID = "commentid";          //评论编号
    public static final String USERID = "userid";               //用户编号
    public static final String ID = "id";                        //通用编号
    public static final String NUM = "num";                       //数量

    /* 识别码 */
    public static final String CODE = "code";
    public static final String PHOTO = "photo";                    //用户头像
    public static final String IMAGEID = "imageid";                //图片编号
    /**
     * The constant is named READSIZE, but its key is "readingsize"; lookups go by the string, not
     * the name.
     */
    public static final String READSIZE = "readingsize";           //文章阅读数
    public static final String PRAISESIZE = "praisesize";          //点赞数

    /* 离线消息 */
    public static final String HXNAME = "patient_hx_";       //环信专用字段_patient_hx
    public static final String HXNAMEYZX = "yzx_hx_";       //环信专用字段_yzx_hx

    /* 我的回复 */
    public static final String SENDREPLY = "sendreply"; //对评论进行回复
    public static final String DELCOMMENT = "delcomment";//删除评论
    public static final String SENDEXPERTIMG = "sendexpertimg"; //发表专家图文消息
    public static final String SENDCOMMENT = "sendcomment"; //发布评论
    public static final String DELMESSAGE = "delmessage"; //删除离线消息
    public static final String CONSULTMESSAGE = "consultmessage"; //离线咨询消息
    public static final String SENDPRAISE = "sendpraise"; // 健康圈点赞取消点赞
    public static final String SELPRAISE = "selpraise"; // 查询是否点赞
    public static final String SEARCHREGION = "searchregion"; //查询所在圈子名称
    public static final String SEARCHCIRCLE = "searchcircle"; //我的健康圈列表
    public static final String SEARCHUSER = "searchuser"; //通过环信对方ID查询

    /* 保存记录 */
    public static final String CASES = "cases";          //保存系统表格发送的数据
    public static final String SAVERECORD = "saverecord"; //保存系统表格数据表名
    /**
     * Unlike most keys here, this value and PAGENUMBER and PAGESIZE use mixed case; matching is
     * case-sensitive, so "saveimage" would be a different key.
     */
    public static final String SAVEIMAGE = "saveImage"; //保存图片
    public static final String SAVEPOST = "savepost"; //保存选中的帖子
    public static final String SAVEFOLLOW = "savefollow"; //保存帖子圈子用户三个类
    public static final String SAVEAID = "saveaid"; //保存活动id号码
    public static final String CASESDEL = "casesdel"; //删除对应save表数据

    /* 健康圈 */
    public static final String ORDER = "order";  //排序
    public static final String CATEGORYID = "categoryid"; //分类编号
    public static final String POSTID = "postid"; //帖子编号
    public static final String CIRCLE = "circle"; //圈子内容
    public static final String FOLLOW = "follow"; //关注
    public static final String PAGENUMBER = "pageNumber"; //当前页数
    public static final String PAGESIZE = "pageSize"; //每页条数
    public static final String COMMENTLIST = "commentlist"; //评论列表
    public static final String PUSERID = "puserid"; //评论用户编号
    /**
     * The constant name ends in _TYPE, but the value is just "evaluate"; EVALUATE_LIST_TYPE
     * likewise maps to "evaluate_check".
     */
    public static final String EVALUATE_TYPE = "evaluate"; //评论类别
    public static final String EVALUATE_LIST_TYPE = "evaluate_check"; //最新的评论
    public static final String EVALUATE_LIST_NULL = "evaluate_null";
    public static final String COLLECTION = "collection"; //我的收藏
    public static final String TYPEID = "typeid"; //列表分类标号
    public static final String EXPERT = "expert"; //专家

    /* 短信 */
    public static final String SMS = "sms";

    /* APP */
    public static final String VERSION = "version"; //版本号
}
