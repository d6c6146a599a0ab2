package com.velnenex.ui.activity.my.binding;

import java.io.Serializable;

/**
 * How the bind phone page opens: from where (from: 0 the account page, 4 after a verified code),
 * whether it changes an already bound phone, and the ticket of the verified code.
 */
public class BindUiConfig implements Serializable {
    public int from;
    public int type;
    public boolean isChangePhone;
    public boolean isDoubleValidate;
    public boolean isSameCity;
    public int loginType;
    public String ticket;
    /**
     * Seconds left before the code may be asked for again, when the code page opens.
     */
    public int lastTime = 60;
}
