/*
 * Declares, as a typed interface, the screens that can be opened by protocol path and the extras
 * each one takes. Each ProtocolPath annotation names the target, and each ExtraParam annotation
 * names the key its argument is sent under, so the key, not the Java parameter name, is what the
 * receiving screen gets. Callers obtain an implementation from QuavolixDilutions.create, as
 * ProtocolUriManager does for web links. Several paths are overloaded, so the argument count and
 * static types decide which extras are sent.
 */
package com.talvotix.protocol;

import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;

/**
 * /web/BrowerActivity has six overloads. The two five-argument ones differ only in whether the
 * last argument is an int (BrowerActivityCODE) or a boolean (web_is_finish_self). The
 * four-argument ones split the same way, between open_tb_type and ua_no_device_info. So passing
 * true where 1 was meant sends a different extra, and the compiler still accepts it.
 * ProtocolUriManager uses the three-argument form.
 */
public interface IActivityJump {

	/**
	 * Sent under the key comeFrom, which is a different extra from the come_from key used by other
	 * methods.
	 */
	@ProtocolPath("/NativeTabNinePointNineActivity")
	void switchToNativeTabNinePointNineActivity(@ExtraParam("comeFrom") String comeFrom);

	/**
	 * The argument named showWhichPage travels under the key goto_main_home.
	 */
	@ProtocolPath("/MainActivity")
	void switchToMainActivity(@ExtraParam( "goto_main_home") String showWhichPage);

	/**
	 * 协议地址 : /web/BrowerActivity
	 *
	 * @param fcome_from
	 */
	@ProtocolPath("/web/BrowerActivity")
	void switchToBrowerActivity(@ExtraParam( "web_link") String web_link,
									   @ExtraParam( "web_title") String fwebTitle,
									   @ExtraParam( "come_from") String fcome_from
									   );
	/**
	 * 协议地址 : /web/BrowerActivity
	 *
	 * @param fcome_from
	 */
	@ProtocolPath("/web/BrowerActivity")
	void switchToBrowerActivity(@ExtraParam( "web_link") String web_link,
									   @ExtraParam( "web_title") String fwebTitle,
									   @ExtraParam( "come_from") String fcome_from,
									   @ExtraParam( "open_tb_type") int open_tb_type
											);
	/**
	 * 协议地址 : /web/BrowerActivity
	 *
	 * @param fcome_from
	 */
	@ProtocolPath("/web/BrowerActivity")
	void switchToBrowerActivity(@ExtraParam( "web_link") String web_link,
								@ExtraParam( "web_title") String fwebTitle,
								@ExtraParam( "come_from") String fcome_from,
								@ExtraParam( "open_tb_type") int open_tb_type,
								@ExtraParam( "BrowerActivityCODE") int BrowerActivityCODE
	);
	/**
	 * 协议地址 : /web/BrowerActivity
	 *
	 * @param fcome_from
	 */
	@ProtocolPath("/web/BrowerActivity")
	void switchToBrowerActivity(@ExtraParam( "web_link") String web_link,
								@ExtraParam( "web_title") String fwebTitle,
								@ExtraParam( "come_from") String fcome_from,
								@ExtraParam( "open_tb_type") int open_tb_type,
								@ExtraParam( "web_is_finish_self") boolean IS_FINISH_SELF
	);

