package com.velnenex.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoadOptions;
import com.oblatia.sdk.common.image.ImageLoader;
import com.velnenex.account.R;
import com.velnenex.model.ChatMessage;
import com.velnenex.ui.activity.my.feedback.FeedBackHelpModel;
import com.velnenex.ui.activity.my.feedback.FeedBackManager;
import com.velnenex.ui.activity.my.feedback.FeedbackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback chat: the user's messages on the right (with their sending state), the service's
 * on the left, and the card of common questions. Header and footer views may be put before and
 * after the messages.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the user does on a message.
     */
    public interface ChatActionListener {
        /**
         * A common question was tapped.
         */
        void onHelpClick(String title, String pcauseId);

        /**
         * A failed message is sent again.
         */
        void onResend(String content);

        /**
         * A failed image is sent again on its own.
         */
        void onRemoveImage(String imagePath);
    }

    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    private final List<ChatMessage> data;
    private final Context context;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ChatActionListener actionListener;

    public ChatAdapter(List<ChatMessage> data, Context context) {
        this.data = data != null ? data : new ArrayList<ChatMessage>();
        this.context = context;
    }

    public void setActionListener(ChatActionListener listener) {
        this.actionListener = listener;
    }

    public List<ChatMessage> getData() {
        return data;
    }

    public void addMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        data.add(message);
        notifyItemInserted(headers.size() + data.size() - 1);
    }

    public void addMessages(int index, List<ChatMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(index, data.size()));
        data.addAll(at, messages);
        notifyItemRangeInserted(headers.size() + at, messages.size());
    }

    /**
     * pos -1 (or out of range) puts the header after the other headers.
     */
    public void addHeader(View header, int pos) {
        if (header == null || headers.contains(header)) {
            return;
        }
        if (pos < 0 || pos > headers.size()) {
            pos = headers.size();
        }
        headers.add(pos, header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void removeHeader(View header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    /**
     * pos -1 (or out of range) puts the footer after the other footers.
     */
    public void addFooter(View footer, int pos) {
        if (footer == null || footers.contains(footer)) {
            return;
        }
        if (pos < 0 || pos > footers.size()) {
            pos = footers.size();
        }
        footers.add(pos, footer);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void removeFooter(View footer) {
        if (footers.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public void clearFooters() {
        footers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int index = position - headers.size();
        if (index < data.size()) {
            return TYPE_MESSAGE;
        }
        return TYPE_FOOTER_BASE + (index - data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE) {
            return new WrapperHolder(wrap(footers.get(viewType - TYPE_FOOTER_BASE)));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            return new WrapperHolder(wrap(headers.get(viewType - TYPE_HEADER_BASE)));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_chat, parent, false);
        return new MessageHolder(view);
    }

    private View wrap(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return frame;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageHolder)) {
            return;
        }
        ChatMessage message = data.get(position - headers.size());
        MessageHolder h = (MessageHolder) holder;
        bindTime(h, message);
        boolean fromUser = message.getSender() != ChatMessage.SENDER_SERVICE;
        h.leftLayout.setVisibility(fromUser ? View.GONE : View.VISIBLE);
        h.rightLayout.setVisibility(fromUser ? View.VISIBLE : View.GONE);
        if (message.getType() == ChatMessage.TYPE_QUESTIONS) {
            bindQuestions(h, message);
            return;
        }
        h.questionsLayout.setVisibility(View.GONE);
        if (fromUser) {
            bindText(h.rightContent, message.getContent());
            bindImages(h.rightImages, message, true);
            h.sendingProgress.setVisibility(message.getStatus() == 0 ? View.VISIBLE : View.GONE);
            h.failedIcon.setVisibility(message.getStatus() == 2 ? View.VISIBLE : View.GONE);
            final String content = message.getContent();
            h.failedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onResend(content == null ? "" : content);
                    }
                }
            });
        } else {
            bindText(h.leftContent, message.getContent());
            bindImages(h.leftImages, message, false);
        }
    }

    private void bindTime(MessageHolder h, ChatMessage message) {
        if (!message.isShowTime() || TextUtils.isEmpty(message.getTime())) {
            h.timeText.setVisibility(View.GONE);
            return;
        }
        String text;
        try {
            text = FeedBackManager.formatDisplayTime(message.getTime());
        } catch (Exception e) {
            text = message.getTime();
        }
        h.timeText.setText(text);
        h.timeText.setVisibility(View.VISIBLE);
    }

    private void bindText(TextView view, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    /**
     * The images of a message. A sent image whose upload failed (its item type 2) can be tapped
     * to send it again.
     */
    private void bindImages(LinearLayout container, ChatMessage message, boolean fromUser) {
        container.removeAllViews();
        List<String> images = message.getImages();
        if (images == null || images.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        for (final String path : images) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(context, imageView, path, new ImageLoadOptions(), null);
            FeedbackItem item = fromUser ? findFile(message, path) : null;
            if (item != null && item.getType() == 2) {
                imageView.setAlpha(0.5f);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onRemoveImage(path);
                        }
                    }
                });
            }
            container.addView(imageView);
        }
    }

    private FeedbackItem findFile(ChatMessage message, String path) {
        List<FeedbackItem> files = message.getFiles();
        if (files == null) {
            return null;
        }
        for (FeedbackItem item : files) {
            if (path.equals(item.getContent())) {
                return item;
            }
        }
        return null;
    }

    private void bindQuestions(MessageHolder h, ChatMessage message) {
        h.leftContent.setVisibility(View.VISIBLE);
        h.leftContent.setText("您好，请问遇到了什么问题？可以点击下面的常见问题，或直接留言给我们~");
        h.leftImages.setVisibility(View.GONE);
        h.questionsLayout.removeAllViews();
        List<FeedBackHelpModel> questions = message.getQuestions();
        if (questions == null || questions.isEmpty()) {
            h.questionsLayout.setVisibility(View.GONE);
            return;
        }
        h.questionsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < questions.size(); i++) {
            final FeedBackHelpModel model = questions.get(i);
            final String pcauseId = String.valueOf(i);
            TextView item = new TextView(context);
            item.setText(model.question);
            item.setTextColor(0xFF4A90E2);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onHelpClick(model.question, pcauseId);
                    }
                }
            });
            h.questionsLayout.addView(item);
        }
    }

    static class WrapperHolder extends RecyclerView.ViewHolder {
        WrapperHolder(View itemView) {
            super(itemView);
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final LinearLayout leftLayout;
        final TextView leftContent;
        final LinearLayout leftImages;
        final LinearLayout questionsLayout;
        final LinearLayout rightLayout;
        final TextView rightContent;
        final LinearLayout rightImages;
        final ProgressBar sendingProgress;
        final ImageView failedIcon;

        MessageHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.chat_msg_time_tv);
            leftLayout = (LinearLayout) view.findViewById(R.id.chat_msg_left_ll);
            leftContent = (TextView) view.findViewById(R.id.chat_msg_left_content_tv);
            leftImages = (LinearLayout) view.findViewById(R.id.chat_msg_left_images_ll);
            questionsLayout = (LinearLayout) view.findViewById(R.id.chat_msg_questions_ll);
            rightLayout = (LinearLayout) view.findViewById(R.id.chat_msg_right_ll);
            rightContent = (TextView) view.findViewById(R.id.chat_msg_right_content_tv);
            rightImages = (LinearLayout) view.findViewById(R.id.chat_msg_right_images_ll);
            sendingProgress = (ProgressBar) view.findViewById(R.id.chat_msg_sending_pb);
            failedIcon = (ImageView) view.findViewById(R.id.chat_msg_failed_iv);
        }
    }
}
