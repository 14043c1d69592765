/*
 * Turns gather entities into JSON strings with Gson. Each method builds a DefaultGather,
 * MutualGather or BrowseGather from its arguments and returns gson.toJson of that object.
 * getInstance lazily creates one shared instance. A new Gson is made per call, so nothing is kept
 * between calls.
 */
package com.syvenia.data.gather.entity;

import com.google.gson.Gson;

public class ToJsonGather {

    private static ToJsonGather instance;

    private ToJsonGather(){

    }

    public static ToJsonGather getInstance(){
        if(instance == null){
            instance = new ToJsonGather();
        }
        return instance;
    }

    public String getDefaultJson(String uid,String path) {
        Gson gson = new Gson();
        String json = gson.toJson(new DefaultGather(uid,path));
        return json;
    }

    /**
     * The four-argument click form; the five-argument overload below also passes content into
     * MutualGather.
     */
    public String getOnClickDataJson(String type,String event,String target_type,String target_id) {
        Gson gson = new Gson();
        String json = gson.toJson(new MutualGather(type,event,target_type,target_id));
        return json;
    }

    public String getBrowseDataJson(String type,String target_type,String target_id) {
        Gson gson = new Gson();
        String json = gson.toJson(new BrowseGather(type,target_type,target_id));
        return json;
    }

    public String getOnClickDataJson(String type,String event,String target_type,String target_id,String content) {
        Gson gson = new Gson();
        String json = gson.toJson(new MutualGather(type,event,target_type,target_id,content));
        return json;
    }
}
