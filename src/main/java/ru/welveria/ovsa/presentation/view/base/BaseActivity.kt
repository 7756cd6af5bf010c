/*
 * Gives activities an animated loading item in the options menu, a toast for messages of every
 * level, cached view lookups and handling for the home button. onCreateOptionsMenu adds the loader
 * item, and each onPrepareOptionsMenu then shows and starts it or hides it according to
 * loaderAnimated, so a change to that flag only shows once the menu is next prepared.
 */
package ru.welveria.ovsa.presentation.view.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ru.welveria.ovsa.util.ToastHelper
import java.util.HashMap

abstract class BaseActivity: androidx.appcompat.app.AppCompatActivity() {

    companion object {
        val TAG: String = BaseActivity::class.java.simpleName
        /**
         * Fixed id used both to add the item in onCreateOptionsMenu and to find it in
         * updateLoaderIcon, so it must not clash with other menu item ids.
         */
        private var loaderMenuItemId = 123
    }

    private val textWatchers: MutableMap<Any, (text: Editable) -> Unit> = HashMap()
    var backEnabled = false
    private var viewCache: HashMap<Int, View?>? = null
    var loaderAnimated = false

    // Shows and animates the loader menu item while loading, hides it otherwise
    private fun updateLoaderIcon(menu: Menu) {
        // Any failure, such as a missing item or an icon that isn't Animatable, is swallowed so
        // that preparing the menu still goes on.
        try {
            val item = menu.findItem(loaderMenuItemId)
            if(item.icon != null) {
                if (loaderAnimated) {
                    item.isVisible = true
                    (item.icon as Animatable).start()
                } else {
                    item.isVisible = false
                }
            }
        } catch (e: Exception) {
        }
    }

    fun showMessage(message: CharSequence?, level: Int) {
        // -1 goes to showError, 0 to showToast and any other level to showInfo, and all three end
        // in the same toast.
        if (level == -1) {
            showError(message.toString())
        } else if (level == 0) {
            showToast(message.toString())
        } else {
            showInfo(message.toString())
        }
    }

    fun launchActivity(clazz: Class<out Activity>) {
        startActivityAndFinish(Intent(this, clazz))
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null result from findViewById is stored too, but the null check makes the next call
        // search again.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun showError(error: String) {
        showToast(error)
    }

    fun startActivityAndFinish(intent: Intent) {
        // CLEAR_TASK together with NEW_TASK makes the started activity the only one in a fresh
        // task, and finish then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    fun showToast(message: String) {
        ToastHelper.show(this, message)
    }

    fun showInfo(message: String) {
        showToast(message)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            val loaderIcon = androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat.create(this, ru.welveria.ovsa.R.drawable.ovsa_menu_loader_animated)
            menu.add(Menu.NONE, loaderMenuItemId, 10, "Loading")
                    .setIcon(loaderIcon)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } catch (e: Exception) {}
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home is consumed even when back is disabled, so the superclass never handles it.
                if (!backEnabled) {
                    return true
                } else {
                    onBackPressed()
                    return true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateLoaderIcon(menu)
        return super.onPrepareOptionsMenu(menu)
    }

}
