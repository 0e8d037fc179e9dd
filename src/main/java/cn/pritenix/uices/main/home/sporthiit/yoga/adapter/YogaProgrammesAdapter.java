/*
 * Adds nothing to HiitProgrammesAdapter, so yoga programmes reuse its behaviour unchanged.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.adapter;

import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitProgrammesAdapter;

public class YogaProgrammesAdapter extends HiitProgrammesAdapter {

}
