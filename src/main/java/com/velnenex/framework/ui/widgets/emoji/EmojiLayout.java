/*
 * Emoji and expression picker panel bound to one EditText: a pager shows the built-in emoji set
 * followed by optional custom packs from ExpressionManager, and each pick is inserted at the
 * cursor. Child views are looked up in onFinishInflate, so the layout has to be inflated from XML
 * first. After that, setActivity, setEtContent and setIbEmojiKeyboard link the panel to its
 * screen, text field and toggle button. Toggling either hides the soft keyboard and shows the
 * container, or hides the container together with the keyboard; both ways tell the show listener
 * and post EmojiPanelEvent on EventBus. A page listener keeps the indicator and selectedModel in
 * step with the pager.
 */
package com.velnenex.framework.ui.widgets.emoji;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.framework.ui.R;
import com.velnenex.framework.ui.event.EmojiPanelEvent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.YiPageIndicator;
import com.velnenex.framework.ui.widgets.expression.EmojiManager;
import com.velnenex.framework.ui.widgets.expression.ExpressionViewPager;
import com.velnenex.framework.ui.widgets.expression.adapter.ExpressionPagerAdapter;
import com.velnenex.framework.ui.widgets.expression.manager.ExpressionManager;
import com.velnenex.framework.ui.widgets.expression.model.EmojiModel;
import com.velnenex.framework.ui.widgets.expression.model.ExpressionConfigModel;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionSubModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.velnenex.sdk.core.DeviceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择面板
 *
 */
