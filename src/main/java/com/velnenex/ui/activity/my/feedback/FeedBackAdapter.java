package com.velnenex.ui.activity.my.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils2;
import com.velnenex.account.R;
import com.velnenex.period.base.widget.FigureImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binds feedback threads to rows of feedback_new_item. The list is held by reference, not copied,
 * so callers change it and then notify the adapter.
 */
@SuppressLint({"ResourceAsColor"})
public class FeedBackAdapter extends BaseAdapter
{
    private List<FeedBackModel> feedbacks;
    private Context context;
    private float itemImageWidth;

    public FeedBackAdapter(Context paramContext, List<FeedBackModel> paramList)
    {
        this.feedbacks = paramList;
        this.context = paramContext;
        // Width of one image cell is the screen width minus 30dp and 6dp, split in three. At
        // 1080px and 3x density: (1080 - 90 - 18) / 3 = 324.
        this.itemImageWidth = ((DensityUtils.getDisplayWidth(this.context) - DensityUtils.dpToPx(paramContext, 30.0F) - DensityUtils.dpToPx(paramContext, 6.0F)) / 3);
    }

    private void bindImages(ViewHolder paramViewHolder, FeedBackModel paramFeedBackModel)
    {
        // images must not be null. An empty list hides the image grid.
        if (paramFeedBackModel.images.size() > 0)
        {
            paramViewHolder.imageView.setVisibility(View.VISIBLE);
            ImageOptions localImageOptions = new ImageOptions();
            localImageOptions.centerCrop = true;
            localImageOptions.placeholderColor = R.color.black_f;
            localImageOptions.tag = this.context.hashCode();
            // Cells are 3:2, so a 324 wide cell is 216 high.
            localImageOptions.height = ((int)(this.itemImageWidth / 1.5D));
            localImageOptions.width = ((int)this.itemImageWidth);
            // The width passed here is the one-third cell width computed in the constructor.
            paramViewHolder.imageView.displayImage(toImageItems(paramFeedBackModel.images), localImageOptions.width, localImageOptions.height, 3, localImageOptions);
            return;
        }
        // Hidden explicitly so a recycled row does not keep another item's images.
        paramViewHolder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getCount()
    {
        return this.feedbacks.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        return this.feedbacks.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
        // Ids are positions, so they are not stable when the list changes.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ViewHolder localViewHolder;
        // Rows are recycled. A new view stores its holder as the tag, and a reused one reads it
        // back.
        if (paramView == null)
        {
            localViewHolder = new ViewHolder();
            paramView = ViewFactory.from(this.context).getLayoutInflater().inflate(R.layout.feedback_new_item, paramViewGroup, false);
            localViewHolder.bindViews(paramView);
            paramView.setTag(localViewHolder);
        }
        else
        {
            localViewHolder = (ViewHolder)paramView.getTag();
        }
        FeedBackModel localFeedBackModel = this.feedbacks.get(paramInt);
        localViewHolder.timeView.setText(localFeedBackModel.created_at);
        // Type 1 is the user's own message and type 2 a support reply. They differ only in label
        // and label colour.
        if (localFeedBackModel.type == 1)
        {
            localViewHolder.whoView.setText("我的反馈");
            localViewHolder.whoView.setTextColor(this.context.getResources().getColor(R.color.black_b));
            bindImages(localViewHolder, localFeedBackModel);
        }
        if (localFeedBackModel.type == 2)
        {
            localViewHolder.whoView.setText("客服回复");
            localViewHolder.whoView.setTextColor(this.context.getResources().getColor(R.color.red_a));
            bindImages(localViewHolder, localFeedBackModel);
        }
        // Blank content hides the text view and skips the HTML binding.
        if (StringUtils2.isEmpty(localFeedBackModel.content))
        {
            localViewHolder.contentView.setVisibility(View.GONE);
            return paramView;
        }
        // Visibility is reset because a recycled row may have been hidden by an empty item.
        localViewHolder.contentView.setVisibility(View.VISIBLE);
        localViewHolder.contentView.setUrlColorId(R.color.colour_a);
        localViewHolder.contentView.setHtmlText(localFeedBackModel.content);
        return paramView;
    }

    private List<FigureImageView.ImageItem> toImageItems(List<String> paramList)
    {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            String str = (String)localIterator.next();
            FigureImageView.ImageItem localImageItem = new FigureImageView.ImageItem();
            localImageItem.url = str;
            localArrayList.add(localImageItem);
        }
        return localArrayList;
    }

    public class ViewHolder
    {
        public CustomUrlTextView contentView;
        public FigureImageView imageView;
        public View lineView;
        public TextView timeView;
        public TextView whoView;

        public ViewHolder()
        {
        }

        /**
         * Called once per inflated view. The ids come from feedback_new_item.
         */
        public void bindViews(View paramView)
        {
            this.lineView = paramView.findViewById(R.id.line1);
            this.contentView = ((CustomUrlTextView)paramView.findViewById(R.id.tvContent));
            this.timeView = ((TextView)paramView.findViewById(R.id.tvTime));
            this.whoView = ((TextView)paramView.findViewById(R.id.tvWho));
            this.imageView = ((FigureImageView)paramView.findViewById(R.id.gvImage));
        }
    }
}
