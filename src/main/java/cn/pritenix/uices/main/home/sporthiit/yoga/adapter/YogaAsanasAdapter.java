/*
 * Adds nothing to HiitExercisesAdapter, so yoga asana rows get all their behaviour from it.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.adapter;

import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitExercisesAdapter;

public class YogaAsanasAdapter extends  HiitExercisesAdapter{
}
