package com.velnenex.calendar.event;

/**
 * 请求结果基类
 */
public class BaseResult {
}
