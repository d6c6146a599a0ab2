/*
 * Drives a search-input screen. It reads a starting keyword, hint and tab from its arguments,
 * shows saved search history and hot words as tag clouds, and, while the user types, shows a
 * one-group expandable list of suggestions fetched through SearchPresenter, which reports back
 * through updateTbSuggestData and updateHotWord. Every path that commits a keyword (start button,
 * keyboard search action, history tag, hot tag, suggestion row or suggestion label) ends in
 * switchToSearchResultActivity, which records history, opens the result screen with the keyword,
 * tab and hint, and finishes the host activity. The history set loaded from Session is used by the
 * history tags, the row-click list and the history manager. onAttach must run before initViews,
 * since it creates the presenter that initViews asks for hot words.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.base.BaseLazyFragment;
import com.syrora.entity.HotWord;
import com.syrora.entity.HotWordExposureEntity;
import com.syrora.entity.Subsection;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.ui.search.SearchDimens;
import com.syrora.ui.search.SearchHistoryManager;
import com.syrora.ui.search.activity.SearchResultActivity;
import com.syrora.ui.search.presenter.SearchPresenter;
import com.syrora.ui.search.view.ISearchView;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.SoftInputUtils;
import com.syrora.view.SearchEditText;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the group, child and item click listener of the suggestion list, and as the
 * ISearchView that the presenter reports results to.
 */
public class SearchFragment extends BaseLazyFragment implements ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ISearchView {

    String TAG = "SearchFragment==>";

    @BindView(R2.id.iv_search_back)
    ImageView mIvSearchBack;
    @BindView(R2.id.iv_clear_history)
    ImageView mIvClearHistory;
    @BindView(R2.id.et_search)
    SearchEditText mEtSearch;
    @BindView(R2.id.tv_start_search)
    TextView mTvStartSearch;
    @BindView(R2.id.layout_history)
    LinearLayout mLayoutHistory;
    @BindView(R2.id.layout_hot_search)
    LinearLayout mLayoutHotSearch;
    @BindView(R2.id.flowlayout_history)
    TagFlowLayout mFlowLayoutHistory;
    @BindView(R2.id.flowlayout_hot)
    TagFlowLayout mFlowLayoutHot;
    @BindView(R2.id.statusbar_fix)
    View mStatusBarFix;
    @BindView(R2.id.xplv_result)
    ExpandableListView mXPListView;
    @BindView(R2.id.ll_search_tab)
    LinearLayout llSearchTab;
    @BindView(R2.id.ll_tab_tb)
    LinearLayout llTabTb;
    @BindView(R2.id.ll_tab_jd)
    LinearLayout llTabJd;
    @BindView(R2.id.search_under_tab_tb)
    View searchUnderLineTabTb;
    @BindView(R2.id.search_under_tab_jd)
    View searchUnderTabJd;
    @BindView(R2.id.tv_search_tab_tb)
    TextView tvSearchTabTb;
    @BindView(R2.id.tv_search_tab_jd)
    TextView tvSearchTabJd;
    /**
     * Adapter for the suggestion list; notified after each suggestion result and after a row
     * click.
     */
    KeywordExpandableAdapter myBaseExpandableListAdapter;
    /**
     * Suggestion texts, one per child row of the single group, so child positions index straight
     * into it; it is cleared and then replaced on each suggestion result, or replaced by saved
     * history when offline.
     */
    List<String> mSearchWords = new ArrayList<>();
    /**
     * List copy of the history set in its insertion order; onItemClick reads it back to front, and
     * refreshDate rebuilds it.
     */
    private ArrayList<String> arySearchHistory = new ArrayList<String>();
    /**
     * History set passed to SearchHistoryManager on every save; initData replaces this empty
     * initial set with the one held by Session.
     */
    private LinkedHashSet<String> mSearchHistory = new LinkedHashSet<>();
    TagAdapter mHistoryListAdapter;
    private Dialog mClearHistoryDialog;
    private SearchPresenter searchPresenter;
    /**
     * Keyword and hint come from the fragment arguments; the hint is also forwarded to the result
     * screen.
     */
    String keyword;
    String hintText;
    /**
     * 0 selects the first tab, and any other value selects the second (see setTabSelect); the
     * value is passed to analytics and to the result screen.
     */
    int tabIndex = 0;
    /**
     * Label groups for suggestion rows; each Subsection's index is a 1-based row number matched
     * against childPosition + 1.
     */
    List<Subsection> recommandWord;
    private ArrayList<String> localresult;
    private ArrayList<String> hotWordResult;
    private Unbinder unbinder;
    /**
     * Reused for every exposure report: cleared and refilled each time.
     */
    private List<HotWordExposureEntity> hotWordExposureList = new ArrayList<>();
    /**
     * While mMaskNum is non-zero, the history cloud shows only its first mMaskNum tags, and the
     * last of them acts as an expand control until mShowArrow is cleared.
     */
    boolean mShowArrow = true;
    int mMaskNum = 0;
    int mLineWidth = 0;
    int currentLine = 1;

