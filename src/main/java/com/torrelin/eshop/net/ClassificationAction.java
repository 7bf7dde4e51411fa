/*
 * Fetches category, brand, product and filter data with HTTP GET and turns the JSON replies into
 * entity lists or maps for browsing. It can also store a brand list in a local SQLite table. Each
 * query method follows the same path: it builds a URL from a Constant endpoint, calls
 * HttpUrlClient.Get, returns null when no body comes back, and parses only when the reply's code
 * field equals "succ". A JSONException is printed and swallowed, so the caller gets null or
 * whatever was built before the failure. The brand list that querySecondLevel puts under
 * "allBrand" is the kind of data updateProductBrandDB writes, through the static database handle
 * it reopens on each call.
 */
package com.torrelin.eshop.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.torrelin.eshop.activity.mobel.entity.FilterType;
import com.torrelin.eshop.activity.mobel.entity.FilterTypeItem;
import com.torrelin.eshop.activity.mobel.entity.FirstLevelBean;
import com.torrelin.eshop.activity.mobel.entity.GoodContentEntity;
import com.torrelin.eshop.activity.mobel.entity.HeadPicBean;
import com.torrelin.eshop.activity.mobel.entity.SecondLevelBean;
import com.torrelin.eshop.activity.mobel.entity.SecondLevelItem;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.pinnedheaderlistview.ProductBrand;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationAction {

    private static final String TAG = "ClassificationAction";

    /**
     * Holds the letters a brand may be indexed under; a nameFrist not found in this string is
     * filed under "#".
     */
    private final static String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Shared across calls: updateProductBrandDB closes any open handle, replaces it and leaves the
     * new one open when it returns.
     */
    protected static SQLiteDatabase database;
    protected static final String DB_NAME = "1919brand.db";
    protected static final String PACKAGE_NAME = "com.torrelin.eshop";
    /**
     * Where the data directory is "/data", this yields "/data/data/com.torrelin.eshop".
     */
    public final static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;


    /**
     * 将数据封装为post的param
     */
    public static List<NameValuePair> toPostParam(Map<String, String> paramMap) {
        // Builds one pair per map entry in the map's key iteration order, so a HashMap gives no
        // fixed order; a null or empty map yields an empty list, never null.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (paramMap == null || paramMap.isEmpty()) {
            return nvps;
        }
        Set<String> paramKeys = paramMap.keySet();
        for (String key : paramKeys) {
            nvps.add(new BasicNameValuePair(key, paramMap.get(key)));
        }
        return nvps;
    }

    /**
     * Reads the reply's "data" array into one FirstLevelBean per element, taking id, name and
     * code; missing fields fall back to the optInt/optString defaults of 0 and "". Returns null on
     * a null reply or a code other than "succ", and an empty list for an empty array.
     */
    public static List<FirstLevelBean> queryFirstLevel(Context context) {
        List<FirstLevelBean> firstLevelList = null;

        String url = Constant.QUERY_FIRSTLEVEL_ACTION;
        LogUtil.i(TAG, "HttpClient 接口url:" + url);

        String result = HttpUrlClient.Get(url, context);
        LogUtil.i(TAG, "result=" + result);

        if (result == null) {
            return null;
        }

        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);

            // getString throws when "code" is absent, which lands in the catch and leaves the
            // result null.
            String code = resultObject.getString("code");
            if (code != null && code.equals("succ")) {
                JSONArray data = resultObject.getJSONArray("data");
                firstLevelList = new ArrayList<FirstLevelBean>();
                for (int i = 0; i < data.length(); i++) {
                    FirstLevelBean bean = new FirstLevelBean();
                    JSONObject beanObject = data.getJSONObject(i);
                    bean.setTopCategoryid(beanObject.optInt("id"));
                    bean.setLevelName(beanObject.optString("name"));
                    bean.setTopCode(beanObject.optString("code"));
                    firstLevelList.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }

        return firstLevelList;
    }

    /**
     * 查询二级分类
     */
    public static HashMap<String, Object> querySecondLevel(Context context,
                                                           String topCode, long id) {

        // The map's keys come from the reply: "retObjB" maps to a List<SecondLevelBean>, "retObjA"
        // to a List<HeadPicBean>, and "allBrand" to a List<ProductBrand> when some group carries a
        // non-empty allItems array. Returns null on a null reply or a non-"succ" code.
        HashMap<String, Object> map = null;
        String url = Constant.QUERY_SECONDLEVEL_ACTION + "?topCode=" + topCode
                + "&topCategoryid=" + id;
        LogUtil.i(TAG, "HttpClient 接口url:"
                + url);

        String result = HttpUrlClient.Get(url, context);
        LogUtil.i(TAG, "result="
                + result);

        if (result == null) {
            return null;
        }

        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);

            String code = resultObject.getString("code");
            if (code != null && code.equals("succ")) {
                map = new HashMap<String, Object>();
                List<SecondLevelBean> secondLevelList = new ArrayList<SecondLevelBean>();

                JSONArray data = resultObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject retObj = data.getJSONObject(i);
                    // Each element of data is a named block; only blocks named retObjB or retObjA
                    // are read, and any other name is skipped.
                    if (retObj.optString("name").equals("retObjB")) {
                        JSONArray data1 = retObj.optJSONArray("data");
                        for (int j = 0; j < data1.length(); j++) {
                            // Creates one bean per group in the retObjB block; the group's items
                            // become SecondLevelItem entries.
                            SecondLevelBean secondLevelBean = new SecondLevelBean();
                            JSONObject jsonObject1 = data1.optJSONObject(j);
                            JSONArray itemsArr = jsonObject1.optJSONArray("items");

                            List<SecondLevelItem> secondLevelItems = new ArrayList<SecondLevelItem>();
                            for (int k = 0; k < itemsArr.length(); k++) {
                                SecondLevelItem secondLevelItem = new SecondLevelItem();
                                JSONObject jsonObject2 = itemsArr
                                        .optJSONObject(k);
                                secondLevelItem.setId(jsonObject2.optLong("id"));
                                secondLevelItem.setIcon(jsonObject2
                                        .optString("icon"));
                                secondLevelItem.setNameFrist(jsonObject2
                                        .optString("nameFrist"));

                                // 当iconurl有对应的图标链接时将contentType置为1
                                String iconurl = jsonObject2
                                        .optString("iconurl");
                                // Once any item in the group has a non-empty iconurl, the whole
                                // group's contentType becomes 1; items without one get no
                                // setIconurl call.
                                if (iconurl != null && iconurl.length() > 0) {
                                    secondLevelBean.setContentType(1);
                                    secondLevelItem.setIconurl(jsonObject2
                                            .optString("iconurl"));
                                }

                                secondLevelItem
                                        .setName(jsonObject2.optString("name"));
                                secondLevelItem
                                        .setOrder(jsonObject2.optInt("order"));
                                secondLevelItem.setHot(jsonObject2
                                        .optString("hot"));

                                // Copies the price range only when both bounds are present, so an
                                // item with just one bound gets neither.
                                if (jsonObject2.has("startPrice")
                                        && jsonObject2.has("endPrice")) {
                                    secondLevelItem.setStartPrice(jsonObject2
                                            .optString("startPrice"));
                                    secondLevelItem.setEndPrice(jsonObject2
                                            .optString("endPrice"));
                                }
                                secondLevelItems.add(secondLevelItem);
                            }
                            secondLevelBean.setItems(secondLevelItems);
                            secondLevelBean.setName(jsonObject1
                                    .optString("name"));
                            secondLevelBean.setType(jsonObject1
                                    .optString("type"));

                            // The allItems key decides hasmore: a non-empty array sets it to 1 and
                            // a missing key sets it to 0. A key holding an empty or null array
                            // sets neither and adds no "allBrand" entry.
                            if (jsonObject1.has("allItems")) {
                                List<ProductBrand> productBrandList = new ArrayList<ProductBrand>();
                                JSONArray allItems = jsonObject1.optJSONArray("allItems");

                                if (allItems != null && allItems.length() > 0) {
                                    // allItems is a list of sub-groups, each holding its own items
                                    // array; they are flattened here into one brand list.
                                    for (int k = 0; k < allItems.length(); k++) {
                                        JSONObject item = allItems.optJSONObject(k);
                                        JSONArray items = item.optJSONArray("items");
                                        for (int l = 0; l < items.length(); l++) {
                                            ProductBrand productBrand = new ProductBrand();
                                            JSONObject jsonObject = items.optJSONObject(l);

                                            productBrand.setId(jsonObject.optString("id"));
                                            productBrand.setName(jsonObject.optString("name"));

                                            String nameFrist = jsonObject.optString("nameFrist");
                                            // A blank, missing or lowercase first letter falls
                                            // back to "#": "b" or "" becomes "#", while "B" is
                                            // kept. contains is a substring test, so any run of
                                            // consecutive letters from the string also passes.
                                            if (nameFrist == null || nameFrist.trim().length() <= 0 || !ALL_CHARACTER.contains(nameFrist)) {
                                                nameFrist = "#";
                                            }
                                            // Both pyf and pys get the same letter, and
                                            // updateProductBrandDB stores them in its pyf and pys
                                            // columns.
                                            productBrand.setPyf(nameFrist);
                                            productBrand.setPys(nameFrist);

                                            productBrandList.add(productBrand);
                                        }
                                    }
                                    secondLevelBean.setHasmore(1);
                                    // The put happens per group, so when several groups carry
                                    // allItems, the last group's brands replace earlier ones under
                                    // "allBrand".
                                    map.put("allBrand", productBrandList);
                                }
                            } else {
                                secondLevelBean.setHasmore(0);
                            }

                            secondLevelList.add(secondLevelBean);
                            // Re-puts the same list after each group, so the entry ends up holding
                            // every group of the block in reply order.
                            map.put(retObj.optString("name"), secondLevelList);
                        }
                    } else if (retObj.optString("name").equals("retObjA")) {
                        // Header pictures need only their url field.
                        List<HeadPicBean> headPicBeanList = new ArrayList<HeadPicBean>();
                        JSONArray dataA = retObj.optJSONArray("data");
                        for (int j = 0; j < dataA.length(); j++) {
                            HeadPicBean bean = new HeadPicBean();
                            JSONObject jsonObject = dataA.getJSONObject(j);
                            bean.setUrl(jsonObject.optString("url"));
                            headPicBeanList.add(bean);
                        }
                        map.put(retObj.optString("name"), headPicBeanList);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }

        return map;
    }

    /**
     * Rebuilds tableName from scratch with one row per brand. It closes any open shared handle,
     * opens or creates the database file under DB_PATH, drops and recreates the table, then
     * inserts each brand. Earlier rows are never kept, so an empty list leaves an empty table.
     */
    public static void updateProductBrandDB(List<ProductBrand> list, String tableName) {
        LogUtil.d(TAG, "tableName=" + tableName);
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = SQLiteDatabase.openOrCreateDatabase((new StringBuilder(String.valueOf(DB_PATH))).append("/").append(DB_NAME).toString(), null);

        String sql = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(sql);

        // Columns other than _id have no declared type, so SQLite stores each value as given; _id
        // numbers the rows in insert order.
        String stu_table = "create table if not exists " + tableName + " (_id integer primary key autoincrement,id,pyf,pys,name)";
        database.execSQL(stu_table);

        for (ProductBrand productBrand : list) {
            ContentValues values = new ContentValues();
            values.put("id", productBrand.getId());
            values.put("pyf", productBrand.getPyf());
            values.put("pys", productBrand.getPys());
            values.put("name", productBrand.getName());
            database.insert(tableName, null, values);
        }
    }

    /**
     * 按分类查询商品
     */
    public static ArrayList<GoodContentEntity> queryProductsByCategory(Context context, String params,int page) {
        // params must already be a query string such as "a=1&b=2", because it is appended after
        // "?" untouched. Returns null on a null reply or on a JSON error before the list exists,
        // and an empty list when the server has nothing for the requested page.
        ArrayList<GoodContentEntity> goodContentEntities = null;

        String url = Constant.QUERY_PRODUCTS_BYCATEGORY_ACTION + "?" + params;
        LogUtil.i(TAG, "HttpClient 接口url:" + url);

        String result = HttpUrlClient.Get(url, context);
        LogUtil.i(TAG, "result=" + result);

        if (result == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // getString either returns a value or throws, so code is never null here.
            if (code.equals("succ")) {
                goodContentEntities = new ArrayList<GoodContentEntity>();

                JSONObject data = jsonObject.optJSONObject("data");
                int totalPages = data.optInt("totalPages");
                JSONArray content = data.getJSONArray("content");
                // Guards paging: with totalPages 2, a request for page 3 returns the empty list
                // without reading content. An empty content array or a totalPages of 0 does the
                // same.
                if (content.length()<=0 || totalPages <= 0 || page>totalPages){
                    return goodContentEntities;
                }
                for (int i = 0; i < content.length(); i++) {
                    JSONObject object = content.getJSONObject(i);

                    // Every field is read with optString, so a missing field becomes "" instead of
                    // failing the whole product.
                    String id = object.optString("id");

                    String sn = object.optString("sn");
                    String path = object.optString("path");
                    String salesArea = object.optString("salesArea");

                    String marketPrice = object.optString("marketPrice");
                    String price = object.optString("price");
                    String name = object.optString("name");
                    String fullName = object.optString("fullName");
                    String image = object.optString("image");
                    String scoreCount = object.optString("scoreCount");
                    String score = object.optString("score");
                    String monthSales = object.optString("monthSales");
                    String reateDate = object.optString("reateDate");
                    String isPutaway = object.optString("isPutaway");
                    String unit = object.optString("unit");
                    String littlePackingUnit = object.optString("littlePackingUnit");

                    String lpuPerUnit = object.optString("lpuPerUnit");
                    String littlePackingPrice = object.optString("littlePackingPrice");

                    String cheaperThanTmall = object.optString("cheaperThanTmall");
                    String cheaperThanJd = object.optString("cheaperThanJd");

                    String agentCommission = object.optString("agentCommission");
                    String memberCommission = object.optString("memberCommission");

                    String buytimeStart = object.optString("buytimeStart");
                    String buytimeEnd = object.optString("buytimeEnd");
                    String clearanceStart = object.optString("clearanceStart");
                    String clearanceEnd = object.optString("clearanceEnd");

                    String thannum = object.optString("thannum");
                    String discount = object.optString("discount");
                    String odorType = object.optString("odorType");
                    String nowperfect = object.optString("nowperfect");

                    // The arguments follow the constructor's order, which puts path before id;
                    // keep this call in step with GoodContentEntity when fields change.
                    GoodContentEntity contentEntity = new GoodContentEntity(path, id, sn, salesArea, marketPrice, price, name,
                            fullName, image, scoreCount, score, monthSales, reateDate, isPutaway, unit, littlePackingUnit,
                            lpuPerUnit, littlePackingPrice, cheaperThanTmall, cheaperThanJd, agentCommission, memberCommission,
                            buytimeStart, buytimeEnd, clearanceStart, clearanceEnd, thannum, discount, odorType, nowperfect);

                    goodContentEntities.add(contentEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }

        return goodContentEntities;
    }

    /**
     * Returns one FilterType per element of "data", each with a flat list of FilterTypeItem
     * options. It returns null on a null reply or a non-"succ" code.
     */
    public static ArrayList<FilterType> queryFilterConds(Context context, String params){
        ArrayList<FilterType> filterTypeList = null;

        String url = Constant.QUERY_FILTERCONDS_ACTION + "?" + params;
        LogUtil.i(TAG, "HttpClient 接口url:" + url);

        String result = HttpUrlClient.Get(url, context);
        LogUtil.i(TAG, "result=" + result);

        if (result == null) {
            return null;
        }

        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);

            String code = resultObject.getString("code");
            if (code != null && code.equals("succ")) {
                JSONArray data = resultObject.getJSONArray("data");
                filterTypeList = new ArrayList<FilterType>();
                for (int i = 0; i < data.length(); i++) {
                    FilterType bean = new FilterType();
                    JSONObject beanObject = data.getJSONObject(i);
                    bean.setId(beanObject.optLong("id"));
                    bean.setType(beanObject.optString("type"));
                    bean.setTypeName(beanObject.optString("name"));

                    JSONArray itemsArray = beanObject.optJSONArray("items");
                    List<FilterTypeItem> filterTypeItems = new ArrayList<FilterTypeItem>();
                    for (int j = 0; j < itemsArray.length(); j++) {
                        FilterTypeItem item = new FilterTypeItem();
                        JSONObject itemObject = itemsArray.getJSONObject(j);
                        // An option with its own items array is a group and is replaced by its
                        // children: each child becomes a separate option with id and name only,
                        // and the group's own id and name are dropped. For example, a group with
                        // three children adds three items.
                        if (itemObject.has("items")) {
                            JSONArray itemsArray1 = itemObject.optJSONArray("items");
                            for (int k = 0; k < itemsArray1.length(); k++) {
                                JSONObject itemObject1 = itemsArray1.optJSONObject(k);
                                item = new FilterTypeItem();
                                item.setId(itemObject1.optLong("id"));
                                item.setItemName(itemObject1.optString("name"));
                                filterTypeItems.add(item);
                            }
                        } else {
                            item.setId(itemObject.optLong("id"));
                            item.setItemName(itemObject.optString("name"));

                            // A plain option gets a price range only when both bounds exist.
                            if (itemObject.has("startPrice")
                                    && itemObject.has("endPrice")) {
                                item.setStartPrice(itemObject.optString("startPrice"));
                                item.setEndPrice(itemObject.optString("endPrice"));
                            }
                            filterTypeItems.add(item);
                        }
                    }
                    bean.setFilterTypeItems(filterTypeItems);
                    filterTypeList.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }

        return filterTypeList;
    }
}
