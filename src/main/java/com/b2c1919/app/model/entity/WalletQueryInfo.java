/*
 * Plain data holder for the result of a wallet top-up check: outcome, amount, payment type,
 * recharge id and code, and a message.
 */
package com.b2c1919.app.model.entity;

/**
 * 钱包充值查询信息
 */
public class WalletQueryInfo {

    public boolean success;
    public long payAmount;
    public String paymentType;
    public long  walletRechargeId;
    public String walletRechargeCode;
    public String message;
}
