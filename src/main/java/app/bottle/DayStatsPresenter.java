/*
 * Combines sport and sleep history from SportDataProvider and SleepDataProvider for a day, week,
 * month or year. loadDay starts a fresh DayData and asks both providers for their data. Each
 * provider listener fills its half and calls notifyDay, which passes the data on only once both
 * halves are set. loadWeek, loadMonth and loadYear query both providers on a TaskRunner background
 * task, into a new holder created for each call, and then post it. Every listener call runs on the
 * main thread through the inherited dispatcher and is skipped while no listener is set.
 */
package app.bottle;

import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.SleepHistoryEntity;
import cn.pritenix.storage.greendao.StepHistoryEntity;

import app.util.TaskRunner;

import java.util.LinkedHashMap;
import java.util.List;

public class DayStatsPresenter extends BasePresenter {
    /**
     * Holds the sport and sleep halves for the most recent loadDay. Both provider listeners write
     * into it.
     */
    private DayData dayData;
    private HistoryListener listener;
    private HistoryMap monthHistory;
    private SleepDataProvider sleepModel;
    private SportDataProvider sportModel;
    private HistoryMap weekHistory;
    private HistoryLists yearHistory;
    /**
     * Calls the Listener base onDay first, then stores the sport half and tries to notify. The
     * notification succeeds only if the sleep half has already arrived.
     */
    private SportDataProvider.Listener sportListener = new SportDataProvider.Listener() {
        @Override
        public void onDay(SportDayResponse sportDayResponse) {
            super.onDay(sportDayResponse);
            DayStatsPresenter.this.dayData.setSportResponse(sportDayResponse);
            DayStatsPresenter dayStatsPresenter = DayStatsPresenter.this;
            dayStatsPresenter.notifyDay(dayStatsPresenter.dayData);
        }
    };
    private SleepDataProvider.Listener sleepListener = new SleepDataProvider.Listener() {
        @Override
        public void onDay(SleepDayResponse sleepDayResponse) {
            super.onDay(sleepDayResponse);
            DayStatsPresenter.this.dayData.setSleepResponse(sleepDayResponse);
            DayStatsPresenter dayStatsPresenter = DayStatsPresenter.this;
            dayStatsPresenter.notifyDay(dayStatsPresenter.dayData);
        }
    };

    public interface HistoryListener {
        void onWeekLoaded(HistoryMap historyMap);

        void onYearLoaded(HistoryLists historyLists);

        void onDayLoaded(DayData dayData);

        void onMonthLoaded(HistoryMap historyMap);
    }

    /**
     * Listeners are attached in the constructor, before any load method can start a request.
     */
    public DayStatsPresenter() {
        SportDataProvider sportDataProvider = new SportDataProvider();
        this.sportModel = sportDataProvider;
        sportDataProvider.setListener(this.sportListener);
        SleepDataProvider sleepDataProvider = new SleepDataProvider();
        this.sleepModel = sleepDataProvider;
        sleepDataProvider.setListener(this.sleepListener);
    }

    public void loadDay(long time) {
        // A fresh DayData starts with both loaded flags false, so a pair completed for an earlier
        // day cannot make this day look complete.
        this.dayData = new DayData();
        this.sportModel.requestDayData(time);
        this.sleepModel.requestDayData(time);
    }

