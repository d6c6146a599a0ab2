/*
 * Stores an assignee string, starting at "0", on a view built on ey, and in the c() hook resizes
 * the field a's layout to a square of the assignee size dimension.
 */
package io.bugtags.ui.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bugtags.library.obfuscated.ey;

import io.bugtags.ui.R;

public class TagAssigneeView extends ey {
    private String assignee;
    public TagAssigneeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assignee = "0";
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    @Override
    protected void c() {
        super.c();
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        // The cast needs a's existing layout params to be RelativeLayout params; width and height
        // take the same pixel size, so the result is square.
        RelativeLayout.LayoutParams imageParams =
                (RelativeLayout.LayoutParams)a.getLayoutParams();
        imageParams.width = avatarSize;
        imageParams.height = avatarSize;
        a.setLayoutParams(imageParams);
    }

}
