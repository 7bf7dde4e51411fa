/*
 * Builds a form for a new shipping address from four edit rows and a save button, then sends it
 * through AddressEditPresenter. Text changes in the name, phone and detail fields go to the
 * presenter, which controls whether save is enabled and can push an AddressInfo back to fill the
 * form. Tapping the area row loads provinces and then shows an AddressPickPagerFragment over the
 * activity, which writes into that row. Typing in the detail field asks the Baidu suggestion
 * search for matches and lists up to five under the field. A successful submit returns the saved
 * list to the caller under "KEY_LIST".
 */
package com.b2c1919.app.ui.user.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.ButtonViewHolder;
import com.b2c1919.app.ui.holder.EditViewHolder;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressEditPresenter;

public class AddressAddFragment extends BaseFragment {

  private LinearLayout container;
  private EditViewHolder nameHolder;
  private EditViewHolder phoneHolder;
  private EditViewHolder areaHolder;
  private EditViewHolder detailHolder;
  private ButtonViewHolder saveHolder;

  private AddressEditPresenter presenter;
  /**
   * Created in onViewCreated, so fillForm and showPickerPage depend on it being set first.
   */
  AddressPickPagerFragment pickerFragment;
  private ListPopupWindow suggestionPopup;
  private SuggestionSearch suggestionSearch;
  // no suggestions are requested until the detail field has gained focus
  private boolean suggestionBlocked = true;

  /**
   * One popup is reused across calls, but each result gets a fresh adapter and a fresh click
   * listener bound to that result's list.
   */
  private void showSuggestions(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
    if (suggestionPopup == null) {
      suggestionPopup = new ListPopupWindow(context);
    }

    SuggestionAdapter adapter = new SuggestionAdapter(context, suggestions);
    suggestionPopup.setAdapter(adapter);
    suggestionPopup.setAnchorView(detailHolder.itemView);
    suggestionPopup.show();
    // ListPopupWindow only has a list view once it is showing, so the listener must be attached
    // after show().
    suggestionPopup.getListView().setOnItemClickListener(
        (parent, view, position, id) -> onSuggestionClick(suggestions, parent, view, position, id));
  }

