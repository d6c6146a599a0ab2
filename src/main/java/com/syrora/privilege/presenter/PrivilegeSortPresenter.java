/*
 * Loads malls grouped under a pinyin first letter and shows them in the view. showMallList first
 * rebuilds the letter index from the groups, so the index view is updated before the list view.
 * The index is only filled when more than 20 malls in total are present. Statuses follow the other
 * presenters: 2 for data, 3 for failure and 4 when offline. Exposure reporting works as on the
 * main page, but with its own analytics key.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallSortEntity;
import com.syrora.entity.MallSortListInfo;
import com.syrora.ui.privilege.model.IPrivilegeSortModel;
import com.syrora.ui.privilege.model.impl.PrivilegeSortModel;
import com.syrora.ui.privilege.view.IPrivilegeSortView;
import com.syrora.utils.AnalyticsHelper;
import com.syrora.utils.ExposureListUtil;
import com.google.gson.Gson;
import com.library.util.CollectionUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeSortPresenter {
    private IPrivilegeSortView view;

    private IPrivilegeSortModel model;

    /**
     * One instance is reused for every update and given to the view. A view that keeps the
     * reference will see it cleared and refilled on the next load.
     */
    private List<String> letterList;

    public PrivilegeSortPresenter(IPrivilegeSortView iPrivilegeSortView) {
        this.view = iPrivilegeSortView;
        this.model = new PrivilegeSortModel();
        this.letterList = new ArrayList<>();
    }

    final void notifyFailure() {
        if (this.view != null) {
            this.view.updateMallList(null, 3);
        }
    }

    /**
     * updateLetterIndex uses the view without its own null check; it is safe to call only here,
     * inside this check.
     */
    final void showMallList(MallSortListInfo mallSortListInfo) {
        if (this.view != null) {
            updateLetterIndex(mallSortListInfo);
            this.view.updateMallList(mallSortListInfo, 2);
        }
    }

    public void loadSortList(String params) {
        if (!NetUtil.isNetworkAvailable(AppContextProvider.getContext()) && this.view != null) {
            this.view.updateMallList(null, 4);
        } else {
            // params goes to the model unchanged; its format is defined there.
            this.model.loadSortList(params, new PrivilegeSortListener(this));
        }
    }

    private void updateLetterIndex(MallSortListInfo mallSortListInfo) {
        // A response without data or without a data list leaves the previous letter index and
        // never updates the index view.
        if (mallSortListInfo != null && mallSortListInfo.getData() != null) {
            List<MallSortEntity> dataList = mallSortListInfo.getData().getDataList();
            if (dataList != null) {
                this.letterList.clear();
                int commodityCount = 0;
                // A group with a null mall list still adds its letter but counts zero malls; a
                // null group is skipped entirely.
                for (int i = 0; i < dataList.size(); i++) {
                    MallSortEntity mallSortEntity = dataList.get(i);
                    if (mallSortEntity != null) {
                        List<MallEntity> mallEntityList = mallSortEntity.getMallList();
                        if (mallEntityList != null) {
                            commodityCount += mallEntityList.size();
                        }
                        // Each group adds one letter, so the index keeps group order and may
                        // repeat a letter if the server repeats one.
                        this.letterList.add(mallSortEntity.getMallNamePinyinFirstLetter());
                    }
                }
                // the letter index is only shown for more than 20 malls
                if (commodityCount <= 20) {
                    // For example, groups holding 8 and 12 malls total 20 and clear the index,
                    // while 8 and 13 total 21 and keep it.
                    this.letterList.clear();
                }
                // The view always gets the list here, so an empty list tells it to hide the index.
                this.view.updateLetterIndexView(this.letterList);
            }
        }
    }

    /**
     * Same merge as on the privilege main page. An empty fromData, or one equal to toData, returns
     * toData unchanged. Otherwise the filtered list is tracked and then replaces the contents of
     * toData in place.
     */
    public List<ExposureEntity> recordExposure(List<ExposureEntity> fromData, List<ExposureEntity> toData) {
        if (CollectionUtil.isNotEmpty(fromData)) {
            if (!fromData.equals(toData)) {
                List<ExposureEntity> list = ExposureListUtil.filterExposures(toData, fromData);
                if (list != null && list.size() > 0) {
                    // The event uses the key shop_list_uv, so sort-page exposures are counted
                    // apart from main-page ones.
                    AnalyticsHelper.trackTequanExposure(new Gson().toJson(list, new SortExposureListTypeToken(this).getType()), "shop_list_uv");
                    if (CollectionUtil.isNotEmpty(toData)) {
                        toData.clear();
                    }
                    toData.addAll(list);
                }
            }
        }
        return toData;
    }

    /**
     * Pending responses then skip the view, and the letter index is not rebuilt.
     */
    public void detachView() {
        this.view = null;
    }
}
