/*
 * Adapter that renders the country-code list. A type 1 row shows as a letter header, and a type 2
 * row shows as a country name with its +code. It wraps the caller's list by reference, so
 * refilling that list and calling notifyDataSetChanged updates the view. Rows are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.velnenex.ui.activity.user.countrycode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.account.R;

import java.util.List;

/**
 * 国家区号列表
 */
public class MyCountryCodeAdapter extends BaseAdapter {

	private Activity mContext;
	public List<MyCountryCodeModel> myCityModels;

	public MyCountryCodeAdapter(Activity context,
			List<MyCountryCodeModel> myCityModels) {
		this.mContext = context;
		this.myCityModels = myCityModels;
	}

	@Override
	public int getCount() {
		return myCityModels.size();
	}

	@Override
	public Object getItem(int position) {
		return myCityModels.get(position);
	}

	@Override
	public long getItemId(int index) {
		// Ids are positions, so they change whenever the list changes.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View viewCache = null;
		// A new row inflates the layout and stores its holder in the tag; a recycled row reuses
		// that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			viewCache = ViewFactory.from(mContext).getLayoutInflater()
					.inflate(R.layout.layout_my_city, parent, false);
			holder.initView(viewCache);
			viewCache.setTag(holder);
		} else {
			viewCache = convertView;
			holder = (ViewHolder) viewCache.getTag();
		}
		// The top margin is set on every bind, not only at position 0, because a recycled view may
		// still carry the first row's margin.
		if (position == 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_city_tag.getLayoutParams();
			layoutParams.topMargin = SDKUtils.getListTopMargin(mContext);
			holder.tv_city_tag.requestLayout();
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_city_tag.getLayoutParams();
			layoutParams.topMargin = 0;
			holder.tv_city_tag.requestLayout();
		}
		MyCountryCodeModel myCityModel = myCityModels
				.get(position);
		// Header rows hide the country block, the code and the divider.
		if (myCityModel.country_code_type == 1) {
			holder.tv_city_tag.setText(myCityModel.country_code_zh_name);
			holder.rl_city.setVisibility(View.GONE);
			holder.tv_city_tag.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.GONE);
			holder.tv_city_code.setVisibility(View.GONE);
		} else {
			holder.tv_city_code.setVisibility(View.VISIBLE);
			holder.rl_city.setVisibility(View.VISIBLE);
			holder.tv_city_tag.setVisibility(View.GONE);
			holder.tv_city_title.setText(myCityModel.country_code_zh_name);
			holder.tv_city_code.setText("+"+myCityModel.country_code);
			// The divider is hidden before a header so each group ends without a line. On the last
			// row get(position + 1) throws IndexOutOfBoundsException, which is caught and leaves
			// the divider shown.
			try {
				MyCountryCodeModel myCityModel2 = myCityModels.get(position+1);
				if(myCityModel2.country_code_type == 1){
					holder.line2.setVisibility(View.GONE);
				}else {
					holder.line2.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.line2.setVisibility(View.VISIBLE);
			}
		}
		return viewCache;
	}

	/**
	 * Holds the row's views, looked up once by initView when the row is inflated.
	 */
	public class ViewHolder {
		private RelativeLayout rl_city;
		private TextView tv_city_title;
		private TextView tv_city_tag;
		private View line2;
		private TextView tv_city_code;

		public void initView(View view) {
			rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
			tv_city_code = (TextView) view.findViewById(R.id.tv_city_code);
			tv_city_tag = (TextView) view.findViewById(R.id.tv_city_tag);
			tv_city_title = (TextView) view.findViewById(R.id.tv_city_title);
			line2 = view.findViewById(R.id.line2);
		}
	}
}
