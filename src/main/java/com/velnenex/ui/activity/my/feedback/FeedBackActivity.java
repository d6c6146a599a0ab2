/*
 * Shows the user's feedback conversation as a chat list, lets them type text and attach up to
 * maxPhotos pictures, and posts each message to the server. On create, two background tasks load
 * the stored conversation and a card of suggested questions, and whichever finishes second places
 * the question card after the messages. Sending adds the message to the adapter at once and
 * uploads any picture not uploaded yet. Only when every pending upload has succeeded does
 * SendFeedbackTask run: it swaps local paths for uploaded keys, clears the input and sets the
 * message status from the reply. The picker, thumbnail strip, uploader and task share
 * selectedPhotos, imagePaths, uploadedUrls and uploadedAddresses, and a message shows its time
 * only when more than 30 minutes have passed since the last shown time.
 */
package com.velnenex.ui.activity.my.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.UrlUtil;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.velnenex.framework.permission.PermissionCallback;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PreviewImageActivity;
import com.oblatia.framework.ui.photo.callback.PhotoSelectListener;
import com.oblatia.framework.ui.photo.model.PhotoPageConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PreviewImageModel;
import com.oblatia.framework.ui.utils.ToastUtil;
import com.oblatia.framework.ui.widgets.dialog.LoadingDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.util.UiHandler;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.image.ImageLoadOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.protocol.AccountRouterStub;
import com.velnenex.event.NetworkChangeEvent;
import com.velnenex.model.ChatMessage;
import com.velnenex.model.FeedbackResponse;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.event.PushReceiverEvent;
import com.velnenex.period.base.model.FeedbackPushModel;
import com.velnenex.period.base.model.NotificationMessageModel;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.ui.activity.my.feedback.input.InputConflictView;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.task.BaseAsyncTask;
import com.velnenex.ui.adapter.ChatAdapter;
import com.velnenex.ui.widget.FeedBackRecyclerView;
import com.velnenex.ui.widget.PullToRefreshAnimationXiyouBase;
import com.velnenex.ui.widget.PullToRefreshRecycleView;
import com.velnenex.ui.widget.RadiusLoaderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CheckAddViewStateListener so the InputConflictView registered in initViews can report
 * panel changes through checkState and touchListViewcheckState.
 */
public class FeedBackActivity extends MenstrualBaseActivity implements InputConflictView.CheckAddViewStateListener {

    /**
     * Tag passed to every Logger call in this activity, so its log lines can be filtered together.
     */
    public static final String TAG = "FeedBackActivity";

    /**
     * 扩展参数key
     */
    public static final String SELECT_TYPE = "SELECT_TYPE";
    /**
     * 扩展参数key
     */
    public static final String DEFAULT_TEXT = "default_text";


    // 推送或其他渠道打开时传入的消息
    private NotificationMessageModel notificationModel;

    /**
     * Banner that updateNoNetworkView shows while the device is offline; it is also hidden when a
     * pull starts and shown again after an offline refresh attempt.
     */
    private TextView noNetworkText;
    /**
     * Photo panel; its visibility alone decides which icon updatePhotoNumState puts on
     * keyboardToggleButton.
     */
    private LinearLayout imageParent;
    /**
     * Its background is swapped among three drawables by updatePhotoNumState, depending on the
     * panel state and the number of attached paths.
     */
    private ImageView keyboardToggleButton;
    /**
     * Enabled or disabled by updateSendButtonEnabled, and wired to the send check in
     * initSendButton.
     */
    private ImageView sendButton;
    /**
     * 图片数量
     */
    private TextView photoNumText;

    /**
     * Pull-to-refresh wrapper created in showRecycler; its header views are looked up by id
     * whenever a style is applied.
     */
    private PullToRefreshRecycleView pullRefreshView;
    /**
     * Inner list taken from pullRefreshView; scrollToBottom checks it for null because scrolls are
     * posted with a delay.
     */
    private FeedBackRecyclerView recyclerView;
    /**
     * Built in showRecycler over the shared messages list, so it must exist before either load
     * callback or sendMessage runs.
     */
    private ChatAdapter adapter;

    /**
     * 已经上传过的图片url
     */
    private List<String> uploadedUrls = new ArrayList<String>();
    /**
     * The uploaded pictures' addresses, by the local paths they were uploaded from
     */
    private Map<String, String> uploadedAddresses = new HashMap<String, String>();
    /**
     * Holds one inflated thumbnail per entry of selectedPhotos; refreshImages rebuilds it fully,
     * while the delete button removes just its own child.
     */
    private LinearLayout imageContainer;
    /**
     * Hidden by updateAddButtonVisibility once the selection reaches maxPhotos.
     */
    private ImageView addPhotoButton;
    /**
     * Message input; its text is read on send and cleared by clearInput once a send task starts.
     */
    private EditText contentEdit;

    /**
     * Created first in onCreate, before anything can post to it. It runs the delayed style reset,
     * the delayed scrolls and the adapter refreshes requested from upload callbacks.
     */
    protected UiHandler threadHelper;

