/*
 * Screen in the add-device flow where the user picks a large or small bottle capacity before
 * choosing a colour. handleIntent builds a DeviceModel from the incoming AddDeviceModel, and its
 * Liz Plus check decides the market and type names. The two capacity boxes share one convention:
 * the selected box is the disabled one. Next reads that state into deviceSize and hands the model
 * to AddDeviceColorActivity. Both the back button and system back go through a confirmation
 * dialog.
 */
package cn.pritenix.uices.main.device.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.format.UnitConverter
import cn.pritenix.app.R
import cn.pritenix.base.BaseDialogPlusActivity
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.enums.DeviceTypeName
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.view.CustomBoxLayout
import cn.pritenix.common.view.CustomFontTextView
import cn.pritenix.common.widget.Alert
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.uices.main.device.add.model.AddDeviceModel
import com.sydalio.android.SydalioHelper

class AddLizCapacityActivity : BaseDialogPlusActivity() {
    /**
     * Created in handleIntent during onCreate, before any click listener can run. The click
     * handlers rely on this when they use the !! operator.
     */
    private var deviceModel: DeviceModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_liz_capacity
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
        // Fixed capacities of 480 and 350 are converted into the user's hydration unit and shown
        // to one decimal place. The unit label is appended on the next lines.
        val vBigCapacity = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, 480f)//大
        val vSmallCapacity = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, 350f)//小
        val unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION)
        findViewById<FontsTextView>(R.id.tv_big_value).text=vBigCapacity+unitLabel
        findViewById<FontsTextView>(R.id.tv_small_value).text = vSmallCapacity+unitLabel

        findViewById<FontsTextView>(R.id.ibtn_left).setOnClickListener {
            handleBackClick(this, it)
        }

        findViewById<CustomFontTextView>(R.id.btn_next).setOnClickListener {
            handleNextClick(this, it)
        }

        findViewById<CustomBoxLayout>(R.id.vg_big).setOnClickListener {
            handleBigSelected(this, it)
        }
        findViewById<CustomBoxLayout>(R.id.vg_small).setOnClickListener {
            handleSmallSelected(this, it)
        }

        //初始化选择
        findViewById<CustomBoxLayout>(R.id.vg_big).isEnabled=false
        // The large box starts selected, which matches the Normal size that Next applies when
        // vg_big is disabled.
        findViewById<CustomBoxLayout>(R.id.vg_small).isEnabled=true
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        SydalioHelper.initView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

    companion object {
        fun start(context: Context, model: AddDeviceModel) {
            val starter = Intent(context, AddLizCapacityActivity::class.java)
            // This flag lets start be called from a non-Activity context.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The key must match the one read in handleIntent, otherwise the model arrives as null
            // and the screen falls back to plain Liz.
            starter.putExtra("extra_key_add_device_model", model)
            context.startActivity(starter)
        }
    }

    private fun handleBackClick(backClick: AddLizCapacityActivity, view: View) {
        onBackPressed()
    }

    private fun handleNextClick(backClick: AddLizCapacityActivity, view: View) {
        // 大容量被选中时为 Normal，否则为 Small
        if (!findViewById<CustomBoxLayout>(R.id.vg_big).isEnabled) {
            // The disabled box is the selected one, so a disabled vg_big means the large capacity
            // was chosen.
            deviceModel!!.deviceSize = DeviceModel.DeviceSize.Normal
        } else {
            deviceModel!!.deviceSize = DeviceModel.DeviceSize.Small
        }
        AddDeviceColorActivity.startWithDevice(this, deviceModel)
        // Finishing here removes this screen, so going back from the colour screen does not return
        // to it.
        finish()
    }

    private fun handleBigSelected(backClick: AddLizCapacityActivity, view: View) {
        // Each selection handler swaps the two boxes, which keeps exactly one of them disabled,
        // meaning selected.
        findViewById<CustomBoxLayout>(R.id.vg_big).isEnabled=false
        findViewById<CustomBoxLayout>(R.id.vg_small).isEnabled=true
    }

    private fun handleSmallSelected(backClick: AddLizCapacityActivity, view: View) {
        findViewById<CustomBoxLayout>(R.id.vg_small).isEnabled=false
        findViewById<CustomBoxLayout>(R.id.vg_big).isEnabled=true
    }

    /* 通用功能 */
    private fun showBackConfirmDialog() {
        // Only the confirm action closes the screen. If the dialog is dismissed in any other way,
        // the user stays here.
        this.showAlertBackDialog(object : Alert.AlertCallback() {
            override fun onConfirm() {
                finish()
            }
        })
    }

    private fun handleIntent() {
        val intent = intent
        // A missing extra or a null intent gives null here, and that case takes the else branch
        // below.
        val model = intent?.getSerializableExtra("extra_key_add_device_model") as AddDeviceModel?

        this.deviceModel = DeviceModel()
        deviceModel!!.setDevice_type("bottle")
        // Only BOTTLE_LIZ_PLUS gives liz_plus. Any other type name, or no model at all, gives liz.
        // Device type is always bottle.
        if (model != null&&model.deviceTypeName== DeviceTypeName.BOTTLE_LIZ_PLUS) {
            deviceModel!!.setMarket_type("liz_plus")
            deviceModel!!.setType_name("liz_plus")
        } else {
            deviceModel!!.setMarket_type("liz")
            deviceModel!!.setType_name("liz")
        }
    }

    override fun onBackPressed() {
        // The system back action is routed through the same confirmation as the back button, so
        // the flow cannot be left without confirming.
        showBackConfirmDialog()
    }
}
