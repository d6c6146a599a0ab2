/*
 * Singleton that holds the country-code lists shared with the picker screen and loads, searches
 * and caches them. getDefaultCountryCodeModels reads a bundled JSON asset into one flat list. In
 * it each group-name header row (type 1) is followed by its country rows (type 2), which carry
 * pinyin and initials, and the list is saved to a per-user object cache.
 * getFillSearchCountryCodeData matches a query against that list's country rows by name, pinyin,
 * initials or code. The screen keeps results in the two public lists and binds adapters to them
 * directly.
 */
package com.velnenex.ui.activity.user.countrycode;

import android.content.Context;

import com.oblatia.framework.util.PinyinUtils;
import com.oblatia.sdk.core.ObjectCacheUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.ui.activity.my.myprofile.city.CharacterParser;
import com.velnenex.ui.activity.user.controller.UserController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 国家区号数据
 */
public class CountryCodeController {
	private static CountryCodeController mInstance;
	/**
	 * Overwritten on every getInstance call, so asset, cache and pinyin work use the context
	 * passed most recently.
	 */
	private static Context mContext;
	/**
	 * Public and changed in place by the screen; adapters wrap this same list object.
	 */
	public List<MyCountryCodeModel> mMyCountryCodeModels = new ArrayList<MyCountryCodeModel>();
	public List<MyCountryCodeModel> mSearchCountryCodeModels = new ArrayList<MyCountryCodeModel>();
	/**
	 * The user identity is appended to this name, so each identity has its own cache entry.
	 */
	public static final String MY_COUNTRY_CODE_FILE = "my_country_code_file";

	public static CountryCodeController getInstance(Context context) {
		mContext = context;
		if (mInstance == null) {
			mInstance = new CountryCodeController();
		}
		return mInstance;
	}

