package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Element of DisctsItem2Bean.detail; no property of it is read.
 */
public class Detail3Bean implements Serializable{
}
