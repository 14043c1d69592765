/*
 * Carries one browse event as three strings fixed in the constructor; the class has no getters, so
 * nothing here reads the values back.
 */
package com.syvenia.data.gather.entity;

/**
 * Browse event payload serialised by Gson; field names become the JSON keys.
 */
public class BrowseGather {

    private String type;
    private String target_type;
    private String target_id;

    public BrowseGather(String type, String target_type, String target_id) {
        this.type = type;
        this.target_type = target_type;
        this.target_id = target_id;
    }
}
