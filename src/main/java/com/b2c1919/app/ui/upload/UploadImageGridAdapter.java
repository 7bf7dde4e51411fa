/*
 * Grid adapter that holds up to maxCount image paths plus a trailing add cell. Tapping the add
 * cell clears pendingTag, asks for storage permission and then opens the multi-image selector.
 * Tapping a photo stores its path in pendingTag. The host passes activity results to
 * handleActivityResult, and the ImageUploadPresenter hands each picked path to dispatchSelection.
 * That method appends the path when pendingTag is empty and otherwise replaces the matching item.
 * Each change to the list reports the whole list to selectionCallback.
 */
package com.b2c1919.app.ui.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import unnamed.ImageUploadPresenter;
import unnamed.RxPermission;

public class UploadImageGridAdapter extends BaseArrayListAdapter<String> {
    private static final int TYPE_ADD = 1;
    private OnItemChangeListener   changeListener;
    private ImageUploadPresenter   resultHandler;
    private Action1<List<String>> selectionCallback;
    /**
     * The add cell disappears once the item count equals this limit; the default is 3.
     */
    private int          maxCount = 3;
    /**
     * The path of the photo tapped last, or null after the add cell was tapped; it decides between
     * replace and append.
     */
    private String pendingTag;

    public UploadImageGridAdapter(Context context) {
        super(context);
        // Starts as an empty list rather than null.
        items = Lists.newArrayList();
    }