    /**
     * 协议地址 : /web/BrowerActivity
	 *
     * @param fcome_from
     */
    @ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam( "web_link") String web_link,
                                @ExtraParam( "web_title") String fwebTitle,
                                @ExtraParam( "come_from") String fcome_from,
                                @ExtraParam( "ua_no_device_info") boolean ua_no_device_info
    );

	/**
	 * 协议地址 : /web/MallDetailActivity
	 */
	@ProtocolPath("/web/MallDetailActivity")
	void switchToMallDetailActivity(@ExtraParam( "web_link") String url,
										   @ExtraParam( "web_title") String web_title,
										   @ExtraParam( "fan_huan_mall_logo") String fan_huan_mall_logo
										   );

	/**
	 * 协议地址 : /web/ChaoGaoFanBrandActivity
	 */
	@ProtocolPath("/web/ChaoGaoFanBrandActivity")
	void switchToChaoGaoFanBrandActivity(@ExtraParam( "web_link") String url,
												@ExtraParam( "web_title") String Title
												);

	/**
	 * 协议地址 : /SearchTaobaoResultActivity
	 */
	@ProtocolPath("/SearchTaobaoResultActivity")
	void switchToSearchTaobaoResultWebActivity(@ExtraParam( "web_link") String searchTaoBaoUrl,
														@ExtraParam( "keyword") String mSearchString,
														@ExtraParam( "tabIndex") String tabIndex
														);

	/**
	 * 协议地址 : /login
	 */
	@ProtocolPath("/login")
	@Deprecated
	void switchToLoginActivity(@ExtraParam( "come_from") String comeFrom);

	/**
	 * All three /login overloads are deprecated. This one passes isFromTabHost and a
	 * ProtocolCallBack object as the callback extra, alongside come_from. ISwitchLogin declares
	 * login entry points that take the calling Activity instead.
	 */
	@ProtocolPath("/login")
	@Deprecated
	void switchToLoginActivity(@ExtraParam( "come_from") String comeFrom,
								   @ExtraParam( "isFromTabHost") boolean isFromTabHost,
								   @ExtraParam( "callback") ProtocolCallBack callback);

	/**
	 * Sends only isFromTabHost, with no come_from value.
	 */
	@ProtocolPath("/login")
	@Deprecated
	void switchToLoginActivity(@ExtraParam( "isFromTabHost") boolean isFromTabHost);

	/**
	 * 协议地址 : /native/tbfh
	 */
	@ProtocolPath("/native/tbfh")
	void switchToNativeTaoBaoFHActivity(@ExtraParam( "jumpType") String key);

	/**
	 * 协议地址 : /native/mall
	 */
	@ProtocolPath("/native/mall")
	void switchToNativeStoreActivity(@ExtraParam( "jumpType") String key);

	/**
	 * 协议地址 : /NativeTaskActivity
	 */
	@ProtocolPath("/NativeTaskActivity")
	void switchToNativeTaskActivity(@ExtraParam("jumpType") int jumpType);

	/**
	 * 协议地址 : /ui/userInfo
	 */
	@ProtocolPath("/ui/userInfo")
	void switchToUserInfoActivity();

	/**
	 * 协议地址 : /native/searchTransfer
	 * 参数:
	 * keyword 搜索关键字
	 * hint 输入框提示语
	 * search_result_default_tab 默认显示的tab
	 */
	@ProtocolPath("/native/searchTransfer")
	void switchToSearchTaoBaoActivity(@ExtraParam("keyword") String keyword,
									  @ExtraParam("hint") String hint,
									  @ExtraParam("search_result_default_tab") int default_tab);
	/**
	 * 协议地址 : /NativeSearchResultCategoryActivity
	 */
	@ProtocolPath("/NativeSearchResultCategoryActivity")
	void switchToNativeSearchResultCategoryActivity(@ExtraParam("keyword") String keyword,
													@ExtraParam("tabIndex") String index);

	/**
	 * Adds a ccode extra between keyword and tabIndex. All three are Strings, so arguments given
	 * in the wrong order still compile, and only the argument count picks between the two
	 * overloads.
	 */
	@ProtocolPath("/NativeSearchResultCategoryActivity")
	void switchToNativeSearchResultCategoryActivity(@ExtraParam("keyword") String keyword,
													@ExtraParam("ccode") String ccode,
													@ExtraParam("tabIndex") String index);

	/**
	 * 协议地址 : /NativeProductsDetailActivity
	 */
	@ProtocolPath("/NativeProductsDetailActivity")
	void switchToNativeProductsDetailActivity(@ExtraParam("product_id") String product_id,
											  @ExtraParam("product_inc_id") String product_inc_id,
											  @ExtraParam("ccode") String ccode,
											  @ExtraParam("subCcode") String subCcode,
											  @ExtraParam("callback") ProtocolCallBack callback);

	/**
	 * 协议地址 : /NativeProductsDetailActivity
	 */
	@ProtocolPath("/NativeProductsDetailActivity")
	void switchToNativeProductsDetailActivity(@ExtraParam("product_id") String product_id,
											  @ExtraParam("product_inc_id") String product_inc_id,
											  @ExtraParam("ccode") String ccode,
											  @ExtraParam("subCcode") String subCcode,
											  @ExtraParam("mall") String mall);

	/**
	 * 协议地址 : /native/user/newUserExclusive
	 */
	@ProtocolPath("/native/user/newUserExclusive")
	void switchToNewUserExclusiveActivity();
}
