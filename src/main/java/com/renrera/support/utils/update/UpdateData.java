/*
 * Serializable model of a version-update response: an outer wrapper holding a DataBean with
 * resource type, forced flag, store and browse urls, content lines, title, version name and code.
 * Both classes expose getters only, so values come from whatever deserializes them, and being
 * Serializable they can be handed to ACache.put.
 */
package com.renrera.support.utils.update;

import java.io.Serializable;
import java.util.List;

public class UpdateData implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int resourceType;
        private int isForced;
        private String storeUrl;
        private String browseUrl;
        private List<String> content;
        private String updateTitle;
        private String verName;
        private int verCode;

        public int getResourceType() {
            return resourceType;
        }

        public int getIsForced() {
            return isForced;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getBrowseUrl() {
            return browseUrl;
        }

        public List<String> getContent() {
            return content;
        }

        public String getUpdateTitle() {
            return updateTitle;
        }

        public String getVerName() {
            return verName;
        }

        public int getVerCode() {
            return verCode;
        }
    }
}
