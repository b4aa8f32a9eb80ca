/*
 * Callback NiceSpinner invokes after its popup closes on a chosen row.
 */
package com.renrera.support.view.spinner;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