  private void onAddressFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) suggestionBlocked = false;
  }

  /**
   * Copies a saved address into both the picker's province/city/district ids and names and the
   * visible fields; a null item leaves the form untouched.
   */
  private void fillForm(AddressInfo item) {
    if (item != null) {
      this.pickerFragment.province.id = item.province;
      this.pickerFragment.district.id = item.district;
      this.pickerFragment.city.id = item.cityId;
      this.pickerFragment.province.name = item.provinceText;
      this.pickerFragment.district.name = item.districtText;
      this.pickerFragment.city.name = item.cityText;
      this.nameHolder.editView.setText(item.name);
      this.phoneHolder.editView.setText(item.mobile);
      // For example "A", "B", "C" gives "A B C", while three empty texts give "  ", which becomes
      // "" after spaces are removed, so the area hint stays visible.
      String addressArea =
          item.provinceText + " " + item.cityText + " " + item.districtText;
      this.areaHolder.editView.setText(
          TextUtils.isEmpty(addressArea.replace(" ", "")) ? "" : addressArea);
      this.detailHolder.editView.setText(item.detailAddress);
    }
  }

  /**
   * A null result is ignored; a null suggestion list becomes an empty adapter.
   */
  private void showSuggestionResult(SuggestionResult result) {
    if (result != null) {
      showSuggestions(getContext(), result.getAllSuggestions());
    }
  }

  /**
   * The typed detail text is used as the keyword and the city option is left empty; empty text or
   * a blocked state only hides any open popup.
   */
  private void requestSuggestions(SuggestionSearch search, String city) {
    if (TextUtils.isEmpty(city) || suggestionBlocked) {
      if (suggestionPopup != null) suggestionPopup.dismiss();
      return;
    }

    suggestionBlocked = false;
    SuggestionSearchOption suggestionSearchOption =
        new SuggestionSearchOption().city("").keyword(city);
    search.requestSuggestion(suggestionSearchOption);
    // The result listener is set again on every request, replacing the previous one.
    search.setOnGetSuggestionResultListener(this::showSuggestionResult);
  }

  /**
   * The presenter is called only when both Utils checks return true for the name and the detail
   * address.
   */
  private void submitForm(Object o) {
    if (Utils.checkStrZnNumEn(this.getActivity(), this.nameHolder.editView.getText().toString())
        && Utils.checkStrZnNumEnPunctuation(this.getActivity(),
                                            this.detailHolder.editView.getText().toString())) {
      setProgressVisible(true);
      presenter.submitAddress(this::finishWithResult, this::showError);
    }
  }

  private void showError(Throwable e) {
    error(e.getMessage());
    setProgressVisible(false);
  }

  /**
   * putParcelableArrayListExtra needs an ArrayList, so the presenter's list is copied into one;
   * AddressListFragment reads it back under the same "KEY_LIST" key.
   */
  private void finishWithResult(List list) {
    setProgressVisible(false);
    Intent resultIntent = new Intent();
    ArrayList added = new ArrayList(list);
    resultIntent.putParcelableArrayListExtra("KEY_LIST", added);
    getActivity().setResult(Activity.RESULT_OK, resultIntent);
    finish();
  }

  /**
   * position indexes the list this popup was shown with, so only rows 0 to 4 can be picked. The
   * chosen text fires another text change, which starts a new suggestion request.
   */
  private void onSuggestionClick(List items, AdapterView<?> parent, View view, int position,
                                 long id) {
    SuggestionResult.SuggestionInfo info =
        (SuggestionResult.SuggestionInfo) items.get(position);
    detailHolder.editView.setText(info.key);
  }

  /**
   * Shows each suggestion's key in a fixed 42dp row; a null list is replaced with an empty one.
   */
  class SuggestionAdapter extends BaseArrayListAdapter<SuggestionResult.SuggestionInfo> {

    public SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> items) {
      super(context);

      if (items != null) {
        setItems(items);
      } else {
        setItems(Lists.<SuggestionResult.SuggestionInfo>newArrayList());
      }
    }

    @Override
    public int getCount() {
      // Caps the popup at five rows: 8 suggestions show 5, while 3 defer to the base count.
      return items == null || items.size() <= 5 ? super.getCount() : 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // No convertView reuse: every row is inflated again.
      View itemView = createView(R.layout.item_filter_item_layout, parent);

      TextView titleView = (TextView) itemView.findViewById(R.id.title);
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) titleView.getLayoutParams();
      params.height = Utils.dip2px(42);
      titleView.setLayoutParams(params);

      SuggestionResult.SuggestionInfo info =
          (SuggestionResult.SuggestionInfo) getItem(position);

      titleView.setText(info.key);

      return itemView;
    }
  }

  /**
   * Bound to clicks on the area row, not the save button. It loads provinces first, and the picker
   * opens only once they arrive.
   */
  private void onSaveClicked(Object o) {
    hideKeyboard();
    setProgressVisible(true);

    presenter.loadProvinces(this::showPickerPage, this::onSaveError);
  }

  private void onSaveError(Throwable throwable) {
    setProgressVisible(false);
    error(throwable.getMessage());
  }

  /**
   * The first call adds the picker over android.R.id.content, tagged with its class name; later
   * calls only show it again. commitAllowingStateLoss lets the change go through even after state
   * has been saved.
   */
  private void showPickerPage(List list) {
    setProgressVisible(false);

    if (!pickerFragment.isAdded()) {
      getActivity()
          .getSupportFragmentManager()
          .beginTransaction()
          .setCustomAnimations(R.anim.alpha_in, 0)
          .add(android.R.id.content, pickerFragment, AddressPickPagerFragment.class.getName())
          .commitAllowingStateLoss();
    } else {
      getActivity()
          .getSupportFragmentManager()
          .beginTransaction()
          .setCustomAnimations(R.anim.alpha_in, 0)
          .show(pickerFragment)
          .commitAllowingStateLoss();
    }
  }

  @Override
  public void error(String msg) {
    super.error(msg);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The presenter exists before any view, so onViewCreated can bind its subjects.
    presenter = new AddressEditPresenter(this);
    initViewModel(presenter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The toolbar belongs to the hosting activity, so the context is cast to Activity to find it.
    toolbar = (Toolbar) findViewById((Activity) getContext(), R.id.toolbar);
    this.container = new LinearLayout(getContext());
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    this.container.setDividerDrawable(DrawableHelper.getDrawableWithBounds(
        this.container.getContext(), R.drawable.divider_line));
    this.container.setDividerPadding(Utils.dip2px(16));
    toolbar.setTitle(R.string.title_add_shipping_address);
    nameHolder = EditViewHolder.create(
        getLayoutInflater(null), this.container, R.string.text_receiver,
        R.string.text_hint_name);
    // The length filters cap the name and phone at 20 characters and the detail address at 50.
    nameHolder.editView.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(20)
    });
    phoneHolder = EditViewHolder.create(getLayoutInflater(null),
                                                  this.container,
                                                  R.string.text_phone_number,
                                                  R.string.text_hint_phone_number);
    phoneHolder.editView.setInputType(InputType.TYPE_CLASS_PHONE);
    phoneHolder.editView.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(20)
    });
    areaHolder =
        EditViewHolder.create(getLayoutInflater(null), this.container,
                              R.string.text_area, R.string.text_hint_choose);
    // The area row cannot take touch focus, so tapping it does not open the keyboard; the tap
    // reaches the click stream bound in onViewCreated instead.
    areaHolder.editView.setFocusableInTouchMode(false);

    detailHolder = EditViewHolder.create(
        getLayoutInflater(null), this.container, R.string.text_detail_address,
        R.string.text_hint_detail);
    detailHolder.editView.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(50)
    });

    saveHolder = ButtonViewHolder.create(
        getLayoutInflater(null), this.container, R.string.text_save);

    nameHolder.itemView.setBackgroundColor(Color.WHITE);
    phoneHolder.itemView.setBackgroundColor(Color.WHITE);
    areaHolder.itemView.setBackgroundColor(Color.WHITE);
    detailHolder.itemView.setBackgroundColor(Color.WHITE);
    return this.container;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The picker must exist before the address subject is bound, because fillForm writes into its
    // province, city and district.
    pickerFragment = new AddressPickPagerFragment();
    pickerFragment.setPresenter(presenter);
    pickerFragment.setTargetView(areaHolder.editView);

    bindData(presenter.getValidSubject(), RxUtil.enabled(saveHolder.button));
    bindData(presenter.getAddressSubject(), this::fillForm);
    bindUi(RxUtil.click(areaHolder.editView), this::onSaveClicked);
    bindUi(RxUtil.textChanges(nameHolder.editView), presenter.nameAction());
    bindUi(RxUtil.textChanges(phoneHolder.editView), presenter.mobileAction());
    bindUi(RxUtil.textChanges(detailHolder.editView), presenter.detailAddressAction());
    bindUi(RxUtil.click(saveHolder.button), this::submitForm);

    suggestionSearch = SuggestionSearch.newInstance();
    // The detail field's text feeds both the presenter and the suggestion search; the focus
    // listener lifts the block set on the flag.
    detailHolder.editView.setOnFocusChangeListener(this::onAddressFocusChanged);
    bindUi(RxUtil.textChanges(detailHolder.editView),
        text -> requestSuggestions(suggestionSearch, text));
  }

  @Override
  public void onDestroyView() {
    // Released before super.onDestroyView while this fragment still holds it; a view recreated
    // later gets a new instance from onViewCreated.
    if (suggestionSearch != null) {
      suggestionSearch.destroy();
    }
    super.onDestroyView();
  }
}