public class EmojiLayout extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "EmojiLayout";

    private Context context;
    /**
     * Created once by setupPager and kept; later setupPager calls only change the pager's current
     * item.
     */
    public ExpressionPagerAdapter pagerAdapter;
    private ExpressionViewPager viewPager;
    private ImageView[] dots;
    private int pageCount;
    private int currentDot;
    private Activity activity;
    private EditText editText;
    private int emojiCountInText;
    private int expressionCountInText;
    private String disabledMessage;
    private List<ExpressionConfigModel> configModels;
    private boolean emojiEnabled = true;
    public View rootView;
    /**
     * Mirrors the last value given to setPagingLocked; the pager holds the state that takes
     * effect.
     */
    private boolean pagingLocked = false;
    /**
     * When true, insertSubModel writes the pack item's name into the text; the inverse is passed
     * to ExpressionManager.init.
     */
    private boolean insertMode = false;
    private boolean defaultTabEnabled = true;
    /**
     * When false, loadExpressionConfigs keeps only the default tab.
     */
    private boolean showCustomExpression = true;
    private View emojiContainer;
    private OnEmojiViewShowListener panelListener;
    /**
     * Chooses a 250 ms slide for showing and hiding; without it, visibility changes at once.
     */
    private boolean animated = false;
    private YiPageIndicator pageIndicator;
    /**
     * Config of the page on screen, set by loadExpressionConfigs, by tab clicks and on each page
     * change.
     */
    public ExpressionConfigModel selectedModel;
    private int currentPage = 0;
    private LayoutInflater inflater;
    private ImageView toggleButton;

    private OnItemCustomExpressionClickListener subModelListener;
    private EmojiSelectListener emojiListener;

    /**
     * All constructors only keep the context; child views are found later in onFinishInflate,
     * which runs only for XML inflation.
     */
    public EmojiLayout(Context context) {
        super(context);
        this.context = context;
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnEmojiViewShowListener(OnEmojiViewShowListener listener) {
        this.panelListener = listener;
    }

    /**
     * 设置表情选择模式
     *
     * @param insertMode
     */
    public void setShowCustomExpressionInEdit(boolean insertMode) {
        this.insertMode = insertMode;
        this.insertMode = false;
        if (!this.insertMode) {
            // Rebuilds the tab configs and re-initializes ExpressionManager with the current
            // insertMode.
            loadExpressionConfigs();
        }
    }

    /**
     * Whether the custom expression packs get tabs beside the default emoji.
     */
    public void setShowCustomExpression(boolean show) {
        this.showCustomExpression = show;
        // Reloads at once, so it belongs after inflation; before it the reload fails inside
        // loadExpressionConfigs and the exception is only printed.
        loadExpressionConfigs();
    }

    public void setDefaultTabEnabled(boolean enabled) {
        this.defaultTabEnabled = enabled;
    }

    public void setOnItemCustomExpressionClickListener(OnItemCustomExpressionClickListener listener) {
        this.subModelListener = listener;
    }

    public void setEmojiListener(EmojiSelectListener listener) {
        this.emojiListener = listener;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are resolved here, so configs load only once the XML children exist.
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setIbEmojiKeyboard(ImageView button) {
        // Replaces any click listener already on the button; every click toggles the panel.
        this.toggleButton = button;
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
    }

    /**
     * 显示表情面板
     */
    public void showEmojiPanel() {
        // Does nothing when already visible, so onShow fires once per opening. The animation moves
        // the container up from its own height to its place, and bringToFront draws it above its
        // siblings.
        if (emojiContainer.getVisibility() != View.VISIBLE) {
            emojiContainer.setVisibility(View.VISIBLE);
            if (animated) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, emojiContainer.getHeight(), 0);
                translateAnimation.setDuration(250);
                emojiContainer.startAnimation(translateAnimation);
            }
            emojiContainer.bringToFront();
            if (panelListener != null) {
                panelListener.onShow();
            }
        }
    }

    /**
     * 隐藏表情面板
     */
    public void hide(final boolean isHideKeyboard) {
        // When animated, the container stays visible during the slide down; GONE, onHide and the
        // optional keyboard hide all wait for onAnimationEnd. Without animation the same steps run
        // at once.
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            if (animated) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, emojiContainer.getHeight());
                translateAnimation.setDuration(250);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        emojiContainer.setVisibility(View.GONE);
                        if (panelListener != null) {
                            panelListener.onHide();
                        }
                        if (isHideKeyboard) {
                            DeviceUtil.hideKeyboard(activity, editText);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                emojiContainer.startAnimation(translateAnimation);
            } else {
                emojiContainer.setVisibility(View.GONE);
                if (panelListener != null) {
                    panelListener.onHide();
                }
                if (isHideKeyboard) {
                    DeviceUtil.hideKeyboard(activity, editText);
                }
            }
        }
    }

    /**
     * 点击表情按钮
     */
    public void toggleEmojiPanel() {
        try {
            // With emoji disabled, a tap only toasts disabledMessage.
            if (!emojiEnabled) {
                ToastUtils.showToast(context, disabledMessage);
                return;
            }
            // Closing: focus returns to the text field, the panel hides along with the keyboard,
            // and EmojiPanelEvent is posted with true.
            if (emojiContainer.getVisibility() == View.VISIBLE) {
                editText.requestFocus();
                hide(true);
                EventBus.getDefault().post(new EmojiPanelEvent(activity, true));
            } else {
                // Opening: a shown keyboard is hidden first, the pager is reset to its first item,
                // and the panel appears 50 ms later together with EmojiPanelEvent(false). new
                // Handler() binds to the calling thread's Looper, so this must run on a Looper
                // thread such as the UI thread.
                if (activity != null && DeviceUtil.isKeyboardShown(activity)) {
                    DeviceUtil.hideKeyboard(activity, editText);
                }
                setupPager(ExpressionManager.getInstance().getCurrentPage(), 0);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEmojiPanel();
                        EventBus.getDefault().post(new EmojiPanelEvent(activity, false));
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前Activity
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关联的editText
     *
     * @param editText
     */
    public void setEtContent(EditText editText) {
        try {
            this.editText = editText;
            String emojiText = editText.getEditableText().toString();
            // The counts reflect the text only at the moment of binding.
            emojiCountInText = EmojiManager.getInstance().countEmojis(emojiText);
            expressionCountInText = ExpressionManager.getInstance().countExpressions(emojiText);
            // Replaces the field's click listener: tapping the field hides the panel at once,
            // without animation and without touching the keyboard.
            this.editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmojiView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Immediate hide with no animation; returns true only when the panel was visible and has now
     * been hidden, and false when it was already hidden or the views are not resolved yet.
     */
    public boolean hideEmojiView() {
        boolean result = false;
        try {
            if (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
                emojiContainer.setVisibility(View.GONE);
                if (panelListener != null) {
                    panelListener.onHide();
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isEmojiViewShowing() {
        // Needs inflation, since emojiContainer is still null before onFinishInflate.
        return emojiContainer.getVisibility() == View.VISIBLE;
    }

    private void initViews() {
        // The SkinManager inflater and the pager, container and indicator are set before
        // loadExpressionConfigs, which uses all of them; the page listener is attached last.
        inflater = SkinManager.getInstance(context).getInflater();
        rootView = this;
        viewPager = (ExpressionViewPager) findViewById(R.id.vp_contains);
        emojiContainer = findViewById(R.id.ll_emojichoose);
        pageIndicator = (YiPageIndicator) findViewById(R.id.indicator);
        loadExpressionConfigs();
        initPageListener();
    }

    public View getEmojiView() {
        return emojiContainer;
    }

    /**
     * 載入所有表情配置
     */
    private void loadExpressionConfigs() {
        try {

            long startTime = System.currentTimeMillis();
            // The list is rebuilt on every call. Custom configs are kept only when
            // ExpressionManager has some and showCustomExpression is true, and the default entry
            // with id 0 goes in at index 0, so two packs give [default, packA, packB].
            configModels = new ArrayList<>();

            List<ExpressionConfigModel> configs = ExpressionManager.getInstance().getConfigs();
            if (configs == null || configs.size() == 0 || !showCustomExpression) {
                configs = new ArrayList<>();
            }
            configModels.addAll(configs);

            ExpressionConfigModel defaultModel = new ExpressionConfigModel();
            defaultModel.name = "默认";
            defaultModel.id = 0;
            configModels.add(0, defaultModel);
            // ExpressionManager gets the full list before its current page is read and the pager
            // is set up.
            ExpressionManager.getInstance().init(context, configModels, !insertMode);
            int currentPage = ExpressionManager.getInstance().getCurrentPage();

            for (int i = 0; i < configModels.size(); i++) {
                final ExpressionConfigModel config = configModels.get(i);
                // One tab view per config; the default tab gets a transparent image.
                View customView = inflater.inflate(R.layout.custom_face_menu, null);
                LoaderImageView expressionView = (LoaderImageView) customView.findViewById(R.id.iv_expression);
                if (config.id == 0) {// 默認表情
                    expressionView.setImageResource(R.drawable.trans);
                }
                customView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a different tab resets the pager to its first item only for the
                        // default tab; currentPage here is the local value read at load time, not
                        // the field.
                        if (selectedModel.id != config.id) {
                            if (config.id == 0) {
                                setupPager(currentPage, 0);
                            }
                            selectedModel = config;
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Starts the pager at item 0 with the default config selected; updatePageIndicator(0)
            // then sets selectedModel from ExpressionManager's mapping.
            setupPager(currentPage, 0);
            selectedModel = configModels.get(0);

            updatePageIndicator(0);

            long costTime = System.currentTimeMillis() - startTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPager(int currentPage, int initPage) {
        try {
            // The adapter is built once with the given currentPage; later calls ignore currentPage
            // and only move to initPage. Errors such as a missing pager are printed.
            if (pagerAdapter == null) {
                pagerAdapter = new ExpressionPagerAdapter(this, currentPage);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(initPage);
            } else {
                viewPager.setCurrentItem(initPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page change refreshes the indicator and selectedModel.
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updatePageIndicator(int pageNum) {
        try {
            currentPage = pageNum;
            // pageNum is a pager position; ExpressionManager turns it into the index into
            // configModels for selectedModel, and into the current and total values for the
            // indicator. An index outside configModels throws and is only printed.
            int configIndex = ExpressionManager.getInstance().getConfigIndex(pageNum);
            int dotIndex = ExpressionManager.getInstance().getDotCount(pageNum);
            int pageCount = ExpressionManager.getInstance().getPageCount(pageNum);
            pageIndicator.setTotalPage(pageCount);
            pageIndicator.setCurrentPage(dotIndex);
            pageIndicator.update();
            selectedModel = configModels.get(configIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteExpressionBeforeCursor() {
        try {
            String content = editText.getText().toString().trim();
            int start = editText.getSelectionStart();
            content = editText.getText().toString();
            // With the cursor at 0 nothing is deleted, and only the selection start counts. For
            // "hi[smile]" with the cursor at 9, the last "[" is at 2 and "[smile]" has its only
            // "]" at the end. If EmojiManager or ExpressionManager counts that tag, positions 2 to
            // 9 go and "hi" remains; otherwise only the "]" is removed.
            if (start > 0) {
                String tempStr = content.substring(0, start);
                // 获取到源文本中最后一个“[”的坐标
                if (tempStr.endsWith("]")) {
                    // A ']' that does not close a known emoji or expression (the text from the
                    // last '[' holds no other ']') is removed as one character.
                    int photoIndex = tempStr.lastIndexOf("[");
                    String tag = photoIndex >= 0 ? tempStr.substring(photoIndex) : "";
                    if (tag.indexOf(']') == tag.length() - 1
                            && EmojiManager.getInstance().countEmojis(tag)
                            + ExpressionManager.getInstance().countExpressions(tag) > 0) {
                        editText.getText().delete(photoIndex, start);
                    } else {
                        editText.getText().delete(start - 1, start);
                    }
                } else {
                    editText.getText().delete(start - 1, start);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置
     */
    public void reset() {

    }

    public void setPagingLocked(boolean locked) {
        this.pagingLocked = locked;
        // Keeps the flag and passes its inverse to viewPager.setPagingEnabled, so the pager from
        // inflation must exist.
        viewPager.setPagingEnabled(!locked);
    }

    public boolean isPagingLocked() {
        return pagingLocked;
    }

    public ExpressionConfigModel getSelectedModel() {
        return this.selectedModel;
    }

    /**
     * 更新表情小圆点页数
     *
     * @param dotIndex
     */
    private void updateDots(int dotIndex) {
        // Indices outside 0 to pageCount - 1 are ignored.
        if (dotIndex < 0 || dotIndex > pageCount - 1) {
            return;
        }
        if (currentDot != dotIndex) {
            currentDot = dotIndex;
            dots[currentDot].setEnabled(true);
            dots[dotIndex].setEnabled(false);
            currentDot = dotIndex;
        }
    }

    /**
     * 插入Emoji表情
     *
     * @param emoji
     */
    public void insertEmoji(EmojiModel emoji) {
        // The delete key arrives as an emoji whose id is the delete drawable; it removes the tag
        // or character before the cursor instead of inserting.
        if (emoji.getId() == R.drawable.btn_emoji_del_selector) {
            deleteExpressionBeforeCursor();
        } else {
            String text = editText.getText().toString();
            int count = EmojiManager.getInstance().countEmojis(text);
            // The limit counts EmojiManager matches in the whole text: with 10 already present,
            // the toast shows and nothing is inserted or focused.
            if (count >= 10) {
                ToastUtils.showToast(context, "最多只能输入10个表情哦");
                return;
            }
            if (!TextUtils.isEmpty(emoji.getCharacter())) {
                SpannableString spannableEmoji = EmojiManager.getInstance().buildSpannable(getContext(), emoji.getId(), emoji.getCharacter());
                int index = editText.getSelectionStart();
                Editable editable = editText.getEditableText();
                // Inserts at the cursor only when it lies inside the text; a cursor at the end or
                // at -1 appends instead.
                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, spannableEmoji);
                } else {
                    editable.append(spannableEmoji);
                }
                // The listener hears only about emoji that were actually inserted, not the delete
                // key or entries with an empty character.
                if (emojiListener != null) {
                    emojiListener.onEmojiSelected(emoji);
                }
            }
        }
        editText.requestFocus();
    }

    public void insertSubModel(ExpressionSubModel subModel) {
        try {
            // The item's name is written only in insertMode, while the listener is called in both
            // modes.
            if (insertMode) {
                int index = editText.getSelectionStart();
                Editable editable = editText.getEditableText();

                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, subModel.name);
                } else {
                    editable.append(subModel.name);
                }
            }
            if (subModelListener != null) {
                subModelListener.OnItemClic(subModel);
            }
            editText.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDisabledMessage(String message) {
        this.disabledMessage = message;
    }

    public void setEmojiEnabled(boolean enabled) {
        // When false, toggleEmojiPanel toasts disabledMessage instead of opening.
        this.emojiEnabled = enabled;
    }

    public interface OnEmojiViewShowListener {
        /**
         * Both default callbacks forward to onEmojiViewShow, so an implementer can override either
         * onShow and onHide or the single boolean method.
         */
        default void onShow() {
            onEmojiViewShow(true);
        }

        default void onHide() {
            onEmojiViewShow(false);
        }

        default void onEmojiViewShow(boolean isShow) {
        }
    }

    public interface OnItemCustomExpressionClickListener {
        void OnItemClic(ExpressionSubModel subModel);
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(EmojiModel emoji);
    }
}
