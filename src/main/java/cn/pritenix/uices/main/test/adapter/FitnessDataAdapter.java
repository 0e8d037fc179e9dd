package cn.pritenix.uices.main.test.adapter;

/**
 * The local fitness records (FitnessDataActivity).
 */
public class FitnessDataAdapter extends RecordListAdapter {
}
