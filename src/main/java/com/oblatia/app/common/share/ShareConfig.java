package com.oblatia.app.common.share;

public class ShareConfig {
}
