/*
 * Shows a tag priority from 0 to 3 as a matching icon plus the name from the shared priority name
 * array, on a view built on ey. The c() hook loads the names and sets the fixed icons, then draws
 * the default priority. The names must be loaded before updateIcon runs, since it indexes them by
 * priority.
 */
package io.bugtags.ui.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bugtags.library.obfuscated.ey;

import io.bugtags.ui.R;

public class TagPriorityView extends ey  {
    private int priority;
    private String[] priorityNames;

    public TagPriorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        priority = 1;
    }

    public void setPriority(int priority) {
        if(priority != this.priority && priority >= 0 && priority <= 3) {
            this.priority = priority;
            updateIcon();
        }
    }

    public int getPriority() {
        return priority;
    }

    private void updateIcon() {
        switch(priority) {
            case 0:
                a.setImageResource(R.drawable.btg_icon_priority_0_full);
                break;
            case 1:
                a.setImageResource(R.drawable.btg_icon_priority_1_full);
                break;
            case 2:
                a.setImageResource(R.drawable.btg_icon_priority_2_full);
                break;
            case 3:
                a.setImageResource(R.drawable.btg_icon_priority_3_full);
                break;
        }

        a(priorityNames[priority]);
    }

    @Override
    protected void c() {
        super.c();
        priorityNames = getResources().getStringArray(R.array.btg_report_tag_priority_name);
        a(R.drawable.btg_icon_tag_priority);
        b(R.drawable.btg_btn_arrow_down);

        // The constructor already set priority to 1, so setPriority(1) changes nothing and
        // updateIcon is called directly to draw that state.
        setPriority(1);
        updateIcon();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
