/*
 * Reads the "web_template" project from the config center and turns each rule into a
 * StaticResourceModel. It asks WebModuleUtils to download the models whose prefetch flag is set.
 * Each model ends up in either successModels or failedModels, and checkSave runs after every
 * outcome. Once the two counts add up to the total, checkSave writes the successful list as JSON
 * to shared preferences. The TemplateConfig handed to init is what findAvailableTemplate later
 * searches, returning an item only when its module cache directory already holds a config.json.
 */
package com.oblatia.framework.ui.webview.template

import android.content.Context
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.oblatia.framework.storage.SharedPrefUtil
import com.oblatia.framework.ui.cache.model.StaticResourceModel
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.framework.ui.webview.module.WebModuleUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import java.io.File

/**
 * 描述：模版控制类，相当于一个静态单例类，和加载工具模板，下载解压工具模板，读取工具模板的配置等
 */
object H5TemplateController {
    const val TAG = "H5TemplateController"
    /**
     * Set by the first init call only; while it is null, findAvailableTemplate returns null and
     * getTemplateConfig returns null.
     */
    private var templateConfig: TemplateConfig? = null
    private var inited = false
    /**
     * Models whose download succeeded; checkSave adds this count to failedModels' count to decide
     * when every model has finished.
     */
    private val successModels = ArrayList<StaticResourceModel>()
    /**
     * Holds models whose download failed and also models with prefetch off, so each model is
     * counted exactly once toward the total in checkSave.
     */
    private val failedModels = ArrayList<StaticResourceModel>()

