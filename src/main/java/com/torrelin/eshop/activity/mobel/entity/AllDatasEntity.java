/*
 * Holds four lists (origins, root product categories, brands and flavors) so they can be passed
 * around as one object. The constructor and setters store the given list references as they are,
 * and the getters return those same references, so a change made through a returned list is seen
 * by every holder of this object.
 */
package com.torrelin.eshop.activity.mobel.entity;

import java.util.ArrayList;

public class AllDatasEntity{
    /**
     * These fields have package access, so classes in the same package can read or replace them
     * directly without going through the setters.
     */
    ArrayList<AllOriginsEntity> allOriginsEntitys;
    ArrayList<RootProCatesEntity> rootProCatesEntities;
    ArrayList<AllBrandsEntity> allBrandsEntities;
    ArrayList<AllFlavorsEntity> allFlavorsEntities;

    /**
     * No argument is checked: a null list is stored as null and is later returned as null by its
     * getter.
     */
    public AllDatasEntity(ArrayList<AllOriginsEntity> allOriginsEntitys, ArrayList<RootProCatesEntity> rootProCatesEntities, ArrayList<AllBrandsEntity> allBrandsEntities, ArrayList<AllFlavorsEntity> allFlavorsEntities) {
        this.allOriginsEntitys = allOriginsEntitys;
        this.rootProCatesEntities = rootProCatesEntities;
        this.allBrandsEntities = allBrandsEntities;
        this.allFlavorsEntities = allFlavorsEntities;
    }

    public ArrayList<AllOriginsEntity> getAllOriginsEntitys() {
        return allOriginsEntitys;
    }

    public void setAllOriginsEntitys(ArrayList<AllOriginsEntity> allOriginsEntitys) {
        this.allOriginsEntitys = allOriginsEntitys;
    }

    public ArrayList<RootProCatesEntity> getRootProCatesEntities() {
        return rootProCatesEntities;
    }

    public void setRootProCatesEntities(ArrayList<RootProCatesEntity> rootProCatesEntities) {
        this.rootProCatesEntities = rootProCatesEntities;
    }

    public ArrayList<AllBrandsEntity> getAllBrandsEntities() {
        return allBrandsEntities;
    }

    public void setAllBrandsEntities(ArrayList<AllBrandsEntity> allBrandsEntities) {
        this.allBrandsEntities = allBrandsEntities;
    }

    public ArrayList<AllFlavorsEntity> getAllFlavorsEntities() {
        return allFlavorsEntities;
    }

    public void setAllFlavorsEntities(ArrayList<AllFlavorsEntity> allFlavorsEntities) {
        this.allFlavorsEntities = allFlavorsEntities;
    }
}
