/*
 * Holds a FlexibleAdapter list item view, typed as V, and passes a model listener to views that
 * implement InteractiveModelView.
 */
package ru.welveria.ovsa.presentation.holder

import android.view.View
import ru.welveria.ovsa.presentation.view.InteractiveModelView

class InteractiveViewHolder<V>(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) : eu.davidea.viewholders.FlexibleViewHolder(view, adapter) where V : View {

    val view = view as V
    private var listener: InteractiveModelView.ModelListener? = null

    fun bindListener(listener: InteractiveModelView.ModelListener?) {
        this.listener = listener
        // A null listener is stored here but leaves the view's current listener unchanged.
        if (listener != null && view is InteractiveModelView<*>) {
            view.setListener(listener)
        }
    }

}
