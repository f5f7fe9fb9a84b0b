/*
 * Holds promotion info for display: an image, a caption, a list of CommentBean comments and a list
 * of tag strings.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ActiveActInfoBean implements Serializable{
    private String image;
    private String caption;
    /**
     * CommentBean is itself Serializable, so the whole bean, list elements included, can go
     * through Java serialization; both lists stay null until set, so readers check before
     * iterating.
     */
    private List<CommentBean> comments;
    private List<String> tags;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
