/*
 * Supplies a message list adapter filled with made-up rows for testing. getDataList lazily fills
 * the shared testList, and getView binds each row to a fixed title, subtitle and avatar plus that
 * row's time and unread badge. The delete and mark-read callbacks wait two seconds before changing
 * that same list or its items, and getView reads unreadCount each time it binds a row.
 */
package com.oblatia.message.test;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.period.base.adapter.MessageBaseAdapter;
import com.velnenex.period.base.model.MessageAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class TestCustomApdater extends MessageBaseAdapter {

    /**
     * Backs every list operation; it starts empty and is filled only by a getDataList call that
     * finds it empty.
     */
    List<MessageAdapterModel> testList = new ArrayList<MessageAdapterModel>();

    @Override
    public List<MessageAdapterModel> getDataList() {
        // If every row has been deleted, the next call refills all 29 test rows, so this method
        // never returns an empty list.
        if (testList.isEmpty()) {//测试数据
            createTestDatas();
        }
        return testList;
    }

    @Override
    public View getView(Context context, View convertView, MessageAdapterModel item, int position) {
        View inflate = convertView;
        if (inflate == null) {
            // Inflation happens only when no recycled view is offered; a recycled view keeps
            // whatever its previous row set, which is why visibility is reset below.
            inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.item_message_content,
                    null);
        }
        inflate.findViewById(R.id.ivStatusIcon).setVisibility(View.GONE);
        //头像控件
        LoaderImageView roundImageView = (LoaderImageView) inflate.findViewById(R.id.roundImageView);
        //提醒小红点
        TextView tvPromotion = (TextView) inflate.findViewById(R.id.tvPromotion);
        //抬头
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        //消息时间
        TextView tvTime = (TextView) inflate.findViewById(R.id.tvTime);
        //消息内容
        TextView tvSubTitle = (TextView) inflate.findViewById(R.id.tvSubTitle);

        //设置头像
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.defaultImageResId = R.drawable.apk_news_remindmeetyou;
        imageOptions.failedImageResId = 0;
        imageOptions.cornerRadius = 0;
        imageOptions.cornerType = 0;
        imageOptions.disableCircle = true;
        // Both sides are 50 dp converted to pixels for the current screen density, so the image
        // request is square.
        imageOptions.width = DensityUtils.dpToPx(context, 50.0F);
        imageOptions.height = DensityUtils.dpToPx(context, 50.0F);

        ImageLoader.getInstance().displayImage(context, roundImageView, "http://images.example/original//data/5836b91332e85_114_114.png", imageOptions, null);

        // Reset first so a recycled row does not keep a badge from an earlier item; both helpers
        // below do nothing when the count is zero or less, so the badge then stays hidden.
        tvPromotion.setVisibility(View.INVISIBLE);

        //设置提醒小红点
        if (item.isHide()) {
            // Hidden rows get a bare dot, and the others get a numbered badge; in the test data,
            // every hidden row has a count of 2.
            this.setPromotionSmall(context, tvPromotion, item.getUnreadCount());
        } else {
            this.setPromotionBigWithCount(context, tvPromotion, item.getUnreadCount());
        }

        tvTitle.setText("自定义view");
        tvSubTitle.setText("自定义view内容");
        // The createTime text, in the form used by the test rows, is parsed into a calendar and
        // then formatted for the time column.
        tvTime.setText(CalendarDateUtil.formatMessageTime(CalendarDateUtil.parseCalendar(item.getCreateTime())));

        return inflate;
    }

    @Override
    public void onItemClick(View itemView, MessageAdapterModel item, int position) {
        ToastUtils.showToast(itemView.getContext(), "我被点击了");
    }

    @Override
    public void onMessageItemDelete(MessageAdapterModel item) {
        try {
            // Blocks the calling thread for two seconds before removing; if the wait is
            // interrupted, the trace is printed and the removal still goes ahead.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // List.remove drops only the first element equal to item by its equals method, and leaves
        // the list unchanged if none matches.
        testList.remove(item);
    }

    @Override
    public void onMessageDeletes(List<MessageAdapterModel> itemList) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // removeAll drops every element of testList that itemList contains, including repeats.
        testList.removeAll(itemList);
    }


    @Override
    public void setMessageRead(MessageAdapterModel item) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With the count at zero, both badge helpers skip drawing, so the row shows no badge once
        // it is bound again.
        item.setUnreadCount(0);
    }

    @Override
    public void setMessageReads(List<MessageAdapterModel> messages) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (MessageAdapterModel model : messages) {
            model.setUnreadCount(0);
        }
    }

    private MessageAdapterModel createTestData(String createTime, int msgCount, boolean isHide) {
        MessageAdapterModel model = new MessageAdapterModel(createTime, msgCount, isHide, new MessageModel());
        return model;
    }

    private void createTestDatas() {
        // Builds 29 rows: the first 25 repeat a cycle of counts 2, 3, 2, 6, 2 with only the third
        // row of each cycle marked hidden, and the last four have count 2 and are not hidden.
        testList.add(createTestData("2019-01-01 07:02:32", 2, false));
        testList.add(createTestData("2019-01-02 08:02:32", 3, false));
        testList.add(createTestData("2019-01-03 09:02:32", 2, true));
        testList.add(createTestData("2019-01-04 07:03:32", 6, false));
        testList.add(createTestData("2019-01-05 07:05:32", 2, false));
        testList.add(createTestData("2019-01-06 07:02:32", 2, false));
        testList.add(createTestData("2019-01-07 08:02:32", 3, false));
        testList.add(createTestData("2019-01-08 09:02:32", 2, true));
        testList.add(createTestData("2019-01-09 07:03:32", 6, false));
        testList.add(createTestData("2019-01-10 07:05:32", 2, false));
        testList.add(createTestData("2019-01-11 07:02:32", 2, false));
        testList.add(createTestData("2019-01-12 08:02:32", 3, false));
        testList.add(createTestData("2019-01-13 09:02:32", 2, true));
        testList.add(createTestData("2019-01-14 07:03:32", 6, false));
        testList.add(createTestData("2019-01-15 07:05:32", 2, false));
        testList.add(createTestData("2019-01-16 07:02:32", 2, false));
        testList.add(createTestData("2019-01-17 08:02:32", 3, false));
        testList.add(createTestData("2019-01-18 09:02:32", 2, true));
        testList.add(createTestData("2019-01-19 07:03:32", 6, false));
        testList.add(createTestData("2019-01-20 07:05:32", 2, false));
        testList.add(createTestData("2019-01-21 07:02:32", 2, false));
        testList.add(createTestData("2019-01-22 08:02:32", 3, false));
        testList.add(createTestData("2019-01-23 09:02:32", 2, true));
        testList.add(createTestData("2019-01-24 07:03:32", 6, false));
        testList.add(createTestData("2019-01-25 07:05:32", 2, false));
        testList.add(createTestData("2019-01-26 07:05:32", 2, false));
        testList.add(createTestData("2019-01-27 07:05:32", 2, false));
        testList.add(createTestData("2019-01-28 07:05:32", 2, false));
        testList.add(createTestData("2019-01-29 07:05:32", 2, false));
    }


    /**
     * 设置促进tv大圆点
     */
    private void setPromotionBigWithCount(Context context, TextView tvPromotion, int type) {

        // The unread count arrives as type; a zero resource id, a zero and false go to
        // showPromotionCount, and nothing is drawn when the count is zero or negative.
        int resId = 0;
        if (type > 0) {
            ViewUtilController.getInstance().showPromotionCount(context, tvPromotion, type, resId, 0, false);
        }
    }

    /**
     * 设置促进tv小圆点
     */
    private void setPromotionSmall(Context context, TextView tvPromotion, int type) {
        int resId = 0;
        if (type > 0) {
            // Visibility is set here because getView made the view invisible; a count of 3 makes
            // it visible and draws a dot, while a count of 0 leaves it hidden.
            tvPromotion.setVisibility(View.VISIBLE);
            ViewUtilController.getInstance().showPromotionDot(context, tvPromotion, resId);
        }
    }


}
