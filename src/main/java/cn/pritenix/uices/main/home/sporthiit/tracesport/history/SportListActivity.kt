package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import cn.pritenix.app.R
import cn.pritenix.base.BaseActivity
import com.sydalio.android.SydalioHelper

class SportListActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SportListActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sport_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupListeners()
    }


    private fun setupListeners() {
        findViewById<android.view.View>(cn.pritenix.app.R.id.ibtn_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The superclass is given the context returned by SydalioHelper.createHelper instead of newBase.
        val sydalio = SydalioHelper.createHelper(newBase)
        super.attachBaseContext(sydalio)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // SydalioHelper.initView gets every view name and its attributes before the default inflation; its return
        // value is not used.
        SydalioHelper.initView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }
}
