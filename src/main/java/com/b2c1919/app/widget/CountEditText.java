package com.b2c1919.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * An EditText that keeps count of the text watchers added to it, so a reused row or a search box
 * can drop them all with clearTextChangedListeners before it sets new text.
 */
public class CountEditText extends AppCompatEditText {

    private List<TextWatcher> watchers;

    public CountEditText(Context context) {
        super(context);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Made here, as the super constructor may add a watcher before field initialisers run.
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                super.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
    }

    /**
     * The current text, then the text after every change, until unsubscribed or until
     * clearTextChangedListeners drops the watcher.
     */
    public static Observable<String> textChanges(CountEditText view) {
        return Observable.create(subscriber -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            subscriber.add(Subscriptions.create(() -> view.removeTextChangedListener(watcher)));
            subscriber.onNext(view.getText().toString());
        });
    }
}
