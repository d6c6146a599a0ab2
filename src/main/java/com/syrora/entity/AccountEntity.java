package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The rebate account of the user: balance, money on the way and money already withdrawn.
 */
@Keep
public class AccountEntity implements Serializable {

    private static final long serialVersionUID = -2224904612186829245L;

    @SerializedName("balance")
    private String balance;
    @SerializedName("pending_amount")
    private String pendingAmount;
    @SerializedName("withdrawn_amount")
    private String withdrawnAmount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getWithdrawnAmount() {
        return withdrawnAmount;
    }

    public void setWithdrawnAmount(String withdrawnAmount) {
        this.withdrawnAmount = withdrawnAmount;
    }
}
