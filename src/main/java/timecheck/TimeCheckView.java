/*
 * View type that the time-check presenter casts its attached view to.
 */
package timecheck;

import cn.pritenix.base.BaseView2;

public interface TimeCheckView extends BaseView2 {

}
