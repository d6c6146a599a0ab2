package com.oblatia.message.summer;

import android.content.Context;

import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.http.API;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.period.base.manager.BaseManager;

import org.json.JSONObject;

/**
 * The "MessageModuleStub" protocol: posts a reply to a review (or a sub-review) of a news article.
 * The callback gets whether it was posted and, when not, the server's answer.
 */
@Protocol("MessageModuleStub")
public class MessageModuleFunction {

    public void postNewsReview(final Context context, final int newsId, final int reviewId, final int subReviewId, final String content, final Callback callback) {
        ThreadUtil.addTask(context, "postNewsReview", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    JSONObject review = new JSONObject();
                    review.put("news_id", newsId);
                    review.put("review_id", reviewId);
                    review.put("sub_review_id", subReviewId);
                    review.put("content", content);
                    return new BaseManager(context).requestWithoutParse(new HttpHelper(), API.POST_NEWS_REVIEW.getUrl(),
                            API.POST_NEWS_REVIEW.getMethod(), new JsonRequestParams(review.toString(), null));
                } catch (Exception e) {
                    e.printStackTrace();
                    return new HttpResult();
                }
            }

            @Override
            public void onFinish(Object result) {
                HttpResult httpResult = (HttpResult) result;
                callback.call(httpResult.isSuccess(), String.valueOf(httpResult.getResult()));
            }
        });
    }
}
