/*
 * Holds product search criteria and turns them into a JSON request body. Filters come either from
 * one field/value pair or from listFields; toJson reads listFields directly and falls back to the
 * single pair when the list is null or empty. It omits unset keyword, sort and category, and it
 * drops filter entries that are blank or equal to ALL.
 */
package com.b2c1919.app.model.entity;

import android.text.TextUtils;

import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;

import java.util.List;
import java.util.Map;

public class SearchEntity {
    public static final String NAME_NAME ="name";
    public static final String NAME_VALUE ="value";
    public static final String NAME_FIELD ="field";

    public static final String ALL="全部";

    public String keyword;
    public long categoryId;
    public String sort;
    public int page;
    public int pageSize =20;

    public String field;
    public String value;
    public List<Map<String,Object>> listFields;

    /**
     * Builds listFields only when it is null. If value is null or field is empty, the list stays
     * empty but non-null, so later calls return that same empty list and do not rebuild it.
     */
    public List<Map<String,Object>> getFilterFields(){
        if(listFields==null){
            listFields = Lists.newArrayList();
            Map<String,Object> map = Maps.newHashMap();
            if(value!=null && !TextUtils.isEmpty(field)){
                map.put(NAME_VALUE,value);
                map.put(NAME_FIELD,field);
                listFields.add(map);
            }
        }
        return listFields;
    }

    /**
     * Unlike getFilterFields, this rebuilds when the list is null or empty. It only checks field
     * for null, so an empty field string still produces an entry.
     */
    public List<Map<String,Object>> getListFields() {
        if(listFields==null || listFields.size()==0){
            listFields = Lists.newArrayList();
            Map<String,Object> map = Maps.newHashMap();
            if(value!=null && field!=null){
                map.put(NAME_VALUE,value);
                map.put(NAME_FIELD,field);
                listFields.add(map);
            }
        }
        return listFields;
    }

    public List<ProductSearchInfo> listSearch;
    public List<SearchEntity> fields;

    public String name;

    public String toJson(){
        Map<String,Object> map = Maps.newHashMap();
        if(!TextUtils.isEmpty(keyword)) map.put("keyword",keyword);
        // A zero or negative categoryId is treated as unset and left out, while page and pageSize
        // are always sent.
        if(categoryId>0) map.put("categoryId",categoryId);
        if(!TextUtils.isEmpty(sort)) map.put("sort",sort);
        map.put("page",page);
        map.put("pageSize",pageSize);
        // With no list entries, the single field/value pair becomes a one-element "fields" array,
        // but only when both are non-empty; otherwise "fields" is omitted.
        if(listFields==null || listFields.size()==0){
            if(!TextUtils.isEmpty(value) && !TextUtils.isEmpty(field)){
                Map<String,Object> fieldMap = Maps.newHashMap();
                fieldMap.put("value",value);
                fieldMap.put("field",field);
                map.put("fields", Lists.newArrayList(fieldMap));
            }
        }else{
            List<Map<String,Object>> values= Lists.newArrayList();
            for(Map<String,Object> fieldMap : listFields){
                Object valueObject=fieldMap.get("value");
                // Entries whose value is missing, blank or equal to ALL are dropped. For example,
                // [{value: ALL, field: "brand"}, {value: "X", field: "origin"}] sends only the
                // origin entry.
                if(valueObject!=null && !TextUtils.isEmpty(valueObject.toString()) && !ALL.equals(valueObject.toString())){
                    values.add(fieldMap);
                }
            }
            map.put("fields", values);
        }
        String json = GsonUtil.toJson(map);
        return json;
    }
}
