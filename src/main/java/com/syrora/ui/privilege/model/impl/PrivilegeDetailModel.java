package com.syrora.ui.privilege.model.impl;

/**
 * The model the presenters create; its requests are those of PrivilegeDetailModelImpl.
 */
public class PrivilegeDetailModel extends PrivilegeDetailModelImpl {
}
