package com.example.ft_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ids, out of those asked about, that the current user has paid for.
 */
public class AdvisoryPayIdsBean implements Serializable {
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }
}
