package com.velnenex.period.base;

/**
 * 接口，规范化进行MVP开发
 */
public interface MvpView {
}
