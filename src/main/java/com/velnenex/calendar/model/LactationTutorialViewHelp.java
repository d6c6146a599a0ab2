/*
 * Binds one LactationTutorialModel to a view: the constructor stores the model and root view, then
 * fills an image and three text views from the model's getters. rootView must contain all four
 * ids, or findViewById returns null and the setters throw. Calling initViews again re-reads the
 * model into the same views.
 */
package com.velnenex.calendar.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenex.calendar.R;

public class LactationTutorialViewHelp {
    private LactationTutorialModel model;       //总的model
    private View rootView;

    public LactationTutorialViewHelp(LactationTutorialModel model, View rootView) {
        this.model = model;
        this.rootView = rootView;
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 初始化要显示的内容
     */
    public void initViews() {
        ImageView ivImg = (ImageView) rootView.findViewById(R.id.iv_lactation_tutorial_img);
        TextView tvName = (TextView) rootView.findViewById(R.id.iv_lactation_tutorial_name);
        TextView tvSuit = (TextView) rootView.findViewById(R.id.iv_lactation_tutorial_suit);
        TextView tvContent = (TextView) rootView.findViewById(R.id.iv_lactation_tutorial_content);
        ivImg.setImageResource(model.getImgRsId());
        tvName.setText(model.getName());
        tvSuit.setText(model.getSuit());
        tvContent.setText(model.getContent());

    }

}
