package com.velnenex.account.safe.bean;

import java.io.Serializable;

/**
 * A device the account has been used on, as listed by the account safety page.
 */
public class AccountBindingDeviceModel implements Serializable {
}
