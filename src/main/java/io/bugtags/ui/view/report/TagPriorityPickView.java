/*
 * Offers one button per priority level and keeps one of them selected. Buttons are taken from the
 * inflated picker row in child order, so a button's index is its priority and also indexes the
 * priority name array. A click maps the button back to its index, updates the selection through
 * setPriority and reports the priority to the listener.
 */
package io.bugtags.ui.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.bugtags.ui.R;

import java.util.ArrayList;

public class TagPriorityPickView extends RelativeLayout implements View.OnClickListener {
    public interface OnPriorityPickListener {
        public void onPriorityPicked(TagPriorityPickView view, int priority);
    }

    private Button selectedButton;
    private ArrayList<Button> buttons = new ArrayList<Button>();
    private OnPriorityPickListener listener;
    private int priority;
    private String[] priorityNames;

    public TagPriorityPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Priority 1 matches the button that initViews selects, so the stored value and the
        // highlight agree from the start.
        priority = 1;
        initViews();
    }

    public void setOnPriorityPickListener(OnPriorityPickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        if(isInEditMode()) {
            return;
        }

        View content = inflate(getContext(), R.layout.btg_view_priority_pick, this);
        LinearLayout pickerLayout = (LinearLayout)content.findViewById(R.id.pickerLayout);
        priorityNames = getResources().getStringArray(R.array.btg_report_tag_priority_name);
        for(int i = 0; i < pickerLayout.getChildCount(); i++) {
            Button button = (Button)pickerLayout.getChildAt(i);
            button.setOnClickListener(this);
            // The names array must have at least as many entries as the row has buttons.
            button.setText(priorityNames[i]);
            buttons.add(button);
        }

        updateSelection(buttons.get(1));
    }

    public void setPriority(int priority) {
        // Out-of-range or unchanged values are ignored; buttons.get(priority) needs at least
        // priority + 1 buttons.
        if(this.priority != priority && priority >= 0 && priority <= 3) {
            this.priority = priority;
            updateSelection(buttons.get(priority));
        }
    }

    private void updateSelection(Button button) {
        for(Button b : buttons) {
            b.setSelected(b == button);
        }
    }

    @Override
    public void onClick(View v) {
        Button button = (Button)v;
        this.selectedButton = button;
        setPriority(buttons.indexOf(selectedButton));

        // The listener hears every click, even one on the already selected button, where
        // setPriority changed nothing.
        if(listener != null) {
            listener.onPriorityPicked(this, priority);
        }
    }
}
