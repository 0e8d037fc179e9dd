package cn.pritenix.uices.main.test.adapter;

/**
 * The analysed sleep segments (TestDetailActivity).
 */
public class SleepSegmentAdapter extends RecordListAdapter {
}
