/*
 * Keeps fetched area lists in memory in three independent maps: provinces, cities and districts,
 * each keyed by string. AddressEditPresenter reads a map before requesting and writes to it when a
 * non-empty list arrives. put replaces any list already under the key, and get returns null for an
 * unknown key.
 */
package unnamed;

import com.b2c1919.app.model.entity.AreaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaCache {
    private Map<String,List<AreaInfo>> districtMap = new HashMap<>();
    private Map<String,List<AreaInfo>> cityMap = new HashMap<>();
    private Map<String,List<AreaInfo>> provinceMap = new HashMap<>();


    public List<AreaInfo> getProvinceList(String key){
        return provinceMap.get(key);
    }

    public void putProvinceList(String key,List<AreaInfo> provinceList){
        provinceMap.put(key,provinceList);
    }

    public List<AreaInfo> getCityList(String key){
        return cityMap.get(key);
    }

    public void putCityList(String key,List<AreaInfo> provinceList){
        cityMap.put(key,provinceList);
    }

    public List<AreaInfo> getDistrictList(String key){
        return districtMap.get(key);
    }

    public void putDistrictList(String key,List<AreaInfo> provinceList){
        districtMap.put(key,provinceList);
    }
}
