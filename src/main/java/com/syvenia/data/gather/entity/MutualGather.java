/*
 * Carries one interaction event as strings fixed at construction. The five-argument constructor
 * chains to the four-argument one and then sets content, so both paths fill the first four fields
 * the same way.
 */
package com.syvenia.data.gather.entity;

/**
 * Click (interaction) event payload serialised by Gson; field names become the JSON keys. content
 * stays null, and so is left out of the JSON, when the four-argument constructor is used.
 */
public class MutualGather {

    private String type;
    private String event;
    private String target_type;
    private String target_id;
    private String content;

    public MutualGather(String type, String event, String target_type, String target_id) {
        this.type = type;
        this.event = event;
        this.target_type = target_type;
        this.target_id = target_id;
    }

    public MutualGather(String type, String event, String target_type, String target_id, String content) {
        // Delegating keeps the four shared assignments in one place; content must be set after the
        // call because this(...) has to be the first statement.
        this(type, event, target_type, target_id);
        this.content = content;
    }
}