    public void setChangeListener(OnItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void onItemSelected(View v) {
        if (changeListener != null) {
            // The photo's tag is its path, set in getView, so pendingTag names the item that will
            // be replaced.
            pendingTag = v.getTag().toString();
            changeListener.onItemChanged(UploadImageGridAdapter.this, v.getTag().toString());
        }
    }

    private void onPermissionResult(BaseActivity activity, Boolean granted) {
        if (granted) {
            // Request code 2 is the result that the host passes back through handleActivityResult.
            MultiImageSelectorActivity.selectPicture(activity, 2);
        } else {
            ToastUtils.showShort(getContext(), R.string.text_error_permission);
        }
    }

    // A picked image is appended, or replaces the one whose tag was selected.
    private void dispatchSelection(Action1<String> onActivityResult, String path) {
        // For example, a null pendingTag appends the picked path, while a pendingTag of "a"
        // replaces the item equal to "a".
        if (TextUtils.isEmpty(pendingTag)) {
            appendItem(path);
        } else {
            replaceItem(path);
        }
        // The caller's callback gets the path only after the list has been updated.
        Observable.just(path).subscribe(onActivityResult);
    }

    private void appendItem(String item) {
        addItem(item);
        if (selectionCallback != null) {
            selectionCallback.call(items);
        }
    }

    private void replaceItem(String item) {
        // If no item equals pendingTag any more, the loop finds no match and the picked image is
        // dropped without notice.
        if (items == null || TextUtils.isEmpty(item) || TextUtils.isEmpty(pendingTag)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Only the first equal path is replaced; the break leaves any later duplicates
            // unchanged. removeItem works the same way.
            if (pendingTag.equals(items.get(i))) {
                items.set(i, item);
                if (selectionCallback != null) {
                    selectionCallback.call(items);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Does nothing until setResultHandler has been called.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Action1<String> onActivityResult) {
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data, path -> dispatchSelection(onActivityResult, path));
        }
    }

    public void setResultHandler(ImageUploadPresenter resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void removeItem(String path) {
        if (items == null || TextUtils.isEmpty(path)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (path.equals(items.get(i))) {
                items.remove(i);
                if (selectionCallback != null) {
                    selectionCallback.call(items);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setSelectionCallback(Action1<List<String>> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void requestPermission() {
        // The cast requires the adapter to have been built with a BaseActivity context; any other
        // context throws ClassCastException.
        BaseActivity context = (BaseActivity) getContext();
        RxPermission.getInstance(context)
                .request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> onPermissionResult(context, granted));
    }

    // One extra cell for the add button until the limit is reached.
    @Override
    public int getCount() {
        // With a limit of 3, two items give three cells, the last being the add cell, and three
        // items give three cells with no add cell.
        return super.getCount() == maxCount ? super.getCount() : super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add type applies only to the last position while below the limit. With two items and
        // a limit of 3, position 2 is TYPE_ADD.
        if (super.getCount() != maxCount && position == getCount() - 1) {
            return TYPE_ADD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View           inflate;
        ImageViewHolder image;
        // A new view is built on every call; convertView is not reused.
        if (getItemViewType(position) != TYPE_ADD) {
            inflate = createView(R.layout.item_icon_del_layout, parent);
            image = new ImageViewHolder(inflate);
            image.bind(position);
            // The delete button's tag holds the position, which onDeleteClick casts back to int;
            // the photo's tag holds the path.
            image.deleteButton.setTag(position);
            image.photo.setTag(getItem(position));
            image.photo.setOnClickListener(v -> onItemSelected(v));
        } else {
            inflate = new AppCompatImageView(getContext());
            // The holder sets up the view in its constructor and is reachable only through the
            // view's tag.
            new AddViewHolder(inflate);
        }
        return inflate;
    }

    public class AddViewHolder extends BaseViewHolder {
        AppCompatImageView addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            addButton = (AppCompatImageView) itemView;
            addButton.setScaleType(ImageView.ScaleType.CENTER);
            GradientDrawable normal = DrawableHelper.createShapeStrokeDrawable(R.color.color_efefef, R.color.color_e5e5e5, 0);
            GradientDrawable pressed = DrawableHelper.createShapeStrokeDrawable(R.color.color_d5d5d5, R.color.color_e5e5e5, 0);
            StateListDrawable bg = DrawableHelper.newSelector(UploadImageGridAdapter.this.getContext(), normal, pressed);
            addButton.setBackgroundDrawable(bg);
            addButton.setImageResource(R.drawable.vector_select_picture);
            // The add cell is a fixed 70dp square.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utils.dip2px(70), Utils.dip2px(70));
            addButton.setLayoutParams(params);
            bindAddClick();
        }

        private void onAddClick(View v) {
            // Clearing pendingTag makes the next picked image append instead of replace.
            pendingTag = null;
            if (changeListener != null) {
                changeListener.onItemChanged(UploadImageGridAdapter.this, null);
            }
            requestPermission();
        }

        public void bindAddClick() {
            addButton.setOnClickListener(v -> onAddClick(v));
        }
    }

    public class ImageViewHolder extends BaseViewHolder {

        CustomDraweeView photo;
        ImageView        deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            photo = (CustomDraweeView) itemView.findViewById(R.id.icon);
            deleteButton = (ImageView) itemView.findViewById(R.id.del);
        }

        private void onDeleteClick(View v) {
            // Removes by the position stored in the tag, then reports the updated list.
            UploadImageGridAdapter.this.removeItemAt((int) v.getTag());
            if (selectionCallback != null) {
                selectionCallback.call(items);
            }
        }

        void bind(int position) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> onDeleteClick(v));
            // Paths starting with "file" load as local files. All other paths load with the
            // product placeholder as the default image.
            if (UploadImageGridAdapter.this.getItem(position).startsWith("file")) {
                LoadImageUtil
                        .Builder()
                        .loadFile(UploadImageGridAdapter.this.getItem(position))
                        .file()
                        .build()
                        .displayImage(photo);
            } else {
                LoadImageUtil
                        .Builder()
                        .load(UploadImageGridAdapter.this.getItem(position))
                        .defaultBack()
                        .build()
                        .imageOptions(R.mipmap.product_square_placeholder)
                        .displayImage(photo);
            }
        }
    }

    /**
     * The tag is the tapped photo's path, or null when the add cell was tapped.
     */
    public interface OnItemChangeListener {
        void onItemChanged(UploadImageGridAdapter adapter, String tag);
    }
}
