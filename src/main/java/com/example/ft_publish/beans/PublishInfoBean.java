package com.example.ft_publish.beans;

import java.io.Serializable;

/**
 * Answer of publishing an article: the new record's id, used to pay for a video article.
 */
public class PublishInfoBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
