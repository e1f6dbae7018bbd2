// Stand-in for codbking DatePicker: receives the date each time a wheel of DatePickDialog moves.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
