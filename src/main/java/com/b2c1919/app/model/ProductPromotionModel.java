package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.ProductPromotion;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import rx.Observable;

public class ProductPromotionModel {
    /**
     * One page of the products of a promotion, named by its sale tag, and the promotion's
     * advertisements. A categoryId above 0 keeps only that category's products.
     */
    public static Observable<ResponseJson<ProductPromotion>> getPromotion(int page, String saleTag, long categoryId) {
        return HttpRequest.<ResponseJson<ProductPromotion>>builder()
                .addBody("page", page)
                .addBody("saleTag", saleTag)
                .addBody("categoryId", categoryId)
                .url(R.string.api_promotion_products)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductPromotion>>() {
                }.getType())
                .requestPI();
    }
}
