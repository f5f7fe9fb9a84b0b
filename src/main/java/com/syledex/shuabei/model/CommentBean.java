/*
 * Wraps a single comment string; ActiveActInfoBean keeps a list of these.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class CommentBean implements Serializable{
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
