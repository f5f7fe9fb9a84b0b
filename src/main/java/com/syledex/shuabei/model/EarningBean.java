/*
 * Groups earning records under a header: info holds a caption and text, list holds the RecordBean
 * rows of that group.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class EarningBean implements Serializable{
    private InfoBean info;
    /**
     * Null until setList runs; an empty group and an absent one differ to readers, so both cases
     * need handling.
     */
    private List<RecordBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public void setList(List<RecordBean> list) {
        this.list = list;
    }

    /**
     * Header of the group, copied onto its first record.
     */
    public static class InfoBean implements Serializable{
        private String caption;
        private String text;

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
