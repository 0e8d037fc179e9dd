/*
 * Shows a list of workout videos in which each row either offers a download or plays the
 * downloaded local file in a looping player. The adapter sizes every row once at construction and
 * tracks one selected video and its holder across all rows. On each bind it links the row to a
 * download task and listener kept in DownloadListenerManager under the video URL. Progress
 * callbacks update the row, and a completed download hides the download area and prepares the
 * player. Taps select the row and are passed to a VideoClickListener. Recycling a row unregisters
 * its download listener and releases its player if it is playing.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.DownloadListenerManager;
import cn.pritenix.common.view.progress.SimpleProgressView;
import cn.pritenix.common.view.videoplayer.JZVideoPlayerBase;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.squareup.picasso.Picasso;

import app.util.DensityUtils;
import app.util.DebugLog;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultListener;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import cn.jzvd.JZDataSource;

public class HiitVideoAdapter extends RecyclerView.Adapter<HiitVideoAdapter.HiitVideoItemViewHolder> {

    private VideoClickListener listener;
    private List<HiitCategoryModel.VideoModel> videos = new ArrayList<>();
    /**
     * The current selection is shared by all rows, so selecting one row deselects the previous
     * holder. The selected flag is also stored on the model, and bind reads it back when a row is
     * rebound.
     */
    private HiitVideoItemViewHolder selectedHolder;
    private HiitCategoryModel.VideoModel selectedVideo;

    /**
     * Pixel size applied to the video and download containers of each new holder. It is computed
     * once, so a later rotation does not resize rows.
     */
    private int itemWidth;
    private int itemHeight;

    public HiitVideoAdapter() {
        initItemSize();
    }

    /**
     * The width is the shorter screen side less one start padding and two end paddings of 14dp
     * each. The height is the width times the fixed factor, cut to an int. Example: a 1080×1920
     * screen where 14dp is 42px gives width 1080−42−42−42 = 954 and height (int)(954 × 0.5634…) =
     * 537.
     */
    private void initItemSize() {
        Context application = NoerdenApp.getContext();
        int screenWidth = DensityUtils.getScreenWidth(application);
        int screenHeight = DensityUtils.getScreenHeight(application);
        int paddingStart = DensityUtils.dip2px(application, 14.0F);
        int paddingEnd = DensityUtils.dip2px(application, 14.0F);

        // When the two sides are equal, the landscape branch runs; both branches give the same
        // result in that case.
        if (screenHeight > screenWidth) {
            // portrait
            itemWidth = screenWidth - paddingStart - paddingEnd - paddingEnd;
            itemHeight = (int) (itemWidth * 0.5634218289085545);
        } else {
            // landscape
            itemWidth = screenHeight - paddingStart - paddingEnd - paddingEnd;
            itemHeight = (int) (itemWidth * 0.5634218289085545);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HiitVideoItemViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @NonNull
    @Override
    public HiitVideoItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_hiit_video, viewGroup, false);
        return new HiitVideoItemViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull HiitVideoItemViewHolder holder) {
        holder.unregisterDownloadListener();
        holder.releasePlayer();
        super.onViewRecycled(holder);
    }

    public class HiitVideoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_video)
        ViewGroup vgVideo;

        @BindView(R.id.vg_download)
        ViewGroup vgDownload;

        @BindView(R.id.pb_download)
        SimpleProgressView simpleProgressView;

        @BindView(cn.pritenix.life.R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.sanskrit_name)
        TextView sanskritName;

        @BindView(R.id.video_view)
        JZVideoPlayerBase videoView;

        private DownloadTask downloadTask;

        private HiitCategoryModel.VideoModel video;

        public HiitVideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The containers' existing layout params are resized in place, once for each holder.
            vgVideo.getLayoutParams().width = itemWidth;
            vgVideo.getLayoutParams().height = itemHeight;
            vgDownload.getLayoutParams().width = itemWidth;
            vgDownload.getLayoutParams().height = itemHeight;
            setClickListeners();
        }

        /**
         * All three click paths first select this row and then notify the listener. The player
         * delegate forwards only clicks on the view with ID start. Position and video are read at
         * click time, so they follow rebinds.
         */
        private void setClickListeners() {
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem();
                    if (listener != null) {
                        listener.onVideoClick(getLayoutPosition(), video, HiitVideoItemViewHolder.this);
                    }
                }
            });

            videoView.setOnClickListenerDelegate(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.start) {
                        selectItem();
                        if (listener != null) {
                            listener.onVideoClick(getLayoutPosition(), video, HiitVideoItemViewHolder.this);
                        }
                    }
                }
            });

            vgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem();
                    if (listener != null) {
                        listener.onDownloadClick(getLayoutPosition(), video, HiitVideoItemViewHolder.this);
                    }
                }
            });
        }

        private void unregisterDownloadListener() {
            // The listener is removed under the URL of the video held now. It matches the URL it
            // was registered under only while video has not changed since the last
            // initDownloadTask.
            DownloadListenerManager.getInstance().removeListener(video.getVideo_url(), downloadListener);
        }

        private void releasePlayer() {
            // Only a playing player is released; a paused or idle one stays set up. Any exception
            // from release is ignored.
            if (videoView != null && videoView.isPlaying()) {
                try {
                    DebugLog.logError("HiitVideoItemViewHolder", "releaseVideo");
                    videoView.release();
                } catch (Exception e) {
                    // do nothing here
                }
            }
        }

        private void selectItem() {
            selectItem(false);
        }

        /**
         * This clears the old video's flag, flags this video, and tells the previous holder, if it
         * is a different one, to release its player. This holder then starts playback only when
         * forceSelect is true; with false it just becomes the selected holder. The listener's
         * onResult is called on every selection, including the automatic one in bind.
         */
        private void selectItem(boolean forceSelect) {
            if (selectedVideo != null) {
                selectedVideo.setSelected(false);
            }
            selectedVideo = video;
            selectedVideo.setSelected(true);

            if (selectedHolder != null && selectedHolder != HiitVideoItemViewHolder.this) {
                selectedHolder.setSelectedState(false);
            }

            selectedHolder = HiitVideoItemViewHolder.this;
            selectedHolder.updatePlayback(true, forceSelect);

            if (listener != null) {
                listener.onResult(getLayoutPosition(), video);
            }
        }

        /**
         * The task already registered for this URL is reused, or a new one is built and
         * registered, so rows showing the same video share one task. The new task saves into the
         * video directory with the video's tag as file name and reports progress at most every 16
         * ms. It does not skip a file that is already complete when started, and it does not post
         * its callbacks to the UI thread.
         */
        private void initDownloadTask() {
            String url = video.getVideo_url();
            // 查找已有的下载任务
            downloadTask = DownloadListenerManager.getInstance().getTask(url);

            // 没有该任务，则创建一个新任务
            if (downloadTask == null) {
                DownloadTask.Builder builder = new DownloadTask.Builder(url, StoragePaths.getVideoDir(), video.getTag())
                        .setMinIntervalMillisCallbackProcess(16)
                        .setPassIfAlreadyCompleted(false)
                        .setAutoCallbackToUIThread(false);
                downloadTask = builder.build();
                DownloadListenerManager.getInstance().addTask(url, downloadTask);
            }
            DownloadListenerManager.getInstance().addListener(url, downloadListener);

            // Progress is reset first so a recycled row never shows the percent of its previous
            // video. The breakpoint check below may then set the real value.
            simpleProgressView.setPercent(0);

            // 检查现在的下载状态
            StatusUtil.Status downloadStatus = StatusUtil.getStatus(downloadTask);
            if (downloadStatus == StatusUtil.Status.COMPLETED) {
                // 已经完成，隐藏下载区域并准备播放本地视频
                vgDownload.setVisibility(View.GONE);
                preparePlayer();
            } else if (downloadStatus == StatusUtil.Status.IDLE || downloadStatus == StatusUtil.Status.UNKNOWN) {
                // 空闲，显示下载按钮，隐藏 ProgressView
                videoView.startButton.setVisibility(View.GONE);
                simpleProgressView.setVisibility(View.GONE);
                vgDownload.setVisibility(View.VISIBLE);
            } else if (downloadStatus == StatusUtil.Status.RUNNING || downloadStatus == StatusUtil.Status.PENDING) {
                // 开始、等待，显示 ProgressView
                videoView.startButton.setVisibility(View.GONE);
                simpleProgressView.setVisibility(View.VISIBLE);
                vgDownload.setVisibility(View.VISIBLE);
            }

            // 检查断点状态
            BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
            // A saved breakpoint, if any, shows the progress view at offset divided by total
            // length. For example, 30 MB done of 120 MB gives 0.25.
            if (info != null) {
                DebugLog.logWarn("HiitVideoItemViewHolder", "breakpointInfo: " + info.toString());
                float percent = (float) info.getTotalOffset() / info.getTotalLength();
                simpleProgressView.setPercent(percent);
                simpleProgressView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Selecting without force leaves playback as it is; deselecting releases the player.
         */
        private void setSelectedState(boolean _newState) {
            updatePlayback(_newState, false);
        }

        private void updatePlayback(boolean _newState, boolean forceSelect) {
            if (_newState) {
                if (forceSelect) {
                    playVideo();
                }
            } else {
                releasePlayer();
            }
        }

        private void preparePlayer() {
            // This sets up the local file as a looping source without starting it. It runs only
            // when the video container is visible and nothing is playing, so a running video is
            // not reset.
            if (vgVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
                JZDataSource data = new JZDataSource(video.getLocal_url(), video.getName());
                data.looping = true;
                videoView.setUp(data, 0);
            }
        }

        public void bind(int position) {
            // The first row bound while nothing is selected becomes the selection and so triggers
            // onResult. The row's playback then follows the stored flag, so a rebound row that is
            // not selected has its playing player released. The second name is made invisible
            // rather than gone when it equals the name, so the row keeps its layout space.
            video = videos.get(position);
            if (selectedVideo == null) {
                selectItem();
            }
            Picasso.get().load(video.getImage_url()).noPlaceholder().into(videoView.thumbImage);
            setSelectedState(video.isSelected());
            initDownloadTask();
            tvTitle.setText(video.getName());
            sanskritName.setText(video.getSanskritName());
            if (video.getName().equals(video.getSanskritName())) {
                sanskritName.setVisibility(View.INVISIBLE);
            } else {
                sanskritName.setVisibility(View.VISIBLE);
            }
        }

        /**
         * downloadTask is set by initDownloadTask during bind, so call this only on a bound
         * holder. It starts the task through the manager only when the task is neither
         * pending nor running; otherwise nothing happens.
         */
        public void deleteDownloadTask() {
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
                DownloadListenerManager.getInstance().startTask(video.getVideo_url(), downloadTask);
            }
        }

        /**
         * This listener is added to DownloadListenerManager under the video URL in
         * initDownloadTask and removed when the row is recycled. The connected and retry callbacks
         * do nothing.
         */
        private DownloadListener1 downloadListener = new DownloadListener1() {

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
                DebugLog.logError("HiitVideoItemViewHolder", "taskStart Id=" + info.getId());
                simpleProgressView.setVisibility(View.VISIBLE);
                vgDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long increaseBytes, long totalBytes) {

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // The fraction is offset divided by total, on the same 0 to 1 scale as the
                // breakpoint check. For example, 45 of 180 bytes gives 0.25.
                float percent = (float) currentOffset / totalLength;
                DebugLog.logError("HiitVideoItemViewHolder", "percent=" + percent);
                simpleProgressView.setPercent(percent);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
                DebugLog.logError("HiitVideoItemViewHolder", "taskEnd Id=" + info.getId());
                // The progress view hides on every end cause. Only COMPLETED also hides the
                // download area and prepares the player; other causes leave the download area
                // showing.
                simpleProgressView.setVisibility(View.GONE);
                if (cause == EndCause.COMPLETED) {
                    simpleProgressView.setPercent(0);
                    vgDownload.setVisibility(View.GONE);
                    preparePlayer();
                } else if (cause == EndCause.ERROR) {
                    DebugLog.logError("HiitVideoItemViewHolder", "EndCause=" + cause.toString());
                }
            }
        };

        public void playVideo() {
            // This uses the same setup as preparePlayer and then starts playback from the local
            // file right away, under the same visibility and not-playing conditions.
            if (vgVideo.getVisibility() == View.VISIBLE && !videoView.isPlaying()) {
                JZDataSource data = new JZDataSource(video.getLocal_url(), video.getName());
                data.looping = true;
                videoView.setUp(data, 0);
                videoView.startVideo();
            }
        }
    }

    /**
     * A null list is ignored; any other list replaces the videos and refreshes every row.
     * selectedVideo and selectedHolder are not changed here.
     */
    public void setVideos(List _data) {
        if (_data != null) {
            videos.clear();
            videos.addAll(_data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Besides the two click callbacks, this also receives onResult on every selection. A click
     * first triggers onResult through selectItem and then calls onVideoClick or onDownloadClick.
     */
    public static abstract class VideoClickListener implements ResultListener<HiitCategoryModel.VideoModel> {
        protected abstract void onDownloadClick(int position, HiitCategoryModel.VideoModel video, HiitVideoItemViewHolder holder);

        protected abstract void onVideoClick(int position, HiitCategoryModel.VideoModel video, HiitVideoItemViewHolder holder);
    }
}
