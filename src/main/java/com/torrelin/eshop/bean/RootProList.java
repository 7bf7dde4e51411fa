/*
 * One root category entry, holding a name and a numeric id. It has getters, setters and a toString
 * that shows both values.
 */
package com.torrelin.eshop.bean;

public class RootProList {
    private String categoryRootName;
    /**
     * A primitive long, so it reads 0 when it was never set, never null.
     */
    private long categoryRootId;

    public void setCategoryRootName(String categoryRootName){
        this.categoryRootName = categoryRootName;
    }
    public String getCategoryRootName(){
        return this.categoryRootName;
    }
    public void setCategoryRootId(long categoryRootId){
        this.categoryRootId = categoryRootId;
    }
    public long getCategoryRootId(){
        return this.categoryRootId;
    }

    @Override
    public String toString() {
        return "RootProList{" +
                "categoryRootName='" + categoryRootName + '\'' +
                ", categoryRootId=" + categoryRootId +
                '}';
    }
}
