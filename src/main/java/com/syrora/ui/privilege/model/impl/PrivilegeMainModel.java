package com.syrora.ui.privilege.model.impl;

/**
 * The model the presenters create; its requests are those of PrivilegeMainModelImpl.
 */
public class PrivilegeMainModel extends PrivilegeMainModelImpl {
}
