package com.syrora.ui.privilege.model.impl;

/**
 * The model the presenters create; its requests are those of PrivilegeSortModelImpl.
 */
public class PrivilegeSortModel extends PrivilegeSortModelImpl {
}
