/*
 * Feeds a RecyclerView with tool models whose row kinds come from a ToolTypeFactory. Each model
 * reports its view type through type(typeFactory), onCreateViewHolder inflates that same number as
 * a layout resource and asks the factory for a matching BaseViewHolder, and onBindViewHolder lets
 * the holder bind the model and its position.
 */
package com.velnenex.calendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnenex.calendar.adapter.factory.BaseViewHolder;
import com.velnenex.calendar.adapter.factory.ToolTypeFactory;
import com.velnenex.calendar.adapter.factory.TypeFactory;
import com.velnenex.calendar.model.ToolModel;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	public static final String TOOL_PREFIX = "tool_";

	private List<ToolModel> tools;
	private TypeFactory typeFactory;

	public ToolAdapter(List<ToolModel> tools) {
		this.tools = tools;
		typeFactory = new ToolTypeFactory();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.bindData(tools.get(position), position);
	}

	@Override
	public int getItemCount() {
		if (tools != null) {
			return tools.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return tools.get(position).type(typeFactory);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type doubles as the layout id, so type() has to return a layout resource that
		// the factory also recognizes.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
		return typeFactory.createViewHolder(viewType, itemView);
	}
}
