/*
 * Pairs one list of item entries with a page-count value kept as text, and declares Serializable.
 */
package com.torrelin.eshop.activity.mobel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentEntity implements Serializable{
    /**
     * totalPages is a String, so callers must parse it before comparing or doing arithmetic, and a
     * non-numeric value is not rejected here.
     */
    String totalPages;
    ArrayList<ItemContentEntity> contentEntities;



    public ContentEntity(String totalPages, ArrayList<ItemContentEntity> contentEntities) {
        this.totalPages = totalPages;
        this.contentEntities = contentEntities;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public ArrayList<ItemContentEntity> getContentEntities() {
        return contentEntities;
    }

    public void setContentEntities(ArrayList<ItemContentEntity> contentEntities) {
        this.contentEntities = contentEntities;
    }
}
