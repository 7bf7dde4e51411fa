/*
 * Requests one page of comments for a product: a POST carrying page, productId and the current
 * user id, with the reply parsed into ResponseJson<ProductComment>.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.ProductComment;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import rx.Observable;

/***
 * 评论列表
 */
public class CommentModel {

    /**
     * The page is sent as given, with no range check, and the user id is read at call time.
     */
    public static Observable<ResponseJson<ProductComment>> commentList(long productId, int page) {
        return HttpRequest.<ResponseJson<ProductComment>>builder()
                .addBody("page", page)
                .addBody("productId", productId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductComment>>() {
                }.getType())
                .url(R.string.api_product_comment_list)
                .requestPI();
    }
}
