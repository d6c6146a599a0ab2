/*
 * Fills a ListView with feedback rows, one per FeedBackModel in the list given to the constructor.
 * The adapter keeps a reference to that list and does not copy it. getView reuses recycled rows
 * through a ViewHolder stored as the row tag. It fills each row with the time, a sender label and
 * color chosen by type, an image grid, and HTML content. bindImages and toImageItems turn the
 * model's image URLs into grid items. Every image uses one fixed size, computed once in the
 * constructor.
 */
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
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.widget.FigureImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"ResourceAsColor"})
public class FeedBackAdapter extends BaseAdapter
{
    // Read on every getCount, getItem and getView call, so the rows always reflect the caller's
    // current list.
    private List<FeedBackModel> feedbacks;
    private Context context;
    // Pixel width of each image, fixed at construction from the screen width at that moment.
    private float itemImageWidth;

    public FeedBackAdapter(Context context, List<FeedBackModel> feedbacks)
    {
        this.feedbacks = feedbacks;
        this.context = context;
        // One third of the screen width after subtracting 30dp and 6dp. For example, a 1080px
        // screen at density 3 gives (1080 - 90 - 18) / 3 = 324px.
        this.itemImageWidth = ((DensityUtils.getDisplayWidth(this.context) - DensityUtils.dpToPx(context, 30.0F) - DensityUtils.dpToPx(context, 6.0F)) / 3);
    }

    private void bindImages(ViewHolder holder, FeedBackModel feedback)
    {
        // The images list must be non-null. An empty list hides the grid, and visibility is set on
        // both paths because rows are recycled.
        if (feedback.images.size() > 0)
        {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageOptions options = new ImageOptions();
            options.centerCrop = true;
            options.placeholderColor = R.color.black_f;
            options.tag = this.context.hashCode();
            // Height is width / 1.5, truncated to int, so a 324px width gives 216px.
            options.height = ((int)(this.itemImageWidth / 1.5D));
            options.width = ((int)this.itemImageWidth);
            // Each URL becomes an ImageItem, and the grid gets the same width and height as the
            // options.
            holder.imageView.displayImage(toImageItems(feedback.images), options.width, options.height, 3, options);
            return;
        }
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getCount()
    {
        return this.feedbacks.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.feedbacks.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated and its ViewHolder built only when there is nothing to recycle.
        // Otherwise the holder saved as the tag is reused.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = ViewFactory.from(this.context).getLayoutInflater().inflate(R.layout.feedback_new_item, parent, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        FeedBackModel feedback = this.feedbacks.get(position);
        holder.timeView.setText(feedback.created_at);
        // Type 1 labels the row as the user's own feedback and type 2 as a customer service reply.
        // Each type has its own text color, and both show images.
        if (feedback.type == 1)
        {
            holder.whoView.setText("我的反馈");
            holder.whoView.setTextColor(this.context.getResources().getColor(R.color.black_b));
            bindImages(holder, feedback);
        }
        if (feedback.type == 2)
        {
            holder.whoView.setText("客服回复");
            holder.whoView.setTextColor(this.context.getResources().getColor(R.color.red_a));
            bindImages(holder, feedback);
        }
        // Empty content hides the text view and returns early. A recycled row is set back to
        // VISIBLE below when it has content.
        if (StringUtils.isEmpty(feedback.content))
        {
            holder.contentView.setVisibility(View.GONE);
            return convertView;
        }
        holder.contentView.setVisibility(View.VISIBLE);
        // Content is rendered as HTML, with links colored by colour_a.
        holder.contentView.setUrlColorId(R.color.colour_a);
        holder.contentView.setHtmlText(feedback.content);
        return convertView;
    }

    private List<FigureImageView.ImageItem> toImageItems(List<String> urls)
    {
        // Keeps the order of the URLs and sets only url on each item. An empty list gives an empty
        // result.
        ArrayList items = new ArrayList();
        Iterator iterator = urls.iterator();
        while (iterator.hasNext())
        {
            String url = (String)iterator.next();
            FigureImageView.ImageItem item = new FigureImageView.ImageItem();
            item.url = url;
            items.add(item);
        }
        return items;
    }

    // Holds a row's child views so findViewById runs only once per inflated row.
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

        public void bindViews(View view)
        {
            // All five ids must exist in feedback_new_item, or the matching field stays null.
            this.lineView = view.findViewById(R.id.line1);
            this.contentView = ((CustomUrlTextView)view.findViewById(R.id.tvContent));
            this.timeView = ((TextView)view.findViewById(R.id.tvTime));
            this.whoView = ((TextView)view.findViewById(R.id.tvWho));
            this.imageView = ((FigureImageView)view.findViewById(R.id.gvImage));
        }
    }
}
