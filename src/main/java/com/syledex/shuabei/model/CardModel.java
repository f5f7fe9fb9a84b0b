package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Reply of bind and update card; only its success is checked.
 */
public class CardModel implements Serializable{
}
