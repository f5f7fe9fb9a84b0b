/*
 * Holds one discount row: a logo, a bank logo, a caption and a list of tag strings.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class DisctsItemBean implements Serializable{
    private String logo;
    private String banklogo;
    private String caption;
    /**
     * Only this field is a List; it stays null until setTags runs, so readers check it before
     * iterating.
     */
    private List<String> tags;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
