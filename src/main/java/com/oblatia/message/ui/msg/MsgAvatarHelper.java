/*
 * Loads circular avatars for message rows and falls back to a bundled drawable when no image
 * address is available. A static table maps message types to default drawables.
 * getDefaultAvatarResId reads that table and substitutes a general default for unmapped types. The
 * model-based displayAvatar picks the message icon, or the publisher avatar if the icon is empty,
 * and delegates to the URL-based one, which builds image options and hands loading to the shared
 * ImageLoader.
 */
package com.oblatia.message.ui.msg;

import android.content.Context;
import android.util.SparseIntArray;

import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.util.Size;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.model.MessageType;

/**
 * 消息相关，加载头像
 *
 */
public class MsgAvatarHelper {

	// 默认头像缓存
	private static final SparseIntArray DEFAULT_AVATARS = new SparseIntArray();

	/**
	 * General fallback for any type absent from DEFAULT_AVATARS; it is the same drawable as the
	 * REMIND_MUM entry.
	 */
	private final static int MEESAGE_DEFAULT_DARW = R.drawable.apk_news_remindmum;

	static {
		// 柚妈助手，小呗
		DEFAULT_AVATARS.append(MessageType.QA_ASSISTANT, R.drawable.message_ic_qa_assistant);
		// 大柚子
		DEFAULT_AVATARS.append(MessageType.REMIND_MUM, R.drawable.apk_news_remindmum);

	}

	/**
	 * 显示头像，消息图标为空时使用发布者头像
	 */
	public static void displayAvatar(Context context, LoaderImageView imageView,
			MessageAdapterModel model, int type, Size defalutSize,
			AbstractImageLoader.onCallBack back) {
		// An empty icon falls back to the publisher avatar; if both are empty, the URL overload
		// shows the type default.
		String url = StringUtils.isEmpty(model.getMessageDO().getIcon()) ? model.getPushlisherAvatar() : model.getMessageDO().getIcon();
		displayAvatar(context, imageView, url, type, defalutSize, back);
	}

	public static int getDefaultAvatarResId(int type) {
		// SparseIntArray.get returns 0 for a missing key, which the next check treats as unmapped.
		int resId = DEFAULT_AVATARS.get(type);
		if (resId <= 0) {
			resId = MEESAGE_DEFAULT_DARW;
		}
		return resId;
	}

	//加载头像
	public static void displayAvatar(Context context, LoaderImageView imageView,
									 String url, int type, Size defalutSize,
									 AbstractImageLoader.onCallBack back) {
		if (StringUtils.isEmpty(url)) {
			// Sets the local drawable directly, so an empty URL makes no loader request and fires
			// no callback.
			imageView.setImageResource(getDefaultAvatarResId(type));
			return;
		}
		// The application context, not the caller's context, is passed to the loader.
		context = context.getApplicationContext();
		ImageOptions options = new ImageOptions();
		// The same drawable shows while the image loads and after a failure.
		options.placeholderResId = options.failureResId = R.drawable.apk_quavolix_three;
		options.backgroundColor = 0;
		options.cornerRadius = 0;
		options.roundAsCircle = true;
		// Without an explicit size, both dimensions use the display default, giving a square
		// request.
		options.width = defalutSize == null ? DisplayUtils.getDefaultImageSize(context) : defalutSize.width;
		options.height = defalutSize == null ? DisplayUtils.getDefaultImageSize(context) : defalutSize.height;
		ImageLoader.getInstance().display(context, imageView, url, options, back);
	}


}
