/*
 * Dismissible home card for a yearly recap. It fills its title from a string resource formatted
 * with a fixed year and opens RecapBoxActivity on tap. When closed, it marks its announcement as
 * read and hides itself through the visibility listener.
 */
package cn.pritenix.uinew.main.home.view

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import cn.pritenix.app.R
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout
import cn.pritenix.uinew.main.home.RecapBoxActivity
import app.prefs2.CustomPrefs

class RecapHomeBoxView(activity: ComponentActivity) : BaseHomeBoxLayout(activity) {
    override fun getLayoutResId(): Int {
        return R.layout.layout_home_box_recap
    }

    override fun getViewOrder(): Int {
        return Int.MAX_VALUE
    }

    override fun getSpanSize(): Int {
        return 2
    }

    override fun getViewType(): Int {
        return 0
    }

    private fun onCloseClicked(view: RecapHomeBoxView?, button: View?) {
        // The key matches getViewId, so the read flag and the card's id refer to the same
        // announcement.
        CustomPrefs.setAnnouncementRead("2021_recap", true)
        view?.notifyVisibilityListener(false)
    }

    override fun onViewReady() {
        super.onViewReady()
        var pattern = activity.resources.getString(R.string.recap_title1)
        try {
            // If the resource text rejects the argument, String.format throws and the unformatted
            // pattern is shown.
            pattern = String.format(pattern, "2021")
        } catch (e: Exception) {
        }
        findViewById<TextView>(R.id.recapFTV).setText(pattern)
        findViewById<TextView>(R.id.yearTv).setText("2021 ")
        findViewById<View>(R.id.crossFTV).setOnClickListener({ v: View -> onCloseClicked(this@RecapHomeBoxView, v) })
    }

    override fun onCardClick(isEmptyView: Boolean) {
        if (!isEmptyView) {
            RecapBoxActivity.startActivity(activity)
        }
    }

    override fun getViewId(): String {
        return "2021_recap"
    }
}
