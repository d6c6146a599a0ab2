/*
 * Shows a drop-down popup that explains six basal body temperature curve types. Each type has a
 * title, a description and an image at the same index of three parallel arrays. show() inflates a
 * fresh layout on every call and wires both radio groups to this object, whose onCheckedChanged
 * swaps the displayed entry. Only one group is visible, chosen by whether the calendar's period
 * manager reports pregnancy mode. getInstance hands out one shared instance, and dismiss() closes
 * whichever popup was shown last.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;

/**
 *
 * 基础体温曲线类型说明弹窗
 *
 */



public class TempraturePopupWindow implements OnCheckedChangeListener {


	private PopupWindow popupWindow;
	private View v;
	private Context context;
	private TextView title;
	private TextView content;
	private ImageView image;
	private RadioGroup group;
	private RadioGroup group2;
	/**
	 * Shared instance created by getInstance; it holds the Context passed in the latest call.
	 */
	private static TempraturePopupWindow self;
	public static interface OnPopWindowSubmitResult{
		boolean onSubmit(String date,String key);
	}
	private int[] arrPos= new int[100];
	private int[] arrPosValue= new int[100];
	private int []arrYPostion = new int[130];
	private int []arrYPostionValue = new int[10];
	
	/**
	 * Indexes 0 to 3 are the entries picked from the first radio group, and indexes 4 and 5 from
	 * the second group.
	 */
	private final String[] ARR_TITLE = {"正常排卵","无排卵","黄体不良","黄体不足","正常怀孕体温","异常怀孕体温"};
	private final String[] ARR_CONTENT = {"图表示正常月经周期28天，基础体温曲线呈标准的高低两相变化。从月经开始至排卵日，低温期14天；排卵后持续高温14天，其中第14天为排卵日",
		"图表示为持续低温，没有高温期，没有形成高低双向变化。如果测量发现和图示相近，建议去医院就诊，检查是什么原因造成的无排卵，以便一早及时在医院治愈",
		"图表示为黄体素浓度不够导致排卵期体温上升缓慢。排卵之后，体温开始上升，黄体素浓度不够快，导致体温上升缓慢，通常也代表着排卵状况不良受孕几率下降",
		"图表示为黄体功能不足导致体温下降，一般而言，当没有怀孕的状态下，黄体素的浓度会因子宫内膜即将脱落而急速下降，不利于怀孕",
		"怀孕后基础体温会升高，也就是处于我们正常体温（36.2~36.5）的高温期（比正常体温高0.4~0.5左右），到怀孕三个月时体温还是处于高温期，到十四周左右基础体温开始下降，直到分娩都处于正常体温状态。",
		"在孕早期内体温突然下降，可能是流产的征兆，建议最后去医院检查一下。"};
	/**
	 * Kept at the same index as ARR_TITLE and ARR_CONTENT, and applied as the image view's
	 * background.
	 */
	private final int[] ARR_IMAGE = {R.drawable.trans,R.drawable.trans,R.drawable.trans,R.drawable.trans,R.drawable.trans,R.drawable.trans};
	String titleStr;
	String contentStr;

	
	public TempraturePopupWindow(Context context){
		this.context = context;
		initUI();
	}
	
	private void initUI(){
		for(int i=0;i<arrPos.length;i++){
			// With length 100, index i holds i - 50, so index 0 gives -50 and index 99 gives 49.
			arrPos[i] = i-arrPos.length/2;
		}
		for(int i=0;i<arrPosValue.length;i++){
			arrPosValue[i] = i;
		}
		for(int i=0;i<arrYPostion.length;i++){
			// Index 0 gives 130 - 0 + 20 = 150, and the last index, 129, gives 21.
			arrYPostion[i] = arrYPostion.length-i+20;
		}
		for(int i=0;i<arrYPostionValue.length;i++){
			arrYPostionValue[i]= i;
		}
	}
	

	/**
	 * Only the first call creates the instance. Every call replaces the kept Context with the one
	 * passed in.
	 */
	public static TempraturePopupWindow getInstance(Context context) {
		if(self==null)
			self = new TempraturePopupWindow(context);
		else
			self.context = context;
		return self;
	}
	
