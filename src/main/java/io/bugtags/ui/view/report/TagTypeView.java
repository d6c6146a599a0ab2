/*
 * Switches a view built on ey between the bug and improvement types, setting the icon and label
 * for each, and flips the type on every click before passing the click to super.onClick.
 */
package io.bugtags.ui.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bugtags.library.obfuscated.ey;

import io.bugtags.ui.R;

public class TagTypeView extends ey {
    // 1 = bug, 2 = improvement
    private int type;

    public TagTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        if(type != this.type) {
            this.type = type;
            updateView();
        }
    }

    public int getType() {
        return type;
    }

    public void toggleType() {
        // Any value other than 1, including the initial 0, toggles to 2.
        setType(type == 1 ? 2 : 1);
    }

    private void updateView() {
        if(type == 1) {
            a( R.drawable.btg_icon_issue_type_bug);
            c(R.string.btg_report_tag_bug);
            b(R.drawable.btg_btn_exchange);
        } else if (type == 2) {
            a(R.drawable.btg_icon_issue_type_improve);
            c(R.string.btg_report_tag_improve);
        }
    }

    @Override
    protected void c() {
        super.c();
        // type starts at 0, so setting 1 here passes the change check and draws the bug state.
        setType(1);
    }

    @Override
    public void onClick(View v) {
        toggleType();
        super.onClick(v);
    }
}
