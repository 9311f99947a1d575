/*
 * Wraps the facilitator's service-list answer. The outer object carries only the list, and each
 * ItemDTOSBean is one entry. Both are read-only and Serializable, so either can be put whole into
 * an Intent or Bundle.
 */
package com.example.ft_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The current facilitator's service items.
 */
public class ServiceListBeans implements Serializable {
    private List<ItemDTOSBean> itemDTOS;

    /**
     * Returns null, not an empty list, when the answer had no itemDTOS, because the field has no
     * initial value.
     */
    public List<ItemDTOSBean> getItemDTOS() {
        return itemDTOS;
    }

    /**
     * One service item; money is the price as text, detailed its long description.
     */
    public static class ItemDTOSBean implements Serializable {
        private String id;
        private String name;
        private String image;
        private String content;
        private String money;
        private String detailed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getDetailed() {
            return detailed;
        }
    }
}
