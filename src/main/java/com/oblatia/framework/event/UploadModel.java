package com.oblatia.framework.event;

/**
 * Declares no fields or methods; instances carry no state of their own.
 */
public class UploadModel {
}
