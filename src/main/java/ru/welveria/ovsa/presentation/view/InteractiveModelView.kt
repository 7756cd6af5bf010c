/*
 * Contract for views that accept a model listener, parameterised by model type.
 */
package ru.welveria.ovsa.presentation.view

interface InteractiveModelView<M> {

    interface ModelListener

    fun setListener(listener: ModelListener)

}
