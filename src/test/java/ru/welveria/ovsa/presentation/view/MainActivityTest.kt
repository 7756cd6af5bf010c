/*
 * Exercises MainActivity and its helper methods under Robolectric: row binding, toast messages,
 * relaunch flags, view lookup caching, the menu loader item and home navigation. Each test works
 * on a fresh activity that has gone through its full setup lifecycle. The tests then call methods
 * directly and inspect views, toasts, started intents and menu state.
 */
package ru.welveria.ovsa.presentation.view

import android.content.Intent.*
import android.graphics.drawable.Animatable
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import ru.welveria.ovsa.R
import ru.welveria.ovsa.presentation.holder.InteractiveViewHolder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val activity = buildActivity(MainActivity::class.java).setup().get()

    @Test fun start() {
        val list = activity.findCachedView(R.id.list) as RecyclerView
        // Positions 0 to 2 must already be laid out, or the lookup returns null and the cast
        // fails.
        val holders = (0..2).map { list.findViewHolderForAdapterPosition(it) as InteractiveViewHolder<TextItemView> }
        assertEquals(listOf("One", "Two", "Three"), holders.map { it.view.text.toString() })
        // Each item was built with the activity as listener, so every row's tag is expected to be
        // the activity.
        holders.forEach { assertSame(activity, it.view.tag) }
        holders[0].bindListener(null)
        // After binding null, the test expects the earlier listener to stay in the tag.
        assertSame(activity, holders[0].view.tag)
    }

    @Test fun showMessage() {
        for (level in -1..1) {
            activity.showMessage("$level", level)
            // For levels -1, 0 and 1 alike, the toast text must equal the message.
            assertEquals("$level", getTextOfLatestToast())
        }
        activity.showMessage(null, 0)
        assertEquals("null", getTextOfLatestToast())
    }

    @Test fun launchActivity() {
        activity.launchActivity(MainActivity::class.java)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(activity.componentName, intent.component)
        assertEquals(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        assertTrue(activity.isFinishing)
    }

    @Test fun findCachedView() {
        val list = activity.findCachedView(R.id.list)!!
        // After the id is cleared, only a cached reference can still return this same view.
        list.id = 0
        assertSame(list, activity.findCachedView(R.id.list))
        assertNull(activity.findCachedView(android.R.id.empty))
    }

    @Test fun loader() {
        val menu = shadowOf(activity).optionsMenu
        val item = menu.findItem(123)
        assertTrue(item.icon is Animatable)
        assertFalse(item.isVisible)
        // Once the flag is set, preparing the menu again must make the loader item visible.
        activity.loaderAnimated = true
        activity.onPrepareOptionsMenu(menu)
        assertTrue(item.isVisible)
    }

    @Test fun home() {
        val home = RoboMenuItem(android.R.id.home)
        assertTrue(activity.onOptionsItemSelected(home))
        // While backEnabled is false, home is still reported as handled but leaves the activity
        // running.
        assertFalse(activity.isFinishing)
        activity.backEnabled = true
        assertTrue(activity.onOptionsItemSelected(home))
        assertTrue(activity.isFinishing)
    }

}
