/*
 * Payload of a category-list response: root categories, one product page, store entries, a flag
 * for whether the store is open, and a nowDeliveryActivitylist of Content items. It only holds
 * values, through getters and setters.
 */
package com.torrelin.eshop.bean;

import java.util.List;

public class LJSData {
    private List<RootProList> rootProList;
    private ProductPage productPage;
    private List<Stores> stores;
    /**
     * Defaults to false when the response does not set it.
     */
    private boolean storeIsOpen;
    /**
     * Unlike the other lists, this one is left out of toString.
     */
    private List<Content> nowDeliveryActivitylist;

    public void setRootProList(List<RootProList> rootProList){
        this.rootProList = rootProList;
    }
    public List<RootProList> getRootProList(){
        return this.rootProList;
    }
    public void setProductPage(ProductPage productPage){
        this.productPage = productPage;
    }
    public ProductPage getProductPage(){
        return this.productPage;
    }
    public void setStores(List<Stores> stores){
        this.stores = stores;
    }
    public List<Stores> getStores(){
        return this.stores;
    }

    public boolean isStoreIsOpen() {
        return storeIsOpen;
    }

    public void setStoreIsOpen(boolean storeIsOpen) {
        this.storeIsOpen = storeIsOpen;
    }

    public List<Content> getNowDeliveryActivitylist() {
        return nowDeliveryActivitylist;
    }

    public void setNowDeliveryActivitylist(List<Content> nowDeliveryActivitylist) {
        this.nowDeliveryActivitylist = nowDeliveryActivitylist;
    }

    /**
     * Prints only the category list, the product page and the stores. storeIsOpen and
     * nowDeliveryActivitylist are left out.
     */
    @Override
    public String toString() {
        return "LJSData{" +
                "rootProList=" + rootProList +
                ", productPage=" + productPage +
                ", stores=" + stores +
                '}';
    }
}
