package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Reply of the version check; no property of it is read.
 */
public class AppVersionBean implements Serializable{
}
