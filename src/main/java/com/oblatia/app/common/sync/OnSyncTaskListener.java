package com.oblatia.app.common.sync;

public interface OnSyncTaskListener {
}
