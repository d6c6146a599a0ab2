/*
 * Passes a download's outcome to CodePushManager. onError reports failure with an empty path,
 * while onFinish re-checks the new md5's files and reports the unpacked directory.
 */
package com.oblatia.framework.ui.codepush

import com.oblatia.framework.ui.producer.AbstractProducer

class CodePushDownloadListener(private val entity: CodePushManager, private val taskBean: CodePushRequest, private val appKey: String, private val md5: String) :
    AbstractProducer.ProducerListener {

    override fun onError(cache: String, e: Exception) {
        entity.notifyTaskResult(taskBean, "", e.message,false)
    }

    override fun onFinish(cache: String) {
        val valid = entity.isCacheValid(appKey, md5, taskBean.patchPath,taskBean.unzipTargetPath)
        entity.notifyTaskResult(taskBean, taskBean.unzipTargetPath, "流程结束但文件不存在",valid)
    }
}
