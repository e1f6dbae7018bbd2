package com.quarador.umeng;

public final class R {

    public static final class color {
        public static final int gwbl_search_btn_normal = 2131689584; // 搜索按钮背景
        public static final int listitem_backf2 = 2131689593;
    }

    public static final class drawable {
        public static final int ic_share_copy = 2130838457;
        public static final int selecter_listitem = 2130839344;
        public static final int shape_toast = 2130839429;
        public static final int share_dialog_share = 2130839447;
        public static final int umeng_by_ic_close_black = 2130839910;
        public static final int umeng_qq_friend = 2130839911;
        public static final int umeng_qq_qzone = 2130839912;
        public static final int umeng_socialize_back_icon = 2130839913;
        public static final int umeng_socialize_btn_bg = 2130839914;
        public static final int umeng_socialize_copy = 2130839915;
        public static final int umeng_socialize_copyurl = 2130839916;
        public static final int umeng_socialize_delete = 2130839917;
        public static final int umeng_socialize_edit_bg = 2130839918;
        public static final int umeng_socialize_fav = 2130839919;
        public static final int umeng_socialize_menu_default = 2130839920;
        public static final int umeng_socialize_more = 2130839921;
        public static final int umeng_socialize_qq = 2130839922;
        public static final int umeng_socialize_qzone = 2130839923;
        public static final int umeng_socialize_share_music = 2130839924;
        public static final int umeng_socialize_share_video = 2130839925;
        public static final int umeng_socialize_share_web = 2130839926;
        public static final int umeng_socialize_wechat = 2130839927;
        public static final int umeng_socialize_wxcircle = 2130839928;
        public static final int umeng_wechat_friend = 2130839929;
        public static final int umeng_wechat_moment = 2130839930;
    }

    public  static final class id {
        public static final int webView = 2131821192;
        public static final int progress_bar_parent = 2131824575;
        public static final int umeng_back = 2131824571;
        public static final int umeng_share_btn = 2131824572;
        public static final int umeng_socialize_follow = 2131824573;
        public static final int umeng_socialize_follow_check = 2131824574;
        public static final int umeng_socialize_titlebar = 2131824569;
        public static final int umeng_title = 2131824570;

        public static final int shareapp_wechat_iv=2131822575;
        public static final int shareapp_pengyouquan_iv=2131822577;
        public static final int shareapp_qq_iv=2131822579;
        public static final int shareapp_qzone_iv=2131822581;
        public static final int shareapp_wechat_ll;
        public static final int shareapp_pengyouquan_ll;
        public static final int shareapp_qq_ll;
        public static final int shareapp_qzone_ll;
        public static final int iv_share_dismiss;


        public static final int sharenew_wechat_ll;
        public static final int sharenew_pengyouquan_ll;
        public static final int sharenew_qq_ll;
        public static final int sharenew_qzone_ll;
        public static final int rl_shreanew_dialog;


        public static final int ll_wechart;
        public static final int ll_pengyouquan;
        public static final int ll_copylink;
        public static final int toast_tv;
        public static final int tv_cancel;

        static
        {
            shareapp_wechat_ll=2131822574;
            shareapp_pengyouquan_ll=2131822576;
            shareapp_qq_ll=2131822578;
            shareapp_qzone_ll=2131822580;
            iv_share_dismiss=2131822573;
            sharenew_wechat_ll=2131822582;
            sharenew_pengyouquan_ll=2131822583;
            sharenew_qq_ll=2131822584;
            sharenew_qzone_ll=2131822585;
            rl_shreanew_dialog=2131822586;
            ll_wechart=2131822558;
            ll_pengyouquan=2131822559;
            ll_copylink=2131822560;
            toast_tv=2131822283;
            tv_cancel=2131822468;
        }
    }

    public static final class layout {
        public static final int dialog_new_share;

        static
        {
            dialog_new_share=2130968970;
        }
        public static final int umeng_socialize_oauth_dialog = 2130969652;
        public static final int dialog_share;
        public static final int dialog_share_new;
        public static final int toast_view;

        static
        {
            dialog_share=2130968982;
            dialog_share_new=2130968983;
            toast_view=2130969645;
        }
    }

    public static final class string {
        public static final int pengyouquan=2131362785;
        public static final int wechat=2131363136;
        public static final int qq=2131362838;
        public static final int qqzone=2131362839;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131493249;
        public static final int InPutDialog;
        public static final int VideoListDialog;
        public static final int dialog_no_title_style = 2131493364;
        public static final int umeng_socialize_popup_dialog = 2131493412;


        static
        {
            InPutDialog = 2131493128;
            VideoListDialog = 2131493260;
        }
    }
}