    private Runnable setSoftInputRun = new Runnable() {
        @Override
        public void run() {
            // 弹出软键盘
            if (!mActivity.isFinishing()) {
                // Skipped once the activity is finishing, since this runs 500 ms after being
                // posted.
                SoftInputUtils.showSoftInput2(mActivity, mEtSearch);
            }
        }
    };

    private Runnable etSearchSelectionRun = new Runnable() {
        @Override
        public void run() {
            // Moves the cursor to the end of the current text; callers post it so that it runs on
            // a later main-thread turn, after the text has been set.
            mEtSearch.setSelection(getEdtSearchContent().length());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search;

    }
    /**
     * Created with the field, but attached to the input only in initEditTextView, after any
     * prefilled keyword is set.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first, because every later step in this method touches the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Must run before initHistoryView, which builds its tags from the history set loaded here.
        initData();
        setStatusBarFix();// 状态栏下移
        initTabLayout();
        initEditTextView();// 初始化控件
        initExpendListView();// 初始化搜索提示列表
        initHistoryView();// 初始化历史浏览
        initClickListener();// 所有控件点击事件监听
        // Uses the presenter created in onAttach; the result comes back through updateHotWord.
        searchPresenter.loadHotWord();
        AnalyticsHelper.trackMiddleUvExposure(tabIndex);
    }

    private void initTabLayout() {
        // Each tab gets a left margin of twice 2 dp, that is 4 dp converted to pixels.
        int margin = SearchDimens.dip2px(2);
        ((LinearLayout.LayoutParams) llTabTb.getLayoutParams()).leftMargin = margin * 2;
        ((LinearLayout.LayoutParams) llTabJd.getLayoutParams()).leftMargin = margin * 2;
        setTabSelect(tabIndex);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap records
        // one click and one tab switch.
        RxView.clicks(llTabTb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            tabIndex = 0;
            AnalyticsHelper.trackMiddleClick("淘宝");
            setTabSelect(tabIndex);
        });
        RxView.clicks(llTabJd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            tabIndex = 1;
            AnalyticsHelper.trackMiddleClick("京东");
            setTabSelect(tabIndex);
        });
    }

    /**
     * 获取Bundle中的参数值
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With no arguments, keyword and hint stay null and tabIndex keeps its initial 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            hintText = bundle.getString("hint");
            tabIndex = bundle.getInt("tabIndex", 0);
        }
        // Only values above 2 are reset to 0; setTabSelect treats 0 as the first tab and every
        // other value, including 2 or a negative number, as the second.
        if (tabIndex > 2) {
            tabIndex = 0;
        }
        // Created here, before initViews, which calls loadHotWord on it.
        searchPresenter = new SearchPresenter(this);
    }

    private void initData() {
        // Replaces the empty initial set with the history held by Session.
        mSearchHistory = Session.getInstance().getSearchHistory();
        LogUtil.debug("searchHistory:" + mSearchHistory);
        if (CollectionUtil.isNotEmpty(mSearchHistory)) {
            // The list copy is made only for non-empty history; otherwise the initial empty list
            // stays.
            arySearchHistory = new ArrayList<String>(mSearchHistory);
        }
    }

    /**
     * 所有控件点击事件监听
     */
    private void initClickListener() {
        //返回
        RxView.clicks(mIvSearchBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Leaving without a keyword just finishes the host activity.
            AnalyticsHelper.trackMiddleCancelClick();
            mActivity.finish();
        });
        //清除历史
        RxView.clicks(mIvClearHistory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            AnalyticsHelper.trackMiddleDeleteClick();
            // The dialog is built once and reused on later taps, so its callbacks and cancel
            // listener are attached only once.
            if (null == mClearHistoryDialog) {
                int color = R.color.fh_main_484848;
                mClearHistoryDialog = DialogUtil.showSyroRaDialog(mActivity, "", "确定清空历史搜索记录?",
                        "取消", "清空", color, color, Typeface.DEFAULT, Typeface.DEFAULT,
                        () -> AnalyticsHelper.trackClearHistoryDialogResult(0),
                        () -> {
                            AnalyticsHelper.trackClearHistoryDialogResult(1);
                            clearUserSearchHistory();
                        }, true);
                // Cancelling without a button press, for example with the back key, records the
                // same result 0 as the cancel button.
                mClearHistoryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AnalyticsHelper.trackClearHistoryDialogResult(0);
                    }
                });
            }
            AnalyticsHelper.trackClearHistoryDialogShow();
            mClearHistoryDialog.show();
        });
        //开始搜索
        RxView.clicks(mTvStartSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            AnalyticsHelper.trackMiddleClick("search");
            // The text is trimmed before the check, so input of only spaces counts as empty.
            String keyWord = getEdtSearchContent().trim();
            if (CollectionUtil.hasText(keyWord)) {
                switchToSearchResultActivity(keyWord);
            } else {
                //如果没有输入内容 直接关闭输入法
                InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no keyword, the keyboard is hidden first and then checkIsSearch shows the
                // prompt toast.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mEtSearch.getApplicationWindowToken(), 0);
                }
                checkIsSearch();
            }
        });
    }

    /**
     * 初始化关键词联想
     */
    private void initExpendListView() {
        // onGroupClick consumes group taps, so the single header can never collapse the
        // suggestions.
        mXPListView.setOnGroupClickListener(this);
        mXPListView.setOnChildClickListener(this);
        mXPListView.setOnItemClickListener(this);
        myBaseExpandableListAdapter = new KeywordExpandableAdapter();
        mXPListView.setAdapter(myBaseExpandableListAdapter);
        // getCount counts the list's visible rows; the adapter has one group, so expanding from
        // index 0 opens it and its suggestion rows show without a header tap.
        int groupCount = mXPListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mXPListView.expandGroup(i);
        }
    }

    /**
     * 初始化历史浏览记录
     */
    private void initHistoryView() {
        int screenWidthPx = Session.getInstance().getDevWidth();

        // The history set is copied in insertion order, then reversed, so the last-inserted entry
        // becomes the first tag, e.g. [a, b, c] gives [c, b, a].
        ArrayList<String> aryDesHistory = new ArrayList<>(mSearchHistory);
        final ArrayList<String> dataList = new ArrayList<String>();
        for (int i = 0; i < aryDesHistory.size(); i++) {
            String messageTitle = aryDesHistory.get(aryDesHistory.size() - 1 - i);
            dataList.add(i, messageTitle);
        }

        // The adapter gets the device width from Session along with the reversed list.
        mHistoryListAdapter = new HistoryTagAdapter(this, dataList, screenWidthPx);
        mFlowLayoutHistory.setAdapter(mHistoryListAdapter);
        // Masking applies only when mMaskNum is non-zero; e.g. 12 entries with mMaskNum 5 show
        // positions 0 to 4, while fewer entries than mMaskNum are all shown.
        if (mMaskNum != 0) {
            List<String> data = dataList;
            if (dataList.size() >= mMaskNum) {
                data = dataList.subList(0, mMaskNum);
            }
            mHistoryListAdapter.setData(data);
            mHistoryListAdapter.notifyDataChanged();
        }

        mFlowLayoutHistory.setOnTagClickListener((view, position, parent) -> {
            // While masked, a tap on the last visible tag expands the cloud to the full list and
            // ends masking for good; any other tap searches for that tag's text.
            if (position == mMaskNum - 1 && mShowArrow) {
                mShowArrow = false;
                mMaskNum = 0;
                mHistoryListAdapter.setData(dataList);
                mHistoryListAdapter.notifyDataChanged();
            } else {
                // The bounds check skips a position beyond the list this listener closes over.
                if (CollectionUtil.isNotEmpty(dataList) && position < dataList.size()) {
                    String keyword = dataList.get(position);
                    AnalyticsHelper.trackMiddleHistoryClick(keyword, position + 1);
                    SearchHistoryManager.getInstance().saveSearchHistory(mActivity, keyword, mSearchHistory);
                    switchToSearchResultActivity(keyword);
                }
            }
            return true;
        });
    }

    /**
     * 热搜词
     */
    private void updateHotSearch(final ArrayList<String> hotWords) {
        // Returns early when the views are already unbound, e.g. after onDestroy.
        if (null == mFlowLayoutHot) {
            return;
        }
        if (mFlowLayoutHot != null) {
            // Limits the hot-word cloud to MAX_MASK_LINE rows.
            mFlowLayoutHot.setMaxLine(MAX_MASK_LINE);
            HotTagAdapter hotTagAdapter = new HotTagAdapter(this, hotWords);
            mFlowLayoutHot.setAdapter(hotTagAdapter);


            // The listener closes over hotWords, so positions index the list this adapter was
            // built from, not a later hotWordResult.
            mFlowLayoutHot.setOnTagClickListener((view, position, parent) -> {
                SearchHistoryManager.getInstance().saveSearchHistory(mActivity, hotWords.get(position), mSearchHistory);
                AnalyticsHelper.trackMiddleHotClick(hotWords.get(position), position + 1);
                switchToSearchResultActivity(hotWords.get(position));
                return true;
            });
        }
        // The hot-word block is revealed only while the input is empty; while typing, the
        // suggestion list takes its place.
        if (mLayoutHotSearch != null && !CollectionUtil.hasText(getEdtSearchContent())) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            // The exposure report runs 500 ms later and reads how many tags the flow layout
            // actually shows.
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadHotSearchExposure();
                }
            }, 500);
        }

    }

    private static final int MAX_MASK_LINE = 3;

    /**
     * 初始化输入框
     */
    private void initEditTextView() {
        mEtSearch.setCompoundDrawables(null, null, null, null);
        if (CollectionUtil.hasText(keyword)) {
            // The text is set before the watcher is added further down, so this prefill does not
            // reach the watcher; onResume requests suggestions for non-empty text instead.
            mEtSearch.setText(keyword);
        }
        if (CollectionUtil.hasText(hintText)) {
            mEtSearch.setHint(hintText);
        }
        // 延迟500毫秒弹出软键盘
        mEtSearch.postDelayed(setSoftInputRun, 500);
        // 设置光标位置
        if (CollectionUtil.hasText(getEdtSearchContent()) && getEdtSearchContent().length() > 0) {
            // Places the cursor after the prefilled keyword.
            mEtSearch.post(etSearchSelectionRun);
        }

        mEtSearch.addTextChangedListener(textWatcher);
        mEtSearch.setOnClearCallBack(() -> {

        });

        // Only the keyboard's search action is handled; returning false leaves the event
        // unconsumed for the editor's default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (CollectionUtil.hasText(getEdtSearchContent())) {
                    AnalyticsHelper.trackMiddleClick("search");

                    switchToSearchResultActivity(getEdtSearchContent());

                } else {
                    checkIsSearch();
                }
            }
            return false;
        });
    }

    /**
     * Never returns null: a missing view, a missing editable or any exception yields an empty
     * string, so callers may call trim() or length() on the result directly.
     */
    private String getEdtSearchContent() {
        try {
            if (mEtSearch == null) {
                return "";
            } else {
                Editable cacheEdtTxt = mEtSearch.getEditableText();
                if (cacheEdtTxt == null) {
                    return "";
                } else {
                    return cacheEdtTxt.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows the enter-a-keyword toast; the boolean result is always false.
     */
    private boolean checkIsSearch() {
        ToastUtil.getInstance(mActivity).show("请输入搜索词", Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (CollectionUtil.isNotEmpty(arySearchHistory)) {
            if (position < arySearchHistory.size()) {
                // Reads the history list back to front, so position 0 is the last entry, e.g. [a,
                // b, c] at position 0 gives c.
                String keyword = arySearchHistory.get(arySearchHistory.size() - 1 - position);
                SearchHistoryManager.getInstance().saveSearchHistory(mActivity, keyword, mSearchHistory);
                switchToSearchResultActivity(keyword);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the tap, so the group stays expanded.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // The child position indexes mSearchWords directly, since the adapter has only one group.
        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, mSearchWords.get(childPosition), mSearchHistory);
        AnalyticsHelper.trackMiddleClick("search");
        switchToSearchResultActivity(mSearchWords.get(childPosition));
        myBaseExpandableListAdapter.notifyDataSetChanged();
        return false;
    }


    /**
     * One fixed group whose children are the entries of mSearchWords; getChildView builds each row
     * with optional labels and a highlighted match, and getGroupView only toggles visibility.
     */
    class KeywordExpandableAdapter extends BaseExpandableListAdapter {


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // A new row is inflated on every call, so no label state carries over between rows.
            View convertView = inflater.inflate(R.layout.fh_main_item_taobao_keyword, null);

            TextView keyword = (TextView) convertView.findViewById(R.id.tv_search_keyword);
            TextView tvLable1 = (TextView) convertView.findViewById(R.id.tvLableOne);
            TextView tvLable2 = (TextView) convertView.findViewById(R.id.tvLableTwo);
            TextView tvLable3 = (TextView) convertView.findViewById(R.id.tvLableThree);
            LinearLayout linLable = (LinearLayout) convertView.findViewById(R.id.linLable);

            if (recommandWord != null && recommandWord.size() > 0) {
                for (int index = 0; index < recommandWord.size(); index++) {
                    Subsection subsection = recommandWord.get(index);
                    // Matches the Subsection whose numeric index equals this row's 1-based number,
                    // e.g. index "3" labels child position 2; empty or non-numeric indexes are
                    // skipped, and the loop stops at the first match.
                    if (subsection != null && CollectionUtil.hasText(subsection.getIndex()) && StringUtils.isNumeric(subsection.getIndex()) && childPosition + 1 == Integer.valueOf(subsection.getIndex())) {
                        List<String> lstWord = subsection.getData();
                        if (lstWord != null && !lstWord.isEmpty()) {
                            String word1 = null;
                            String word2 = null;
                            String word3 = null;
                            // One or two words fill that many labels; three or more use only the
                            // first three, and the rest are dropped.
                            if (lstWord.size() == 1) {
                                word1 = lstWord.get(0);
                            } else if (lstWord.size() == 2) {
                                word1 = lstWord.get(0);
                                word2 = lstWord.get(1);
                            } else {
                                word1 = lstWord.get(0);
                                word2 = lstWord.get(1);
                                word3 = lstWord.get(2);
                            }

                            linLable.setVisibility(View.VISIBLE);
                            // A label whose word has no text is hidden; the others show the word.
                            if (CollectionUtil.hasText(word1)) {
                                tvLable1.setText(word1);
                                // The word is kept as the view tag, which
                                // switchToSearchResultActivity(View, int) appends to the row's
                                // suggestion.
                                tvLable1.setTag(word1);
                                tvLable1.setVisibility(View.VISIBLE);
                            } else {
                                tvLable1.setVisibility(View.GONE);
                            }
                            if (CollectionUtil.hasText(word2)) {
                                tvLable2.setText(word2);
                                tvLable2.setTag(word2);
                                tvLable2.setVisibility(View.VISIBLE);
                            } else {
                                tvLable2.setVisibility(View.GONE);
                            }
                            if (CollectionUtil.hasText(word3)) {
                                tvLable3.setText(word3);
                                tvLable3.setTag(word3);
                                tvLable3.setVisibility(View.VISIBLE);
                            } else {
                                tvLable3.setVisibility(View.GONE);
                            }
                            tvLable1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // childPosition is this row, so the click resolves to the
                                    // suggestion text of this row.
                                    switchToSearchResultActivity(v, childPosition);
                                }
                            });

                            tvLable2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchToSearchResultActivity(v, childPosition);
                                }
                            });

                            tvLable3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchToSearchResultActivity(v, childPosition);
                                }
                            });

                        } else {
                            // A matching Subsection with no words hides the label strip.
                            linLable.setVisibility(View.GONE);
                        }
                        break;
                    }


                }
            }

            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            String wordText = mSearchWords.get(childPosition);
            String edtWord = getEdtSearchContent().trim();
            if (wordText != null && wordText.contains(edtWord)) {
                // Example: the word "red phone case" with input "phone" gives pos 4 and len 5, so
                // "red " + grey "phone" + " case". Empty input matches at 0 with length 0, leaving
                // the whole word unhighlighted after an empty font tag.
                int pos = wordText.indexOf(edtWord);
                int len = edtWord.length();
                // 各段文字先转义再拼入HTML
                String htmlKeyword = TextUtils.htmlEncode(wordText.substring(0, pos)) + "<font color=#999999>" + TextUtils.htmlEncode(wordText.substring(pos, pos + len)) + "</font>" + TextUtils.htmlEncode(wordText.substring(pos + len, wordText.length()));
                keyword.setText(Html.fromHtml(htmlKeyword));
            } else {
                keyword.setText(wordText);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One row per suggestion; zero rows when there are no suggestions.
            return mSearchWords.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            View convertView = view;
            GroupViewHolder groupViewHolder = null;
            // The group view is reused through its holder; only the first call inflates it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fh_main_search_result_groupname, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
                groupViewHolder.dividerView = convertView.findViewById(R.id.searchtaobao_jiange);
                groupViewHolder.groupNameLayout = convertView.findViewById(R.id.search_group_name);
                groupViewHolder.radioTabLayout = convertView.findViewById(R.id.search_radio_tab);
                groupViewHolder.whiteView = convertView.findViewById(R.id.view_white);
                groupViewHolder.groupLineView = convertView.findViewById(R.id.tv_group_line);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            groupViewHolder.groupNameView.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_999999));
            groupViewHolder.groupNameLayout.setVisibility(View.GONE);
            groupViewHolder.radioTabLayout.setVisibility(View.GONE);
            // The tab bar belongs to the fragment, not to this row; each group render hides it,
            // and it is shown again only when there are no suggestions, so its visibility follows
            // redraws of the group view.
            llSearchTab.setVisibility(View.GONE);
            if (mSearchWords.size() <= 0) {
                llSearchTab.setVisibility(View.VISIBLE);
                groupViewHolder.dividerView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class GroupViewHolder {
            public TextView groupNameView;
            public View dividerView;
            public ImageView arrowView;
            public View groupNameLayout;
            public View radioTabLayout;
            public View whiteView;
            public View groupLineView;
        }

    }

    /**
     * Empties the in-memory suggestion, history and label lists, saves the empty set to Session,
     * refreshes the history tags and hides the history block.
     */
    private void clearUserSearchHistory() {
        mSearchWords.clear();
        mSearchHistory.clear();
        arySearchHistory.clear();
        if (recommandWord != null) {
            recommandWord.clear();
        }
        Session.getInstance().setSearchHistory(mSearchHistory);
        mHistoryListAdapter.notifyDataChanged();
        mLayoutHistory.setVisibility(View.GONE);
    }


    /**
     * Each inner list must have at least one element, since get(0) on an empty list throws
     * IndexOutOfBoundsException; only that first string is kept, e.g. [["shoe", "x"], ["shirt"]]
     * gives ["shoe", "shirt"].
     */
    private List<String> getSearchKeyword(List<List<String>> lstKeyword) {
        List<String> lstWord = new ArrayList<>();
        for (List<String> keyword : lstKeyword) {
            String str = keyword.get(0);
            lstWord.add(str);
        }
        return lstWord;
    }

    /**
     * Restores the idle screen for empty input: it rebuilds the history list copy and shows or
     * hides the history block, then shows the hot-word block if hot or local results exist.
     */
    final void refreshDate() {
        if (mHistoryListAdapter != null) {
            // 更新数据后的新list
            arySearchHistory = new ArrayList<>(mSearchHistory);
            // Hides the block when the history is empty; otherwise it shows the block and records
            // a history exposure for the current tab.
            if (!CollectionUtil.isNotEmpty(arySearchHistory)) {
                mLayoutHistory.setVisibility(View.GONE);
            } else {
                AnalyticsHelper.trackMiddleHistoryExposure(tabIndex);
                mLayoutHistory.setVisibility(View.VISIBLE);
            }
            mHistoryListAdapter.notifyDataChanged();
        }
        // Either non-empty list is enough to show the hot-word block and schedule its exposure
        // report.
        if (hotWordResult != null && hotWordResult.size() > 0) {
            showHotSearchLayout();
        } else if (localresult != null && localresult.size() > 0) {
            showHotSearchLayout();
        } else {
            LogUtil.debug("SearchTaobao: onresume no localresult");
            mLayoutHotSearch.setVisibility(View.GONE);
        }
    }

    /**
     * With a network, the request goes to the presenter and is answered through
     * updateTbSuggestData. Offline, saved history becomes the suggestion rows, and the list is
     * shown only while the trimmed input is blank.
     */
    final void getTaobaoKeyword(String edtWord) {
        boolean hasNetWork = NetUtil.isNetworkAvailable(mActivity, true);
        if (hasNetWork) {
            if (searchPresenter != null) {
                searchPresenter.loadTaobaoKeyword(edtWord);
            }
        } else {
            LinkedHashSet<String> searchHistory = Session.getInstance().getSearchHistory();
            mSearchWords = new ArrayList<String>(searchHistory);
            if (CollectionUtil.isNotEmpty(mSearchWords) && !CollectionUtil.hasText(getEdtSearchContent().trim())) {
                mXPListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateTbSuggestData(TaobaoSearchKeyword keyword, int key) {
        // A null response falls back to the idle screen through refreshDate.
        if (keyword != null) {
            // Both lists are emptied first, so a response that arrives for blank input leaves no
            // old suggestions or labels behind.
            mSearchWords.clear();
            if (recommandWord != null) {
                recommandWord.clear();
            }
            String edtWord = getEdtSearchContent().trim();// 前后去空格
            // Results are applied only while the input still has non-blank text; blank input keeps
            // the cleared lists and leaves the layouts as they are.
            if (CollectionUtil.hasText(getEdtSearchContent()) && CollectionUtil.hasText(edtWord)) {// 前后去空格
                //获取关键词结果集合
                List<List<String>> lstKeyWord = keyword.getResult();
                // The magic list supplies the labels matched to rows in getChildView.
                recommandWord = keyword.getMagic();
                if (CollectionUtil.isNotEmpty(lstKeyWord)) {
                    mSearchWords = getSearchKeyword(lstKeyWord);
                }
                updateLayouts();
            }

        } else {
            refreshDate();
        }
        // Notified in both branches, so the list always redraws with the current mSearchWords.
        myBaseExpandableListAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /*************
     * 关键词搜索开关
     *********************/
    private void updateLayouts() {

        // Switches to suggestion mode: the list is shown, and the tab bar, hot-word block and
        // history block are hidden.
        mXPListView.setVisibility(View.VISIBLE);

        llSearchTab.setVisibility(View.GONE);
        mLayoutHotSearch.setVisibility(View.GONE);
        mLayoutHistory.setVisibility(View.GONE);
    }

    @Override
    public void updateHotWord(HotWord hotWord, int key) {
        // Only responses with key 2 are handled; any other key is ignored.
        if (key == 2) {
            // A missing response or payload empties the stored hot words and hides the block.
            if (hotWord == null) {
                if (hotWordResult != null && hotWordResult.size() > 0) {
                    hotWordResult.clear();
                }
                mLayoutHotSearch.setVisibility(View.GONE);
                return;
            }
            HotWord.DataBean result = hotWord.getData();
            if (result == null) {
                if (hotWordResult != null && hotWordResult.size() > 0) {
                    hotWordResult.clear();
                }
                mLayoutHotSearch.setVisibility(View.GONE);
                return;
            }
            // Stored so that refreshDate and the exposure report can use the latest hot words.
            hotWordResult = result.getResult();
            if (hotWordResult != null && hotWordResult.size() > 0) {
                updateHotSearch(hotWordResult);
            } else {
                mLayoutHotSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the hot-word block and reports its exposure 500 ms later, the same way updateHotSearch
     * does.
     */
    private void showHotSearchLayout() {
        mLayoutHotSearch.setVisibility(View.VISIBLE);
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadHotSearchExposure();
            }
        }, 500);
    }

    /**
     * 热搜词曝光统计
     */
    private void uploadHotSearchExposure() {
        try {
            String exposureWords = "";
            if (hotWordExposureList == null) {
                hotWordExposureList = new ArrayList<>();
            }
            if (hotWordExposureList != null && hotWordExposureList.size() > 0) {
                hotWordExposureList.clear();
            }
            if (hotWordResult != null && hotWordResult.size() > 0 && mFlowLayoutHot != null) {
                // The shown-tag count is read once, the first time it is positive, and reused by
                // later reports.
                if (realChildCount <= 0) {
                    realChildCount = mFlowLayoutHot.getRealChildCount();
                }
                int size = hotWordResult.size();
                // Only words with a visible tag are reported, e.g. 8 hot words with 6 tags shown
                // give entries with indexes 1 to 6.
                if(size > realChildCount){
                    size = realChildCount;
                }
                for (int i = 0; i < size; i++) {
                    HotWordExposureEntity exposureEntity = new HotWordExposureEntity();
                    exposureEntity.setWord(hotWordResult.get(i));
                    exposureEntity.setIndex(i + 1);
                    hotWordExposureList.add(exposureEntity);
                }
                Gson gson = new Gson();
                // The Type passed to Gson.toJson describes the list being serialised.
                Type type = new HotWordExposureListType(this).getType();
                exposureWords = gson.toJson(hotWordExposureList, type);
            }
            // Sent together with the current tab; any exception above is only printed, so a failed
            // report never reaches the caller.
            AnalyticsHelper.trackMiddleHotExposure(exposureWords, tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached count of hot-word tags the flow layout shows; 0 means it has not been read yet.
     */
    int realChildCount = 0;

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        SoftInputUtils.hideSoftInput((Context) mActivity, (EditText) mEtSearch);
        mFlowLayoutHistory.restoreViewChecked();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Non-empty input reopens suggestion mode and requests suggestions for the current text;
        // empty input restores history and hot words through refreshDate. In both cases the
        // keyboard is scheduled to open again 500 ms later.
        if (CollectionUtil.hasText(getEdtSearchContent())) {
            LogUtil.debug("SearchTaobao: onresume no firstSearch");
            mLayoutHotSearch.setVisibility(View.GONE);
            mLayoutHistory.setVisibility(View.GONE);
            if (searchPresenter != null) {
                searchPresenter.loadTaobaoKeyword(getEdtSearchContent());
            }
            mXPListView.setVisibility(View.VISIBLE);
        } else {
            refreshDate();

        }

        // 延迟500毫秒弹出软键盘
        mEtSearch.postDelayed(setSoftInputRun, 500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null) {
            // Lets the presenter release its resources once the fragment is destroyed.
            searchPresenter.destroy();
        }
        // Removes a keyboard request still pending from the 500 ms post.
        if (setSoftInputRun != null && mEtSearch != null) {
            mEtSearch.removeCallbacks(setSoftInputRun);
        }

        // Unbinding comes last, because the lines above still use mEtSearch.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 切换搜索词
     *
     * @param keyword 关键词
     * @param tab     切换Tab
     */
    public void resetEditText(String keyword, String toast, int tab) {
        if (CollectionUtil.hasText(keyword)) {
            // Clearing first and then setting the text both notify the registered text watcher.
            mEtSearch.getText().clear();// 清除EditText内容
            mEtSearch.setText(keyword);// 重新设置EditText文本
            if (CollectionUtil.hasText(getEdtSearchContent()) && getEdtSearchContent().length() > 0) {
                mEtSearch.post(etSearchSelectionRun);
            }
        }
        // Clamped as in onAttach; storing it in tabIndex makes later navigation carry the new tab.
        if (tab > 2) {
            tab = 0;
        }
        tabIndex = tab;
        setTabSelect(tab);
    }

    /**
     * 拼接标签后跳转搜索结果页
     */
    public void switchToSearchResultActivity(View view, int i) {
        // Builds the keyword from the row's suggestion plus a space and the label's tag, e.g. row
        // "shoes" with tag "men" gives "shoes men"; a view without a text tag uses the suggestion
        // alone.
        String keyWord = mSearchWords.get(i);
        String tag = (String) view.getTag();
        if (CollectionUtil.hasText(tag)) {
            keyWord += " " + tag;
        }
        switchToSearchResultActivity(keyWord);
    }

    private void switchToSearchResultActivity(final String keyword) {
        // Records the keyword in history before leaving, whichever path led here.
        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, keyword, mSearchHistory);
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("hint", hintText);
        startActivity(intent);
        // Finishing the host activity means the back key on the result screen does not return to
        // this search screen.
        mActivity.finish();
    }


    //状态栏下移
    public void setStatusBarFix() {
        // Passes the spacer view and its background colour to the base fragment's overload.
        setStatusBarFix(mStatusBarFix, R.color.fh_main_FAFAFA, true);
    }


    private void setTabSelect(int index) {
        // Index 0 selects the first tab, and any other value the second; the selected tab gets
        // dark bold text and a visible underline.
        if (index == 0) {
            tvSearchTabTb.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_484848));
            tvSearchTabTb.setTypeface(Typeface.DEFAULT_BOLD);
            searchUnderLineTabTb.setVisibility(View.VISIBLE);

            tvSearchTabJd.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_888888));
            tvSearchTabJd.setTypeface(Typeface.DEFAULT);
            // INVISIBLE rather than GONE keeps the underline's space, so the tabs do not shift
            // when the selection changes.
            searchUnderTabJd.setVisibility(View.INVISIBLE);
        } else {
            tvSearchTabJd.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_484848));
            tvSearchTabJd.setTypeface(Typeface.DEFAULT_BOLD);
            searchUnderTabJd.setVisibility(View.VISIBLE);

            tvSearchTabTb.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_888888));
            tvSearchTabTb.setTypeface(Typeface.DEFAULT);
            searchUnderLineTabTb.setVisibility(View.INVISIBLE);
        }
    }
}
