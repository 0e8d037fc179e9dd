/*
 * A status overlay inflated from view_loading. It shows a tip text for the loading, no-data and
 * error states and hides itself for none and success. setLoadingState posts each change to the
 * view's queue, so loadingState and the visible text update only when that runnable runs, not when
 * the call returns. Until the first post runs, getLoadingState returns null.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/** 请求数据加载界面 */
public class LoadingLayout extends RelativeLayout {
  private TextView tipText;
  private Context context;
  private String noDataText;
  private LoadingState loadingState;

  public LoadingLayout(Context context) {
    this(context, null);
  }

  public LoadingLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.view_loading, this);
    tipText = findViewById(R.ViewId.tv_tip);
    // This None change is posted like any other, so right after construction loadingState is still
    // null. The None case does not read noDataText, so assigning it afterwards is harmless.
    setLoadingState(LoadingState.None);
    noDataText = SydalioHelper.getString(context, R.string.txt_no_data);
  }

  public LoadingState getLoadingState() {
    return loadingState;
  }

  /**
   * The switch runs later on the view's UI thread. Several calls in a row are applied in posting
   * order, so the last one decides the final state.
   */
  public void setLoadingState(final LoadingState state) {
    post(
        new Runnable() {
          @Override
          public void run() {
            switch (state) {
              case None:
                loadingState = LoadingState.None;
                setVisibility(GONE);
                // The hidden states clear the text, so each visible state always sets fresh text.
                tipText.setText("");
                break;
              case Loading:
                loadingState = LoadingState.Loading;
                tipText.setText(
                    SydalioHelper.getString(context, R.string.txt_loading_data));
                setVisibility(VISIBLE);
                break;
              case Success:
                loadingState = LoadingState.Success;
                setVisibility(GONE);
                tipText.setText("");
                break;
              case NoData:
                loadingState = LoadingState.NoData;
                tipText.setText(noDataText);
                setVisibility(VISIBLE);
                break;
              case Error:
                loadingState = LoadingState.Error;
                tipText.setText(
                    SydalioHelper.getString(context, R.string.error_network_mistake));
                setVisibility(VISIBLE);
                break;
              default:
                break;
            }
          }
        });
  }

  public void setNoDataText(String noDataText) {
    this.noDataText = noDataText;
    // The tip text changes at once only while the no-data state is shown; a pending NoData
    // reads the new value when it runs.
    if (loadingState == LoadingState.NoData) {
      tipText.setText(noDataText);
    }
  }

  /**
   * The id is resolved to a string first, and the same rules as setNoDataText then apply.
   */
  public void setNoDataTextResId(@StringRes int resId) {
    setNoDataText(SydalioHelper.getString(context, resId));
  }

  public enum LoadingState {
    None,
    Loading,
    Success,
    NoData,
    Error,
  }
}
