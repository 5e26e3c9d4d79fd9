/*
 * Shows a date picker that opens on today's date and writes the picked date, as day.month.year,
 * into the TextView passed to the constructor.
 */
package bratalio.com.googlomessenger;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

// Tarix seçimi: seçilən tarixi verilən mətn sahəsinə yazır
public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    TextView txtDate;

    public DateDialog() {
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    public DateDialog(View view) {
        txtDate = (TextView) view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from zero, so month is raised by one: 31 December 2026 arrives
        // as (2026, 11, 31) and is written as 31.12.2026, with no leading zeros.
        txtDate.setText(day + "." + (month + 1) + "." + year);
    }
}
