package com.oblatia.framework.ui.launcher;

/**
 * Told of each launch stage (a {@link LaunchStage} value): onStageFinished before the stage's
 * work runs, onStage after it.
 */
public interface QuavolixLauncherListener {

    void onStage(int stage);

    void onStageFinished(int stage);
}
