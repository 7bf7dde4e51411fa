package com.b2c1919.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the button that sends a verification code. While it runs the button is disabled
 * and shows the count text with the seconds left (one integer argument); at the end it shows the
 * idle text and is enabled again.
 */
public class CustomCountDownTimer extends CountDownTimer {

    private final Context context;
    private final TextView view;
    private final int idleTextRes;
    private final int countTextRes;

    public CustomCountDownTimer(Context context, TextView view, int idleTextRes, int countTextRes,
                                long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.view = view;
        this.idleTextRes = idleTextRes;
        this.countTextRes = countTextRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Rounded up, so a 60 s count starts at 60 and shows 1 last.
        view.setText(context.getString(countTextRes, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        view.setText(idleTextRes);
        view.setEnabled(true);
    }
}
