/*
 * Groups String keys by concern in nested classes: extras for course exams and plan screens, and
 * names for stored user profile values. Every member is a compile-time constant, so senders and
 * readers share one spelling. Changing a value's text leaves data already sent or saved under the
 * old text unreadable through the new one.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

/**
 * 课程常用常量
 */

public class Constants {

    /**
     * Keys for handing exam data between course screens.
     */
    public static class CourseTest{

        /**
         * 答题课程的常量
         */
        public static final String INTENT_COURSE_EXTRA_BUNDLE = "INTENT_COURSE_EXTRA_BUNDLE";// 传递数据常量
        public static final String INTENT_PID = "INTENT_PID";// 考试的Id
        public static final String INTENT_CWID = "INTENT_CWID";// 考试的cwid
        /**
         * The stored text is INTENT_PANME, not the field name, so any code that reads this extra
         * by its literal text must use that spelling.
         */
        public static final String INTENT_PNAME = "INTENT_PANME";// 考试的名字
        public static final String PATH_URL = "PATH_URL";
        public static final String INTENT_STUDENT_NO = "INTENT_STUDENT_NO";
        public static final String VIDEO_IS_LOCAL = "VIDEO_IS_LOCAL";
    }


    /**
     * 分组中,关联计划的配置.<br>
     * 根据 <br> INTENT_BUNDLE_PLANID 取得计划ID<br> INTENT_BUNDLE_TRAINSIQNUPID 取得培训报名id<br> INTENT_BUNDLE_SIGNUPID 取得计划关系报名Id<br>
     */
    public static class Curriulunm {
        /**
         * Keys for plan-related values within a group. INTENT_EXTRA_BUNDLE below holds different
         * text from CourseTest.INTENT_COURSE_EXTRA_BUNDLE, so a Bundle stored under one cannot be
         * fetched with the other.
         */
        public static final String INTENT_BUNDLE_PLANID = "INTENT_BUNDLE_PLANID";
        public static final String INTENT_BUNDLE_SIGNUPID = "INTENT_BUNDLE_SIGNUPID";
        public static final String INTENT_BUNDLE_TITLE = "INTENT_BUNDLE_TITLE";
        public static final String INTENT_BUNDLE_TRAINSIQNUPID = "INTENT_BUNDLE_TRAINSIQNUPID";
        public static final String INTENT_BUNDLE_STUDENTID = "INTENT_BUNDLE_STUDENTID";
        /**
         * 传递字符串
         */
        public static final String INTENT_BUNDLE_ISPASS = "INTENT_BUNDLE_ISPASS";
        public static final String INTENT_EXTRA_BUNDLE = "INTENT_EXTRA_BUNDLE";


    }

    /**
     * 用户信息存储相应的常量参数
     */
    public static class UserInfor {
        /**
         * 手机号码
         */
        public static final String USER_PHONE = "USER_PHONE";
        /*
         *昵称
         */
        public static final String USER_NICK_NAME = "USER_NICK_NAME";
        /**
         * 头像
         */
        public static final String USER_HEAD_ICION = "USER_HEAD_ICION";

        /**
         * 身份证
         */
        public static final String USER_SFZH = "USER_SFZH";
        /**
         * 真实名字
         */
        public static final String USER_TRUE_NAME = "USER_TRUE_NAME";
        /**
         * 参培证书
         */
        public static final String USER_CPZS = "USER_CPZS";
        /**
         * 获奖荣誉
         */
        public static final String USER_GRRY = "USER_GRRY";
        /**
         * 执业信息
         */
        public static final String USER_ZYXX = "USER_ZYXX";
        /**
         * 学生Id
         */
        public static final String USER_ID = "USER_ID";
        /**
         * The values in this class are all distinct, so they can share one key-value store without
         * overwriting each other.
         */
        public static final String USER_NAME = "USER_NAME";

        public static final String USER_PROFILE = "USER_PROFILE";
        public static final String USER_VIPTYPE = "USER_VIPTYPE";//卡ID
        public static final String USER_DEADLINE = "USER_DEADLINE";//卡结束时间
        public static final String USER_VIPTYPENAME = "USER_VIPTYPENAME";
        /**
         * Unlike most keys here, this one and the three from COMPANYNAME to ZYXURL are lowercase
         * text. Lookups are case-sensitive, so the exact spelling matters.
         */
        public static final String IS_OPENMOBILELOGIN = "isopenmobilelogin";
        public static final String USER_ISAUTOORISED = "USER_ISAUTOORISED";//是否认证
        public static final String IS_REAL_CARDNO = "IS_REAL_CARDNO";//判断是不是真实的身份

        public static final String USER_REMAININGDAYS = "USER_REMAININGDAYS";//剩余天数

        public static final String USER_CARD_VIP = "USER_CARD_VIP";//vip图标

        public static final String COMPANYNAME = "companyname";
        public static final String MANAGERZONENAME = "managerzonename";
        public static final String ZYXURL = "zyxurl";
        public static final String IM_TOKEN = "IM_TOKEN";
        /**
         * CARD_TYPE, USER_VIPTYPE and USER_VIPSTATE are three separate keys, so a value written
         * under one is not seen under the others.
         */
        public static final String CARD_TYPE = "CARD_TYPE";// Vip类型
        public static final String WEIXIN_STATUS = "WEIXIN_STATUS";// 微信绑定状态
        public static final String CARD_TYPEE_NAME = "CARD_TYPEE_NAME";// Vip类型名称
        public static final String PSERSION_NAME = "PSERSION_NAME";// 登录名称
        public static final String USER_WX_URL = "USER_WX_URL";// 个人中心头像
        public static final String WEIXIN_NICKNAME = "WEIXIN_NICKNAME";// 微信名称

        public static final String USER_VIPSTATE = "USER_VIPSTATE";//vip类型
    }



}
