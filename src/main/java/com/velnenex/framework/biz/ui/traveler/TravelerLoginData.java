/*
 * Mutable pair of an account type and an untyped payload, exposed both as public fields and
 * through getters and setters.
 */
package com.velnenex.framework.biz.ui.traveler;

public class TravelerLoginData
{
    public TravelerLoginData(AccountType type, Object data)
    {
        this.data = data;
        this.accountType = type;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public Object getData()
    {
        return data;
    }

    public AccountType getAccountType()
    {
        return accountType;
    }

    public void setAccountType(AccountType accountType)
    {
        this.accountType = accountType;
    }

    /**
     * Callers cast this themselves; nothing ties its type to accountType.
     */
    public Object data;
    public AccountType accountType;
}
