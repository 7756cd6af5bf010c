/*
 * Shows a short toast with the given message in the given context.
 */
package ru.welveria.ovsa.util

import android.content.Context
import android.widget.Toast

object ToastHelper {

    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
