package com.syledex.shuabei.common;

import com.syledex.shuabei.model.CardListBean;
import com.syledex.shuabei.model.PayItmeBean;

/**
 * State handed from one screen to another.
 */
public class TemporaryValue {
    public static CardListBean cardList;
    public static PayItmeBean payItem;
    /** the card list must reload */
    public static boolean needRefresh;
    /** the address changed, home reloads */
    public static boolean addressChanged;
    /** no bound card yet */
    public static boolean showHint;
    /** current main tab */
    public static int pageIndex;
    /** login method: 1 phone, 2 WeChat */
    public static int loginType;
}
