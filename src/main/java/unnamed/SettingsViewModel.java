/*
 * Backs the settings screen with three jobs run through submitRequest: clearing the Fresco image
 * cache, formatting the cache size as a short string, and fetching upgrade settings. Only the
 * upgrade fetch reports errors to the inherited error subject; the two cache jobs have empty error
 * handlers.
 */
package unnamed;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.UpgradeInfo;
import com.biz.http.application.FrescoImageUtil;
import com.biz.image.upload.TextErrorException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SettingsViewModel extends BasePresenter {


    public SettingsViewModel(Object context){
        super(context);
    }

    public void clearCache(Action0 onFinish) {
        submitRequest(
                Observable.create(s -> {
                    FrescoImageUtil.clearCache();
                    s.onNext(true);
                    s.onCompleted();
                }),
                r -> {},
                e -> {},
                onFinish
        );
    }

    /**
     * Emits a size with one decimal. For example, 3,000,000 bytes is 2.861 MiB, times 10
     * is 28.61, which rounds to 29 and gives "2.9M".
     */
    public void loadCacheSize(Action1<String> success){
        submitRequest(
                Observable.create(s -> {
                    long cacheSize = FrescoImageUtil.getCacheSize();
                    String destCacheSizeUnit;
                    // Integer division means the M branch starts at 1025 KiB, that is 1,049,600
                    // bytes; exactly 1,048,576 bytes fails this test and prints "1024.0K".
                    if((cacheSize/1024) > 1024){
                        double unitCacheSize = cacheSize/1024.0/1024.0;

                        double tempCacheSize = unitCacheSize * 10;

                        // Math.round returns a long, which is widened back to double so the
                        // division by 10 keeps one decimal.
                        tempCacheSize = Math.round(tempCacheSize);
                        tempCacheSize = tempCacheSize / 10;

                        destCacheSizeUnit = tempCacheSize + "M";
                    }else {
                        // Because sizes are rounded to the nearest tenth, 0 to 51 bytes all come
                        // out as "0.0K", which the check below maps to "0 K".
                        double unitCacheSize = cacheSize / 1024.0;

                        double tempCacheSize = unitCacheSize * 10;

                        tempCacheSize = Math.round(tempCacheSize);

                        tempCacheSize = tempCacheSize / 10;

                        // Example: 52 bytes is 0.0508 K, and times 10 that rounds to 1, giving
                        // "0.1K"; 2,048 bytes gives "2.0K".
                        destCacheSizeUnit = tempCacheSize + "K";
                    }

                    // 当缓存大小为0.0K时, 将其置成0
                    if(destCacheSizeUnit.equals("0.0K"))
                        destCacheSizeUnit = "0 K";


                    s.onNext(destCacheSizeUnit);
                    s.onCompleted();
                }),
                success,
                e -> {}
        );
    }

    public void loadUpgradeSetting(Action1<UpgradeInfo> success){
        submitRequest(
                InitModel.getUpgradeSetting(),
                r -> {
                    // A non-ok response throws with the response message, so success is not called
                    // for it.
                    if(!r.isOk()){
                        throw new TextErrorException(r.msg);
                    }

                    // Wrapping the data in Observable.just delivers it to success synchronously,
                    // on the thread running this handler.
                    Observable.just(r.data).subscribe(success);
                },
                e -> {reportError(e);}
        );
    }

    private void reportError(Throwable e){
        error.onNext(getError(e));
    }

}
