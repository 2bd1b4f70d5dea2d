/*
 * Collects the app's shared constants in one interface: keys for intent extras and stored
 * preferences, event names for statistics, request and result codes, millisecond time spans,
 * server paths and page addresses, and a table from numeric IM error codes to Chinese messages.
 * Two runtime annotations let a class name its table and a field name its column and type. Nested
 * interfaces group related names and are reached as CommonDefine.StatAction.X and the like. Apart
 * from the map at the end, every field is a compile-time constant, so the file holds no changing
 * state and needs no call order.
 */
package com.elvavik.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * 一些定义
 */
public interface CommonDefine {

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Persistent {
        /**
         * Read back as getAnnotation(Persistent.class).table() on the annotated class.
         * getAnnotation returns null for a class that does not carry the annotation, so a reader
         * must check before calling table().
         */
        String table();
    }

    /**
     * Field-level partner of Persistent. With RUNTIME retention and the FIELD target, it can be
     * found on each declared field through reflection, and it cannot be placed on a type or a
     * method.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Property {
        String column();

        /**
         * Free text: nothing in this declaration limits it to a set of type names. A misspelt type
         * is accepted here and only shows up wherever the value is read.
         */
        String type();
    }


    /**
     * Paired with TAB_VERSION_KEY below. As a constant int it is copied into each class that reads
     * it when that class is compiled, so after changing 132 the classes using it must be rebuilt
     * to see the new number.
     */
    public static final int TAB_VERSION_VALUE = 132;
    /**
     * Camel-case, unlike the snake_case keys around it. String keys match case-sensitively, so
     * "versioncode" would name a different entry.
     */
    public static final String TAB_VERSION_KEY = "versionCode";

    /**
     * The INTENT_ACTION_ strings are short lowercase words rather than the dotted names kept in
     * IntentAction. A match must compare the exact value, and no value appears in both groups.
     */
    public static final String INTENT_ACTION_PAGE_FROM = "me_page"; //发起动作页面来源


    /**
     * Holds "register", a different value from INTENT_ACTION_PAGE_FROM's "me_page", so a receiver
     * can tell the two sources apart by string comparison.
     */
    public static final String INTENT_ACTION_UPLOAD_AVATAR_FROM = "register"; //发起动作页面来源
    /**
     * Holds the same string as APP_PREF_FILE further down, so the two names compare equal with
     * equals() even though they sit in different groups.
     */
    public static final String INTENT_ACTION_APP_TYPE = "daltavia";
    /**
     * Distinct from INTENT_ACTION_CHAT_VIDEO_INVITE ("chat_video_invite") and from
     * INTENT_VALUE_TEAM_VIDEO_INVITE ("team_video_invite"), so the three invite kinds stay
     * separable by value.
     */
    public static final String INTENT_ACTION_VIDEO_INVITE = "video_invite";
    public static final String INTENT_ACTION_PHONE_VALIDATE = "validate";
    /**
     * Together with INTENT_ACTION_PHONE_VALIDATE, it gives the two phone flows distinct values:
     * "validate" and "login".
     */
    public static final String INTENT_ACTION_PHONE_LOGIN = "login";
    public static final String INTENT_ACTION_LIVE_GET_REWARD = "live_get_reward";
    public static final String INTENT_ACTION_GETUI_PUSH_MSG = "getui_push_msg"; //个推推送
    public static final String INTENT_ACTION_SHOW_GETUI_PUSH = "show_getui_push"; //显示个推推送

    public static final String INTENT_ACTION_CHAT_VIDEO_INVITE = "chat_video_invite"; //邀请对方视频
    public static final String INTENT_ACTION_RELOAD_TAB = "reload_tab"; //刷新tab
    public static final String INTENT_ACTION_SHOW_PAY_REUSLT = "show_pay_result";
    public static final String INTENT_ACTION_VIDEO_GROUP_CALL = "video_group_call"; //群视频

    /**
     * Upper-case, unlike the keys around it. A lookup of a metadata name by this string must match
     * the case exactly.
     */
    public static final String META_NAME_UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Holds "page_from", distinct from INTENT_KEY_ACTION_FROM's "action_from". The two entries
     * therefore never overwrite each other in one key-value store.
     */
    public static final String INTENT_KEY_PAGE_FROM = "page_from"; //获取页面来源
    public static final String INTENT_KEY_ACTION_FROM = "action_from"; //获取动作来源
    public static final String INTENT_KEY_UPLOAD_AVATAR_FROM = "upload_avatar_from"; //上传头像页面来源
    public static final String INTENT_KEY_VIDEO_INVITE_MODEL = "video_invite_model";
    public static final String INTENT_KEY_VIDEO_ROOM_MODEL = "video_room_model";
    /**
     * "tab_index" is a different key from PREF_KEY_TAB_INDEX_MSG ("tab_index_msg"). One being a
     * prefix of the other does not matter for exact-match keys.
     */
    public static final String INTENT_KEY_TAB_INDEX = "tab_index";
    public static final String INTENT_KEY_SELECT = "select";
    public static final String INTENT_KEY_FAVOURABLE_COMMENT = "favourable_comment"; //超级喜欢好评字段
    public static final String INTENT_KEY_CALL_STATUS = "call_status";
    /**
     * Same string as TEAM further down ("team"). Both names address one entry, so writing under
     * one replaces a value written under the other in the same store.
     */
    public static final String INTENT_KEY_TEAM = "team";

    /**
     * The USER_ keys carry no PREF_KEY_ prefix, but they are plain snake_case strings like the
     * rest. Each is distinct from the other keys declared here.
     */
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "user_id";
    public static final String USER_LOCATION = "user_location"; //发起登录接口保存的经纬度字段
    public static final String USER_BUCKET = "user_bucket";
    public static final String USER_REGISTER_AT = "user_register_at";
    /**
     * register_at and first_paid_at are separate keys from PREF_KEY_REGISTER_DATE
     * ("register_date"), so a value stored under one is not seen through the other.
     */
    public static final String USER_FIRST_PAID_AT = "user_first_paid_at";


    /**
     * "push_msg" is a key and differs from the push action values INTENT_ACTION_GETUI_PUSH_MSG and
     * INTENT_ACTION_SHOW_GETUI_PUSH, which are compared as values.
     */
    public static final String INTENT_KEY_PUSH_MSG = "push_msg";
    public static final String INTENT_KEY_INVITE_MSG = "invite_msg"; //发送邀请消息
    public static final String INTENT_KEY_VIDEO_ROOM_MSG = "video_room_msg";
    /**
     * Same string as VIDEO_ROOM ("video_room") but not the same as IntentField.VIDEO_ROOM
     * ("videoRoom"). Code that writes with one family and reads with the other will not find the
     * entry.
     */
    public static final String INTENT_KEY_VIDEO_ROOM = "video_room";
    public static final String INTENT_KEY_CONVERSATION = "conversation";
    /**
     * team_id, team_edit and team_leave are three separate keys, each distinct from
     * INTENT_KEY_TEAM.
     */
    public static final String INTENT_KEY_TEAM_ID = "team_id";
    public static final String INTENT_KEY_TEAM_EDIT = "team_edit";
    public static final String INTENT_KEY_TEAM_LEAVE = "team_leave";
    public static final String INTENT_KEY_MEMBER_TYPE = "member_type";
    public static final String INTENT_KEY_MEMBER_ID = "member_id";
    public static final String INTENT_KEY_MEMBER_NAME = "member_name";
    public static final String INTENT_KEY_MEMBER_AVATAR = "member_avatar";
    public static final String INTENT_KEY_NOTIFY_FROM = "notify_from";
    public static final String INTENT_KEY_OPERATE_OBJECT = "operate_object";
    public static final String INTENT_KEY_AVALIABLE_CASH = "avaliable_cash"; //可用余额
    public static final String INTENT_KEY_CASH_PREVIEW = "cash_preview"; //余额预览
    public static final String INTENT_KEY_PRODUCT_ID = "product_id"; //充值产品id
    public static final String INTENT_KEY_LOGIN_TYPE = "login_type";
    public static final String INTENT_KEY_VIDEO_TYPE = "video_type";
    public static final String INTENT_KEY_VIDEO_NAME = "video_name"; //频道名字
    public static final String INTENT_KEY_VIDEO_TIME = "video_time";
    /**
     * Stored alongside PREF_KEY_TORTURE_QUESTION_DATE. The two keys share a prefix but are
     * separate entries, so clearing one leaves the other in place.
     */
    public static final String PREF_KEY_TORTURE_QUESTION = "torture_question"; //夜缘答题
    public static final String PREF_KEY_TORTURE_QUESTION_DATE = "torture_question_date";
    /**
     * Same string as IntentField.CUPID ("cupid"), so both names reach one entry.
     */
    public static final String INTENT_KEY_CUPID = "cupid"; //月老
    public static final String INTENT_KEY_CUPID_APPLY_INFO = "cupid_apply_info"; //月老申请信息
    /**
     * "load_js" and "url" are separate keys. INTENT_KEY_URL also differs from IntentField.URI
     * ("uri") and IntentField.APK_URL ("apk_url").
     */
    public static final String INTENT_KEY_LOAD_JS = "load_js";
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_APP_TYPE = "app_type";
    public static final String INTENT_KEY_LIVE_TIME = "live_time";
    public static final String INTENT_KEY_FEMALE_GUEST_BLIND_TIME = "female_guest_blind_time";
    public static final String INTENT_KEY_ENTERED_UPLOAD = "entered_upload"; //添加图片是够是从上传页面进入的
    public static final String UPLOAD_IMG_TYPE = "upload_img_type"; //上传入口：圈子上传、私密相册上传
    public static final String SHOW_BIG_AVATAR = "show_big_avatar";//查看头像大图
    /**
     * TEAM and VIDEO_ROOM repeat the values of INTENT_KEY_TEAM and INTENT_KEY_VIDEO_ROOM, so
     * either name of each pair yields an equal string.
     */
    public static final String TEAM = "team";
    public static final String VIDEO_ROOM = "video_room";
    public static final String IMG_LOAD_REFRASH = "img_refrash";
    public static final String RESPONESE_IMG_URL = "responese_img_url"; //上传后的响应url

    /**
     * Compile-time constant strings, so they can be given as annotation element values such as
     * Persistent's table. The two values differ, so they name different tables.
     */
    public static final String FOLLOW_MEMBER_TABLE_NAME = "followMember";
    public static final String EFFECTIVE_DIALOGUE_MEMBER_TABLE_NAME = "effectiveMember";

    //----------------------------------------------------------------------------------------------------------------------------
    public static final String PREF_KEY_MATCH_MAKER_RECEPTION = "match_maker_reception";
    /**
     * A date key and a count key kept side by side under a shared prefix. They are independent
     * entries, so code that resets one must write the other itself.
     */
    public static final String PREF_KEY_EXPREIENCE_CARD_DATE = "experience_card_date";
    public static final String PREF_KEY_EXPREIENCE_CARD_COUNT = "experience_card_count";
    public static final String PREF_KEY_APPLY_MIC = "apply_mic"; //直播间申请连麦
    public static final String PREF_KEY_VOICE_PATH = "voice_path";
    public static final String PREF_KEY_AUDIO_PLAYING = "audio_playing";
    /**
     * "imei" and "unique_id" are separate keys, so a value stored under one is never returned for
     * the other.
     */
    public static final String PREF_KEY_IMEI = "imei";
    public static final String PREF_KEY_UNIQUE_ID = "unique_id"; //唯一设备id
    public static final String PREF_KEY_FILLED_IN_CODE = "filled_in_invite_code"; //是否已经填写邀请码
    public static final String PREF_KEY_CELLINFO_ADDRESS = "cellinfo_address";
    /**
     * Distinct from PREF_KEY_NETEASE_IM_KICK_OUT_TIME ("netease_im_kick_out_time"), so writing one
     * leaves the other unchanged.
     */
    public static final String PREF_KEY_KICKED_OUT_TIME = "kicked_out_time";
    /**
     * The cid key and its uploaded flag differ only by the "_uploaded" suffix and are separate
     * entries.
     */
    public static final String PREF_KEY_GETUI_CID = "getui_cid";
    public static final String PREF_KEY_GETUI_UPLOADED = "getui_cid_uploaded";


    public static final String PREF_KEY_CONFIGURATION = "configuration";
    public static final String PREF_KEY_IS_SAVE_UNFINISH_IFNO = "is_save_unfinish_info";
    public static final String PREF_KEY_REGISTER_DATE = "register_date";
    public static final String PREF_KEY_AVATAR_STATUS = "avatar_status";
    public static final String PREF_KEY_UP_AVATAR_SUCCESS = "up_avatar_success";
    public static final String PREF_KEY_UPLOAD_DIALOG_SHOW_TIME = "upload_dialog_show_time";

    /**
     * The finish flags for base infos and tags infos are separate keys, and first_into is a third.
     */
    public static final String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
    public static final String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";
    public static final String PREF_KEY_FIRST_INTO = "first_into";


    public static final String PREF_KEY_CURRENT_IS_MAIN_ACTIVITY = "current_is_main_activity";
    public static final String PREF_KEY_HAS_PUSH_MESSAGE = "has_push_message";

    public static final String PREF_KEY_NO_SHOW_REMIND_DIALOG = "no_show_remind_dialog"; //不显示提醒的对话框，用于收到消息后提取提示音
    /**
     * Distinct from both PREF_KEY_NO_SHOW_REMIND_DIALOG and PREF_KEY_TODAY, so the date, the flag
     * and "today" are three stored entries.
     */
    public static final String PREF_KEY_SHOW_REMIND_DIALOG_DATE = "show_remind_dialog_date";
    public static final String PREF_KEY_TODAY = "today";

    /**
     * The "v10" ending is part of the key text itself. An entry written under a key with another
     * ending is a different entry and is not read through this name. The same holds for the "_v2"
     * ending of PREF_KEY_FIRST_CHECK_PERMISSION.
     */
    public static final String PREF_KEY_CITY_CHANNEL_BLACK = "is_city_channel_blackv10";


    //活动开关
    public static final String PREF_KEY_HAS_SHOW_REWARD_GUIDE = "has_show_reward_guide";

    /**
     * The ID-card name, text id and image uri, plus the PREF_KEY_SAVE_ALIPAY_ID key, are four
     * separate keys that share the "save_" prefix.
     */
    public static final String PREF_KEY_SAVE_ID_CARD_NAME = "save_id_card_name";
    public static final String PREF_KEY_SAVE_ID_CARD_TEXT_ID = "save_id_card_text_id";
    public static final String PREF_KEY_SAVE_ID_CARD_IMG_URI = "save_id_card_img_uri";
    public static final String PREF_KEY_SAVE_ALIPAY_ID = "save_alipay_id";


    //限时红包活动
    public static final String PREF_KEY_REWARDS_IS_RECEIVED = "blind_date_duration_rewards_is_received"; //午夜飞环时长领取红包

    public static final String PREF_KEY_VIDEO_INVITE_DATE = "video_invite_date"; //视频邀请今天日期
    public static final String PREF_KEY_VIDEO_INVITE_COUNT = "video_invite_count"; //视频邀请次数
    public static final String PREF_KEY_VIDEO_INVITE_RATE = "video_invite_rate"; //视频邀请打赏频率


    //外部活动
    public static final String PREF_KEY_LATEST_PRE_INSTALL_ADV_ID = "latest_pre_install_adv"; //预装广告投放ID
    public static final String PREF_KEY_UPLOADED_INSTALL_LIST = "uploaded_install_list";  //已经上传的预装广告
    public static final String PREF_KEY_H5_PROVINCE = "province";  //h5页面省市选择

    public static final String PREF_KEY_FIRST_CHECK_PERMISSION = "first_check_permission_v2"; //用于判断首次检测权限时要跳转设置页面

    //聊天
    public static final String PREF_KEY_NOTICE_ONE_TO_ONE = "notice_one_to_one";

    //----------------------------------------------------------------------------------------------------------------------------

    public static final String MI_APP_STYLE = "MI_APP_STYLE";
    /**
     * Distinct from PREF_KEY_UPLOAD_DIALOG_SHOW_TIME ("upload_dialog_show_time"), so each keeps
     * its own stored value.
     */
    public static final String PREF_KEY_PROMPT_UPLOAD_PHOTO_DATE = "prompt_upload_photo_date";

    /**
     * Ends in an underscore, and appending a suffix builds a full key. For example,
     * "action_count_" + "sayhi" gives "action_count_sayhi". Each suffix yields its own key, so the
     * counts stay apart.
     */
    public static final String PREF_KEY_ACTION_COUNT_PREFIX = "action_count_";

    //视频邀请
    public static final String INTENT_VALUE_NORMAL_VIDEO_ROOM = "normal_video_room"; //普通视频
    /**
     * The INTENT_VALUE_ strings are values. team_video_room and team_video_invite differ from
     * normal_video_room, giving three distinct kinds to compare against.
     */
    public static final String INTENT_VALUE_TEAM_VIDEO_ROOM = "team_video_room";
    public static final String INTENT_VALUE_TEAM_VIDEO_INVITE = "team_video_invite";

    public static final String PREF_KEY_VIDEO_THEME = "video_theme";

    public static final String PREF_CLOSE_VIDEO_INVITE = "close_video_invite";

    // 直播间
    public static final String PREF_KEY_LIVE_ROOM = "live_room";
    public static final String PREF_KEY_LOCAL_MUSIC = "local_music"; //视频道添加默认音乐
    /**
     * "live_rooms_cache" differs from PREF_KEY_LIVE_ROOM ("live_room"), so the cache and the room
     * are separate entries.
     */
    public static final String PREF_KEY_LIVE_ROOMS_CACHE = "live_rooms_cache";
    public static final String PREF_KEY_MOMENT_UNREAD_COUNT = "moment_unread_count";
    public static final String PREF_KEY_MOMENT_FIRST = "moment_first";
    /**
     * "TeamsUnread" is camel-case, while PREF_KEY_MOMENT_UNREAD_COUNT is snake_case. Keys compare
     * by exact case, so this spelling must be copied as it stands.
     */
    public static final String PREF_KEY_TEAM_UNREAD_COUNT = "TeamsUnread";
    public static final String PREF_KEY_HIGH_PRAISE_COUNTS = "high_praise_counts";
    public static final String PREF_KEY_MOMENT_ID = "moment_id";
    public static final String PREF_KEY_MSG_SYNC_TIME = "msg_sync_time";

    /**
     * The four refresh keys name separate entries. Setting one does not affect the others, so each
     * target needs its own write.
     */
    public static final String PREF_KEY_REFRESH_CONVERSATION = "refresh_conversation";
    public static final String PREF_KEY_REFRESH_TEAM = "refresh_team";
    public static final String PREF_KEY_REFRESH_TABME = "refresh_tabme";
    public static final String PREF_KEY_REFRESH_ME_WEBVIEW = "refresh_me_webview";
    /**
     * tab_me_upload and tab_me_upload_success are separate entries.
     */
    public static final String PREF_KEY_TAB_ME_UPLOAD = "tab_me_upload";
    public static final String PREF_KEY_TAB_ME_UPLOAD_SUCCESS = "tab_me_upload_success";

    //超级喜欢
    public static final String PREF_KEY_SHOW_SUITOR_LIMITED_DATE = "show_suitor_limited_date"; //显示喜欢我数量受限提示
    /**
     * The value "female_like_times" does not repeat the constant's full wording. Lookups go by the
     * value, so senders should use the constant rather than retype it.
     */
    public static final String PREF_KEY_FEMALE_LIKE_MALE_TIMES = "female_like_times";


    //视频邀请
    public static final String PREF_KEY_SHOW_INVITE_DIALOG_DATE = "show_invite_dialog_date";
    public static final String PREF_KEY_SHOW_UPLOAD_AVATAR_AT_DETAIL = "show_upload_avatar_at_detail";

    //女性显示被喜欢
    public static final String PREF_KEY_FEMALE_SHOW_REMIND_COUNT = "female_show_remind_dialog";




    public static final String PREF_KEY_TAB_INDEX_MSG = "tab_index_msg";
    public static final String PREF_KEY_NEW_OPEN_FRAGMENT = "new_open_fragment";

    public static final String PREF_KEY_OUT_TRADE_NO = "out_trade_no";


    public static final String APP_PREF_FILE = "daltavia";

    /**
     * Starts with a slash and has no trailing one, so it joins cleanly onto a directory path that
     * lacks a trailing slash: "/data/app" + "/webcache" gives "/data/app/webcache". A base ending
     * in "/" would give a doubled slash.
     */
    public static final String APP_CACHE_DIRNAME = "/webcache";  //app缓存目录名

    //全局不显示引导页
    public static final String PREF_KEY_SHOW_QUESTION_VALID_FREQUENCY = "show_question_valid_frequency";  //答题引导

    public static final String PREF_KEY_SHOW_NEW_SUITOR_DATE = "show_new_suitor_date";  //显示喜欢的某天


    //微信支付
    public static final String WX_PAY_APP_ID = "WX_PAY_APP_ID";
    public static final String WX_PAY_APP_SECRET = "WX_PAY_APP_SECRET";

    //微信登录
    public static final String MI_WX_APP_ID = "MI_WX_APP_ID";
    public static final String MI_WX_APP_SECRET = "MI_WX_APP_SECRET";
    public static final String MI_API_KEY = "MI_API_KEY";

    public static final String MI_INTERFACE_NAME = "Mi";

    public static final String MI_SECRETARY_MEMBER_ID = "3db47d4488709ef3a9703ca1d1bae9c5";

    public static final String MI_CUSTOM_SERVICE_URL = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2";

    /**
     * An absolute HTTPS base with no trailing slash, so a path appended to it must start with one.
     * This differs from the relative MI_API_ paths below.
     */
    public static final String WX_SNS = "https://api.weixin.qq.com/sns";
    /**
     * The relative MI_API_ paths have no leading slash, so they need a base ending in "/". Some
     * end in ".json" and some, such as MI_API_MEMBERS_CHECK, do not, so the suffix cannot be added
     * by rule.
     */
    public static final String MI_API_LOGIN = "members/login.json";
    /**
     * Ends in "/" and is the text of MI_API_MEMEBER with its "%s" removed. "members/" + "42"
     * equals String.format(MI_API_MEMEBER, "42"); both give "members/42".
     */
    public static final String MI_API_GET_MEMBER_INFO = "members/";

    /**
     * The %s is filled by String.format. A null argument becomes the text "null", giving
     * "members/null", and a missing argument throws MissingFormatArgumentException.
     */
    public static final String MI_API_MEMEBER = "members/%s";
    public static final String MI_API_TAGS = "tags.json";
    public static final String MI_API_REPORTS_MEMBER = "reports.json";

    /**
     * Both configuration paths share the "configurations" stem, and the agreements one adds a
     * further path segment.
     */
    public static final String MI_API_AGREEMENTS = "configurations/agreements.json";
    public static final String MI_API_CONFIGURATIONS = "configurations.json";

    /**
     * An absolute address, unlike most MI_API_ entries. It already carries its scheme and host, so
     * it must not be joined onto a base.
     */
    public static final String MI_API_PAY_INFO = "https://api.app.example/v1/pays/detail";
    public static final String MI_API_MEMBERS_CHECK = "members/check";

    public static final String MI_API_SET_READED = "private_msgs/set_readed.json";
    public static final String MI_API_MSGS_GET_BY_MEMBER = "private_msgs/get_by_member.json";
    public static final String MI_API_LOGIN_CAPTCHA = "members/login_get_captcha.json";

    /**
     * These two absolute addresses share scheme, host and path up to the last segment, which is
     * count in one and set_count in the other.
     */
    public static final String MI_API_DATA_STATISTICS = "http://stat.company.example/api/count";
    public static final String MI_API_DATA_STATISTICS_SET_KEY = "http://stat.company.example/api/set_count";

    /**
     * The kick-out flag, the need-login flag and the kick-out time are three separate entries, so
     * updating the flag does not record the time.
     */
    public static final String PREF_KEY_NETEASE_IM_KICK_OUT = "netease_im_kick_out";    //网易云信IM被踢下线状态
    public static final String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";    //网易云信IM被踢下线后需要手动登录

    public static final String PREF_KEY_NETEASE_IM_KICK_OUT_TIME = "netease_im_kick_out_time";   //网易云信IM被踢下线的时间

    //地址
    public static final String MI_H5_MESSAGE_MSG = "https://api.app.example/message/index";
    public static final String MI_H5_MEMBERS_AGE = "https://api.app.example/members/age";
    public static final String MI_H5_MEMBERS_MYINFO = "https://api.app.example/members/myinfo";
    public static final String MI_H5_MEMBERS_ME = "https://api.app.example/members/me";
    public static final String MI_H5_MEMBERS_HOME = "https://api.app.example/members/home";
    public static final String MI_H5_MEMBERS_NEARBY = "https://api.app.example/members/neighbour";
    public static final String MI_H5_MEMBERS_SEARCH = "https://api.app.example/members/search";
    public static final String MI_H5_MEMBERS_REGISTER = "https://api.app.example/members/register";
    public static final String MI_H5_MEMBERS_HELP = "https://api.app.example/members/help";
    public static final String MI_H5_MEMBERS_QA = "https://api.app.example/members/qa";
    public static final String MI_H5_PRODUCTS_VIPS = "https://api.app.example/products/vips";
    public static final String MI_H5_PRODUCTS_PRIVATE_MSGS = "https://api.app.example/products/private_msgs";

    //99bill
    public static final String MI_H5_99BILL = "www.99bill.com";


    // 请求码
    public interface RequestCode {
        /**
         * The request codes are pairwise distinct (1, 200 to 206, 300, 301), so a result handler
         * can switch on them without ambiguity, and a new code must avoid these numbers. The hex
         * 0x1 is simply 1. Ints in an interface are public static final even where those modifiers
         * are left out, as on this line.
         */
        int SelectProvinceDialogActivity = 0x1;
        public final static int REQUEST_CODE_PERMISSION = 200;
        public final static int REQUEST_CODE_PERMISSION_LOCATION = 201;
        public final static int REQUEST_CODE_PERMISSION_STORAGE = 202;
        public final static int REQUEST_CODE_PERMISSIONS = 203;
        public final static int REQUEST_CODE_BIG_PICTURE = 204;
        public final static int REQUEST_CODE_CAMERA = 205;
        public final static int REQUEST_CODE_ROSE_PACKET = 206;
        public final static int REQUEST_CODE_UPLOAD_IMAGE = 300;
        public final static int REQUEST_CODE_TEAM_DETAIL = 301;
    }

    public interface ResultCode {
        /**
         * 302 comes right after REQUEST_CODE_TEAM_DETAIL's 301 and repeats none of the request
         * codes.
         */
        public final static int RESULT_CODE_LEAVE_TEAM = 302;
    }

    /**
     * Mixes camel-case keys (videoInviteCall) with snake_case ones (statusbar_height). Each value
     * must be copied exactly, since a key differing only in form is another key.
     */
    public interface IntentField {
        public static final String VIDEO_INVITE_CALL = "videoInviteCall";
        public static final String VIDEO_INVITE_ID = "videoInviteId";
        public static final String VIDEO_CALL = "videoCall";
        public static final String VIDEO_CALL_MODE = "videoCallMode";
        /**
         * CommonDefine.VIDEO_ROOM gives "video_room", while IntentField.VIDEO_ROOM gives
         * "videoRoom". Inside IntentField the unqualified name means this nested field, which
         * hides the outer one.
         */
        public static final String VIDEO_ROOM = "videoRoom";
        public static final String TITLE = "title";
        public static final String IMAGES = "images";
        public static final String IMAGES_LIST = "imgList";
        /**
         * IMAGES ("images") and IMAGES_LIST ("imgList") are separate keys. IMAGES_POSITION's value
         * "position" does not share the images prefix.
         */
        public static final String IMAGES_POSITION = "position";
        public static final String URI = "uri";

        /**
         * Screen and status-bar sizes travel under three separate keys. Nothing here fixes their
         * unit; the values are whatever numbers the sender puts there.
         */
        public static final String STATUSBAR_HEIGHT = "statusbar_height";
        public static final String SCREEN_HEIGHT = "screen_height";
        public static final String SCREEN_WIDTH = "screen_width";

        public static final String RECORD = "record";
        public static final String SUITOR = "suitor";
        public static final String FEATURES = "features";
        public static final String CUPID = "cupid";
        public static final String DUIDUI_BUMP = "duiduibump";
        public static final String ID_CARD = "id_card";


        public static final String APK_URL = "apk_url";

        public static final String CUPID_ID = "cupid_id";
        public static final String ADV = "adv";

        public static final String CALL_IN_TYPE = "callInType"; //通话过程中来电显示
        public static final String IMAGE_URI = "image_uri";

        public static final String VIDEO_PATH = "video_path";

        /**
         * Declared inside IntentField despite its INTENT_KEY_ name, so it is reached as
         * IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST, not directly on CommonDefine.
         */
        public static final String INTENT_KEY_VIDEO_BLIND_DATA_REQUEST = "video_blind_data_request";
        public static final String VALIDATED_PHONE = "validated_phone";

        public static final String QUESTION_BANK_ID = "question_bank_id";

        /**
         * ROOM ("room"), VIDEO_ROOM_MSG ("videoRoomMsg") and the outer INTENT_KEY_VIDEO_ROOM_MSG
         * ("video_room_msg") are three different keys.
         */
        public static final String ROOM = "room";
        public static final String VIDEO_ROOM_MSG = "videoRoomMsg";
        public static final String NEW_VIDEO_INVITE = "newVideoInvite";

        public static final String CUSTOM_MSG = "customMsg";

        public static final String CAMERA_TYPE = "camera_type";
        public static final String VIDEO_IMAGE_BG = "video_image_bg";

        /**
         * A file name with a leading slash. Like APP_CACHE_DIRNAME, it joins onto a directory path
         * that has no trailing slash.
         */
        public static final String LAUGHTER_FILE_NAME = "/laughter.mp3";
    }

    /**
     * 时间常量
     */
    public interface TimeExtra {
        /**
         * Millisecond spans held as int: ONE_DAY is 24 × ONE_HOUR = 24 × 60 × ONE_MINUTE =
         * 86,400,000. int arithmetic overflows past 2,147,483,647. So 24 * ONE_DAY (2,073,600,000)
         * still fits, but 25 * ONE_DAY wraps to a negative number. Write 25L * ONE_DAY to get
         * 2,160,000,000.
         */
        public static final int ONE_DAY = 86400000;
        /**
         * Equals 60 × ONE_MINUTE. 596 * ONE_HOUR (2,145,600,000) still fits in an int, but 597 *
         * ONE_HOUR (2,149,200,000) overflows.
         */
        public static final int ONE_HOUR = 3600000;
        /**
         * Equals 60 × ONE_SECOND. Dividing a millisecond span by it gives whole minutes with the
         * remainder dropped; for example, 150,000 / ONE_MINUTE is 2.
         */
        public static final int ONE_MINUTE = 60000;
        public static final int ONE_SECOND = 1000;
    }

    /**
     * Declared without public, yet as a member of an interface it is public and static, as are
     * StatAction and DaltaviaStatAction below.
     */
    interface IntentAction {
        /**
         * The two download actions use different package-style dotted prefixes, while the actions
         * below use short dotted names with no package part. Receivers must match each string
         * exactly.
         */
        public final static String ACTION_DOWNLOAD_APK = "com.daltavia.download_apk";
        public final static String ACTION_DOWNLOAD_ADV_APK = "com.elvavik.download_adv_apk";
        public final static String ACTION_FE_LIKE_AND_JOIN = "action.female.like.male.join";
        public final static String ACTION_PHOTO_AUTH = "action.photo.auth";
        public final static String ACTION_FROM_CHAT = "action.from.chat";
        public final static String ACTION_FROM_DUIDUI_BUMP = "action.from.duiduibump";
        public final static String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
        public final static String ACTION_UPLOAD_IMAGE = "action.upload.image";
        public final static String ACTION_COM_FROM_NOTIFY = "action.com.from.notify";
        /**
         * The value reads relationProposal while the constant name says CONDITION. Receivers match
         * the value, so senders should use this constant rather than retype a name.
         */
        public final static String ACTION_EDIT_MEMBER_CONDITION = "edit.member.relationProposal";
        public final static String ACTION_EDIT_MEMBER_BASIC = "edit.member.basic";

    }

    /**
     * Holds three kinds of strings: bare action keys such as "sayhi", page names ending in
     * "_page", and composites of the form action@page. For example, ACTION_STAT_5 equals
     * ACTION_STAT_KEY_SAYHI + "@" + ACTION_STAT_TAB_NEARBY, that is "sayhi@tab_nearby_page". The
     * numbers in the ACTION_STAT_ names are not the values and do not follow the value order.
     */
    interface StatAction {
        String ACTION_STAT_KEY_REPLY_MSG = "reply_msg";
        String ACTION_STAT_KEY_RECEIVE_MSG = "receive_msg";
        String ACTION_STAT_KEY_NOTIFY = "receive_notify";
        String ACTION_STAT_KEY_PHONE_VALIDATE = "phone_validate";
        String ACTION_STAT_KEY_READ_MSG = "read_msg";
        String ACTION_STAT_KEY_VIEW_MEMBER = "view_member";
        String ACTION_STAT_KEY_SAYHI = "sayhi";
        String ACTION_STAT_KEY_UPLOAD_AVATAR = "upload_avatar";
        String ACTION_STAT_KEY_WEIXIN_INSTALL = "weixin_installed";
        String ACTION_STAT_KEY_ALIPAY_INSTALL = "alipay_installed";
        String ACTION_STAT_KEY_MEMBER_SHOWED = "member_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED = "member_detail_showed";

        /**
         * Format strings. String.format(ACTION_STAT_KEY_MEMBER_SHOWED_F, "abc") gives
         * "member_abc_showed", and the DETAIL one gives "member_abc_detail_showed". Without an
         * argument, String.format throws MissingFormatArgumentException.
         */
        String ACTION_STAT_KEY_MEMBER_SHOWED_F = "member_%s_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED_F = "member_%s_detail_showed";

        String ACTION_STAT_KEY_CLICK_NOTIFY = "click_notify";
        /**
         * Its value "sure_pay_btn_click" is the action half of ACTION_STAT_111 and
         * ACTION_STAT_112, which append "@" and a product page name.
         */
        String ACTION_STAT_KEY_CREATE_ORDER = "sure_pay_btn_click";
        String ACTION_STAT_KEY_EFFECTIVE_DIALOGUE = "effective_dialogue";

        /**
         * These page names supply the part after "@" in the composites below. "member_detail_page"
         * ends ACTION_STAT_82 to ACTION_STAT_97, as well as ACTION_STAT_113 and ACTION_STAT_116.
         */
        String ACTION_STAT_MEMBER_DETAIL = "member_detail_page";
        String ACTION_STAT_PRODUCT_VIPS = "product_vips_page";

        String ACTION_STAT_PRODUCT_MSGS = "product_msgs_page";
        String ACTION_STAT_TAB_NEARBY = "tab_nearby_page";
        String ACTION_STAT_TAB_HOME = "tab_home_page";
        String ACTION_STAT_TAB_SEARCH = "tab_search_page";
        String ACTION_STAT_TAB_MSG = "tab_msg_page";
        String ACTION_STAT_TAB_ME = "tab_me_page";
        String ACTION_STAT_HELP = "help_page";

        String ACTION_STAT_PAY_CALLBACK_PAGE = "pay_callback_page";
        /**
         * The same text as ACTION_STAT_KEY_SAYHI + "@", and the start of ACTION_STAT_5, so
         * startsWith with it matches both.
         */
        String ACTION_STAT_1 = "sayhi@";
        String ACTION_STAT_5 = "sayhi@tab_nearby_page";
        /**
         * The three composites below share this prefix and add ACTION_STAT_HELP,
         * ACTION_STAT_PRODUCT_VIPS and ACTION_STAT_PRODUCT_MSGS in turn.
         */
        String ACTION_STAT_31 = "click_contact_qq@";
        String ACTION_STAT_32 = "click_contact_qq@help_page";
        String ACTION_STAT_33 = "click_contact_qq@product_vips_page";
        String ACTION_STAT_34 = "click_contact_qq@product_msgs_page";
        String ACTION_STAT_38 = "ignore@";
        String ACTION_STAT_39 = "ignore@tab_nearby_page";
        /**
         * ACTION_STAT_78 is declared before ACTION_STAT_77; the order of declaration has no
         * effect. 77 is the page-less prefix of 78.
         */
        String ACTION_STAT_78 = "click_banner@tab_home_page";
        String ACTION_STAT_77 = "click_banner@";

        //详情页面
        String ACTION_STAT_82 = "click_avatar@member_detail_page";
        String ACTION_STAT_83 = "view_upload@member_detail_page";
        String ACTION_STAT_84 = "ignore_upload@member_detail_page";
        String ACTION_STAT_85 = "click_upload@member_detail_page";
        String ACTION_STAT_86 = "click_askfor_photo@member_detail_page";
        String ACTION_STAT_87 = "view_askfor_upload@member_detail_page";
        String ACTION_STAT_88 = "ignore_askfor_upload@member_detail_page";
        String ACTION_STAT_89 = "click_askfor_upload_ok@member_detail_page";
        String ACTION_STAT_94 = "click_vip@member_detail_page";
        String ACTION_STAT_95 = "click_to_report@member_detail_page";
        String ACTION_STAT_96 = "next_one@member_detail_page";
        String ACTION_STAT_97 = "click_photo@member_detail_page";


        String ACTION_STAT_111 = "sure_pay_btn_click@product_msgs_page"; //购买消息
        String ACTION_STAT_112 = "sure_pay_btn_click@product_vips_page"; //购买vip
        String ACTION_STAT_113 = "reply_askfor_open_msg@member_detail_page"; //回复申请查看免费消息
        /**
         * These "buy_product_btn_click" composites differ from the sure_pay ones above only in the
         * action half, so the list page and the pay button stay separate events.
         */
        String ACTION_STAT_114 = "buy_product_btn_click@product_msgs_page"; //购买消息list页面
        String ACTION_STAT_115 = "buy_product_btn_click@product_vips_page"; //购买vip list页面
        String ACTION_STAT_116 = "click_buy_vip@member_detail_page"; //点击购买vip
    }


    /**
     * Event names grouped by prefix (CLICK_, PAGE_, OPTION_, ON_, SHOW_), with nested Member
     * adding three more. The prefix is only in the constant name; the value is what gets compared.
     * Two constants holding one value, such as CLICK_UPLOAD_AVATAT and CLICK_UPLOAD_AVATAR,
     * compare equal.
     */
    interface DaltaviaStatAction {

        String CLICK_CONFIRM = "click_confirm";
        String CLICK_CANCEL_BUTTON = "click_cancel_button";
        String CLICK_ACCEPT_BUTTON = "click_accept_button";
        /**
         * "click_buy_vip" is also the action half of StatAction.ACTION_STAT_116
         * ("click_buy_vip@member_detail_page"); this one carries no page suffix.
         */
        String CLICK_BUY_VIP = "click_buy_vip";
        String CLICK_WECHAT_BUY_VIP = "click_wechat_buy_vip";

        String CLICK_ACCEPT_INVITE_NO_ROSES = "click_accept_invite_no_roses";
        String CLICK_USE_ROSES_BUTTON = "click_use_roses_button";
        String CLICK_ADD_TIME_USING_ROSES = "click_add_time_using_roses";
        String CLICK_SMASH_EGGS_NO_ROSES = "click_smash_eggs_no_roses";
        String CLICK_SMASH_BAD_EGGS_SUCCESS = "click_smash_bad_eggs_success";
        String CLICK_RECEIVE_REWARD_BUTTON = "click_receive_reward_button"; //领取奖励
        String CLICK_ACCEPT_INVITE = "click_accept_invite"; //接受邀请
        String CLICK_REJECT_BUTTON = "click_reject_button"; //拒绝邀请
        String CLICK_SHARE_BUTTON = "click_share_button";
        String CLICK_ALL_CONTENT = "click_all_content"; //全部

        String CLICK_SAVE = "click_save"; //保存
        String CLICK_CLOSE = "click_close"; //关闭

        String CLICK_INVITE_FREE_VIDEO = "click_invite_free_video"; //免费视频页邀请视频
        String CLICK_INVITE_FEMALE_VIDEO = "click_invite_female_video"; //我要约女生视频
        String CLICK_INVITE_PAY_VIDEO = "click_invite_pay_video"; //约视频页邀请视频
        String CLICK_INVITE_FRIENDS = "click_invite_friends"; //邀请好友
        String CLICK_CONFIRM_RELEASE_SWEETHEAR = "click_confirm_release_sweethear"; //发布约会确认按钮


        String PAGE_BASIC_INFO_REGISTER = "basic_info_register"; //基本信息页
        String PAGE_BASIC_INFO = "basic_info"; //基本信息页
        String PAGE_BIND_PHONE = "bind_phone"; //验证手机页
        String PAGE_INFO_TAGS = "info_tags"; // 基本标签页
        String PAGE_QUESTIONS = "questions"; //答题页
        /**
         * "member_detail" differs from StatAction.ACTION_STAT_MEMBER_DETAIL
         * ("member_detail_page"), so the two page names are different strings.
         */
        String PAGE_MEMBER_DETAIL = "member_detail"; // 约自己资料曝光页
        String PAGE_RECOMMENDS = "recommends"; //完成所有会员曝光页
        String PAGE_MINE = "mine";
        String PAGE_MOMENT = "page_moment";
        String PAGE_PAY_RESULT = "pay_result";
        String PAGE_WALLET = "page_wallet";
        String SHOW_FOLLOW = "show_follow"; //显示我的喜欢
        String FIRST_LOGIN = "first_login"; //首次登录
        /**
         * Nested inside DaltaviaStatAction, so these are read as DaltaviaStatAction.Member.FOLLWER. Like
         * all interface fields, they are public static final.
         */
        interface Member {
            String FOLLWER = "follower"; //我喜欢的人
            String MATCH = "match"; //合适的人
            String FREECHAT = "freechat"; //免费聊过的人
        }

        /**
         * The OPTION_ values carry no prefix of their own; OPTION_PHONE is just "phone" and
         * OPTION_LOCATION just "location". A logged word alone does not show which constant
         * produced it.
         */
        String OPTION_CAMERA = "camera";
        String OPTION_ALBUM = "album";
        String OPTION_AVATAR = "avatar";
        String OPTION_CANCEL = "cancel";
        String OPTION_NICKNAME = "nickname";
        String OPTION_AGE = "age";
        String OPTION_INFO = "info";
        /**
         * Ends in an underscore, and appending a suffix builds a full name. For example,
         * SHOW_COMPLATE_DIALOG + OPTION_AGE gives "show_complete_dialog_age".
         */
        String SHOW_COMPLATE_DIALOG = "show_complete_dialog_";
        String OPTION_PROFESSION = "profession"; //职业
        String OPTION_EDUCATION = "education";
        String OPTION_MARRIGE = "marriage"; //婚姻状况
        String OPTION_HEIGHT = "height";
        String OPTION_SALARY = "salary";
        String OPTION_LOCATION = "location"; //工作地点
        String OPTION_TAGS = "tags"; //基本信息标签
        String OPTION_MEMBER_CONDITION = "member_condition"; // 择偶条件
        String OPTION_PHONE = "phone"; //绑定手机
        String OPTION_VIDEO_AUTH = "video_auth"; //视频认证
        String OPTION_PHOTO_AUTH = "photo_auth"; //照片认证

        String PAGE_CHAT_VIDEO_INVITE = "page_chat_video_invite"; //视频邀请页面
        String PAGE_RECEIVE_FEMALE_INVITE = "page_receive_female_invite"; //收到我要约女生的邀请
        String PAGE_DUIDUIBUMP = "duiduibumps"; //对对碰进行中
        String PAGE_DUIDUIBUMP_REQUEST = "duiduibump_request"; //申请对对碰权限页面
        String PAGE_DUIDUIBUMP_WAITING = "duiduibump_waiting"; //等待对对碰开奖页面
        String RECEIVE_INVITE = "receive_invite"; //接收邀请
        String SHOW_HINT = "show_hint";
        String PAGE_APPLY_CUPID = "page_apply_cupid"; //月老申请页面
        String PAGE_CUPID_LIST = "page_cupid_list"; //月老列表页面
        String PAGE_CUPID_DETAIL = "page_cupid_detail"; //月老详情页面
        String PAGE_AUTH = "page_auth"; //处理认证
        String PAGE_CREATE_ROSE_PACKET = "page_create_rose_packet"; //创建玫瑰红包
        String PAGE_GET_ROSE_PACKET = "page_get_rose_packet"; //领取玫瑰红包
        String PAGE_LIVE_VIDEO_PLAY = "page_live_video_play"; //视频进行中
        String PAGE_LIVE_VIDEO_ROOM = "page_live_video_room"; //视频房间
        String PAGE_LIVE_VIDEO = "page_live_video"; // 视频直播
        String PAGE_VIDEO_LIVE_ROOM = "page_video_live_room"; // 视频直播间
        String PAGE_VIDEO_LIVE_CALL = "page_video_live_call"; // 视频邀请约会
        String PAGE_LIVE_LOVE = "page_live_love"; // love直播
        String PAGE_LIVE_LOVE_ROOM = "page_live_love_room"; // love直播间
        String PAGE_CONVERSATIONS = "conversations"; // 会话列表
        String PAGE_FIRST_MAIN = "page_first_main"; // 首次进入首页
        /**
         * Unlike the other page names, this value is a slash-separated path, but it is still
         * compared as plain text.
         */
        String PAGE_MAIN = "com/daltavia/utils/main"; //主页
        String PAGE_PARISE_EACH_OTHER = "page_praise_each_other"; //互相赞美对话框
        String PAGE_LOGIN = "login"; //登录
        String PAGE_SHARE_GET_REWARD = "page_share_get_reward"; // 分享成功领取奖励
        String PAGE_SHARE_POPUP = "page_share_popup"; //分享提示框
        String PAGE_FEMALE_INVITE_MALE = "page_female_invite_male"; //我要约男生视频详情
        String PAGE_JOIN_TEAM_VIDEO = "page_join_team_video"; //加入群视频
        String PAGE_CUPID_VIDEO_INVITE = "page_cupid_video_invite"; //创建月老视频
        String PAGE_CUPID_VIDEO_INVITE_RECOMMEND = "page_cupid_video_invite_recommend";
        /**
         * Each ON_ value begins with "on_", so none can equal a CLICK_ value here, all of which
         * begin with "click_".
         */
        String ON_ASK_QUESTIONS = "on_ask_questions"; //提问提问
        String ON_EMPTY_DATA = "on_empty_data"; // 空数据
        String ON_LOAD_NEXT = "on_load_next"; // 加载下一个
        String ON_REFRESH = "on_refresh"; //刷新
        String ON_CANCEL_WHILE_WAITING = "on_cancel_while_waiting"; //等待期间取消
        String ON_DUIDUIBUMP_FAILD = "on_duiduibump_faild"; //对对碰失败
        String ON_DUIDUIBUMP_SUCCESS = "on_duiduibump_success"; //对对碰成功
        String ON_DUIDUIBUMP_TIMEOUT = "on_duiduibump_timeout";
        String ON_ENTER_CONVERSATION = "on_enter_conversation"; //进入会话
        String ON_ENTER_DUIDUIBUMP = "on_enter_duiduibump"; //进入对对碰
        String ON_ENTER_INFO_FAILD = "on_enter_info_faild"; //填完基础信息，或者补充标签信息
        String ON_FINISH_QUESTIONS = "on_finish_questions"; //完成答题
        String ON_REICEVE_PUSH = "on_receive_push"; //收到推送
        String ON_SHOW_DUIDUIBUMP = "on_show_duiduibump"; //显示对对碰
        /**
         * A prefix ending in an underscore: "on_show_member_" + "abc" gives "on_show_member_abc".
         * CLICK_COMPLETE and SHOW_COMPLETE_MSG just below are prefixes of the same kind.
         */
        String ON_SHOW_MEMBER = "on_show_member_"; //显示某个性别用户
        String CLICK_COMPLETE = "click_complete_";
        String SHOW_COMPLETE_MSG = "show_complete_msg_"; // 显示需要补充的消息
        String CLICK_ENTER_VIDEO_ROOM = "click_enter_viedo_room"; //点击进入视频房间
        String CLICK_VIDEO_PLAY = "click_video_play"; //点击视频播放
        String CLICK_VIDEO_STOP = "click_video_stop"; //点击视频停止
        String CLICK_CLOSE_VIDEO_INVITE = "click_close_video_invite";
        String CLICK_ACCEPT_VIDEO_INVITE = "click_accept_video_invite"; //点击接受视频邀请
        String CLICK_JOIN_VIDEO_INVITE = "click_join_video_invite"; //点击加入视频邀请
        String CLICK_REJECT_VIDEO_INVITE = "click_reject_video_invite"; //点击拒绝视频邀请
        String CLICK_QUEUE_ITEM = "click_queue_item"; //点击排队item
        String CLICK_EXIT_VIDEO_ROOM = "click_exit_video_room"; //视频房间点击退出
        String CLICK_CHANGE_OTHRES = "click_change_others"; //申请换一批
        String CLICK_UPLOAD_VIDEO = "click_uopload_video"; //去认证按钮或者上传视频按钮
        String CLICK_JOIN_TEAM = "click_join_team"; //加入群聊
        String CLICK_REJECT_TEAM = "click_reject_team"; //拒绝加入群聊
        String CLICK_TEAM_KETWORD = "click_team_keyword";
        String CLICK_LEAVE_TEAM = "click_leave_team"; //离开群聊
        String CLICK_RELEASE_TEAM = "click_release_team";
        String CLICK_EDIT_TEAM_INFO = "click_edit_team_info"; //编辑群聊
        String CLICK_SEE_TEAM_MEMBER = "click_see_team_member"; //查看更多成员
        String CLICK_SEE_ALL_TEAM_MEMBER = "click_see_all_team_member"; //查看群聊所有成员
        String CLICK_RELEASE_SWEETHEAR = "click_release_sweethear"; //发布约会
        String CLICK_TEAM_CREAT = "click_team_creat"; //创建群聊
        String CLICK_TEAM_ACTIVE_MEMBER = "click_team_active_member";
        String CLICK_TEAM_ACTIVE_MORE = "click_team_active_more";
        String CLICK_TEAM_CANCEL_GAG = "click_team_cancel_gag";
        String CLICK_TEAM_CANCEL_MANAGER = "click_team_cancel_manager";
        String CLICK_TEAM_GAG = "click_team_gag";
        String CLICK_TEAM_INVITE_VIDEO = "click_team_invite_video";
        String CLICK_TEAM_MANAGE_MEMBERS = "click_team_manager_members";
        String CLICK_TEAM_MEMBER_AVATAR = "click_team_member_avatar";
        String CLICK_TEAM_REMOVE = "click_team_remove";
        String CLICK_TEAM_REMOVE_AND_REPORT = "click_team_remove_and_report";
        String CLICK_TEAM_SEE_DETAIL = "click_team_see_detail";
        String CLICK_TEAM_SEND_GIFT = "click_team_send_gift";
        String CLICK_TEAM_SET_MANAGER = "click_team_set_manager";
        String CLICK_GROUP_CALL = "click_group_call";

        /**
         * "conversation_detail" is singular, while PAGE_CONVERSATIONS is "conversations", so the
         * two page names are distinct.
         */
        String PAGE_CONVERSATIONS_DETAIL = "conversation_detail"; //会话详情页面
        String CLICK_CONVERSATION_DETAIL = "click_conversation_detail"; //会话详情页面点击
        String CLICK_JOIN_CONVERSATION = "click_join_conversation";
        String CLICK_REMOVE_CONVERSATION = "click_remove_conversation";
        String CLICK_SHOW_REMOVE_DIALOG = "click_show_remove_dialog";
        String PAGE_TEAM_CREAT = "page_team_creat"; //创建群聊
        String PAGE_TEAM_CONVERSATIONS = "page_team_conversations"; //群聊会话列表
        String PAGE_RECOMMEND_TEAM = "page_recommend_team"; //推荐群聊
        String CLICK_CHECK_ONLINEE_STATUS = "click_check_online_status"; //查看在线状态
        String PAGE_TEAM_DETAIL = "page_team_detail"; //群聊详情
        String PAGE_TEAM_MEMBERS = "page_team_members"; //群聊成员
        String PAGE_TEAM_ACTIVE_MEMBER = "page_team_active_member"; //群聊活跃成员
        String PAGE_TEAM_SEARCH = "page_team_search"; //群聊搜索
        String PAGE_TEAM_INVITE = "page_team_invite"; //群聊邀请

        String CLICK_GO_BACK = "click_go_back"; //返回
        String CLICK_CHECK_ANSWERS = "click_check_answers"; //看看答案
        String CLICK_ANSWER_QUESTION = "click_answer_question"; //回答问题
        String CLICK_SEND_QUESTIOND = "click_send_question";
        String CLICK_AUTH_VIDEO = "click_auth_video"; //视频认证
        String CLICK_AUTH_PICTURE = "click_auth_picture"; //照片认证
        String CLICK_SEND_GIFT = "click_send_gift"; //发送礼物
        String CLICK_SEND_GIFT_CHAT = "click_send_gift_chat"; //会话页面发送礼物
        /**
         * The _success names pair with a plain one, for example CLICK_SEND_GIFT and
         * CLICK_SEND_GIFT_SUCCESS. Each half of a pair is its own event name.
         */
        String CLICK_SEND_GIFT_SUCCESS = "click_send_gift_success"; //发送礼物成功
        String CLICK_SHOW_GIFT = "click_show_gift"; //直播间点击送礼物
        String CLICK_CONTACT_CUSTOMER = "click_contact_customer"; //点击联系客服

        String CLICK_ASKING_QUESTION = "click_asking_question"; //去提问
        String CLICK_TOP_CHAT_INVITE_BUTTON = "click_top_chat_invite_button"; //上部聊天邀请
        String CLICK_BOTTOM_CHAT_INVITE_BUTTON = "click_bottom_chat_invite_button"; //底部聊天邀请欢
        String CLICK_COPY_INVITE_CODE_BUTTON = "click_copy_invite_code_button"; //复制邀请码按钮
        String CLICK_INFO_BASE = "click_info_base"; //完善基础信息
        String CLICK_INFO_TAG = "click_info_tag"; //完善爱好信息
        String CLICK_UPLOAD_PHOTO = "click_upload_picture"; //上传照片
        String CLICK_UPLOAD_PHOTOS = "click_upload_photos"; //添加照片
        /**
         * Holds the same string as CLICK_UPLOAD_AVATAR below, "click_upload_avatar", so either
         * constant yields one identical event name.
         */
        String CLICK_UPLOAD_AVATAT = "click_upload_avatar"; //头像认证
        String CLICK_PHOTOS = "click_photos"; //相册默认点击
        String CLICK_BUY_ROSE = "click_buy_rose"; //点击购买玫瑰
        String CLICK_CANCEL = "click_cancel"; //点击取消按钮
        String CLICK_MSG = "click_msg";
        String CLICK_CHAT_MSG = "click_chat_msg";
        String CLICK_SEND_MSG = "click_send_msg";
        String CLICK_MAIN_RED_BAG = "click_main_red_bag"; //点击主界面红包
        String CLICK_UPLOAD_AVATAR = "click_upload_avatar"; // 立即认证
        String CLICK_FOLLOW = "click_follow"; //关注
        String CLICK_VIDEO_AGREEMENT = "click_video_agreement"; //视频协议
        String CLICK_APPLY_CUPID = "click_apply_cupid"; //申请月老
        String CLICK_APPLY_VIDEO = "click_apply_video"; //视频认证
        String CLICK_APPLY_CHAT = "click_apply_chat";
        String CLICK_APPLY_LIVE_MIC = "click_apply_live_mic";
        String CLICK_CAN_NOT_APPLY_CUPID_ = "click_can_not_apply_cupid"; //完善信息页面
        String CLICK_CUPID_AVATAR = "click_cupid_avatar"; //查看月老头像
        String CLICK_SWEETHEAR_AVATAR = "click_sweethear_avatar"; //查看约会和自己头像
        String CLICK_CUPID_CANCEL_EXIT_VIDEO = "click_cupid_cancel_exit_video";
        String CLICK_CUPID_CANCEL_VIDEO = "click_cupid_cancel_video";
        String CLICK_CUPID_CLOSE_VIDEO = "click_cupid_close_video"; //关闭视频播放
        String CLICK_CUPID_PLAY_VIDEO = "click_cupid_play_video"; //开启视频播放
        String CLICK_CUPID_CONFIRM_EXIT_VIDEO = "click_cupid_confirm_exit_video";
        String CLICK_CUPID_VIDEO_INVITE = "click_cupid_video_invite"; //邀请视频
        String CLICK_CUPID_VIDEO_OPEN_CARAMA = "click_cupid_video_open_carama"; //开启照相机
        String CLICK_CUPID_VIDEO_CLOSE_CARAMA = "click_cupid_video_close_carama"; //关闭照相机
        String CLICK_CUPID_VIDEO_GOOD = "click_cupid_video_good"; //评价良好
        String CLICK_CUPID_VIDEO_BAD = "click_cupid_video_bad"; //评价糟糕
        String CLICK_CUPID_CANCEL_BUY_ROSE = "click_cupid_cancel_buy_rose"; //取消购买玫瑰按钮
        String CLICK_CUPID_CONFIRM_BUY_ROSE = "click_cupid_confirm_buy_rose";
        String CLICK_CUPID_GO_BUY_ROSE = "click_cupid_go_buy_rose"; //进入购买玫瑰页面
        String PAGE_GIFT_LIST = "page_gift_list";
        /**
         * "upload_avatar" is also the value of StatAction.ACTION_STAT_KEY_UPLOAD_AVATAR, so the
         * two constants compare equal although they live in different interfaces.
         */
        String PAGE_UPLOAD_AVATAR = "upload_avatar"; //上传头像页面
        String PAGE_ASK_GIFT = "page_ask_gift";
        String PAGE_PAYMETHODS = "paymethods"; //支付方式选择页
        String CLICK_CUPID_CLOSE_SCORE_DIALOG = "click_cupid_close_score_dialog"; //关闭月老评价页面

        String SHOW_PERMISSION_DIALOG = "show_permission_dilaog";
        String CLICK_OPEN_PERMISSION = "click_open_permission"; //打开权限
        String SHOW_VIDEO_CHAT_APPLY_DIALOG = "show_video_chat_apply_dilaog"; //显示视频聊天页面申请
        /**
         * A prefix like SHOW_COMPLATE_DIALOG: "click_chat_" + "abc" gives "click_chat_abc".
         */
        String CLICK_CHAT = "click_chat_"; // 聊天按钮点击
        String CLICK_NEXT_MEMBER = "click_next_member"; // 下一个
        String CLICK_FREE_CHAT = "click_free_chat"; //免费聊天
        String CLICK_PRIOMPT_SEND_GIFT = "click_prompt_send_gift"; //主界面提示弹框按钮
        String CLICK_FEMALE_INVITE_MALE = "click_female_invite_male"; //我要约男生详情页按钮
        String CLICK_MEMBER_INFO = "click_member_info"; // 查看主页
        String CLICK_MEMBER_INFO_DETAIL = "click_member_info_detail"; // 查看详情
        String CLICK_MEMBER_DETAIL = "click_member_detail"; // 某个成员详情
        String CLICK_RELATION_PROPOSAL = "click_relation_proposal"; // 择偶条件
        String CLICK_VIDEO_ITEM = "click_video_item"; // 视频item
        String CLICK_MATCH_MAKER_VIDEO = "click_match_maker_video"; // 媒婆视频
        String CLICK_TEAM_VIDEO_ITEM = "click_team_video_item";
        String CLICK_LIST_MEMBER_DETAIL = "click_list_member_detail"; // list页点击成员
        String CLICK_DISLIKE = "click_dislike"; // 不喜欢

        String CLICK_LIKE = "click_like";
        String CLICK_INTERESTED = "click_interested"; // 感兴趣
        /**
         * CLICK_ALL_EXCHANGE_ROSE and CLICK_EXCHANGE_ROSE differ by the "all_" segment.
         * SHOW_EXCHANGE_ROSE_DIALOG further down is a third, separate name.
         */
        String CLICK_ALL_EXCHANGE_ROSE = "click_all_exchange_rose"; // 兑换所有红包
        String CLICK_EXCHANGE_ROSE = "click_exchange_rose"; // 兑换按钮
        String CLICK_PAY_VIDEO = "click_pay_video"; // 支付约会
        String CLICK_START_VIDEO = "click_start_video";
        String CLICK_HANG_UP_VIDEO = "click_hang_up_video";
        String CLICK_ROSE_CONSUME_RECORD = "click_rose_consume_record"; // 玫瑰消费记录
        String CLICK_EMPTY_LIVE_CONFIRM = "click_empty_live_confirm"; // 确认按钮
        String CLICK_PLAY_SHORT_VIDEO = "click_play_short_video"; // 点击播放短视频
        String CLICK_PLAY_SHORT_VIDEO_SUCCESS = "click_play_short_video_success"; // 播放短视频
        String CLICK_PHONE_VALIDATE = "click_phone_validate"; // 验证电话
        String CLICK_PHONE_LOGIN = "click_phone_login"; // 电话登录
        String CLICK_PHONE_LOGIN_SUCCESS = "click_phone_login_success";
        String CLICK_PHONE_REGISTER_SUCCESS = "click_phone_register_success";
        /**
         * The phone and wechat login names each have their own _success values, with login success
         * and register success kept apart for both methods.
         */
        String CLICK_LOGIN = "click_login";
        String CLICK_WECHAT = "click_wechat";
        String CLICK_WECHAT_AUTH_SUCCESS = "click_wechat_auth_success";
        String CLICK_WECHAT_LOGIN_SUCCESS = "click_wechat_login_success";
        String CLICK_WECHAT_REGISTER_SUCCESS = "click_wechat_register_success";
        String CLICK_SEND_WECHAT = "click_send_wechat";
        String CLICK_BIND = "click_bind";
        String CLICK_REQUIRE_CAPTCHA = "click_require_captcha"; // 登录获取验证码
        String CLICK_NOTIFICATIONS = "click_notifications"; // 通知管理
        /**
         * FLOAT_VIEW, SHOW_MSG and SHOW_DIALOG have values that begin with neither "click_" nor
         * "page_".
         */
        String FLOAT_VIEW = "float_view"; // 浮动窗
        String SHOW_MSG = "show_msg"; // 显示消息
        String SHOW_DIALOG = "show_dialog"; // 显示对话框
        String CLICK_PRAISE = "click_praise"; // 点击赞美
        String CLICK_UN_PRAISE = "click_un_praise"; // 点击不赞美
        String CLICK_ANSWER_DUIDUIBUMP = "click_answer_duiduibump"; // 点击回答对对碰题目
        String CLICK_PRODUCT = "click_product"; // 点击充值
        String CLICK_DUIDUIBUMP = "click_duiduibump"; // 点击去对对碰
        String CLICK_CANCEL_DUIDUIBUMP = "click_cancel_duiduibump"; // 点击取消对对碰
        String CLICK_GUARD = "click_guard"; //点击我要守护
        String CLICK_INTO_ROOM = "click_into_room"; //点击进入直播间
        String CLICK_GUARD_INFO = "click_guard_info"; //点击守护标识
        String CLICK_BINDING_ALIPY = "click_binding_alipy"; //绑定支付宝
        String CLICK_SKIP = "click_skip"; //绑定支付宝跳过
        String CLICK_COMMIT_APILY = "click_commit_alipy";
        String CLICK_DELETE = "click_delete"; //删除
        String CLICK_CREAT_MOMENT = "click_creat_moment";
        String CLICK_LAUGHTER = "click_laughter";


        /**
         * The withdraw CLICK_ names have matching PAGE_ names for bill detail, withdraw, desc and
         * agreement. The click and page values differ in their first word, so they are separate
         * events.
         */
        String CLICK_WITHDRAW_DESC = "click_withdraw_desc";
        String CLICK_WITHDRAW = "click_widthdraw";
        String CLICK_WITHDRAW_HISTORY = "click_widthdraw_history";
        String CLICK_BILL_DETAIL = "click_bill_detail";
        String CLICK_COMMIT_WITHDRAW = "click_commit_withdraw";

        String CLICK_WITHDRAW_AGREEMENT = "click_withdraw_agreement";

        String PAGE_BILL_DETAIL = "page_bill_detail";
        String PAGE_WITHDRAW = "page_withdraw";
        String PAGE_WITHDRAW_DESC = "page_withdraw_desc";
        String PAGE_WITHDRAW_AGREEMENT = "page_withdraw_agreement";

        String CLICK_EDIT_SCORE = "click_edit_score"; //编辑打分

        /**
         * The female and male video scores and the female edit score are three values separate
         * from CLICK_EDIT_SCORE.
         */
        String CLICK_EDIT_FEMALE_SCORE = "click_edit_female_score";     //女性打分
        String CLICK_VIDEO_SCORE_FEMALE = "click_video_score_female";
        String CLICK_VIDEO_SCORE_MALE = "click_video_score_male";
        String CLICK_INCOME_DETAIL = "click_income_detail";             //收入明细按钮
        String CLICK_TODAY_INCOME = "click_today_income";
        String CLICK_WAITING_MONEY = "click_waiting_money";
        String CLICK_EDIT_MALE_INFO = "click_edit_male_info";           //打开男用户资料编辑页面
        String CLICK_EDIT_FEMALE_INFO = "click_edit_female_info";       //打开女用户资料编辑页面

        String CLICK_COMMIT_GUEST_INFO = "click_commit_guest_info";
        String CLICK_COMMIT_EDIT_INFO = "click_commit_edit_info";
        String PAGE_BINDING_ALIPY = "page_binding_alipy";
        String PAGE_ROSE_CONSUME_RECORD = "page_rose_consume_record";
        String PAGE_EMPTY_LIVE_DIALOG = "page_empty_live_dialog";

        String PAGE_PRIVATE_LIVE_DIALOG = "page_private_live_dialog";
        String PAGE_PRIVATE_VIDEO_APPLY = "page_private_video_apply";
        String CLICK_WX_FRIEND_MENU = "click_wx_friend_menu";
        String CLICK_WX_CIRCLE_MENU = "click_wx_circle_menu";

        String PAGE_INPUT_INVITE_CODE = "page_input_invite_code";
        String PAGE_MY_INVITE_CODE = "page_my_invite_code";

        String PAGE_GUEST_INFO = "page_guest_info";
        /**
         * PAGE_ROSE ("rose") and PAGE_VIP ("vip") are single words without the "page_" start that
         * most PAGE_ values carry, as are PAGE_FATE and PAGE_SUITOR. A filter on "page_" would
         * skip them.
         */
        String PAGE_ROSE = "rose";
        String SHOW_EXCHANGE_ROSE_DIALOG = "show_exchange_rose_dialog";
        String SHOW_DIALOG_NOT_ENOUGH = "show_dialog_not_enough";
        String PAGE_GUIDE = "page_guide";
        String PAGE_VIP = "vip";
        String PAGE_PRIVATE_LIVE_VIDEO_CALL = "page_private_live_video_call";
        String PAGE_LIVE_VIDEO_CALL = "page_live_video_call";
        String PAGE_MATCHMAKER_RECEPTION = "page_match_maker_reception";
        String CLICK_VIDEO_REWARD_DETAIL = "click_video_reward_detail"; //查看约会详情页 点击“查看课程红包”
        String CLICK_OPEN_RED_BAG = "click_open_red_bag"; //红包详情页 点击开奖
        String PAGE_FATE = "fate";  //全新缘分页
        String PAGE_SUITOR = "suitor_activity"; //我喜欢的人页面
        String CLICK_SUITORS = "click_suitors"; //查看喜欢我的人
        String PAGE_RED_BAG_DETAIL = "page_red_bag_detail"; //红包详情
        String PAGE_RED_BAG_LIVE_VIDEO = "page_red_bag_live_video"; // 视频红包播放界面
        String PAGE_RED_BAG_FIRST_REGISTER = "page_red_bag_first_register"; //首次注册领取红包弹出页
        String PAGE_RELEASE_SWEETHEAR = "page_release_sweethear"; //发布约会
        String CLICK_MORE = "click_more"; // 点击更多
        String PAGE_SPLASH = "page_splash"; //闪屏
        String PAGE_HIGH_PRAISE_DIALOG = "page_high_praise_dialog"; //好评页面
        String CLICK_HIGH_PRAISE = "click_high_praise"; //点击好评按钮
        String CLICK_PACK_UP = "click_pack_up"; //收起
        /**
         * "female_home" is a prefix of "female_home_fav" and "female_home_follow". A startsWith
         * check on it matches all three, while equals() keeps them apart.
         */
        String PAGE_FEMALE_HOME = "female_home"; //女性主页
        String PAGE_FEMALE_HOME_FAV = "female_home_fav"; //女性主页喜欢我的人
        String PAGE_FEMALE_HOME_FOLLOW = "female_home_follow"; //女性主页我关注的人
        String PAGE_NEW_FEMALE_HOME = "new_female_home"; //新的女性主页

        String CLICK_PAY = "click_pay";
        String CLICK_SEND_MESSAGE = "click_send_message"; //输入文字发送按钮
        /**
         * The single-rose send and its success are separate values from CLICK_SEND_GIFT and
         * CLICK_BUY_ROSE.
         */
        String CLICK_SEND_SINGLE_ROSE = "click_send_single_rose"; //发送单个玫瑰
        String CLICK_SEND_SINGLE_ROSE_SUCCESS = "click_send_single_rose_success"; //发送单个玫瑰
        /**
         * The three cupid page names differ from IntentField.CUPID and INTENT_KEY_CUPID, which are
         * both plain "cupid".
         */
        String PAGE_CUPID_VIDEO = "page_cupid_video"; //月老邀请视频页面
        String PAGE_CUPID_RING = "page_cupid_ring"; //月老结对页面
        String PAGE_CUPID_EDIT_INFO = "page_cupid_edit_info"; //月老图文介绍编辑页面
    }


    /**
     * A float ratio of 6 to 1; dividing a width of 1080 by it gives 180.0. Assigning such a result
     * to an int needs a cast.
     */
    public static final float MI_BANNER_WIDTH_HEIGHT_RATE = 6.0f;

    /**
     * Built with double-brace initialisation: the outer braces make an anonymous HashMap subclass,
     * and the inner ones are its instance initialiser. The puts run once, when the interface is
     * initialised, which reading NIM_CODES triggers. get(code) autoboxes the int and returns null
     * for any unlisted code, such as 407, so callers need a fallback message. The map holds 53
     * entries, and iteration follows hash order, not the order of the puts.
     */
    public static final HashMap<Integer, String> NIM_CODES = new HashMap<Integer, String>() {{

        // 成功
        put(200, "操作成功");

        // IM 相关错误码定义
        put(201, "客户端版本不对，需升级sdk");
        // Codes in this block lie between 201 and 431 with gaps. 407, 409 to 412 and 420 to 421
        // have no entry and come back as null.
        put(301, "被封禁");
        put(302, "用户名或密码错误");
        put(315, "IP限制");
        put(403, "非法操作或没有权限");
        put(404, "对象不存在");
        put(405, "参数长度过长");
        put(406, "对象只读");
        put(408, "客户端请求超时");
        put(413, "验证失败(短信服务)");
        put(414, "参数错误");
        put(415, "客户端网络问题");
        put(416, "频率控制");
        put(417, "重复操作");
        put(418, "通道不可用(短信服务)");
        put(419, "数量超过上限");
        put(422, "账号被禁用");
        put(431, "HTTP重复请求");

        // Server-side codes 500, 503 and 508; 501, 502 and 504 are not listed.
        put(500, "服务器内部错误");
        put(503, "服务器繁忙");
        put(508, "消息撤回时间超限");

        // 998 and 999 sit just below 1000, which is put at the very end. Put order has no effect
        // on lookups, so placing 1000 last changes nothing.
        put(509, "无效协议");
        put(514, "服务不可用");
        put(998, "解包错误");
        put(999, "打包错误");

        // 群相关
        put(801, "群人数达到上限");
        // The group block runs from 801 to 810 without gaps. 808 and 810 hold success messages, as
        // does 200, so a caller cannot treat every key other than 200 as a failure.
        put(802, "没有权限");
        put(803, "群不存在");
        put(804, "用户不在群");
        put(805, "群类型不匹配");
        put(806, "创建群数量达到限制");
        put(807, "群成员状态错误");
        put(808, "申请成功");
        put(809, "已经在群内");
        put(810, "邀请成功");

        // The codes from 9102 up are spread out: 9102, 9103, 11001, and 13001 to 13004.
        put(9102, "通道失效");
        put(9103, "已经在他端对这个呼叫响应过了");
        put(11001, "通话不可达，对方离线状态");
        put(13001, "IM主连接状态异常");
        put(13002, "聊天室状态异常");
        put(13003, "账号在黑名单中,不允许进入聊天室");
        put(13004, "在禁言列表中,不允许发言");
        //注册相关
        put(10431, "输入email不是邮箱");
        // 10431 to 10438 run without gaps, and then 10441 follows, so 10439 and 10440 return null.
        put(10432, "输入mobile不是手机号码");
        put(10433, "注册输入的两次密码不相同");
        put(10434, "企业不存在");
        put(10435, "登陆密码或账号不对");
        put(10436, "app不存在");
        put(10437, "email已注册");
        put(10438, "手机号已注册");
        put(10441, "app名字已经存在");
        // A later put with a key already present would overwrite the earlier message. No key here
        // is repeated, so each of the 53 codes keeps the message written beside it.
        put(1000, "登录过期，点击重试");
    }};

}
