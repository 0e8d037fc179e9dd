package cn.pritenix.uices.main.test.adapter;

/**
 * The local sleep records (SleepDataActivity).
 */
public class SleepDataAdapter extends RecordListAdapter {
}
