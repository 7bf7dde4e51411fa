/*
 * Adapts a MyAccountActivity to DatePickerDialog.OnDateSetListener, forwarding the picker and the
 * chosen date to the static dispatchBirthdaySet.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class DatePickedCallback implements DatePickerDialog.OnDateSetListener {
    private final MyAccountActivity activity;

    private DatePickedCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    public static DatePickerDialog.OnDateSetListener create(MyAccountActivity activity) {

        return new DatePickedCallback(activity);
    }

    private static DatePickerDialog.OnDateSetListener createInternal(MyAccountActivity activity) {
        return new DatePickedCallback(activity);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // Under the Android listener contract i is the year, i2 the month counted from zero and i3
        // the day of month; all three are passed on unchanged, so the month is still zero-based.
        MyAccountActivity.dispatchBirthdaySet(this.activity, datePicker, i, i2, i3);
    }
}
