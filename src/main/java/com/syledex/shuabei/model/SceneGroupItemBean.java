package com.syledex.shuabei.model;

import java.io.Serializable;

/**
 * Element of SceneGroupModel.groups; no property of it is read.
 */
public class SceneGroupItemBean implements Serializable{
}