    public void loadMonth(final long time) {
        // The task fills the HistoryMap created for this call, not whichever one is current when
        // it runs.
        final HistoryMap history = new HistoryMap();
        this.monthHistory = history;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Both queries run one after the other on the worker thread, and the holder is
                // posted only after both maps are set.
                history.setStepMap(DayStatsPresenter.this.sportModel.queryMonth(time));
                history.setSleepMap(DayStatsPresenter.this.sleepModel.queryMonth(time));
                DayStatsPresenter dayStatsPresenter = DayStatsPresenter.this;
                dayStatsPresenter.notifyMonth(history);
            }
        });
    }

    protected void notifyDay(final DayData dayData) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the posted task runs, not when it is posted, so
                // results that arrive before setListener are dropped.
                if (DayStatsPresenter.this.listener == null) {
                    return;
                }
                DayData data = dayData;
                // Completeness is also checked at run time. Example: the sport reply alone leaves
                // sleepLoaded false and nothing is delivered; the later sleep reply completes the
                // pair and onDayLoaded fires.
                if (data == null || !data.isComplete()) {
                    return;
                }
                DayStatsPresenter.this.listener.onDayLoaded(dayData);
            }
        });
    }

    protected void notifyMonth(final HistoryMap historyMap) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (DayStatsPresenter.this.listener == null) {
                    return;
                }
                DayStatsPresenter.this.listener.onMonthLoaded(historyMap);
            }
        });
    }

    protected void notifyWeek(final HistoryMap historyMap) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (DayStatsPresenter.this.listener == null) {
                    return;
                }
                DayStatsPresenter.this.listener.onWeekLoaded(historyMap);
            }
        });
    }

    protected void notifyYear(final HistoryLists historyLists) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (DayStatsPresenter.this.listener == null) {
                    return;
                }
                DayStatsPresenter.this.listener.onYearLoaded(historyLists);
            }
        });
    }

    /**
     * May be called before or after loads start. Only tasks that run on the main thread after this
     * call see the new listener.
     */
    public void setListener(HistoryListener historyListener) {
        this.listener = historyListener;
    }

    public void loadWeek(final long time) {
        // Same pattern as loadMonth: the task fills the holder captured for this call, with steps
        // set before sleep.
        final HistoryMap history = new HistoryMap();
        this.weekHistory = history;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                history.setStepMap(DayStatsPresenter.this.sportModel.queryWeek(time));
                history.setSleepMap(DayStatsPresenter.this.sleepModel.queryWeek(time));
                DayStatsPresenter dayStatsPresenter = DayStatsPresenter.this;
                dayStatsPresenter.notifyWeek(history);
            }
        });
    }

    public void loadYear(final long time) {
        // Year data uses HistoryLists, which keeps a list of entities per key, where week and
        // month keep one entity per key.
        final HistoryLists history = new HistoryLists();
        this.yearHistory = history;
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                history.setStepLists(DayStatsPresenter.this.sportModel.queryYear(time));
                history.setSleepLists(DayStatsPresenter.this.sleepModel.queryYear(time));
                DayStatsPresenter dayStatsPresenter = DayStatsPresenter.this;
                dayStatsPresenter.notifyYear(history);
            }
        });
    }

    /**
     * The loaded flags are kept apart from the responses, so a null response still counts as
     * arrived.
     */
    public class DayData {
        private SleepDayResponse sleepResponse;
        private boolean sleepLoaded;
        private SportDayResponse sportResponse;
        private boolean sportLoaded;

        public DayData() {
        }

        public SleepDayResponse getSleepResponse() {
            return this.sleepResponse;
        }

        public SportDayResponse getSportResponse() {
            return this.sportResponse;
        }

        /**
         * True only after both setters have run, whatever values they were given.
         */
        public boolean isComplete() {
            return this.sportLoaded && this.sleepLoaded;
        }

        public void setSleepResponse(SleepDayResponse sleepDayResponse) {
            this.sleepResponse = sleepDayResponse;
            this.sleepLoaded = true;
        }

        public void setSportResponse(SportDayResponse sportDayResponse) {
            this.sportResponse = sportDayResponse;
            this.sportLoaded = true;
        }
    }

    /**
     * Year results keyed as queryYear returns them. LinkedHashMap keeps the providers' insertion
     * order, and both fields stay null until the task sets them.
     */
    public class HistoryLists {
        private LinkedHashMap<String, List<SleepHistoryEntity>> sleepLists;
        private LinkedHashMap<String, List<StepHistoryEntity>> stepLists;

        public HistoryLists() {
        }

        public LinkedHashMap<String, List<SleepHistoryEntity>> getSleepLists() {
            return this.sleepLists;
        }

        public LinkedHashMap<String, List<StepHistoryEntity>> getStepLists() {
            return this.stepLists;
        }

        public void setSleepLists(LinkedHashMap<String, List<SleepHistoryEntity>> linkedHashMap) {
            this.sleepLists = linkedHashMap;
        }

        public void setStepLists(LinkedHashMap<String, List<StepHistoryEntity>> linkedHashMap) {
            this.stepLists = linkedHashMap;
        }
    }

    /**
     * Week or month results with one entity per key, in the providers' insertion order. Both maps
     * stay null until the background task sets them.
     */
    public class HistoryMap {
        private LinkedHashMap<String, SleepHistoryEntity> sleepMap;
        private LinkedHashMap<String, StepHistoryEntity> stepMap;

        public HistoryMap() {
        }

        public LinkedHashMap<String, SleepHistoryEntity> getSleepMap() {
            return this.sleepMap;
        }

        public LinkedHashMap<String, StepHistoryEntity> getStepMap() {
            return this.stepMap;
        }

        public void setSleepMap(LinkedHashMap<String, SleepHistoryEntity> linkedHashMap) {
            this.sleepMap = linkedHashMap;
        }

        public void setStepMap(LinkedHashMap<String, StepHistoryEntity> linkedHashMap) {
            this.stepMap = linkedHashMap;
        }
    }
}
