/*
 * Fetches city prefix info. loadCityPrefixes submits the request from AreaRequestFactory with two
 * callbacks: one hands each ResponseJson to handleResponse, and the other sends failures to the
 * inherited error stream.
 */
package unnamed;

import com.b2c1919.app.model.entity.CityPrefixInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CityPrefixLoader extends BasePresenter {

    public CityPrefixLoader(Object o) {
        super(o);
    }

    // Lets the error callback reach the private handler below.
    static void reportError(CityPrefixLoader loader, Throwable error) {
        loader.onError(error);
    }

    private void onError(Throwable error) {
        this.error.onNext(this.getError(error));
    }

    final void handleResponse(Action1 action1, ResponseJson responseJson) {
        if(responseJson.isOk()) {
            List list = (List) responseJson.data;
            // A null data field is replaced by an empty list, so the caller's action receives []
            // rather than null.
            Observable.just(list == null ? Lists.newArrayList() : list).subscribe(action1);
        } else {
            // A rejected response never reaches the caller's action; only the server's msg is
            // emitted on error.
            this.error.onNext(new RestErrorInfo(responseJson.msg));
        }

    }

    public void loadCityPrefixes(Action1<List<CityPrefixInfo>> listAction1) {
        this.submitRequest(AreaRequestFactory.cityPrefixes(), CityPrefixResponseAction.create(this, listAction1), CityPrefixErrorAction.create(this));
    }
}
