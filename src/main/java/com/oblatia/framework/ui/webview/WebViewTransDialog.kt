/*
 * Shows a web page fragment in a full-screen, title-less dialog with a transparent window. A top
 * space view, sized from WebViewParams' trans config, leaves only part of the screen for content.
 * init must run before the dialog is created, because onCreate and onCreateView read the params.
 * onCreateView sizes the space, shows or hides the title bar, slides the content up, and then puts
 * a WebViewFragmentTrans into the container. dismissAniation slides the content down, and
 * destroying the dialog finishes its host activity.
 */
package com.oblatia.framework.ui.webview

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.ui.R
import com.oblatia.sdk.core.DensityUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

class WebViewTransDialog : DialogFragment() {
    val TAG: String = "WebViewTransDialog"
    private var mRoot: ViewGroup? = null
    private var mWebViewFragment: Fragment? = null
    /**
     * This is set when the exit animation starts and is never reset in this class, so only the
     * first dismissAniation call animates.
     */
    private var isAnimationing = false//记录activity动画状态
    private var webViewParams: WebViewParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.logInfoFormatted(TAG, "==>onCreate")
        super.onCreate(savedInstanceState)
        // When init has not run, the params are null and cancelable keeps its default.
        val transParams = webViewParams?.getTransConfig()
        if (transParams != null) {
            // Only 1 makes the dialog cancelable; any other value makes it non-cancelable.
            isCancelable = transParams.cancelable == 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.logInfoFormatted(TAG, "==>onCreateView")
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = this@WebViewTransDialog.dialog?.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        // A ColorDrawable built with no arguments is transparent, so the area behind the dialog
        // shows through the top space.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        val root = inflater.inflate(R.layout.layout_webview_trans_dialog, container, false)
        val ivTopSpace = root.findViewById(R.id.ivTopSpace) as ImageView
        var titleView: TextView? = null
        val transParams = webViewParams?.getTransConfig()
        // Taps on the top space are handled only when topSpaceClickable is 1.
        if (transParams != null && transParams.topSpaceClickable == 1 && ivTopSpace != null) {
            ivTopSpace.setOnClickListener(TopSpaceClickListener(this@WebViewTransDialog))
        }

        //顶部spaceView，
        val displayHeight = DensityUtils.getDisplayHeight(AppContextProvider.getContext())
        if (transParams != null) {
            // spaceRatio is the content's share of the screen. With a 2000 px display and a ratio
            // of 0.6, the content gets 1200 px and the top space 800 px. A null ratio throws here.
            val spaceViewRatio = transParams.spaceRatio!!
            if (spaceViewRatio > 0) {
                val lp = ivTopSpace.layoutParams
                val spaceHeight = (displayHeight * spaceViewRatio).toInt()
                lp.height = displayHeight - spaceHeight
                ivTopSpace.layoutParams = lp
            }
        }
        if (transParams != null) {
            // This runs after the ratio step, so a positive dp height wins. With 2000 px, 400 dp
            // and a density of 2, the top space is 1200 px.
            val spaceViewHeight = transParams.spaceHeight!!
            if (spaceViewHeight > 0) {
                val lp = ivTopSpace.layoutParams
                lp.height = displayHeight - DensityUtils.dpToPx(AppContextProvider.getContext(), spaceViewHeight)
                ivTopSpace.layoutParams = lp
            }
        }
        // Any value above 0 hides the title bar and leaves titleView null, so the web fragment
        // gets no title view.
        if (transParams != null && transParams.hideTitleBar!! > 0) {
            (root.findViewById(R.id.rlTitle) as RelativeLayout).visibility = View.GONE
        } else {
            titleView = root.findViewById(R.id.dialogTitle) as TextView
            if (webViewParams != null && !StringUtils.isEmpty(webViewParams?.getTitle()) && titleView != null) {
                titleView.text = webViewParams?.getTitle()
            }

            val rightBtn = root.findViewById(R.id.dialogRightBtn) as ImageView
            rightBtn?.setOnClickListener(RightButtonClickListener(this@WebViewTransDialog, rightBtn))
        }

        // This is the content root that slides in now and is the natural target for
        // dismissAniation.
        mRoot = root.findViewById(R.id.rlRoot) as RelativeLayout
        if (mRoot != null) {
            showAnimation(mRoot)//显示内容View动画
        }
        setListener()
        loadFragment(titleView)
        return root
    }

    private fun setListener() {
    }

    private fun loadFragment(titleView: TextView?) {
        // The fragment is reused if the view is recreated, so it keeps the title view it was first
        // built with.
        if (mWebViewFragment == null) {
            mWebViewFragment = WebViewFragmentTrans(titleView)
        }
        val transaction = childFragmentManager.beginTransaction()
        // A child transaction ties the web fragment's lifecycle to this dialog.
        transaction.replace(R.id.container, mWebViewFragment, "Sub")
        transaction.commit()
    }


    /**
     * 执行强制destroy finish操作
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            // The dialog acts as the activity's whole UI, so the host activity is finished with it
            // unless it is already finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    fun init(webViewParams: WebViewParams) {
        this.webViewParams = webViewParams
    }

    /**
     * 显示activity动画
     * @param targetView
     */
    private fun showAnimation(targetView: ViewGroup?) {
        // The animation starts one full display height below the final position, so the content
        // rises from off-screen.
        val startYPosition = DensityUtils.getDisplayHeight(AppContextProvider.getContext())
        val animation = TranslateAnimation(0f, 0f, startYPosition.toFloat(), 0f)
        animation.duration = 350L
        if (targetView != null) {
            targetView.startAnimation(animation)
        }
    }

    /**
     * 关闭activity动画
     * @param targetView
     */
    fun dismissAniation(targetView: ViewGroup?) {
        // This stops a second exit animation from starting while the first one runs.
        if (isAnimationing) //正在执行上个动画
            return
        isAnimationing = true
        val endYPosition = DensityUtils.getDisplayHeight(AppContextProvider.getContext()).toFloat()
        val animation = TranslateAnimation(0f, 0f, 0f, endYPosition)
        animation.duration = 350L
        // The listener receives this dialog so it can act when the slide-out ends.
        animation.setAnimationListener(DismissAnimationListener(this@WebViewTransDialog))
        if (targetView != null) {
            targetView.startAnimation(animation)
        }
    }
}
