/*
 * Hosts the instant-messaging tab: a header with a horizontal chat-room strip sits above an
 * embedded RongIM conversation list, all inside a scroll view with pull-to-refresh. initView finds
 * the views, registers the RongIM providers and listeners, sizes the header, attaches the strip
 * adapter and the child list, then asks the presenter to load. Presenter callbacks (getToken,
 * getGroupInfo, getHeadView) feed back the IM token, group names and chat-room data. The shared
 * `enable` flag, set by the child list's scroll callback, decides whether touches on the strip may
 * re-enable refresh. onDestroy clears the global RongIM listeners and the click handlers this
 * fragment installed.
 */
package com.quarador.android.byjk.plugins.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.im.imheadview.ChatRoomHorizontalAdapter;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.widget.view.ObservableScrollView;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IMFragment extends BaseFragment<IMPresenter> implements IMFragmentContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "IMFragment";
    private View mIMView;
    /**
     * Static, so the value set by getHeadView stays across fragment instances.
     */
    private static int TEXTTYPE = 0;
    private LinearLayout im_title0;
    private ImageView iv_chatroom0;
    /**
     * Context captured in onAttach; used to start activities, build the layout manager and reach
     * the main looper.
     */
    private Context mCxt;

    private ChatRoomHorizontalAdapter mChatAdapter;

    private RecyclerView mRcvChatRoom;


    /**
     * Child conversation list, looked up by FRAGMENT_TAG or created in enterFragment.
     */
    private ConversationListFragmentEx fragment;
    /**
     * Tag under which the child list is added, so a later enterFragment call finds it instead of
     * adding a second copy.
     */
    public final String FRAGMENT_TAG = "fragment";

    private int mDistanceY;

    private SwipeRefreshLayout mBsrl;


    /**
     * Header height in pixels derived from screen width; scroll offsets are compared with it to
     * toggle the compact title.
     */
    private float mHeaderHeight;
    /**
     * Last array delivered to getHeadView, kept even when null.
     */
    private EntityBean[] entiyBeans;

    private ObservableScrollView mScrollView;

    private RelativeLayout mRlHeaderIM;
    private RelativeLayout rl_header_im_chatroom;

    private Toolbar mTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mCxt = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_im;
    }

    /**
     * The order matters: regEvent calls setOnTouchListener on mRcvChatRoom without a null check,
     * and initHeaderHeight and initAdapter use mRlHeaderIM and mRcvChatRoom, so all findViewById
     * calls must come first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        // Spacer view whose height is set to the status bar height so content starts below it.
        View im_view = mRootView.findViewById(R.id.im_view);
        ViewGroup.LayoutParams layoutParams = im_view.getLayoutParams();
        layoutParams.height = AppUtil.getStatusBar(mContext);
        im_view.setLayoutParams(layoutParams);

        mScrollView = mRootView.findViewById(R.id.scroll_view);
        mBsrl = mRootView.findViewById(R.id.swipe_imfragment);
        im_title0 = mRootView.findViewById(R.id.im_title0);
        mRcvChatRoom = mRootView.findViewById(R.id.rcv_chatroom);
        iv_chatroom0 = mRootView.findViewById(R.id.iv_chatroom0);
        mIMView = mRootView.findViewById(R.id.view_im_fragment);

        mRlHeaderIM = mRootView.findViewById(R.id.rl_header_im);

        rl_header_im_chatroom = mRootView.findViewById(R.id.rl_header_im_chatroom);


        regEvent(true);

        // initRongIm calls mPresenter.getGroupInfo, so mPresenter must already be set when
        // initView runs.
        initRongIm();
        initHeaderHeight();
        initAdapter();
        enterFragment();
        mPresenter.init();

        // Spinner shows at once; getHeadView or dismissLoadingDialog turns it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        if (null != mScrollView) {
                        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Pull-to-refresh is allowed only while the scroll view is at its very top, so
                    // a downward swipe mid-content scrolls instead.
                    if (mBsrl != null)
                        mBsrl.setEnabled(mScrollView.getScrollY() == 0 ? true : false);

                    // Example: on a 375-pixel-wide screen mHeaderHeight is 63, so for y below 63
                    // the compact title and divider stay hidden; once y reaches 63 the header has
                    // scrolled past and they appear.
                    if (mHeaderHeight > y) {                           // title stay
                        im_title0.setVisibility(View.INVISIBLE);
                        mIMView.setVisibility(View.GONE);
                    } else {
                        im_title0.setVisibility(View.VISIBLE);

                        mIMView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * Scales 63 units of a 375-unit-wide layout to the real screen: 1080 px wide gives 63*1080/375
     * = 181.44, the header is set to 181 px by the int cast, while mHeaderHeight keeps 181.44.
     */
    private void initHeaderHeight() {
        int screenWidth = AppUtil.getScreenWidth();
        mHeaderHeight = (float) (63.0f * screenWidth) / 375.0f;

        ViewGroup.LayoutParams layoutParams = mRlHeaderIM.getLayoutParams();
        layoutParams.height = (int) mHeaderHeight;
        mRlHeaderIM.setLayoutParams(layoutParams);
    }


    /**
     * Sets the current RongIM user, a group info provider, receive and send listeners, and asks
     * for the unread count.
     */
    private void initRongIm() {

        //设置当前用户信息
        String udID = UserInfor.getInstance().getUserid();
        // The IM id is the app user id with the "INSH_" prefix; an id already containing it is
        // kept, e.g. "42" becomes "INSH_42".
        if (!udID.contains("INSH_")) {
            udID = "INSH_" + udID;
        }
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(udID, UserInfor.getInstance().getUserNickName(), Uri.parse(UserInfor.getInstance().getUserHeadIcon())));
        // Makes each sent message carry the current user's info.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        /**
         * 群组信息类设置
         */
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                PrintLog.e("===IM==", s);
                Group group = null;
                group = new Group(s, "App群组", null);
                return group;
            }
        }, true);

        // The answer arrives in getGroupInfo(EntityBean[]).
        mPresenter.getGroupInfo();


        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                MessageContent messageContent = message.getContent();
                // Only group notifications and information notifications trigger work; all other
                // messages pass through untouched.
                if (messageContent instanceof GroupNotificationMessage || messageContent instanceof InformationNotificationMessage) {

                    if (messageContent instanceof GroupNotificationMessage) {
                        GroupNotificationMessage notificationMessage = (GroupNotificationMessage) messageContent;
                        // A group notification whose extra is "dismissExtra" removes that group's
                        // conversation, after first looking it up so removal runs only when it is
                        // found.
                        if ("dismissExtra".equals(notificationMessage.getExtra())) {
                            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                                    message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                                        @Override
                                        public void onSuccess(Conversation conversation) {
                                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                        }
                    }

                    // Posting to the main looper keeps the presenter request, and the view updates
                    // it leads to, on the UI thread whatever thread delivered the message.
                    new Handler(mCxt.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getGroupInfo();
                        }
                    });

                }
                return false;
            }


        });

        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {


            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Returns true only for a failed send with FORBIDDEN_IN_GROUP; every other
                // outcome, including the other listed errors, returns false.
                if (message.getSentStatus() == Message.SentStatus.FAILED) {
                    if (sentMessageErrorCode == RongIM.SentMessageErrorCode.FORBIDDEN_IN_GROUP) {
                        return true;
                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {

                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {

                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {

                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {

                    }
                }
                return false;
            }
        });


        //获取未读消息数
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                PrintLog.e("IMFragment", "" + integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Horizontal strip of chat rooms; tapping one opens a RongIM chat-room conversation with the
     * item's id and name.
     */
    private void initAdapter() {
        mChatAdapter = new ChatRoomHorizontalAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(mCxt);

        mRcvChatRoom.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvChatRoom.setAdapter(mChatAdapter);
        mChatAdapter.setOnChartRoomItemClickListener(new ChatRoomHorizontalAdapter.OnChartRoomItemClickListener() {
            @Override
            public void onClick(String id, String name) {
                RongIM.getInstance().startConversation(mCxt, Conversation.ConversationType.CHATROOM, id, name);

            }
        });
    }

    private void initMvpStructure() {

        mPresenter = new IMPresenter();
        mPresenter.mContext = mCxt;
        mPresenter.init();
    }


    /**
     * TODO:后面点击改成一个接口的形式
     */
    @SuppressLint("ClickableViewAccessibility")
    private void regEvent(boolean isClick) {


        if (null != iv_chatroom0) {
            iv_chatroom0.setOnClickListener(isClick ? this : null);
        }

        if (null != rl_header_im_chatroom) {
            rl_header_im_chatroom.setOnClickListener(isClick ? this : null);
        }

        if (null != mRootView.findViewById(R.id.btn_text_right)) {
            mRootView.findViewById(R.id.btn_text_right).setOnClickListener(isClick ? this : null);
        }

        mRcvChatRoom.setOnTouchListener(isClick ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (enable && !mBsrl.isRefreshing())
                            mBsrl.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!mBsrl.isRefreshing())
                            mBsrl.setEnabled(false);
                        break;
                }
                return false;
            }
        } : null);

    }

    @Override
    public View getView() {
        return mRootView;
    }


    /**
     * Reuses the child list found by tag and adds it only when new, but always resets its URI and
     * scroll callback, so a second call (from connect's onSuccess) or a restored fragment points
     * at this instance.
     */
    private void enterFragment() {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = (ConversationListFragmentEx) fm.findFragmentByTag(FRAGMENT_TAG);

        boolean isNewFragment = null == fragment;
        if (isNewFragment) {

            fragment = new ConversationListFragmentEx();
        }
            //这里设置聊天会话界面显示的会话类型
            Uri uri = Uri.parse("rong://" + mCxt.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公众服务会话类型，开发者可自行决定是否显示。
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号会话类型，开发者可自行决定是否显示。
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统会话类型
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")//讨论组会话类型，开发者可自行决定是否显示。
                    .build();

            fragment.setUri(uri);
            fragment.setOnListScroll(new ConversationListFragmentEx.OnListScroll() {
                @Override
                public void isHeadLine(boolean enable1) {
                    enable = enable1;
                    mBsrl.setEnabled(enable);
                }
            });

        if (isNewFragment) {
            transaction.add(R.id.rong_content, fragment, FRAGMENT_TAG);
            transaction.commit();
        }

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoadingDialog() {
        if (null != mBsrl) {
            mBsrl.setRefreshing(true);
        }
    }

    /**
     * Hides the spinner 200 ms later rather than at once.
     */
    @Override
    public void dismissLoadingDialog() {
        if (null != mBsrl) {
            mBsrl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBsrl.setRefreshing(false);
                }
            },200);
        }
    }

    private int mOverallYScrol = 0;

    /**
     * True while the child conversation list is at its top, as reported by isHeadLine; starts
     * false, so releasing a strip touch keeps refresh disabled until the list first reports.
     */
    public boolean enable = false;

    /**
     * On success opens the RongIM conversation list, turns on the new-message and unread icons,
     * and reruns enterFragment, which reuses the existing child by tag.
     */
    public void connect(Context context, String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                //Token 错误

            }

            @Override
            public void onSuccess(String s) {
                //链接成功后显示的界面
                RongIM.getInstance().startConversationList(mCxt);
                RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

                enterFragment();


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chatroom0:
            case R.id.rl_header_im_chatroom:
            {
                UmengStatisticsUtil.onEvent("Click_chatroom");
                mCxt.startActivity(new Intent(mCxt, ChatRoomActivity.class));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void getToken(String string) {
        UserInfor.getInstance().setImToken(string);
        connect(mCxt, string);
    }

    @Override
    public void getUserInfo(EntityBean entityBean) {

        String userid = entityBean.getString("userid");
        if (!userid.contains("INSH_")) {
            userid = "INSH_" + userid;
        }
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, entityBean.getString("name"),
                Uri.parse(entityBean.getString("portraituri"))));
    }

    @Override
    public void getGroupInfo(EntityBean[] entityBeans) {
        if (null != entityBeans && entityBeans instanceof EntityBean[]) {

            for (int i = 0; i < entityBeans.length; i++) {
                RongIM.getInstance().refreshGroupInfoCache(new Group(entityBeans[i].getString("groupid"),
                        entityBeans[i].getString("groupname"),
                        entityBeans[i].getString("imgurl") != null ? Uri.parse(entityBeans[i].getString("imgurl")) : null));
            }

        }
    }

    @Override
    public void getHeadView(EntityBean[] entityBeans) {
        entiyBeans = entityBeans;

        if (entityBeans != null) {
            mChatAdapter.setDatas(entityBeans);
        } else {
            TEXTTYPE = 1;
        }
        mBsrl.setRefreshing(false);
    }

    /**
     * 判断是否是 Push 消息
     */
    private void isPushMessage(Intent intent) {
        if (intent.getData().getScheme().equals("rong") &&
                intent.getData().getQueryParameter("isFromPush") != null
                && intent.getData().getQueryParameter("isFromPush").equals("true")) {
            //获取消息内容
            String pushContent = intent.getStringExtra("options");

            if (null != pushContent) {
                try {
                    // JSON errors are printed and skipped; enterActivity still runs afterwards.
                    JSONObject obj = new JSONObject(pushContent);
                    if (obj.has("appData")) {
                    }
                    if (obj.has("rc")) {
                        JSONObject rc = obj.getJSONObject("rc");
                        rc.getString("tId");
                        String id = rc.getString("id");
                        if (!TextUtils.isEmpty(id)) {
                            RongPushClient.recordNotificationEvent(id);
                        }
                        if (rc.has("ext") && null != rc.getJSONObject("ext")) {
                            rc.getJSONObject("ext").toString();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            enterActivity();
        } else if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            enterActivity();
        } else {
            {
                mCxt.startActivity(new Intent(mCxt, MainActivity.class));
            }
        }
    }

    /**
     * With no stored token the user is sent to LoginActivity; otherwise RongIM reconnects with it.
     */
    private void enterActivity() {
        String token = UserInfor.getInstance().getImToken();
        if (TextUtils.isEmpty(token)) {
            mCxt.startActivity(new Intent(mCxt, LoginActivity.class));
        } else {
            connect(mCxt, token);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.setUserInfoProvider(null, true);
        RongIM.setGroupInfoProvider(null, true);
        RongIM.setOnReceiveMessageListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        regEvent(false);
        mPresenter.setFinished();
    }



    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        if (!NetUtil.checkNetEnable()) {
            showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            dismissLoadingDialog();
        } else {
            mPresenter.getChartRoomList();
            mPresenter.getGroupInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds a 16-pixel left inset to the item at adapter position 0 only.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = 16;
            }
        }
    }

}
