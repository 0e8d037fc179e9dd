package cn.pritenix.uices.main.test.adapter;

/**
 * The local step records (SportDataActivity).
 */
public class SportDataAdapter extends RecordListAdapter {
}
