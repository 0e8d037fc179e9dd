package cn.pritenix.uices.main.test.adapter;

/**
 * The raw 5-minute watch records (TestDetailActivity).
 */
public class WatchDataAdapter extends RecordListAdapter {
}
