/*
 * Loads the seckill list and turns each session item into a tab with a status, a current flag and
 * an "HH:mm" start time. Ads and the finished tab list are published on two BehaviorSubjects,
 * which replay the latest value to late subscribers; getTabs returns the same list. getTabs stays
 * null until a load has succeeded.
 */
package unnamed;

import com.b2c1919.app.model.SecKillModel;
import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.model.entity.SecKillInfo;
import com.b2c1919.app.model.entity.SecKillItemInfo;
import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class SecKillViewModel extends BasePresenter {

    private BehaviorSubject<List<AdsInfo>> adsSubject = BehaviorSubject.create();
    private BehaviorSubject<List<SecKillTabInfo>> tabsSubject = BehaviorSubject.create();
    private SecKillInfo seckillInfo;
    private List<SecKillTabInfo> tabs;

    public SecKillViewModel(Object context){
        super(context);
    }

    private void handleResponse(ResponseJson json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }

        seckillInfo = (SecKillInfo) json.data;

        // Rebuilt on every successful response, so a list handed out earlier by getTabs is not
        // changed by later loads.
        tabs = new ArrayList<>();

        List<SecKillTabInfo> currentInfoList = new ArrayList<>();

        for (int i = 0; i < seckillInfo.seckillItems.size(); i++) {
            SecKillTabInfo tabInfo = new SecKillTabInfo();
            tabs.add(tabInfo);

            // Status rule: residueTime 0 with residueEnd over 1000 is PROCESS and current;
            // residueTime 0 with residueEnd 1000 or less is ENDED; any nonzero residueTime, even a
            // negative one, is SOON.
            SecKillItemInfo itemInfo = seckillInfo.seckillItems.get(i);
            tabInfo.itemInfo = itemInfo;

            /** 配置当前场次的状态 */
            if(itemInfo.residueTime == 0 && itemInfo.residueEnd > 1000){
                tabInfo.isCurrent = true;
                tabInfo.status = SecKillTabInfo.SecKillStatus.PROCESS;

                currentInfoList.add(tabInfo);

            }else if(itemInfo.residueTime == 0 && itemInfo.residueEnd <= 1000){

                tabInfo.status = SecKillTabInfo.SecKillStatus.ENDED;
            }else {

                tabInfo.status = SecKillTabInfo.SecKillStatus.SOON;
            }

            tabInfo.time = TimeUtil.format(itemInfo.startDate, "HH:mm");

        }

        // If several sessions qualify as running, only the last in list order stays PROCESS and
        // current, and earlier ones become STARTED. Example: three running items A, B, C end as
        // STARTED, STARTED, PROCESS.
        if(currentInfoList.size() > 1){
            for (int i = 0; i < currentInfoList.size();i++){

                SecKillTabInfo tabInfo = currentInfoList.get(i);

                if(i != currentInfoList.size()-1){
                    tabInfo.status = SecKillTabInfo.SecKillStatus.STARTED;
                    tabInfo.isCurrent = false;
                }else{
                    tabInfo.status = SecKillTabInfo.SecKillStatus.PROCESS;
                    tabInfo.isCurrent = true;
                }
            }
        }

        // Ads are emitted before tabs, so a subscriber to both sees the ads first for each load.
        adsSubject.onNext(seckillInfo.ads);
        tabsSubject.onNext(tabs);
    }

    private void handleError(Throwable e) {
        error.onNext(getError(e));
    }

    public List<SecKillTabInfo> getTabs() {
        return tabs;
    }

    public void load(Action0 onFinish){
        submitRequest(
                SecKillModel.secKillList(),
                r -> handleResponse((ResponseJson) r),
                e -> handleError((Throwable) e),
                onFinish
        );
    }

    public BehaviorSubject<List<AdsInfo>> getAdsSubject() {
        return adsSubject;
    }

    public BehaviorSubject<List<SecKillTabInfo>> getTabsSubject() {
        return tabsSubject;
    }
}
