/*
 * Checks phone numbers, login passwords and payment passwords against length and digit rules.
 */
package com.biz.util;

import android.text.TextUtils;

/**
 * 判定输入是否满足格式的工具类
 */
public class ValidUtil {
    /**
     * 电话号码合理性验证
     * @param phoneNumber
     * @return
     */
    public static boolean phoneNumberValid(String phoneNumber){
        // Valid means exactly 11 characters that Long parses to zero or more, e.g. "12345678901"
        // passes and "1234567890a" fails on parsing.
        if ( TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11){
            return  false;
        }else {
            try {
                return Long.valueOf(phoneNumber) >= 0L;
            }catch (Exception e){
                return false;
            }
        }
    }

    /**
     * 登录密码合理性验证
     * @param pwd
     * @return
     */
    public static boolean pwdValid(String pwd){
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }

    /**
     * 支付密码合理性验证
     * @param payPwd
     * @return
     */
    public static boolean payPwdValid(String payPwd){

        // A payment password must be exactly 6 characters, while pwdValid accepts 6 or more.
        return !TextUtils.isEmpty(payPwd) && payPwd.length() == 6;
    }
}
