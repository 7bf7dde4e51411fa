/*
 * Drives a product search screen. The constructor builds one SearchEntity from the launching
 * intent, taking URL query parameters first and intent extras only when the URL yields neither a
 * category nor a keyword. search, loadNextPage and loadSearchList submit requests built from that
 * shared entity, and their responses return through small handler objects into handleSearchPage,
 * handleListPage or handleFilterResponse. Those methods unwrap the data, replace null lists with
 * empty ones and pass the result to the caller's action. The sort, keyword and list-field setters
 * change the same entity, so they affect only requests made after them.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.model.entity.SearchEntity;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SearchPresenter extends SearchSuggestPresenter {

  public static final String SORT_DEFAULT = "defaultSort";
  public static final String SORT_PRICE_ASC = "salePriceAsc";
  public static final String SORT_PRICE_DESC = "salePriceDesc";
  public static final String SORT_SALES_VOLUME_ASC = "salesVolumeAsc";
  public static final String SORT_SALES_VOLUME_DESC = "salesVolumeDesc";

  /**
   * Because the subject starts with salesVolumeDesc, subscribers see the default sort immediately;
   * the constructor pushes a different value only when the intent supplied one.
   */
  private BehaviorSubject<String> sortSubject = BehaviorSubject.create(SORT_SALES_VOLUME_DESC); // 默认排序销量降序
  private BehaviorSubject<String> titleSubject = BehaviorSubject.create();
  /**
   * Page number reported by the last response; requests use searchEntity.page instead, which is
   * reset and incremented separately.
   */
  private int page = 0;

  private SearchEntity searchEntity = new SearchEntity();

  public SearchPresenter(Object source) {
    super(source);

    //url传来的参数
    if (getActivity().getIntent().getData() != null) {
      // The data URI is decoded once and written back to the intent, so every later
      // getQueryParameter call reads decoded values.
      String uri = URLDecoder.decode(getActivity().getIntent().getData().toString());
      getActivity().getIntent().setData(Uri.parse(uri));
      // "data" is parsed as SearchEntity JSON; when its fields list is non-empty, the first entry
      // supplies field and value.
      String str = getActivity().getIntent().getData().getQueryParameter("data");
      SearchEntity temp;
      // Any exception here, such as a missing parameter, unparsable JSON or a null parse result,
      // is swallowed. In that case none of the parsed values are copied, because the copying
      // happens only after parsing and the label lookup succeed.
      try {
        Type type = new TypeToken<SearchEntity>() {
        }.getType();
        temp = GsonUtil.fromJson(str, type);
        if (temp.fields != null && temp.fields.size() > 0) {
          temp.field = temp.fields.get(0).field;
          temp.value = temp.fields.get(0).value;
        }

        temp.name = getActivity().getIntent().getData().getQueryParameter("label"); //标签名称

        searchEntity.field = temp.field;
        searchEntity.value = temp.value;
        searchEntity.name = temp.name;
        searchEntity.categoryId = temp.categoryId;
        searchEntity.sort = temp.sort;
      } catch (Exception e) {
      }
    }

    // The URL's "key" parameter becomes the keyword only when the data JSON gave no positive
    // category id.
    if (searchEntity.categoryId <= 0 && getActivity().getIntent().getData() != null) {
      searchEntity.keyword = getActivity().getIntent().getData().getQueryParameter("key");
    }

    // Intent extras apply only when the URL gave neither a category nor a keyword. They overwrite
    // field, value and name set above only when those extras are present.
    if (searchEntity.categoryId <= 0 && TextUtils.isEmpty(searchEntity.keyword)) {
      searchEntity.categoryId = getActivity().getIntent().getLongExtra("KEY_CATEGORY_ID", 0);
      if (getActivity().getIntent().hasExtra("KEY_FIELD")) {
        searchEntity.field = getActivity().getIntent().getStringExtra("KEY_FIELD");
      }
      if (getActivity().getIntent().hasExtra("KEY_VALUE")) {
        searchEntity.value = getActivity().getIntent().getStringExtra("KEY_VALUE");
      }
      if (getActivity().getIntent().hasExtra("KEY_VALUE_NAME")) {
        searchEntity.name = getActivity().getIntent().getStringExtra("KEY_VALUE_NAME");
      }
      // A search list taken from the extras lets loadSearchList deliver it without a network
      // request.
      searchEntity.listSearch =
          getActivity().getIntent().getParcelableArrayListExtra("KEY_SEARCH_LIST");
      searchEntity.keyword = getActivity().getIntent().getStringExtra("KEY_KEY");
    }

    //列表默认销量降序
    if (TextUtils.isEmpty(searchEntity.sort)) {
      searchEntity.sort = SORT_SALES_VOLUME_DESC;
    } else {
      sortSubject.onNext(searchEntity.sort);
    }
  }

  public Action1<List<Map<String, Object>>> getListFieldsListener() {
    return ForwardListAction.create(this);
  }

  public void fetchListFields(Action1<List<Map<String, Object>>> action) {
    Observable.just(searchEntity.getListFields()).subscribe(action);
  }

  /**
   * listFields is cleared before getListFields is called so the getter starts from a null state;
   * whatever it returns is stored back.
   */
  public void resetListFields() {
    searchEntity.listFields = null;
    searchEntity.listFields = searchEntity.getListFields();
  }

  void setKeyword(String s) {
    searchEntity.keyword = s;
  }

  public Action1<String> keywordListener() {
    return SubmitStringAction.create(this);
  }

  void setSort(String sort) {
    searchEntity.sort = sort;
  }

  void setListFields(List<Map<String, Object>> fields) {
    searchEntity.listFields = fields;
  }

  public Action1<String> sortListener() {
    return ForwardStringAction.create(this);
  }

  /**
   * On an ok response the hot-keyword list (null becomes an empty list) is saved to history before
   * it is delivered. A non-ok response neither calls the action nor reports an error.
   */
  final void deliverData(Action1 action, ResponseJson o) {
    if (o.isOk()) {
      List<String> result = (List<String>) o.data;
      if (result == null) {
        result = Lists.newArrayList();
      }
      submitRequest(SearchHisModel.saveHot(result),
          ForwardFlagAction.getInstance(),
          DismissErrorAction.getInstance());
      Observable.just(result).subscribe(action);
    }
  }

  /**
   * Asks whether the hot keywords have changed; the answer goes to a callback built from this
   * presenter and the caller's action.
   */
  public void loadHotKeys(Action1<List<HotInfo>> action) {
    submitRequest(SearchHisModel.getIsHotUpdate(), ForwardBooleanAction.create(this, action));
  }

  /**
   * True fetches fresh hot keywords from the server through a handler bound to this presenter;
   * false reads the stored list and delivers it straight to action. A null value throws
   * NullPointerException when it is unboxed.
   */
  void loadHotKeywords(Action1 action, Boolean value) {
    if (value) {
      submitRequest(SearchHisModel.searchHotKey(),
          DeliverResponseAction.create(this, action),
          ReportErrorAction.getInstance());
    } else {
      submitRequest(SearchHisModel.getHot(), action, ShowErrorAction.getInstance());
    }
  }

  /**
   * The title is refreshed and a non-empty keyword is added to history before the request.
   * Resetting page to 0 makes every new search start from the first page.
   */
  public void search(Action1<List<ProductInfo>> action) {
    updateTitle();
    if (!TextUtils.isEmpty(searchEntity.keyword)) {
      submitRequest(SearchHisModel.addSearchHis(searchEntity.keyword),
          ShowLoadingAction.getInstance());
    }

    searchEntity.page = 0;
    submitRequest(ProductModel.search(searchEntity),
        DeliverPageAction.create(this, action),
        OnErrorRetryAction.create(this));
  }

  /**
   * The page is incremented before the request and showError steps it back by one. Example: after
   * search, page 0; this call requests 1, and if showError runs, page returns to 0 so the next
   * call asks for 1 again.
   */
  public void loadNextPage(Action1<List<ProductInfo>> action) {
    searchEntity.page = searchEntity.page + 1;
    submitRequest(ProductModel.search(searchEntity),
        DeliverListAction.create(this, action),
        OnErrorHideAction.create(this));
  }

  /**
   * The first successful fetch is cached by handleFilterResponse, so after that (or when the
   * intent preset a list) the cached list is delivered without a request.
   */
  public void loadSearchList(Action1<List<ProductSearchInfo>> action) {
    if (searchEntity.listSearch == null) {
      submitRequest(ProductModel.searchList(searchEntity.categoryId),
          FilterResponseHandler.create(this, action),
          OnErrorTerminalAction.create(this));
    } else {
      Observable.just(searchEntity.listSearch).subscribe(action);
    }
  }


  /**
   * data must be a PageInfo or the cast throws ClassCastException; a null items list is delivered
   * as empty. A non-ok response throws TextErrorException carrying the server message from inside
   * the response callback.
   */
  void handleSearchPage(Action1 action, ResponseJson o) {
    if (o.isOk()) {
      List<ProductInfo> products = ((PageInfo<ProductInfo>) o.data).items;
      this.page = ((PageInfo<ProductInfo>) o.data).page;
      if (products == null) {
        products = Lists.newArrayList();
      }
      Observable.just(products).subscribe(action);
    } else {
      throw new TextErrorException(o.msg);
    }
  }

  /**
   * Behaves the same as handleSearchPage; the two are kept separate because search and
   * loadNextPage each attach their own handler.
   */
  void handleListPage(Action1 action, ResponseJson o) {
    if (o.isOk()) {
      List<ProductInfo> products = ((PageInfo<ProductInfo>) o.data).items;
      this.page = ((PageInfo<ProductInfo>) o.data).page;
      if (products == null) {
        products = Lists.newArrayList();
      }
      Observable.just(products).subscribe(action);
    } else {
      throw new TextErrorException(o.msg);
    }
  }

  /**
   * The filters are stored on the entity before delivery, which is what lets later loadSearchList
   * calls skip the network.
   */
  void handleFilterResponse(Action1 action, ResponseJson o) {
    if (o.isOk()) {
      searchEntity.listSearch = ((ProductListInfo) o.data).productFilters;
      if (searchEntity.listSearch == null) {
        searchEntity.listSearch = Lists.newArrayList();
      }
      Observable.just(searchEntity.listSearch).subscribe(action);
    } else {
      throw new TextErrorException(o.msg);
    }
  }

  /**
   * Looks for the listFields entry whose "field" equals searchEntity.field and publishes that
   * entry's "name". Example: field "brand" matching an entry named "Brands" publishes "Brands". If
   * no entry matches, the entry has no name, or the field or list is empty, the label name from
   * the entity is published instead.
   */
  private void updateTitle() {
    if (!TextUtils.isEmpty(searchEntity.field)
        && searchEntity.listFields != null
        && searchEntity.listFields.size() != 0) {
      for (Map<String, Object> o : searchEntity.listFields) {
        if (searchEntity.field.equals(o.get("field"))) {
          Object value = o.get("name");
          if (value == null) {
            titleSubject.onNext(searchEntity.name); // 显示标签名称
          } else {
            titleSubject.onNext(value.toString());
          }

          return;
        }
      }
      titleSubject.onNext(searchEntity.name); // 显示标签名称
    } else {
      titleSubject.onNext(searchEntity.name); // 显示标签名称
    }
  }

  public BehaviorSubject<String> getSortSubject() {
    return sortSubject;
  }

  public BehaviorSubject<String> getTitleSubject() {
    return titleSubject;
  }

  public SearchEntity getSearchEntity() {
    return searchEntity;
  }

  static void onSearchFailed(Throwable t) {
  }

  static void onHistorySaved(Boolean value) {
  }

  static void onHotKeysUpdated(Boolean value) {
  }

  static void onLoadHotKeysError(Throwable t) {
  }

  static void onLoadHistoryError(Throwable t) {
  }

  /**
   * The decrement undoes loadNextPage's increment so the failed page can be requested again; used
   * on its own it would move page below where it was.
   */
  final void showError(Throwable throwable) {
    searchEntity.page = searchEntity.page - 1;
    error.onNext(getError(throwable));
  }

  final void showError2(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  final void showError3(Throwable throwable) {
    error.onNext(getError(throwable));
  }
}