	/**
    * onCheckedChanged 选择事件
    */
	@Override
	public void onCheckedChanged(RadioGroup group, int radiobtn) {

		// Each radio id selects one array index; an id outside these six leaves the popup
		// unchanged. It reads views created in show(), so it must not fire before show has run.
		if(radiobtn==R.id.radiobtn_pailuan){//正常排卵
			title.setText(ARR_TITLE[0]);
			content.setText(ARR_CONTENT[0]);
			image.setBackgroundResource(ARR_IMAGE[0]);
		}else if(radiobtn==R.id.radiobtn_wupailuan){//无排卵
			title.setText(ARR_TITLE[1]);
			content.setText(ARR_CONTENT[1]);
			image.setBackgroundResource(ARR_IMAGE[1]);
		}else if(radiobtn==R.id.radiobtn_huangtibuliang){//黄体不良
			title.setText(ARR_TITLE[2]);
			content.setText(ARR_CONTENT[2]);
			image.setBackgroundResource(ARR_IMAGE[2]);
		}else if(radiobtn==R.id.radiobtn_huangtibuzu){//黄体不足
			title.setText(ARR_TITLE[3]);
			content.setText(ARR_CONTENT[3]);
			image.setBackgroundResource(ARR_IMAGE[3]);
		}else if(radiobtn==R.id.radiobtn_normal_pregnant){//正常怀孕
			title.setText(ARR_TITLE[4]);
			content.setText(ARR_CONTENT[4]);
			image.setBackgroundResource(ARR_IMAGE[4]);
		}else if(radiobtn==R.id.radiobtn_unusual_pregnant){//异常怀孕
			title.setText(ARR_TITLE[5]);
			content.setText(ARR_CONTENT[5]);
			image.setBackgroundResource(ARR_IMAGE[5]);
		}
	
	}
	
	public void dismiss(){
		// Does nothing if show has never been called.
		if(popupWindow!=null)popupWindow.dismiss();
	}

	public PopupWindow show( View parent,int height,OnDismissListener onDismissListener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view tree is inflated on each call, so the title, content, image and group fields
		// point at the most recent popup.
		v = inflater.inflate(R.layout.pop_ovu_temperature, null); 
		title = (TextView) v.findViewById(R.id.pop_title);
		content = (TextView) v.findViewById(R.id.pop_content);
		image = (ImageView)v.findViewById(R.id.pop_image);
		group = (RadioGroup)v.findViewById(R.id.radiogroup_ht_alys_tab);
		group.setOnCheckedChangeListener(TempraturePopupWindow.this);
		group2 = (RadioGroup)v.findViewById(R.id.radiogroup_ht_alys_tab_2);
		group2.setOnCheckedChangeListener(TempraturePopupWindow.this);
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(v);
		Drawable  bg = context.getResources().getDrawable(R.color.bg_transparent);
		popupWindow.setBackgroundDrawable(bg);
		// Not focusable, so key events keep going to the underlying window.
		popupWindow.setFocusable(false);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_down_style);
		popupWindow.setOnDismissListener(onDismissListener);
		popupWindow.showAsDropDown(parent);
		// Each check call fires onCheckedChanged, so entry 4 is displayed after the second one.
		// The mode branch below then sets the entry that matches the visible group.
		group.check(R.id.radiobtn_pailuan);
		group2.check(R.id.radiobtn_normal_pregnant);
        // In pregnancy mode only the second group shows, starting on entry 4; otherwise only the
        // first group shows, starting on entry 0.
        if (CalendarController.getInstance().getPeriodManager().isPregnancyMode()){
        	group.setVisibility(View.GONE);
        	group2.setVisibility(View.VISIBLE);
            title.setText(ARR_TITLE[4]);
            content.setText(ARR_CONTENT[4]);
            image.setBackgroundResource(ARR_IMAGE[4]);
        }else{
        	group.setVisibility(View.VISIBLE);
        	group2.setVisibility(View.GONE);
            title.setText(ARR_TITLE[0]);
            content.setText(ARR_CONTENT[0]);
            image.setBackgroundResource(ARR_IMAGE[0]);
        }

		return popupWindow;
	}
	
}
