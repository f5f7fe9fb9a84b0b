package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Element of CardReportModel.returns; no property of it is read.
 */
public class ReturnItemBean implements Serializable{
}