    /**
     * 初始化 H5工具模板
     */
    fun init(context: Context, config: TemplateConfig?) {
        LogUtils.logInfoFormatted(TAG, "==>init")
        // Later calls only log and return, keeping the first config and not starting the downloads
        // again.
        if (inited) {
            LogUtils.logErrorFormatted(TAG, "==>already inited!!")
            return
        } else {
            templateConfig = config
            inited = true
        }
        // Only a warning: loading continues on whatever thread called init.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            LogUtils.logErrorFormatted(TAG, "==>当前是主线程，建议在子线程初始化，否则将会影响冷启动时间")
        }
        var list: MutableList<StaticResourceModel> = loadTemplateModels(context)
        // The total is taken before the loop. For example, with 3 rules where one has prefetch
        // off, the save happens once that skipped model plus the two download callbacks bring the
        // count to 3.
        val size = list.size
        for (model in list) {
            LogUtils.logErrorFormatted(TAG, "==>download or parse ${model!!.reg}")
            // Models without prefetch are not downloaded but are counted at once, so checkSave can
            // still reach the total.
            if (!model.prefetch) {
                failedModels!!.add(model)
                LogUtils.logErrorFormatted(TAG, "==> ${model.reg} 不进行预加载")
                checkSave(context, size)
                continue
            } else {
                // Download and unzip are delegated, and the result arrives through this callback,
                // possibly after init has returned. The reg string is passed as the first
                // argument.
                WebModuleUtils.getInstance()
                    .updateModule(model!!.reg, model!!.src, context, object : ModuleLoadCallback() {
                        override fun onSuccess(moduleName: String?, modulePath: String?, modulePathList: MutableList<String?>?) {
                            LogUtils.logInfoFormatted(
                                TAG,
                                "==>updateModule adData onSuccess moduleName : $moduleName  ${modulePathList} , ${modulePath}"
                            )
                            successModels!!.add(model)
                            checkSave(context, size)
                            LogUtils.logDebugFormatted(
                                TAG,
                                "==>download model ${model.reg} onSuccess"
                            )
                        }

                        override fun onFail(expcetion: Exception?) {
                            failedModels!!.add(model)
                            checkSave(context, size)
                        }
                    })
            }
        }
    }

    // 全部模板处理完毕后，保存下载成功的模板列表
    private fun checkSave(context: Context, all: Int) {
        LogUtils.logInfoFormatted(
            TAG,
            "==>checkSave downloadFailSize:${failedModels!!.size} downloadSuccessSize:${successModels!!.size} allSize:${all}"
        )
        // The save needs an exact match with the total; an empty rule list never calls checkSave,
        // so nothing is written in that case.
        if (failedModels!!.size + successModels!!.size == all) {
            LogUtils.logErrorFormatted(TAG,"遍历完成，保存H5SourceModule :${successModels}")
            // Written under a fixed key, replacing any earlier value; it holds only the successful
            // models, so an empty JSON array is stored when every model was skipped or failed.
            SharedPrefUtil.putString(
                "H5SourceModule_CenterConfig",
                JSON.toJSONString(successModels),
                context
            )
        }

    }

    /**
     * 根据模板名称查找已经加载到本地的H5工具模板
     */
    @Throws(Exception::class)
    fun findAvailableTemplate(context: Context, currentTemplateName: String): TemplateItem? {
        // The search runs over the config passed to init, not over the models loaded from the
        // config center.
        val templates = templateConfig?.templates
        templates?.let {
            for (templateItem in templates) {
                templateItem?.let {
                    val name = templateItem!!.name
                    if (name!= null && name == currentTemplateName) {
                        // 再检查下zip包是否下载下来了，是否解压过了
                        val configJson = StringUtils.join(
                            WebModuleUtils.getInstance().getModuleCacheDir(
                                context,
                                name
                            ), File.separator, "config.json"
                        )
                        if (File(configJson).exists()) {
                            return templateItem
                        }
                    }
                }
            }
        }
        // Reached when there is no config, no name matches, or the matching template has no
        // config.json yet.
        return null
    }


    /**
     * 获取H5工具模板的配置信息
     */
    private fun loadTemplateModels(context: Context): MutableList<StaticResourceModel> {
        var templateList = mutableListOf<StaticResourceModel>()

        // Any exception while reading the project is printed, and the models parsed so far are
        // still returned, so init carries on with a partial list.
        try {
            var centerConfidData = ConfigCenterSDK.instance?.getProject(context , "web_template")
            centerConfidData?.let {
                // Each key of the project JSON is one template rule; values that are not JSON
                // objects give null from optJSONObject and are skipped.
                val keys = it.keys()
                while (keys.hasNext()) {
                    val key:String = keys.next()
                    val rule = it.optJSONObject(key)
                    rule?.let {
                        val mywtb = it.optString("mywtb_name")
                        // optBoolean yields false when the field is absent, so such a rule is not
                        // prefetched.
                        val prefetch = it.optBoolean("prefetch")
                        val url = it.optString("zip_url")
                        val staticResourceModel = StaticResourceModel()
                        staticResourceModel.src = url
                        staticResourceModel.version = "template"
                        // The reg value is the string init passes as the first argument of
                        // updateModule.
                        staticResourceModel.reg = "mywtb_name=${mywtb}"
                        staticResourceModel.prefetch = prefetch
                        templateList.add(staticResourceModel)
                        LogUtils.logInfoFormatted(TAG, "==>检查合法，mywtb_name:${mywtb},current size:${templateList.size}")
                    }
                }
                LogUtils.logInfoFormatted(TAG, "==>合法templateList大小为:${templateList.size},开始进行遍历下载和解压")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return templateList
    }

    /**
     * 根据模板名称查询是否存在
     */
    private fun hasModelWithReg(reg: String?, models: MutableList<StaticResourceModel>?): Boolean {
        // Returns false for an empty reg or a null or empty list before scanning.
        if (StringUtils.isEmpty(reg) || models == null || models.isEmpty()) {
            return false
        }
        for (model in models) {
           if (model.reg != null && model.reg == reg) {
               return true
           }
        }
        return false
    }

    fun getTemplateConfig(): TemplateConfig? {
        return templateConfig
    }
}
