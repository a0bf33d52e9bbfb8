package com.renvovia.fm.opensdk.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The "page" object of a list reply. The wrappers never parcel it, so it is a plain fastjson bean.
 */
public class Page
{
    /**
     * The page index to ask for next; 0 when there are no more pages, which stops load-more.
     */
    @JSONField(name = "nextPage")
    private int nextPage;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
