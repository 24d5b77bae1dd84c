/*
 * Receives the date chosen in AgreementActivity's picker and stores it as text, both in the draft
 * agreement and in the visible date label.
 */
package cn.beltabex.habitgo.act.agreement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AgreementDatePickerListener implements DatePickerDialog.OnDateSetListener {

    private final AgreementActivity activity;

    AgreementDatePickerListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1. The numbers are not zero-padded, so for year
        // Y with monthOfYear 2 and dayOfMonth 5 the text is "Y-3-5".
        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        activity.draftAgreement.setAgreementTime(date);
        activity.dateText.setText(date);
    }

}
