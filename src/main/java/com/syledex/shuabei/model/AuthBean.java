package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Reply of the SMS code request; no property of it is read.
 */
public class AuthBean implements Serializable{
}
