package com.oblatia.app.common.skin;

public interface OnNotifationListener {
}