	public List<MyCountryCodeModel> getDefaultCountryCodeModels() {
		List<MyCountryCodeModel> models = new ArrayList<MyCountryCodeModel>();
		try {
			// Any failure from here on is caught and returns the rows built so far; the cache is
			// saved only when the whole file parses.
			InputStream in = mContext.getResources().getAssets().open("country_code.json");
			byte[] buffer;
			try {
				int length = in.available();
				buffer = new byte[length];
				in.read(buffer);
			} finally {
				in.close();
			}
			String json = new String(buffer, "utf-8");
			JSONObject jo=new JSONObject(json);
			Iterator<String> iterator=jo.keys();
			CharacterParser mCharacterParser = CharacterParser.getInstance(mContext);
			// Keys are the group names, and sortKeys sets the header order; each header is
			// followed at once by its array's countries in file order.
			List<String> sortedKeys = mCharacterParser.sortKeys(iterator);
			for(String name:sortedKeys){
				MyCountryCodeModel mParentMyCountryCodeModel = new MyCountryCodeModel();
				mParentMyCountryCodeModel.country_code_type = 1;
				mParentMyCountryCodeModel.country_code_zh_name = name;
				models.add(mParentMyCountryCodeModel);
				JSONArray ja =jo.getJSONArray(name);
				for(int i=0;i<ja.length();i++){
					JSONObject jo2=ja.getJSONObject(i);
					MyCountryCodeModel mMyCountryCodeModel = new MyCountryCodeModel();
					// optString gives an empty string when contry or code is missing.
					mMyCountryCodeModel.country_code_zh_name = jo2.optString("contry");
					mMyCountryCodeModel.country_code= jo2.optString("code");
					mMyCountryCodeModel.country_code_type = 2;
					mMyCountryCodeModel.country_code_initial_name = PinyinUtils.getInitials(mMyCountryCodeModel.country_code_zh_name);
					mMyCountryCodeModel.country_code_py_name = PinyinUtils.getPinyin(mMyCountryCodeModel.country_code_zh_name);
					models.add(mMyCountryCodeModel);
				}
			}
			saveListToCache(models);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	/**
	 * 根据新输入的内容，进行搜索
	 * 
	 * @param Str 搜索内容
	 * @param change 是否处于搜索状态
	 * @return 匹配的国家区号
	 */
	public List<MyCountryCodeModel> getFillSearchCountryCodeData(
			String Str,boolean change){
	List<MyCountryCodeModel> mFillModels = new ArrayList<MyCountryCodeModel>();
		// An empty list comes back outside search mode, for blank input, or before the full list
		// has loaded.
		if (!change || StringUtils.isBlank(Str)
				|| mMyCountryCodeModels.size() <= 0) {
			return mFillModels;
		}


		StringBuilder letters = new StringBuilder();
		for (int i = 0, len = Str.length(); i < len; i++) {
			// For "ZG", letters becomes Z.*\sG.*\s (each letter quoted), and trimming the last two
			// characters gives Z.*\sG.*. This matches pinyin whose successive words start with Z and then G.
			letters.append(Pattern.quote(String.valueOf(Str.charAt(i))))
					.append(".*\\s");
		}
		// This relies on the blank check above, since an empty query would make the start index
		// negative.
		letters.delete(letters.length() - 2, letters.length());
		// Quoting makes regex characters in the query, such as + in a code, match literally.
		Str = Pattern.quote(Str);
		// For the query 86, matchString finds it anywhere in the upper-cased name or the code.
		// matchString4 finds it at the start of the pinyin or the initials, and matchString5 at
		// the start of any later pinyin word.
		String matchString = ".*" + Str + ".*";
		String matchString2 = "^" + letters.toString();
		String matchString3 = ".*\\s" + letters.toString();
		String matchString4 = "^" + Str + ".*";
		String matchString5 = ".*\\s" + Str + ".*";
		boolean matches = false;
		// Rows 0 to 10 are never examined; matching starts at index 11.
		for (int index = 11; index < mMyCountryCodeModels.size(); index++) {
			try {
				MyCountryCodeModel mMyCountryCodeModel = mMyCountryCodeModels
						.get(index);

				if (mMyCountryCodeModel.country_code_type == 2
						) {// 按名称、拼音、首字母或区号模糊匹配
					if (mMyCountryCodeModel.country_code_zh_name
							.toUpperCase().matches(matchString)
							|| mMyCountryCodeModel.country_code_py_name
									.matches(matchString2)
							|| mMyCountryCodeModel.country_code_py_name
									.matches(matchString3)
							|| mMyCountryCodeModel.country_code_py_name
									.matches(matchString4)
							|| mMyCountryCodeModel.country_code_py_name
									.matches(matchString5)
							|| mMyCountryCodeModel.country_code_initial_name
									.matches(matchString4)
						|| mMyCountryCodeModel.country_code.matches(matchString)) {
						matches = true;
					}
				}
				// matches is reset after each add, and a row that throws is logged and skipped
				// without stopping the scan.
				if (matches) {
					mFillModels.add(mMyCountryCodeModels.get(index));
					matches = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mFillModels;
	}

	// 读取缓存的国家区号列表
	@SuppressWarnings("unchecked")
	public List<MyCountryCodeModel> getListFromCache() {
		// Returns an empty list when nothing is cached or the read fails, never null.
		try {
			List<MyCountryCodeModel> list = (List<MyCountryCodeModel>) ObjectCacheUtils
					.readObject(mContext, MY_COUNTRY_CODE_FILE
							+ UserController.getInstance().getUserIdentity(mContext));
			if (list == null) {
				list = new ArrayList<MyCountryCodeModel>();
				return list;
			} else {
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<MyCountryCodeModel>();
	}

	public void saveListToCache(List<MyCountryCodeModel> citys) {
		try {
			// Failures are logged and ignored, so a failed save still leaves the list usable in
			// memory.
			ObjectCacheUtils.saveObject(mContext, citys, MY_COUNTRY_CODE_FILE
					+ UserController.getInstance().getUserIdentity(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 一个国家被选中的回调
	 */
	public interface OnCountryCodeListener{
		/**
		 * @param countryName 国家名称
		 * @param code 区号
		 */
		void OnCountryCodeFinish(String countryName,String code);
	}
}
