/*
 * An abstract view-binding fragment base for the family screens that only forwards onCreate to
 * BaseVBFragment unchanged.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.base.BaseVBFragment;

public abstract class BaseUserFragment<VB extends ViewBinding> extends BaseVBFragment<VB> {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
