package com.biz.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * A view's events as Observables (subscribe on the main thread; unsubscribing takes the listener
 * off), and Action1s that write values into views. Clicks are throttled: a tap arriving within the
 * window after an emitted one is dropped, so a double tap acts once.
 */
public class RxUtil {
	public static final long CLICK_QUICK_MS = 300;
	public static final long CLICK_MS = 800;
	public static final long CLICK_SLOW_MS = 2000;

	public static Observable<Object> click(View view) {
		return clicks(view).throttleFirst(CLICK_MS, TimeUnit.MILLISECONDS);
	}

	public static Observable<Object> clickQuick(View view) {
		return clicks(view).throttleFirst(CLICK_QUICK_MS, TimeUnit.MILLISECONDS);
	}

	public static Observable<Object> clickSlow(View view) {
		return clicks(view).throttleFirst(CLICK_SLOW_MS, TimeUnit.MILLISECONDS);
	}

	private static Observable<Object> clicks(View view) {
		return Observable.create(subscriber -> {
			view.setOnClickListener(v -> {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(v);
				}
			});
			subscriber.add(rx.subscriptions.Subscriptions.create(() -> view.setOnClickListener(null)));
		});
	}

	/**
	 * The text there now, then the text after each change (a caller that wants changes only skips one).
	 */
	public static Observable<String> textChanges(TextView view) {
		return Observable.create(subscriber -> {
			subscriber.onNext(view.getText().toString());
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
			subscriber.add(rx.subscriptions.Subscriptions.create(() -> view.removeTextChangedListener(watcher)));
		});
	}

	/**
	 * The message, each time the number typed goes above max.
	 */
	public static Observable<String> textMaxCount(EditText view, int max, String message) {
		return textChanges(view).filter(text -> Utils.getInteger(text) > max).map(text -> message);
	}

	public static Observable<Integer> radioGroupCheckedChanges(RadioGroup group) {
		return Observable.create(subscriber -> {
			group.setOnCheckedChangeListener((g, checkedId) -> {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(checkedId);
				}
			});
			subscriber.add(rx.subscriptions.Subscriptions.create(() -> group.setOnCheckedChangeListener(null)));
		});
	}

	/**
	 * 1 when the box becomes checked, 0 when it is cleared.
	 */
	public static Observable<Integer> checkBoxCheckedChanges(CompoundButton button) {
		return Observable.create(subscriber -> {
			button.setOnCheckedChangeListener((b, isChecked) -> {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(isChecked ? 1 : 0);
				}
			});
			subscriber.add(rx.subscriptions.Subscriptions.create(() -> button.setOnCheckedChangeListener(null)));
		});
	}

	public static Action1<CharSequence> text(TextView view) {
		return view::setText;
	}

	public static Action1<Boolean> enabled(View view) {
		return view::setEnabled;
	}

	public static Action1<Integer> radioGroupChecked(RadioGroup group) {
		return group::check;
	}

	/**
	 * Writes a time in milliseconds in the TimeUtil format.
	 */
	public static Action1<Long> time(TextView view, String format) {
		return time -> view.setText(TimeUtil.format(time, format));
	}
}