    /**
     * 是否下拉刷新
     */
    private boolean isPullRefresh = false;
    /**
     * Result of the most recent loadFeedbackList; the time of its first message becomes the cursor
     * for the next incremental load.
     */
    private FeedBackAllModel allModel;
    /**
     * 所有消息列表
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * 是否已经加载过了数据
     */
    private boolean dataLoaded = false;
    /**
     * Rebuilt on each user send. uploadImages copies it into a local before starting uploads, so a
     * later send does not change which task an earlier upload batch runs.
     */
    private SendFeedbackTask sendTask;
    /**
     * Created on each send and dismissed on upload failure, on task completion or on an exception
     * in sendMessage.
     */
    private LoadingDialog loadingDialog;
    /**
     * 选择的图片地址集合
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Picker models aligned by position with imagePaths after compression; they drive the
     * thumbnails, the add button and the send button state.
     */
    private List<PhotoModel> selectedPhotos = new ArrayList<PhotoModel>();
    /**
     * Passed to the picker as its selection limit; updateAddButtonVisibility hides the add button
     * when the count equals it.
     */
    private int maxPhotos = 3;
    private static final String KEYBOARD_TAG = "FeedBackKeyboard";

    /**
     * 发送时间（只记录本次）
     */
    private String lastSendTime = null;
    /**
     * 列表获取的最新一条数据时间
     */
    private String lastListTime = null;
    /**
     * 上拉监听
     */
    private PullToRefreshAnimationXiyouBase.OnRefreshStateListener pullListener = new PullToRefreshAnimationXiyouBase.OnRefreshStateListener() {
        // While the user drags, the banner is hidden and the header gets a black background;
        // showRefreshResult switches back to white when the refresh ends.
        @Override
        public void onPullStart() {
            noNetworkText.setVisibility(View.GONE);
            setBlackBackground();
        }

        @Override
        public void onPullEnd() {
        }

        @Override
        public void onPullProgress(int progress, float percent) {
        }
    };
    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Offline refreshes never call loadFeedbackList; they end the pull with an empty
            // result through a timed sequence instead.
            if (!NetworkUtil.isNetworkAvailable(FeedBackActivity.this)) {
                // After 500 ms the header text is made fully transparent (alpha 00) so the
                // completion shows no text. The refresh completes with an empty result, and 150 ms
                // later the grey is restored and the banner appears, 650 ms after the pull in
                // total.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) pullRefreshView.findViewById(R.id.tvContent)).setTextColor(Color.parseColor("#00FFFFFF"));
                        showRefreshResult("", false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) pullRefreshView.findViewById(R.id.tvContent)).setTextColor(Color.parseColor("#B2B2B2"));
                                noNetworkText.setVisibility(View.VISIBLE);
                            }
                        }, 150);
                    }
                }, 500);
            } else {
                // With the flag set, loadFeedbackList neither appends the question card nor
                // scrolls, and groupMessagesByTime leaves lastSendTime alone.
                isPullRefresh = true;
                loadFeedbackList();
            }
        }
    };

    @Override
    protected boolean enableRightSliding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threadHelper = new UiHandler();
        loadNotification();
        initTitle();
        initViews();

        refreshImages();
        showRecycler();
        loadFeedbackList();
        loadFeedbackQuestions();
        updateNoNetworkView();
        initSendButton();
    }

    /**
     * 加载可能从推送跳转过来的intent
     */
    private void loadNotification() {
        Intent intent = getIntent();
        if (intent != null) {
            notificationModel = (NotificationMessageModel) intent.getSerializableExtra("data");
            if (notificationModel != null) {
                ProtocolInterpreter.getDefault().create(AccountRouterStub.class).updateMessageReadedByType(notificationModel.getType());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visible flag is true only between onResume and onPause; onDestroy sets it false
        // again as well.
        setMessageActivityVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setMessageActivityVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setMessageActivityVisible(false);
        notificationModel = null;
    }


    private void initTitle() {
        titleBarCommon.setTitle("我的反馈  ");
    }

    private void initViews() {
        addPhotoButton = (ImageView) findViewById(R.id.feedback_add_image);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the add button goes through the storage permission check before the
                // picker can open.
                checkPermissionAndPick();
            }
        });

        noNetworkText = (TextView) findViewById(R.id.feedback_nonet_txt);
        InputConflictView pullKeyboard = (InputConflictView) findViewById(R.id.keyboard_layout);
        // From here on, the input view reports panel changes to checkState and
        // touchListViewcheckState.
        pullKeyboard.setCheckAddViewStateListener(this);

        sendButton = (ImageView) findViewById(R.id.feedback_send_img);
        imageContainer = (LinearLayout) findViewById(R.id.feedback_image_ll);
        imageParent = (LinearLayout) findViewById(R.id.feedback_image_parent_ll);
        contentEdit = (EditText) findViewById(R.id.feedback_content_edt);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the send button tracks the text together with the
                // current photo selection.
                if (s != null) {
                    updateSendButtonEnabled(s.toString());
                }
            }
        });
        keyboardToggleButton = (ImageView) findViewById(R.id.feedback_add_img);

        photoNumText = (TextView) findViewById(R.id.feedback_photo_num_txt);
    }

    /**
     * 显示recycler及相关控件
     */
    public void showRecycler() {
        pullRefreshView = (PullToRefreshRecycleView) findViewById(R.id.pull_to_refresh_view);
        pullRefreshView.setOnRefreshStateListener(pullListener);
        pullRefreshView.setOnRefreshListener(refreshListener);
        // Both pull directions are enabled, and either one triggers refreshListener.
        pullRefreshView.setMode(PullToRefreshRecycleView.MODE_BOTH);

        setLoadingTextStyle();
        setWhiteBackground();

        recyclerView = pullRefreshView.getRefreshableView();
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false); // 刷新不闪烁
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the activity's messages list, and later rows arrive through
        // addMessage and addMessages.
        adapter = new ChatAdapter(messages, this);
        recyclerView.setAdapter(adapter);

        adapter.setActionListener(new ChatAdapter.ChatActionListener() {

            @Override
            public void onHelpClick(String title, String pcauseId) {
                try {
                    sendMessage(title, ChatMessage.SENDER_USER);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void onResend(String content) {
                // Resending creates a new message and a new task from the content; any paths in
                // imagePaths at that moment are attached as well.
                sendMessage(content, ChatMessage.SENDER_USER);
            }

            @Override
            public void onRemoveImage(String imagePath) {
                // The pending paths are replaced with this single path and an empty-text message
                // is sent, so that message carries only this image.
                imagePaths.clear();
                imagePaths.add(imagePath);
                sendMessage("", ChatMessage.SENDER_USER);
            }
        });
    }

    /**
     * 设置下拉刷新结果
     *
     * @param result 刷新提示文字
     * @param isEnd  是否需要再提示已经到底部的提示。
     */
    protected void showRefreshResult(String result, boolean isEnd) {
        setLoadingStyle();
        pullRefreshView.setCompleteText(result);
        pullRefreshView.setIgnoreComplete(!isEnd);
        pullRefreshView.onRefreshComplete(true);
        resetTextStyleDelayed();
        setWhiteBackground();
    }

    private void setLoadingStyle() {
        pullRefreshView.findViewById(R.id.rlLoading).setBackgroundColor(Color.parseColor("#0AFF5658"));
        ((TextView) pullRefreshView.findViewById(R.id.tvLoading)).setTextColor(Color.parseColor("#FF7C70"));

    }

    private void resetTextStyleDelayed() {
        // Posted through threadHelper with a 1000 ms delay so the completion text keeps the
        // loading style while it is visible.
        threadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingTextStyle();
            }
        }, 1000); // 1秒后恢复样式
    }

    private void setBlackBackground() {
        // Applied at pull start; setWhiteBackground undoes it in showRefreshResult and during the
        // first setup.
        pullRefreshView.setBackgroundResource(R.color.black_f);
    }

    private void setWhiteBackground() {
        pullRefreshView.setBackgroundResource(R.color.white);
    }

    /**
     * 设置下拉加载样式
     */
    private void setLoadingTextStyle() {
        // The header TextView is looked up by id on each call, so the style is applied to whatever
        // view the pull widget holds at that moment.
        TextView textView = (TextView) pullRefreshView.findViewById(R.id.tvContent);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#B2B2B2"));
    }

    private void refreshImages() {
        try {
            // All thumbnails are discarded and rebuilt from selectedPhotos, then the borders,
            // photo count and send state are recomputed.
            imageContainer.removeAllViews();
            updateAddButtonVisibility();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (i < selectedPhotos.size()) {
                    final View item = LayoutInflater.from(this).inflate(R.layout.feedback_image_item, null);
                    final PhotoModel temIndexImage = selectedPhotos.get(i);
                    final RadiusLoaderImageView imageView = (RadiusLoaderImageView) item.findViewById(R.id.imageview);
                    imageView.setTag(temIndexImage);
                    // The thumbnail field is preferred because onResultSelectCompressPath writes
                    // the compressed path into it; the original Url is the fallback, and with
                    // neither the background is cleared.
                    if (!TextUtils.isEmpty(temIndexImage.UrlThumbnail)) {
                        ImageLoader.getInstance().displayImage(getApplicationContext(), imageView, temIndexImage.UrlThumbnail, new ImageLoadOptions(), null);
                    } else if (!TextUtils.isEmpty(temIndexImage.Url)) {
                        ImageLoader.getInstance().displayImage(getApplicationContext(), imageView, temIndexImage.Url, new ImageLoadOptions(), null);
                    } else {
                        imageView.setBackgroundDrawable(null);
                    }
                    // The index is captured so the preview opens on the tapped picture.
                    final int position = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int size = selectedPhotos.size();
                            // The preview list is built from each model's Url with isLocal false,
                            // so the preview loads every picture by Url.
                            List<PreviewImageModel> selectedPhotos = new ArrayList<PreviewImageModel>();
                            for (int i = 0; i < size; i++) {
                                PreviewImageModel model = new PreviewImageModel();
                                model.isLocal = false;
                                model.url = FeedBackActivity.this.selectedPhotos.get(i).Url;
                                selectedPhotos.add(model);
                            }
                            Logger.debug(TAG, "进入预览页面：" + selectedPhotos.size());
                            // Deletion in the preview removes the same index from selectedPhotos
                            // and imagePaths, which relies on both lists being aligned by
                            // position, and then rebuilds the strip.
                            PreviewImageActivity.enterActivity(FeedBackActivity.this, true, false, 0, selectedPhotos, position, new PreviewImageActivity.OnDeleteListener() {
                                @Override
                                public void onDelete(int index) {
                                    try {
                                        Logger.debug(TAG, "------->onDelete position:" + index);
                                        FeedBackActivity.this.selectedPhotos.remove(index);
                                        imagePaths.remove(index);
                                        refreshImages();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    final ImageView imgDelete = (ImageView) item.findViewById(R.id.feedback_delete_img);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The model is taken from the image view's tag and removed by
                                // identity. Its UrlThumbnail is removed from imagePaths by value,
                                // which matches because the picker stored the same compressed path
                                // in both places. Only this row's view is removed.
                                PhotoModel deleteView = (PhotoModel) imageView.getTag();
                                selectedPhotos.remove(deleteView);
                                imagePaths.remove(deleteView.UrlThumbnail);
                                imageContainer.removeView(item);
                                imageContainer.requestLayout();
                                updateAddButtonVisibility();
                                updatePhotoBorders();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    imageContainer.addView(item);
                }
            }
            // After the loop, the corner layout is applied for the final count, the counter is
            // refreshed and the send state is re-derived.
            updatePhotoBorders();
            updatePhotoNumState();
            // Passes the current text, so the state set here depends on the text and on whether
            // photos are selected.
            updateSendButtonEnabled(contentEdit.getText().toString());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void updateAddButtonVisibility() {
        // The button hides only on exact equality: with maxPhotos 3, a selection of 3 hides it and
        // 2 shows it.
        if (selectedPhotos.size() == maxPhotos) {
            addPhotoButton.setVisibility(View.GONE);
        } else {
            addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers holding a non-Activity context, such as the application
     * context, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Stores select_type and defaultText under SELECT_TYPE and DEFAULT_TEXT, then starts the
     * screen in a new task like the plain overload.
     */
    public static void start(Context context, int select_type, String defaultText) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(SELECT_TYPE, select_type);
        intent.putExtra(DEFAULT_TEXT, defaultText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, with the same new-task flag as start.
     */
    public static Intent getNotifyIntent(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Targets this activity from the application context. It stores the record under "data", which
     * loadNotification reads, and the URL under "uri"; no flags are added here.
     */
    public static Intent getNotifyIntent(String url, NotificationMessageModel record) {
        Intent intent = new Intent();
        intent.putExtra("uri", url);
        intent.putExtra("data", record);
        intent.setClass(AppContext.getContext(), FeedBackActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // The base activity inflates this layout, so every id looked up in initViews and
        // showRecycler must exist in it.
        return R.layout.feedback_new_list_header;
    }

    /**
     * 记录问题列表数据
     */
    private ChatMessage questionMessage;

    /**
     * 加载问题列表
     */
    private void loadFeedbackQuestions() {

        // The question card is appended here only when the conversation load has already finished
        // or the adapter already has rows. Otherwise it is kept in questionMessage for
        // loadFeedbackList to append, so it ends up after the messages whichever task finishes
        // first.
        TaskExecutor.execute(getApplicationContext(), new TaskExecutor.TaskCallback() {

            @Override
            public Object onExcute() {
                return FeedbackUtils.getInstance(getApplicationContext()).getQuestions();
            }

            @Override
            public void onFinish(Object result) {
                String currentDate = FeedbackUtils.getInstance(context).formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                FeedBackAllModel localData = (FeedBackAllModel) result;
                if (localData != null) {// 显示本地问题数据
                    questionMessage = new ChatMessage.Builder().setSender(ChatMessage.SENDER_SERVICE).setType(ChatMessage.TYPE_QUESTIONS).setTime(currentDate).setQuestions(localData.feedBackQuestionModels).build();

                    // dataLoaded covers the case where the conversation load finished with no
                    // messages, so the card is still added.
                    if ((adapter.getData() != null && adapter.getData().size() > 0) || dataLoaded) {// 有数据，直接显示问题列表
                        updateSendTime(questionMessage);
                        adapter.addMessage(questionMessage);
                        scrollToBottom(true);
                    }

                } else {// 没有问题数据
                    // Without questions and without network, a questions-type service message with
                    // no questions is added in place of the card; with network nothing is added.
                    if (!NetworkUtil.isNetworkAvailable(FeedBackActivity.this)) {// 没网
                        ChatMessage noNetTypeMessage = new ChatMessage.Builder().setSender(ChatMessage.SENDER_SERVICE).setType(ChatMessage.TYPE_QUESTIONS).setTime(currentDate).build();
                        adapter.addMessage(noNetTypeMessage);
                        scrollToBottom(true);
                    }
                }
            }
        });
    }

    /**
     * 记录加载数据的最新一条数据
     */
    private String latestMessageTime = null;

    /**
     * 加载消息列表
     */
    private void loadFeedbackList() {

        // Incremental load: the time of the first message from the previous load is passed as a
        // cursor, and new messages are prepended to the list.
        TaskExecutor.execute(getApplicationContext(), new TaskExecutor.TaskCallback() {

            @Override
            public Object onExcute() {

                // 加载之前先获取最新数据时间，以便增量更新
                List<ChatMessage> feedBackList = null;
                if (allModel != null) {
                    feedBackList = allModel.feedBackModels;
                }

                // latestMessageTime keeps its earlier value when the previous batch was empty or
                // missing, so the cursor only moves forward with a non-empty batch.
                if (feedBackList != null && feedBackList.size() > 0 && feedBackList.get(0) != null) {
                    latestMessageTime = feedBackList.get(0).getTime();
                }

                return FeedbackUtils.getInstance(getApplicationContext()).getFeedbackList(latestMessageTime);
            }

            @Override
            public void onFinish(Object result) {
                try {
                    allModel = (FeedBackAllModel) result;
                    if (allModel != null) {
                        List<ChatMessage> feedBackList = allModel.feedBackModels;// 消息数据
                        // Time-label flags must be set before the batch reaches the adapter, so
                        // the rows show them on first bind.
                        groupMessagesByTime(feedBackList);

                        // On a first load the question card is appended before the batch is
                        // inserted at index 0, which leaves the card below the loaded messages.
                        if (!isPullRefresh && questionMessage != null) {// 插入问题列表
                            updateSendTime(questionMessage);
                            adapter.addMessage(questionMessage);
                        }

                        adapter.addMessages(0, feedBackList);

                        if (!isPullRefresh) {// 非下拉刷新时跳转底部
                            scrollToBottom(true);
                        }
                        // Set after adding so that a question load finishing later knows it may
                        // append its card.
                        dataLoaded = true;
                        // An empty batch ends the refresh with the no-more-content text after 500
                        // ms; a non-empty batch completes at once with no text.
                        if (feedBackList.size() <= 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showRefreshResult("无更多内容", true);
                                }
                            }, 500);

                        } else {
                            showRefreshResult("", false);
                        }
                    } else {
                        // A null result, such as a failed load, is treated like an empty batch:
                        // allModel becomes null and the next load reuses the last cursor.
                        new Handler().postDelayed(new Runnable() {// 延迟显示刷新结果
                            @Override
                            public void run() {
                                showRefreshResult("无更多内容", true);
                            }
                        }, 500);

                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
    }

    private void initSendButton() {
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending is refused with a toast only when the text is empty and imagePaths is
                // empty; text alone or pictures alone are enough.
                String inputText = contentEdit.getText().toString();
                if ((StringUtils.isEmpty(inputText) || inputText.length() <= 0) &&
                        (imagePaths != null && imagePaths.size() <= 0)) {// 内容为空
                    ToastUtils.showToast(FeedBackActivity.this, "反馈内容不能为空哦~");
                    return;
                }

                // 点击发送
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // A new dialog is created for this send, and the current text plus imagePaths go through
        // sendMessage as a user message.
        loadingDialog = new LoadingDialog();// 进度条
        sendMessage(contentEdit.getText().toString(), ChatMessage.SENDER_USER);
    }

    /**
     * 发送消息
     */
    private void sendMessage(String content, int sender) {
        try {

            String sendTime = FeedbackUtils.getInstance(context).formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            ChatMessage message;
            // Each image path becomes a file item whose content is that path, which lets the
            // upload callbacks find the item by comparing with the uploaded URL.
            if (imagePaths != null && imagePaths.size() > 0) {
                List<FeedbackItem> list = new ArrayList<FeedbackItem>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    FeedbackItem item = new FeedbackItem();
                    item.setContent(imagePaths.get(i));
                    item.setType(0);
                    list.add(item);
                }
                message = new ChatMessage.Builder().setSender(sender).setType(ChatMessage.TYPE_MESSAGE).setTime(sendTime).setContent(content).setImages(imagePaths).setFiles(list).build();
            } else {
                message = new ChatMessage.Builder().setSender(sender).setType(ChatMessage.TYPE_MESSAGE).setTime(sendTime).setContent(content).build();
            }

            // updateSendTime runs before addMessage because it resets lastSendTime when the
            // adapter is still empty, so the first row in an empty list always shows its time.
            updateSendTime(message);// 发送部分时间显示
            adapter.addMessage(message);
            scrollToBottom(true);

            // Service replies are only displayed; user messages get a task that copies content and
            // imagePaths now, and uploadImages decides when it runs.
            if (sender != ChatMessage.SENDER_SERVICE) {// 服务端消息之外，都需要发送
                sendTask = new SendFeedbackTask(content, imagePaths, 1, message);
                uploadImages(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismissLoading(this);
            }
        }
    }

    /**
     * 上传未上传过的图片，然后发送反馈
     */
    private void uploadImages(final ChatMessage mess) {
        final SendFeedbackTask task = sendTask;

        if (imagePaths != null && imagePaths.size() > 0) {

            final List<String> tempImages = new ArrayList<String>();
            tempImages.addAll(imagePaths);
            // tempImages holds the paths still to be uploaded for this send; success callbacks
            // remove entries until it is empty.
            tempImages.removeAll(uploadedUrls);
            boolean needToSend = false;
            for (String url : imagePaths) {
                if (!uploadedUrls.contains(url)) {// 没有上传过则开始上传

                    needToSend = true;
                    Logger.debug(TAG, "上传图片 url:" + url);
                    UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
                    unUploadPicModel.strFilePathName = url;
                    unUploadPicModel.strFileName = UrlUtil.getFileName(url);
                    ImageUploader.getInstance().uploadSingleWithResult(unUploadPicModel, null, null, new ImageUploaderResultListener() {
                        @Override
                        public void onSuccess(PartInfo partInfo) {
                            try {
                                String url = partInfo.getLegacyUrl();
                                // The uploaded object key is stored under the URL reported by the
                                // uploader; SendFeedbackTask later looks keys up by its local
                                // paths.
                                uploadedAddresses.put(url, partInfo.getObjectKey());
                                List<FeedbackItem> mTempFiles = mess.getFiles();
                                for (int i = 0; i < mTempFiles.size(); i++) {
                                    FeedbackItem item = mTempFiles.get(i);
                                    // The matching file item is marked 1, uploaded, and the list
                                    // refresh is posted through threadHelper rather than run
                                    // inside the uploader callback.
                                    if (item.getContent().equals(url)) {
                                        item.setType(1);

                                        threadHelper.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                                Logger.debug(TAG, "上传图片成功，url" + url);
                                // Recording the URL lets a resend of the same path skip the
                                // upload.
                                uploadedUrls.add(url); // 添加到上传成功的集合内

                                // 从待上传列表中移除
                                if (tempImages.contains(url)) {
                                    tempImages.remove(url);
                                    Logger.debug(TAG, "上传图片成功，还剩下：" + tempImages.size());
                                }
                                // 如果已全部上传成功，发送指令
                                if (tempImages.size() == 0) {
                                    if (task != null) {
                                        task.execute();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProcess(String url, int progress) {
                            // Progress sets the matching item back to type 0 and stores the
                            // progress value as its count for the adapter to show.
                            List<FeedbackItem> mTempFiles = mess.getFiles();
                            for (int i = 0; i < mTempFiles.size(); i++) {
                                FeedbackItem item = mTempFiles.get(i);
                                if (item.getContent().equals(url)) {
                                    item.setType(0);
                                    item.setCount(progress);
                                    threadHelper.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFail(PartInfo partInfo) {
                            try {
                                String url = partInfo.getLegacyUrl();
                                String errorMessage = partInfo.getMd5();
                                List<FeedbackItem> mTempFiles = mess.getFiles();
                                for (int i = 0; i < mTempFiles.size(); i++) {
                                    FeedbackItem item = mTempFiles.get(i);
                                    if (item.getContent().equals(url)) {
                                        item.setType(2);
                                        threadHelper.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismissLoading(FeedBackActivity.this);
                                }
                                // Text from partInfo.getMd5() is shown when non-empty; otherwise
                                // the fixed upload-failed text is used.
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtil.show(getApplicationContext(), errorMessage);
                                } else {
                                    ToastUtil.show(getApplicationContext(), "上传图片失败");
                                }
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    });
                }
            }

            // needToSend stays false only when every path was in uploadedUrls, so no success
            // callback will run the task; it is run here after 3000 ms instead.
            if (!needToSend) {// 图片都已上传过，延迟发送
                if (task != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            task.execute();
                        }
                    }, 3 * 1000);
                }
            }
        } else {// 无图片，直接发送
            // Without pictures nothing needs uploading, so the task runs straight away.
            if (sendTask != null) {
                sendTask.execute();
            }
        }
    }

    @Override
    public void checkState(boolean enabled) {
        scrollToBottom(false);
        updatePhotoNumState();
        if (enabled && imagePaths.size() <= 0) {
            checkPermissionAndPick();
        }
    }

    @Override
    public void touchListViewcheckState() {
        updatePhotoNumState();
    }

    /**
     * 清空输入
     */
    private void clearInput() {
        uploadedUrls.clear();
        uploadedAddresses.clear();
        contentEdit.setText("");
        selectedPhotos.clear();
        imagePaths.clear();
        refreshImages();
    }

    /**
     * Posts one feedback message. It keeps its own copy of the content, paths and target message,
     * and records the list size at creation to find that message's row afterwards.
     */
    private class SendFeedbackTask extends BaseAsyncTask<Void, Void, Object> {

        private String content;
        private List<String> paths = new ArrayList<String>();
        private int type;
        private int photoCount;
        private ChatMessage message;

        /**
         * Copying images into paths keeps the task's list intact when clearInput later clears
         * imagePaths. photoCount is read after sendMessage added the message, so photoCount - 1 is
         * the last row at that time.
         */
        public SendFeedbackTask(String content, List<String> images, int type, ChatMessage sendingMessage) {
            try {
                this.content = content;
                paths.clear();
                paths.addAll(images);
                this.type = type;
                this.message = sendingMessage;
                photoCount = adapter.getData().size();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task posts the uploaded pictures' addresses in place of their paths. Clears the
            // input before the request starts; the task already holds its own copy of the paths.
            for (int i = 0; i < paths.size(); i++) {
                paths.set(i, uploadedAddresses.get(paths.get(i)));
            }
            clearInput();
            // Status 0 marks the message as being sent; onPostExecute sets 1 on success and 2 on
            // failure.
            message.setStatus(0);
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Runs in the background step of the task; requestFeedback returns the raw call
            // result, which onPostExecute casts to HttpResult.
            return requestFeedback(params);
        }

        protected Object requestFeedback(Void... params) {
            // Sends the text, the uploaded keys that replaced the local paths in onPreExecute, and
            // the type given at construction.
            return AccountApi.getInstance().postFeedback(getApplicationContext(), content, paths, type);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object obj) {
            // On success the row is marked sent and redrawn, the dialog closes, and any reply text
            // is added as a service message; sendMessage does not start a task for that message.
            super.onPostExecute(obj);
            try {
                HttpResult result = (HttpResult) obj;
                if (result != null && result.isSuccess()) {
                    message.setStatus(1);
                    adapter.notifyItemChanged(photoCount - 1);

                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading(FeedBackActivity.this);
                    }
                    String response = result.getResult().toString();
                    FeedbackResponse feedbackResponse = new FeedbackResponse(response);
                    if (feedbackResponse.getReply() != null) {// 是否有客服消息，如果有，展示消息
                        sendMessage(feedbackResponse.getReply(), ChatMessage.SENDER_SERVICE);
                    }
                } else {// 提交失败
                    // A null or unsuccessful result marks the row failed; onResend from the
                    // adapter can send the content again.
                    message.setStatus(2);
                    adapter.notifyItemChanged(photoCount - 1);

                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading(FeedBackActivity.this);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading(FeedBackActivity.this);
                }
            }
        }
    }


    /**
     * Requests storage access with a custom dialog when needed. On grant the method calls itself
     * again, so the picker opens only after the check passes; a denial does nothing.
     */
    private void checkPermissionAndPick() {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] rs = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            setCustomPermissionDialog(true, getResources().getString(R.string.app_name) + "需要您开启手机存储权限", "用来上传相册照片", "去设置", "取消");
            requestPermissions(this, rs, true, new PermissionCallback() {
                @Override
                public void onGranted() {
                    checkPermissionAndPick();
                }

                @Override
                public void onDenied(String disabledPermission) {

                }
            });
        } else {
            openPhotoPicker();
        }
    }

    /**
     * The picker gets the photo limit, the user id and a "feedback" label, with compression on and
     * the camera off; it returns models and compressed paths through the listener.
     */
    private void openPhotoPicker() {
        // 进入相册
        PhotoPageConfig para = new PhotoPageConfig(maxPhotos, false,
                LoginManager.getInstance().getUserId(getApplicationContext()), "feedback");
        para.setTitle("我的反馈");
        para.needCompress = true;
        para.setCameraEnabled(false);
        // The current selection is passed in so the picker starts with it.
        PhotoActivity.enterActivity(getApplicationContext(), selectedPhotos, para, new PhotoSelectListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onResultSelectCompressPath(List<String> resultPhotoPaths) {
                if (resultPhotoPaths == null || resultPhotoPaths.size() == 0) {
                    return;
                }
                int length = resultPhotoPaths.size();
                for (int i = 0; i < length; i++) {
                    String path = resultPhotoPaths.get(i);
                    selectedPhotos.get(i).UrlThumbnail = path;
                    selectedPhotos.get(i).compressPath = path;
                }
                imagePaths.clear();
                imagePaths.addAll(resultPhotoPaths);
            }

            @Override
            public void onResultSelect(List<PhotoModel> selectPhotoModels) {
                if (selectPhotoModels == null || selectPhotoModels.size() == 0) {
                    return;
                }
                selectedPhotos.clear();
                selectedPhotos.addAll(selectPhotoModels);
                refreshImages();
            }
        });
    }

    /**
     * Runs 150 ms later so rows just added are laid out first. Scrolling by Integer.MAX_VALUE lets
     * the list stop at its end; the non-smooth path stops any running fling before jumping.
     */
    private void scrollToBottom(final boolean smooth) {
        threadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
                        if (smooth) {
                            recyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                        } else {
                            recyclerView.stopScroll();
                            recyclerView.scrollBy(0, Integer.MAX_VALUE);
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }, 150);
    }

    /**
     * 更新图片数量状态
     */
    private void updatePhotoNumState() {
        if (photoNumText != null) {
            photoNumText.setText("" + imagePaths.size());
        }
        if (imageParent.getVisibility() == View.VISIBLE) {
            keyboardToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_add_keyboard_selector));
            photoNumText.setVisibility(View.GONE);
        } else {
            if (imagePaths.size() > 0) {
                keyboardToggleButton.setBackgroundResource(R.drawable.fankui_icon_photo);
                photoNumText.setVisibility(View.VISIBLE);
            } else {
                keyboardToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_add_selector));
                photoNumText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新图片圆角
     */
    private void updatePhotoBorders() {
        try {
            if (imageContainer == null || imageContainer.getChildCount() == 0) {
                return;
            }
            for (int i = 0; i < imageContainer.getChildCount(); i++) {
                View child = imageContainer.getChildAt(i);
                RadiusLoaderImageView image = (RadiusLoaderImageView) child.findViewById(R.id.imageview);
                if (selectedPhotos.size() == 0) {
                    image.setCorners(false, false, false, false);
                } else if (selectedPhotos.size() == 1) {
                    if (i == 0) {
                        image.setCorners(true, true, true, true);
                    } else {
                        image.setCorners(false, false, false, false);
                    }
                } else if (selectedPhotos.size() == 2) {
                    if (i == 0) {
                        image.setCorners(true, false, false, true);
                    } else if (i == 1) {
                        image.setCorners(false, true, true, false);
                    } else {
                        image.setCorners(false, false, false, false);
                    }
                } else if (selectedPhotos.size() == 3) {
                    if (i == 0) {
                        image.setCorners(true, false, false, true);
                    } else if (i == 1) {
                        image.setCorners(false, false, false, false);
                    } else {
                        image.setCorners(false, true, true, false);
                    }
                } else {
                    image.setCorners(false, false, false, false);
                }
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 更新发送按钮可用状态
     *
     * @param text 输入内容
     */
    private void updateSendButtonEnabled(String text) {
        if (sendButton != null) {
            if ((text != null && text.length() > 0) || selectedPhotos.size() > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    }

    /**
     * 根据最新数据更新发送时间显示<br>
     * 同一时间段（30分钟内）的消息只显示一次时间
     */
    private void groupMessagesByTime(List<ChatMessage> feedBackList) {

        if (feedBackList != null) {
            try {
                // Resetting at the start makes the first message of every batch show its time.
                lastListTime = null;

                for (int i = 0; i < feedBackList.size(); i++) {
                    ChatMessage item = feedBackList.get(i);
                    if (lastListTime == null) {
                        lastListTime = item.getTime();
                        item.setShowTime(true);

                        if (!isPullRefresh) {// 刷新不处理lastSendTime
                            lastSendTime = item.getTime();
                        }
                    } else {
                        if (FeedbackUtils.getInstance(this).parseTime(item.getTime(), "yyyy-MM-dd HH:mm:ss")
                                - FeedbackUtils.parseTime(lastListTime, "yyyy-MM-dd HH:mm:ss") > 30 * 60 * 1000) {
                            lastListTime = item.getTime();
                            item.setShowTime(true);

                            if (!isPullRefresh) {// 刷新不处理lastSendTime
                                lastSendTime = item.getTime();
                            }
                        } else {
                            item.setShowTime(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * 根据发送消息更新发送时间显示<br>
     * 同一时间段（30分钟内）的消息只显示一次时间
     */
    private void updateSendTime(ChatMessage item) {
        if (item != null) {
            try {
                // 列表为空时重新开始计算时间
                if (adapter != null && adapter.getData().size() <= 0) {
                    lastSendTime = null;
                }

                if (lastSendTime == null) {
                    lastSendTime = item.getTime();
                    item.setShowTime(true);
                } else {
                    if (FeedbackUtils.getInstance(this).parseTime(item.getTime(), "yyyy-MM-dd HH:mm:ss")
                            - FeedbackUtils.parseTime(lastSendTime, "yyyy-MM-dd HH:mm:ss") > 30 * 60 * 1000) {
                        lastSendTime = item.getTime();
                        item.setShowTime(true);
                    } else {
                        item.setShowTime(false);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Handler for NetworkChangeEvent; it refreshes the banner only once the views have been found.
     */
    public void onEventMainThread(NetworkChangeEvent event) {
        if (noNetworkText != null) {
            updateNoNetworkView();
        }
    }

    /**
     * Reads the current network state on each call rather than trusting the event's contents.
     */
    private void updateNoNetworkView() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            noNetworkText.setVisibility(View.GONE);
        } else {
            noNetworkText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标注当前Activity是否可见
     *
     * @param visible 是否可见
     */
    private void setMessageActivityVisible(boolean visible) {
        ProtocolInterpreter.getDefault().create(AccountRouterStub.class).setAtMessageActivity(visible);
    }

    /**
     * A pushed feedback reply is added straight to the list as a service message with status 1 and
     * the push's time and images, then the list scrolls down.
     */
    public void onEventMainThread(PushReceiverEvent event) {
        try {
            Logger.info(TAG, "PushReceiverEvent");
            if (event.notification != null && event.notification.getFeedbackPushModel() != null) {
                FeedbackPushModel model = event.notification.getFeedbackPushModel();

                if (model != null) {
                    ChatMessage chatModel = new ChatMessage.Builder().setSender(ChatMessage.SENDER_SERVICE).setType(ChatMessage.TYPE_MESSAGE).setContent(model.getContent()).setTime(model.getCreated_at()).setImages(model.getImages()).build();
                    chatModel.setStatus(1);
                    if (adapter != null) {
                        adapter.addMessage(chatModel);
                    }

                    scrollToBottom(true);
                }
                //更新消息通知状态
                ProtocolInterpreter.getDefault().create(AccountRouterStub.class).updateMessageReadedByType(event.notification.getType());

            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
