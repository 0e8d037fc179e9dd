/*
 * Adds nothing to HiitVideoAdapter, so yoga videos reuse its behaviour unchanged.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.adapter;

import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitVideoAdapter;

public class YogaVideoAdapter extends HiitVideoAdapter {

}
