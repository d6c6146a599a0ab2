/*
 * Screen that shows further lactation suggestions. onCreate reads a serializable list of
 * LactationHealthAnalyzerModel from the intent extras under INTENT_DATA_KEY, then joins each
 * model's title, suggestion and source into one text view. getData and initUI must run before
 * initLogic, which needs both the list and the text view.
 */
package com.velnenex.calendar.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.LactationHealthAnalyzerModel;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.List;

public class LactationSuggestActivity extends MenstrualBaseActivity {
    public static final String INTENT_DATA_KEY = "LactationSuggestActivity_LactationHealthAnalyzerModel";
    private TextView contentView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lactation_suggest;
    }

    List<LactationHealthAnalyzerModel> healthModels = null;

    private void initLogic() {
        // Without the extra the list stays null and the text view keeps its layout content.
        if (healthModels != null) {
            StringBuilder builder = new StringBuilder();
            // Starts at index 1, so the entry at index 0 is left out; a list of one or zero
            // entries sets empty text.
            for (int i = 1; i < healthModels.size(); i++) {
                LactationHealthAnalyzerModel healthModel = healthModels.get(i);
                builder.append(healthModel
                        .getWeiyangTypeTitle())
                        .append("\n")
                        .append(healthModel
                                .getSuggest())
                        .append("\n")
                        .append(healthModel.getFrom())
                        .append("\n");
            }
            contentView.setText(builder);
        }
    }


    private void initUI() {
        titleBarCommon.setTitle(R.string.anymore_suggest);
        contentView = (TextView) findViewById(R.id.tv_context);
    }
    public void getData(){
        Bundle bundle = getIntent().getExtras();
        healthModels = (List<LactationHealthAnalyzerModel>) bundle.getSerializable(INTENT_DATA_KEY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initUI();
        initLogic();
    }

}
