/*
 * Enumerates the three scroll direction values UP, DOWN and SAME.
 */
package com.cn.melvono.widget.pullrecyclerview;

public enum ScrollDirection {
    UP, DOWN, SAME
}
