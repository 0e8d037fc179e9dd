/*
 * Binds a WorkoutHomeBoxView to its layout on top of the base box binding: it looks up the
 * required recycler view and the more view, stores them in the target's fields, and forwards
 * debounced clicks on the more view to onViewClicked. unbind reverses this once, and any later
 * call throws.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class WorkoutHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
   private WorkoutHomeBoxView target;
   private View vMoreClickView;

   @UiThread
   public WorkoutHomeBoxView_ViewBinding(final WorkoutHomeBoxView target, View source) {
      super(target, source);
      this.target = target;
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      View view = Utils.findRequiredView(source, R.id.vg_more, "field 'vMore' and method 'onViewClicked'");
      target.vMore = view;
      // Kept in its own field so unbind can still remove the click listener after the target's
      // vMore field has been set to null.
      vMoreClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View v) {
            target.onViewClicked();
         }
      });
   }

   public void unbind() {
      WorkoutHomeBoxView target = this.target;
      if(target != null) {
         this.target = null;
         target.recyclerView = null;
         target.vMore = null;
         vMoreClickView.setOnClickListener(null);
         vMoreClickView = null;
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
