/*
 * Lists the stored reminders in a ListView through RemindItemAdapter and sends loading, toggling
 * and deleting to ReminderListPresenter. The presenter answers through the ReminderListView
 * callbacks, and each callback either refreshes the list or shows a failure. The list reloads on
 * every onResume, so returning from AddRemindActivity shows the changes, and it also reloads on an
 * AlarmOne event. The add button is hidden once five or more reminders exist.
 */
package cn.pritenix.uices.main.profile.remind;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.event.MessageEvent;

import com.sydalio.android.SydalioHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderActivity extends BaseDialogPlusActivity implements ReminderListView {
    @BindView(R.ViewId.list_view)
    ListView mListView;

    @BindView(R.ViewId.btn_add_reminder)
    Button mBtnAddReminder;

    private ReminderListPresenter presenter;
    private RemindItemAdapter adapter;
    private long editingId = -1L;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remind;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupAdapterListeners, because that method sets the adapter on
        // mListView.
        ButterKnife.bind(this);
        initRes();
        setupAdapterListeners();
        setupOptionalViews();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void setupOptionalViews() {

    }


    private void initRes() {
        this.presenter = new ReminderListPresenter(this, this);
    }


    private void setupAdapterListeners() {
        adapter = new RemindItemAdapter(this);
        mListView.setAdapter(adapter);

        adapter.setListener(new RemindItemAdapter.ReminderItemListener() {
            @Override
            public void onItemClick(Long id) {
                RemindItemEntity remindItemEntity = presenter.findReminder(id);
                Bundle bundle = new Bundle();
                // The entity is put under "bundle_data", which is the key AddRemindActivity reads
                // to enter edit mode.
                bundle.putSerializable("bundle_data", remindItemEntity);

                AddRemindActivity.start(ReminderActivity.this, bundle);
            }

            @Override
            public void onToggleChanged(boolean isOpen, Long id) {

                // The adapter's current list is handed to the presenter together with the new
                // state and the id.
                presenter.toggleReminder(isOpen, id, adapter.getData());
            }

            @Override
            public void onDeleteClick(Long id) {
                presenter.deleteReminder(id);
            }
        });

    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @OnClick(R.ViewId.btn_add_reminder)
    void onBtnAddReminder(View view) {
        // A null bundle becomes an empty one in start, which opens AddRemindActivity in add mode.
        AddRemindActivity.start(this, null);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // The list loads on every resume, including the first one after onCreate, so there is no
        // separate initial load.
        initData();
    }

    private void initData() {
         presenter.loadReminders();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Only AlarmOne messages cause a reload, and all other event types are ignored.
        if (msg.getMsgType() == MessageEvent.MessageEventType.AlarmOne) {
             presenter.loadReminders();
        }
    }

    @Override
    public void showReminders(final List<RemindItemEntity> reminders) {
        ToastUtils.logDebug("ReminderActivity", "loadReminderDataCallback()");
        // Posting to the list view queues the adapter and button update on the UI thread, whatever
        // thread delivered the reminders.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(reminders);
                // Fewer than five reminders keep the add button visible. At five or more it
                // becomes INVISIBLE, which still keeps its layout space.
                boolean isViewVisiable = reminders.size()  < 5 ;
                mBtnAddReminder.setVisibility(isViewVisiable ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void showDeleteResult(boolean success) {
        // A successful delete reloads the list, and a failed one keeps the list as it is and shows
        // a toast.
        if (success) {
             presenter.loadReminders();
        } else {
            ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.acty_reminder_del_failed));
        }
    }

    @Override
    public void showToggleResult(boolean success) {
        // The list reloads whatever the result, so each switch shows the stored state again after
        // a toggle.
        presenter.loadReminders();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
