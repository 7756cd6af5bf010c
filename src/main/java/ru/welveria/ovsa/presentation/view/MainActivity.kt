/*
 * Shows a fixed three-row list in which every row is a text view given the activity as its
 * listener. onCreate builds a FlexibleAdapter of TextItem entries. Each TextItem writes its text
 * into the holder's TextItemView and hands its listener to the holder. TextItemView stores
 * whatever listener it receives in its view tag.
 */
package ru.welveria.ovsa.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import ru.welveria.ovsa.R
import ru.welveria.ovsa.presentation.holder.InteractiveViewHolder
import ru.welveria.ovsa.presentation.view.base.BaseActivity

class MainActivity : BaseActivity(), InteractiveModelView.ModelListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The cast assumes the view with this id in activity_main is a RecyclerView, and fails
        // otherwise.
        val list = findCachedView(R.id.list) as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        // Every string becomes a TextItem with this activity as listener, so all rows share the
        // same listener.
        list.adapter = FlexibleAdapter(listOf("One", "Two", "Three").map { TextItem(it, this) })
    }

}

data class TextItem(val text: String, val listener: InteractiveModelView.ModelListener) : AbstractFlexibleItem<InteractiveViewHolder<TextItemView>>() {

    override fun getLayoutRes() = R.layout.item_text

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = InteractiveViewHolder<TextItemView>(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: InteractiveViewHolder<TextItemView>, position: Int, payloads: MutableList<Any>) {
        // holder.view is typed as TextItemView, so this sets the row's visible label.
        holder.view.text = text
        holder.bindListener(listener)
    }

}

class TextItemView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), InteractiveModelView<String> {

    override fun setListener(listener: InteractiveModelView.ModelListener) {
        // Storing the listener in the tag replaces any tag set earlier on this view.
        tag = listener
    }

}
