package com.cn.melvono.base.enums;

/**
 * 运营商类型
 *
 */
public enum EOperatorType {

    /**
     * 未知
     */
    OPERATOR_UNKNOWN("UNKNOWN"), // 未知

    /**
     * 移动
     */
    OPERATOR_CMCC("CMCC"), // 移动

    /**
     * 电信
     */
    OPERATOR_CTC("CTC"), // 电信

    /**
     * 联通
     */
    OPERATOR_CUC("CUC"); // 联通

    /**
     * Code returned by getValue, for example "CMCC" for OPERATOR_CMCC.
     */
    private String mValue;
    EOperatorType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
