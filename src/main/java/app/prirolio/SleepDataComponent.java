/*
 * Turns a time-ordered series of watch step readings into per-day night-sleep results and hands
 * them to a SleepDataCallback. A public analysis call checks the busy status flag and the point
 * order on the caller's thread, then the work runs on a TaskExecutor thread. There, toWeightSleep
 * and addSleepBeans pick candidate sleep points, removeError drops runs it judges implausible,
 * getSysBeans and splitSlepPoint cut the rest into typed segments (types 1, 2 and 3), and
 * buildDayResult trims them into one group per requested date. Results are posted to the main
 * looper, while refusals and out-of-order input go to onInterrupt on the calling thread. The bean
 * lists and dates are instance state that init resets on each accepted call, so one component runs
 * one analysis at a time.
 */
package app.prirolio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.SegmentRange;
import model.SleepDataGroup;
import model.SleepSegment;
import util.DateUtils;
import util.TaskExecutor;

public class SleepDataComponent {

    private SleepDataCallback listener;

    /**
     * Raw points of the current call; these are the caller's own objects, so the step rewrite in
     * addTimePoint is visible to the caller too.
     */
    private List<WatchBeanCompat> receivedBeans = new ArrayList();
    private List<WatchBeanCompat> tempBeans = new ArrayList();
    /**
     * Points accepted as sleep by addSleepBeans, in input order; removeError returns a filtered
     * list that replaces this one.
     */
    private List<WatchBeanCompat> sleepBeans = new ArrayList();
    private List<WatchBeanCompat> validBeans = new ArrayList();
    private List<Object> sysBeans = new ArrayList();
    /**
     * Days to report, one SleepDataGroup each and in this order; filled by addDay or by
     * analysisDataByDate before the background work starts.
     */
    private List<Date> dates = new ArrayList();
    private int currentIndex;
    /**
     * Busy flag: while it is true, both analysis entry points refuse new input with onInterrupt.
     */
    private boolean status = false;
    /**
     * Results are delivered through this handler on the main thread, whatever thread ran the
     * analysis.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True when the current call received at least 24 points; passed unchanged into every
     * non-empty SleepDataGroup.
     */
    private boolean lackOfMinute = false;

    /**
     * Holds the same lock as the two analysis entry points, so they cannot run while this does;
     * removeError must see the selection from addSleepBeans, and the day builder must see the
     * filtered list.
     */
    private synchronized void toSleep() {
        addSleepBeans(this.receivedBeans);
        this.sleepBeans = this.removeError(this.sleepBeans);
        notifySuccess(this.buildDayResults(this.sleepBeans));
    }

    /**
     * Searches from index for the start of a sleep run and returns its position, or -1 if none is
     * found. A run grows while points stay under quietStepLimit and lie at most 5 minutes from
     * their predecessor. When it reaches sleepStartCount points, the 12 points ending at the
     * current one must hold at least two above activeStepLimit and at least three under 100 steps,
     * or the run is discarded. Example: if sleepStartCount() were 12 and the run reached i = 30,
     * the result would be 19.
     */
    private int toWeightSleep(List<WatchBeanCompat> receivedBeans,int index) {
        int start = -1;
        int  continueNumber=0;

        Log.w("MainTest","toSleep:: start  toSleep"+receivedBeans.size() + "  or "+index);
        for (int i = index; i < receivedBeans.size(); i++)   {
            WatchBeanCompat compat = receivedBeans.get(i);
            // At index 0 the point is its own predecessor, so the gap is zero and it may begin a
            // run.
            WatchBeanCompat previous = receivedBeans.get(i);
            if (i>0)
            {
                previous = receivedBeans.get(i-1);
            }
              if (compat.getStep()<SleepThresholds.quietStepLimit()&&DateUtils.minutesBetween(compat.getDateTime(),previous.getDateTime())<=5)
            {
                continueNumber++;
                // Only the exact count is tested, so the window check below runs once per run.
                if (SleepThresholds.sleepStartCount()==continueNumber)
                {
                    int count=0;
                    int weightCount=0;
                    int tempI=i;
                    // check the last twelve points for some movement
                    for (int j = tempI-11; j < tempI+1; j++) {
                        if (receivedBeans.get(j).getStep()>SleepThresholds.activeStepLimit())
                        {
                            count++;
                        }
                        if (receivedBeans.get(j).getStep()<100)
                        {
                            weightCount++;
                        }
                    }
                    // A failed window resets the count and sets i back so that, after the loop
                    // increment, scanning resumes at tempI-10, one point after the window's first
                    // point.
                    if (count<=1||weightCount<=2)
                    {
                        continueNumber=0;
                        i=tempI-11;
                        continue;
                    }
                    // The run began continueNumber-1 points before the current one.
                    start=tempI-continueNumber+1;
                    break;
                }
              }
              else
              {
                  // After a gap of more than 5 minutes, a quiet point starts a fresh run of one
                  // instead of extending the old one; any other point breaks the run.
                  if (DateUtils.minutesBetween(compat.getDateTime(),previous.getDateTime())>5&&compat.getStep() < SleepThresholds.quietStepLimit())
                  {
                   continueNumber=1;
                  }
                  else
                  {
                   continueNumber=0;
                  }

              }
        }
        Log.w("toSleep","toSleep::"+start);
        return start;
    }

    private void notifySuccess(final List<SleepDataGroup> treeBeans) {
        if (this.listener != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    // With a listener, this runnable clears status, so further analysis calls are
                    // refused until the result has reached the listener on the main thread.
                    SleepDataComponent.this.status = false;
                    SleepDataComponent.this.listener.onSuccessful(treeBeans);
                }
            });
        } else {
            // Without a listener the result is dropped and the flag is cleared here, on the worker
            // thread.
            this.status = false;
        }
    }

    /**
     * Returns a copy five minutes earlier and leaves the argument untouched; Date normalises a
     * negative minute into the previous hour, so 00:03 becomes 23:58 of the day before.
     */
    private Date setMinus5m(Date date) {

        Date lastDayMid = (Date) date.clone();
        lastDayMid.setMinutes(lastDayMid.getMinutes() - 5);
        return lastDayMid;
    }

    /**
     * Builds one SleepDataGroup per entry of dates, in that order, each from the full segment
     * list; an empty dates list gives an empty result.
     */
    private List<SleepDataGroup> changeTreeBeansType(List<SleepSegment> list) {
        List<SleepDataGroup> listTreeBean = new ArrayList();
       Log.w("SleepDataComponent","changeTreeBeansType"+"  or "+dates.size()+"  or "+list.size());
        for (int i = 0; i < dates.size(); i++) {
            Log.w("SleepDataComponent","date:"+dates.get(i).toString());
        }
        for (int i = 0; i < list.size(); i++) {
        Log.w("SleepDataComponent","date:"+list.get(i).getStartTime().toString()+"   to  "+list.get(i).getEndTime().toString()+"  status::"+list.get(i).getType());
        }
        for (int i = 0; i < dates.size(); i++) {
            Log.w("SleepDataComponent","changeTreeBeansType:"+i);
            listTreeBean.add(buildDayResult(list, this.dates.get(i)));
        }
        Log.w("SleepDataComponent","changeTreeBeansType:"+listTreeBean.size());
        return listTreeBean;
    }

    /**
     * Treats the list as ordered when it is empty or its first time is not after its last; only
     * the two ends are compared, and points in between are not checked.
     */
    private boolean isTimeStamp(@NonNull List<WatchBeanCompat> list) {
        return list.size() <= 0 || !list.get(0).getDateTime().after(list.get(list.size() - 1).getDateTime());
    }

    /**
     * Appends to sleepBeans, starting at the first run found by toWeightSleep. Each following
     * point is kept while its step is within sleepStepLimit, its step plus the previous point's
     * step is within stepSumLimit, and it lies no more than 5 minutes from the previous point. A
     * point that fails ends the run: toWeightSleep searches again from the next index, its result
     * is added, and the points in between are skipped. The method stops when no further run is
     * found.
     */
    private void addSleepBeans(List<WatchBeanCompat> receivedBeans) {
        Date beforeBeanTime = new Date();
        Date beanTime = new Date();
        int index = toWeightSleep(receivedBeans,0);
        if (-1!=index)
        {
            sleepBeans.add(receivedBeans.get(index));
        }
        WatchBeanCompat beforeBean = new WatchBeanCompat();
        beforeBean.setStep(0);
        if (-1==index)
        {
            return;
        }
        for (int i = index+1; i < receivedBeans.size() ; i++) {
            WatchBeanCompat bean = receivedBeans.get(i);
            WatchBeanCompat previous = receivedBeans.get(i);
            if (i>0)
            {
                previous = receivedBeans.get(i-1);
            }
            if (bean.getStep()<=SleepThresholds.sleepStepLimit()&&previous.getStep()+bean.getStep()<=SleepThresholds.stepSumLimit()&&Math.abs(DateUtils.minutesBetween(bean.getDateTime(),previous.getDateTime()))<=5)
            {
                sleepBeans.add(bean);
            }
            else
            {
                Log.w("SleepMsg","index:"+index+"  or  bean.getStep()"+i);
                int nextIndex = toWeightSleep(receivedBeans,i+1);
                Log.w("SleepMsg","index:"+nextIndex+"  or  bean.getStep()"+i);

                if (-1==nextIndex)
                {
                    return;
                }
                sleepBeans.add(receivedBeans.get(nextIndex));
                // The loop increment moves on to the point after the newly found start, and that
                // point is compared with the start.
                i=nextIndex;
            }

        }

    }

    /**
     * Only the bean lists are cleared; init clears dates separately.
     */
    private void resetBeans() {
        this.tempBeans.clear();
        this.receivedBeans.clear();
        this.validBeans.clear();
        this.sleepBeans.clear();
    }

    /**
     * Keeps type-1 segments as they are and replaces every other segment with the phases
     * splitSlepPoint cuts from its index range; a segment without a range yields null and is
     * dropped.
     */
    private List<SleepSegment> addPeroid(List<SleepSegment> sysBeans, List<WatchBeanCompat> beans) {
        List<SleepSegment> sleepPoints = new ArrayList<>();
        for (int i = 0; i < sysBeans.size(); i++) {
            SleepSegment sleepSegment = sysBeans.get(i);
            if (1 == sleepSegment.getType()) {
                sleepPoints.add(sleepSegment);
            } else {
                List<SleepSegment> sleepBeans =   splitSlepPoint(sleepSegment, beans);
                if (sleepBeans != null) {
                    sleepPoints.addAll(sleepBeans);
                }

            }
        }

        return sleepPoints;
    }

    /**
     * Builds a segment from stamp to before, with its duration in hours taken as
     * DateUtils.minutesBetween(before, stamp) / 60, so a result of 90 gives 1.5. Flag 0 maps to
     * type 2, flag 1 to type 3 and flag 2 to type 1; both dates are cloned, so later edits to the
     * segment leave the inputs alone.
     */
    private SleepSegment makePoint(Date stamp, Date before, int flag) {
        Float minuteBetween = (float) DateUtils.minutesBetween(before, stamp) / 60.0F;
        SleepSegment point = new SleepSegment(minuteBetween);
        if (flag == 0) {
            point.setType(2);
        } else if (1 == flag) {
            point.setType(3);
        } else if (2 == flag) {
            point.setType(1);
        }
        point.setStartTime((Date) stamp.clone());
        point.setEndTime((Date) before.clone());
        return point;
    }

    /**
     * Cuts the point list into alternating segments. Consecutive points less than 10 minutes apart
     * form a run, and a run of two or more points becomes a type-3 segment that starts 5 minutes
     * before its first point and keeps its index range for splitSlepPoint. Each break of 10
     * minutes or more becomes a type-1 segment from the last point before it to 5 minutes before
     * the next point. A single point between two breaks yields no run segment.
     */
    private List<SleepSegment> getSysBeans(List<WatchBeanCompat> beans) {
        Date stamp = new Date();
        Date before = new Date();
        // Number of points in the current run; 1 means only the run's first point has been seen.
        int status = 1;
        int runStart = 0;
        List<SleepSegment> sysBeans = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            WatchBeanCompat bean = beans.get(i);
            if (i != 0) {
                int end = i - 1;
                Date last = beans.get(end).getDateTime();
                Date current = beans.get(i).getDateTime();
                if (DateUtils.minutesBetween(current, last) < 10 && i != beans.size() - 1) {
                    status++;
                    // The second point confirms a run, so the run's start is fixed at the previous
                    // point; for i = 1 that is index 0 either way.
                    if (2 == status) {
                        if (1 == i) {
                            stamp = setMinus5m(beans.get(0).getDateTime());
                            runStart = 0;
                        } else {
                            stamp = setMinus5m(beans.get(i - 1).getDateTime());
                            runStart = i - 1;
                        }
                    }
                } else {
                    // A break of 10 minutes or more, or reaching the last point, closes the run.
                    if (status > 1) {
                        // If the last point is still within 10 minutes it belongs to the run and
                        // becomes its end; otherwise the run ends at the point before the break.
                        if (i == beans.size() - 1 && DateUtils.minutesBetween(current, last) < 10) {
                            before = current;
                            end = i;
                        } else {
                            before = last;
                        }
                        SleepSegment point = makePoint(stamp, before, 1);
                        SegmentRange bR = new SegmentRange(runStart, end);
                        point.setRange(bR);
                        sysBeans.add(point);
                    }
                    // No gap segment follows the last point when it joined the run; otherwise the
                    // gap gets a type-1 segment and the next run starts counting from the current
                    // point.
                    if (i != beans.size() - 1 || DateUtils.minutesBetween(current, last) >= 10) {
                        SleepSegment point2 = makePoint(last, setMinus5m(current), 2);
                        sysBeans.add(point2);
                        stamp = last;
                        status = 1;
                    }
                }
            }
        }
        return sysBeans;
    }

    private List<SleepDataGroup> getBeans(List<WatchBeanCompat> beans, int childCount) {
        // Chains segmenting, phase splitting and day grouping on the filtered points.
        List<SleepSegment> sysBeans = getSysBeans(beans);
        sysBeans = addPeroid(sysBeans, beans);
        return changeTreeBeansType(sysBeans);
    }

    /**
     * Appends the points to receivedBeans and runs the pipeline on the TaskExecutor, so the public
     * call returns before any result exists.
     */
    private void addTimePoint(final List<WatchBeanCompat> beans) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                SleepDataComponent.this.receivedBeans.addAll(beans);
                for (int i = 0; i < beans.size(); i++) {
                   WatchBeanCompat beansTemp= beans.get(i);
                    // Points with dataType 2 get step 10000, above every literal limit in this
                    // file (under 30, 50 or 100; over 1000), so those tests class them as active;
                    // the edit changes the caller's objects.
                    if ((beansTemp.getDataType() == 2)) {
                        beansTemp.setStep(10000);
                    }
                }
                SleepDataComponent.this.validBeans.addAll(SleepDataComponent.this.receivedBeans);
                SleepDataComponent.this.toSleep();
            }
        });
    }

    /**
     * Sets the class-level DeviceModelFlags.secondGeneration from the product name: true only for
     * an exact match of one of the three names, and false for null, empty or any other value. The
     * last call sets it for every reader.
     */
    private void initProductFlag(String productName) {
        if (TextUtils.isEmpty(productName) || (!"LIFE2".equals(productName) && !"MATE2".equals(productName) && !"CITY2".equals(productName))) {
            DeviceModelFlags.secondGeneration = false;
        } else {
            DeviceModelFlags.secondGeneration = true;
        }
    }

    /**
     * Splits the points of one run (the item's index range, both ends inclusive) into alternating
     * phases; through makePoint, phase 0 becomes type 2 and phase 1 becomes type 3. Returns null
     * when there is no item or no range.
     */
    private List<SleepSegment> splitSlepPoint(SleepSegment item, List<WatchBeanCompat> watchBeans) {
        if (item == null || item.getRange() == null) {
            return null;
        }
        int start = item.getRange().getStartIndex();
        int end = item.getRange().getEndIndex();
        List<SleepSegment> resultPoint = new ArrayList<>();
        Date stamp = new Date();
        Date before = new Date();
        // phase is the open phase; firstPhase stays 1 until the first switch; phaseCount counts
        // points in an open phase 0; stepCount counts points in an open phase 1.
        int phase = 0;
        int firstPhase = 1;
        int phaseCount = 0;
        int stepCount = 0;
        // walk through the period and cut it into alternating phases
        while (start < end + 1) {
            WatchBeanCompat bean = watchBeans.get(start);
            if (start != end) {
                if (phase == 0) {
                    // The first point of a phase-0 stretch fixes its start 5 minutes before that
                    // point. A switch to phase 1 needs more than firstPhaseMinutes()/5 points in
                    // the first stretch, or more than phaseZeroMinutes()/5 in later ones, plus
                    // isPhaseChange on the current step; with a 30-minute limit the earliest
                    // switch is at the 7th point.
                    if (firstPhase != 0) {
                        if (1 == ++phaseCount) {
                            stamp = setMinus5m(bean.getDateTime());
                        } else if (phaseCount > SleepThresholds.firstPhaseMinutes() / 5 && SleepThresholds.isPhaseChange(bean.getStep())) {
                            // The phase-0 segment ends at the previous point, and the current
                            // point opens phase 1 as its first counted point.
                            resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                            stepCount++;
                            stamp = setMinus5m(bean.getDateTime());
                            phase = 1;
                            firstPhase = 0;
                            phaseCount = 0;
                        }
                    } else if (1 == ++phaseCount) {
                        stamp = setMinus5m(bean.getDateTime());
                    } else if (phaseCount > SleepThresholds.phaseZeroMinutes() / 5 && SleepThresholds.isPhaseChange(bean.getStep())) {
                        resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                        stepCount++;
                        stamp = setMinus5m(bean.getDateTime());
                        phase = 1;
                        firstPhase = 0;
                        phaseCount = 0;
                    }
                } else if (1 == phase) {
                    // Phase 1 ends after phaseOneMinutes()/5 points within phaseStepLimit,
                    // counting the switching point; with 30 minutes the segment closes on the 6th
                    // point and ends at that point's time.
                    if (bean.getStep() <= SleepThresholds.phaseStepLimit) {
                        stepCount++;
                        if (stepCount == SleepThresholds.phaseOneMinutes() / 5) {
                            resultPoint.add(makePoint(stamp, bean.getDateTime(), phase));
                            phase = 0;
                            stepCount = 0;
                        }
                    } else {
                        // A point above the limit closes phase 1 at the previous point, and start
                        // is stepped back so the loop handles the same point again as the first
                        // point of phase 0.
                        resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                        start--;
                        phase = 0;
                        stepCount = 0;
                    }
                }
                start++;
                continue;
            }
            // last point of the period closes the open phase
            if (phase == 0 && 6 <= phaseCount && SleepThresholds.isPhaseChange(bean.getStep())) {
                resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                resultPoint.add(makePoint(setMinus5m(bean.getDateTime()), bean.getDateTime(), 1));
            } else if (1 == phase) {
                if (4 == phaseCount) {
                    resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                    resultPoint.add(makePoint(setMinus5m(bean.getDateTime()), bean.getDateTime(), 0));
                } else if (bean.getStep() <= SleepThresholds.phaseStepLimit) {
                    resultPoint.add(makePoint(stamp, bean.getDateTime(), phase));
                } else {
                    resultPoint.add(makePoint(stamp, watchBeans.get(start - 1).getDateTime(), phase));
                    resultPoint.add(makePoint(setMinus5m(bean.getDateTime()), bean.getDateTime(), 1));
                }
            } else {
                // An open phase 0 runs to the last point; if it has no points yet, which happens
                // just after phase 1 closed, it covers only the 5 minutes before the last point.
                resultPoint.add(makePoint(phaseCount == 0 ? setMinus5m(bean.getDateTime()) : stamp, bean.getDateTime(), phase));
            }
            break;
        }
        return resultPoint;
    }

    /**
     * Whole minutes from start to end, truncated toward zero by integer division, or 0 if either
     * is null; 10:00 to 10:45:59 gives 45.
     */
    private int MinutesBetween(@NonNull Date start, Date end) {
        if (start == null || end == null) return 0;
        return (int) ((end.getTime() - start.getTime()) / 1000 / 60);
    }

    /**
     * Works on copies of the segments' times, type and duration, so trimming for one date leaves
     * the shared list intact for the next date. The night for date runs from the first segment
     * tied to the evening before, or starting on date itself, through the segments that end by
     * 17:59 on date. A segment is tied to the evening before if it starts on the previous day at
     * 18:00 or later, or ends on it after 18:00.
     */
    private SleepDataGroup buildDayResult(List<SleepSegment> sleepSegments, Date date) {

        List<SleepSegment> nightSegments = new ArrayList<>();
        List<SleepSegment> segments = new ArrayList<>();
        for (int i = 0; i < sleepSegments.size(); i++) {
            SleepSegment temp = new SleepSegment();
            temp.setStartTime((Date) sleepSegments.get(i).getStartTime().clone());
            temp.setEndTime((Date) sleepSegments.get(i).getEndTime().clone());
            temp.setType(sleepSegments.get(i).getType());
            temp.setDuration(sleepSegments.get(i).getDuration());
            segments.add(temp);
        }

        int mDateResult = -1;

        Date dayBefore = (Date) date.clone();
        // Date.setDate normalises day 0 into the last day of the previous month.
        dayBefore.setDate(dayBefore.getDate() - 1);
        Log.w("SleepDataComponent","getSleepResultData::-"+date.toString());
        for (int i = 0; i < segments.size(); i++) {
            SleepSegment sleepPeriod = segments.get(i);
            Date startTime = sleepPeriod.getStartTime();
            Date endTime = sleepPeriod.getEndTime();
            // 1080 minutes is 18:00; the first matching segment in list order opens the night.
            if (((DateUtils.isSameDay(startTime, dayBefore)) && startTime.getHours() >= 18) || (endTime.getHours() * 60 + endTime.getMinutes() > 1080 && DateUtils.isSameDay(endTime, dayBefore)) || DateUtils.isSameDay(date, startTime)) {
                mDateResult = i;
                // A segment starting before 18:00 on a day of the month other than date's is moved
                // to start at 18:00 of its own start day, and its duration is recomputed in hours.
                if (sleepPeriod.getStartTime().getHours() < 18) {
                    if (startTime.getDate() != date.getDate()) {
                        sleepPeriod.getStartTime().setHours(18);
                        sleepPeriod.getStartTime().setMinutes(0);
                        float v = ((float) (DateUtils.minutesBetween(sleepPeriod.getEndTime(), sleepPeriod.getStartTime()))) / 60.0f;
                        sleepPeriod.setDuration(v);
                    }
                }
                break;
            }
        }
        Log.w("SleepDataComponent","getSleepResultData::-2"+date.toString()+" OR "+mDateResult);
        // No segment belongs to this night, so the group is built from date alone.
        if (-1 == mDateResult) {
            nightSegments.clear();
            return new SleepDataGroup(date);
        } else {
            for (int i = mDateResult; i < segments.size(); i++) {
                nightSegments.add(segments.get(i));
            }
        }

        // Cut-off at 17:59 on date; seconds and milliseconds are those of date.
        Date dayMin = (Date) date.clone();
        dayMin.setHours(17);
        dayMin.setMinutes(59);
        Log.w("SleepDataComponent","getSleepResultData::-1"+date.toString()+" OR "+mDateResult);
        // Walks backward so removals do not shift indices not yet visited. Segments starting after
        // the cut-off are dropped. A segment spanning the cut-off is clipped to end at 17:59 if it
        // is not type 1 and starts on date's day of the month, or dropped if it is type 1 and
        // starts on that day.
        for (int i = nightSegments.size() - 1; i >= 0; i--) {
            SleepSegment sleepPoint = nightSegments.get(i);
            if (sleepPoint.getEndTime().after(dayMin)) {
                if (!sleepPoint.getStartTime().after(dayMin)) {
                    if ((1 != sleepPoint.getType()) && (date.getDate() == sleepPoint.getStartTime().getDate())) {
                        sleepPoint.setEndTime((Date) dayMin.clone());
                        float v = ((float) (DateUtils.minutesBetween(sleepPoint.getEndTime(), sleepPoint.getStartTime()))) / 60.0f;
                        sleepPoint.setDuration(v);
                    } else if ((1 == sleepPoint.getType()) && (date.getDate() == sleepPoint.getStartTime().getDate())) {
                        nightSegments.remove(sleepPoint);

                    }
                } else {
                    nightSegments.remove(sleepPoint);
                }
            }
        }
        Log.w("SleepDataComponent","getSleepResultData::0"+date.toString());
        // Type-1 segments of 2 hours or more are removed; i is stepped back so the element that
        // shifts into this slot is not skipped.
        for (int i = 0; i < nightSegments.size(); i++) {
            SleepSegment sleepPoint = nightSegments.get(i);
            if ((1 == sleepPoint.getType()) && (sleepPoint.getDuration() >= 2.0d)) {
                nightSegments.remove(sleepPoint);
                i--;
            }
        }
        Log.w("SleepDataComponent","getSleepResultData::1"+date.toString());
        // Type-1 segments are stripped from both ends, so the night begins and ends with a
        // non-type-1 segment.
        while (nightSegments.size() > 0) {
            SleepSegment sleepPoint = nightSegments.get(0);
            if (1 != sleepPoint.getType()) {
                break;
            }
            nightSegments.remove(sleepPoint);
        }

        Log.w("SleepDataComponent","getSleepResultData::2"+date.toString());
        for (int i = nightSegments.size() - 1; i >= 0; i--) {
            SleepSegment sleepPoint2 = nightSegments.get(i);
            if (1 != sleepPoint2.getType()) {
                break;
            }
            nightSegments.remove(sleepPoint2);
        }
        Log.w("SleepDataComponent","getSleepResultData::3"+date.toString());
        // wakeCount is taken before the 30-minute filter below, so type-1 segments removed there
        // are still counted.
        int wakeCount = 0;
        for (SleepSegment sleepPoint : nightSegments) {
            if (1 == sleepPoint.getType()) {
                wakeCount++;
            }
        }
        Log.w("SleepDataComponent","getSleepResultData::4"+date.toString());
        for (int i = 0; i < nightSegments.size(); i++) {
            SleepSegment sleepPoint3 = nightSegments.get(i);
            // Type-1 segments longer than 30 whole minutes are removed from the list, so 31
            // minutes goes and 30 stays.
            if (1 == sleepPoint3.getType()&&MinutesBetween(sleepPoint3.getStartTime(), sleepPoint3.getEndTime())>30) {
                nightSegments.remove(sleepPoint3);
                i--;
            }
        }

        return new SleepDataGroup(nightSegments, wakeCount, date,lackOfMinute);
    }

    private List<SleepDataGroup> buildDayResults(List<WatchBeanCompat> beans) {
        return getBeans(beans, 0);
    }

    /**
     * status is set here and is cleared when the result is delivered, or at once when the points
     * are out of order.
     */
    private void init() {
        this.currentIndex = 0;
        this.status = true;
        this.resetBeans();
        this.dates.clear();
    }

    /**
     * Adds the first point's date, then the same time one day later, and so on, while
     * DateUtils.compareDate reports it not after the last point's time; an empty list adds
     * nothing.
     */
    private void addDay(List<WatchBeanCompat> beans) {
        if (beans.size() > 0) {
            Date firstBeanTimestamp = (Date) beans.get(0).getDateTime().clone();
            Date lastBeanTimestamp = (Date) beans.get(beans.size() - 1).getDateTime().clone();
            while (DateUtils.compareDate(firstBeanTimestamp, lastBeanTimestamp) <= 0) {
                this.dates.add((Date) firstBeanTimestamp.clone());
                firstBeanTimestamp.setDate(firstBeanTimestamp.getDate() + 1);
            }
        }

    }

    /**
     * Runs synchronously on the caller's thread, unlike success delivery, and leaves status as it
     * is.
     */
    private void notifyError() {
        if (SleepDataComponent.this.listener != null) {
            SleepDataComponent.this.listener.onInterrupt();
        }

    }

    /**
     * Checks 24-point windows from start for two patterns. One is more than quietPointLimit()
     * points under 30 steps with fewer than two over 1000; the other is more than 12 over 1000
     * with fewer than three under 50. The first match sets hasError, with endIndex as the last
     * index of the matching window.
     */
    private ErrorBean isErrorPeriod(List<WatchBeanCompat> beans, int start,int end) {
        ErrorBean errorBean = new ErrorBean();
        int virtualKey=0;
        int count = 0;
        int count1 = 0;
        int count2 = 0;
        int virtualKeyTemp=0;
        // The first window covers start to start+23, so the caller must supply at least 24 points
        // from start.
        for (int j = start; j < start + 24; j++) {
            WatchBeanCompat compat = beans.get(j);
            if (compat.getStep() < 30) {
                virtualKey++;
            }
            if (compat.getStep() > 1000) {
                count++;
                count2++;
            }
            if (compat.getStep() < 50) {
                count1++;
            }
        }
        // A match in the first window always counts as partial.
        if (virtualKey > SleepThresholds.quietPointLimit() && count < 2) {
            errorBean.hasError = true;
            errorBean.endIndex = start+23;
            errorBean.isPartial = true;
            return errorBean;
        }
        else if(count2 > 12 && count1 < 3){
            errorBean.hasError = true;
            errorBean.endIndex = start+23;
            errorBean.isPartial = true;
            return errorBean;
        }
        int temp;
        // slide a 24 point window over the rest of the period
        for (temp = start+1,virtualKeyTemp=2; end-temp >= (end == beans.size() - 1 ? 23 : 24); temp++,virtualKeyTemp++) {
            int startStep = beans.get(temp - 1).getStep();
            int endStep = beans.get(temp + 23).getStep();
            if (startStep<30)
            {
                virtualKey--;
                count1--;
            }
            else if (startStep <50)
            {
                count1--;
            }
            else if (startStep>1000)
            {
                count--;count2--;
            }
            if (endStep<30)
            {
                virtualKey++;
                count1++;
            }
            else if (endStep <50)
            {
                count1++;
            }
            else if (endStep>1000)
            {
                count++;count2++;
            }
            if (virtualKey > SleepThresholds.quietPointLimit() && count < 2) {
                errorBean.hasError = true;
                errorBean.endIndex = temp + 23;

                    // virtualKeyTemp is the window's offset from start plus one, so windows
                    // starting up to 11 points after start are partial and later ones are not; a
                    // match at temp = start+12 gives 13, which is not partial.
                    if (virtualKeyTemp<13)
                    {
                        errorBean.isPartial = true;
                    }
                    else
                    {
                        errorBean.isPartial = false;
                    }

                break;
            }
            else if(count2 > 12 && count1 < 3)
            {
                errorBean.hasError = true;
                errorBean.endIndex = temp + 23;

                    if (virtualKeyTemp<13)
                    {
                        errorBean.isPartial = true;
                    }
                    else
                    {
                        errorBean.isPartial = false;
                    }
                break;
            }
        }
        return errorBean;
    }

    /**
     * Splits the points into runs whose neighbours lie at most 5 minutes apart, and copies
     * acceptable runs into a new list by length. Runs under 24 points are dropped, 24 to 35 are
     * kept, and 36 to 48 are kept only if isErrorPeriod finds nothing. Longer runs are kept when
     * clean; otherwise the part up to the matched window is kept for a non-partial match, and if
     * more than 23 points follow, scanning resumes at a new start found in them.
     */
    private List<WatchBeanCompat> removeError(List<WatchBeanCompat> sleepBeans) {

        // split the beans into continuous periods and keep only the plausible ones
        Date lastBeanTimestamp = new Date();
        Date currentBeanTimestamp = new Date();
        List<WatchBeanCompat> result = new ArrayList<>();
        // lp is the first index of the current run, and count is its length so far.
        int lp = 0, count = 0, temp = 0;
        boolean isNewStart = true;
        for (int j = 0; j < sleepBeans.size(); j++) {
            Log.w("MainTestError","removeError::"+j);
            if (j == 0 || isNewStart) {
                isNewStart = false;
                count++;
            }
            else
            {
                lastBeanTimestamp = sleepBeans.get(j-1).getDateTime();
                currentBeanTimestamp = sleepBeans.get(j).getDateTime();
                // A gap of more than 5 minutes, or the last point, ends the run; the point at j is
                // not part of the run except in the case below.
                if(Math.abs(DateUtils.minutesBetween(currentBeanTimestamp, lastBeanTimestamp)) > 5 || j == sleepBeans.size() - 1){
                    boolean hasError = false;
                    // The last point joins the run only when it lies exactly 5 minutes from the
                    // previous one.
                    if (j == sleepBeans.size() - 1&&5==Math.abs(DateUtils.minutesBetween(currentBeanTimestamp, lastBeanTimestamp)) )
                    {
                        count++;
                    }

                    Log.w("MainTestError","count::"+count);
                    // A run of exactly 48 takes this branch, so the count >= 48 branch below only
                    // sees longer runs.
                    if (count >= 36 && count <= 48) {
                        ErrorBean errorBean=isErrorPeriod(sleepBeans,lp,j);
                        hasError=errorBean.hasError;
                        if (!hasError)
                        {
                            while (lp < j) {
                                result.add(sleepBeans.get(lp));
                                lp++;
                            }
                        }

                    } else if (count < 24 ) {
                        Log.w("MainTestError","count < 24::"+count);

                    } else if (count >=24&&count < 36 ) {
                        while (lp < j) {
                            Log.w("MainTestError","i::"+j+" or "+lp);
                            result.add(sleepBeans.get(lp));
                            lp++;
                        }
                        // At the end of the list the last point is added too, and the result is
                        // returned at once.
                        if (j == sleepBeans.size() - 1) {
                            result.add(sleepBeans.get(j));
                            return result;
                        }
                    }
                    else if(count >= 48){
                        //interval>48 judge
                        ErrorBean errorBean=isErrorPeriod(sleepBeans,lp,j);
                        boolean hasError1=errorBean.hasError;
                        Log.w("MainTestError1","errorBean::"+errorBean.endIndex+" or "+errorBean.hasError+"  or "+errorBean.isPartial);

                        // A late match keeps everything from lp through the matched window's last
                        // point.
                        if (hasError1&&!errorBean.isPartial)
                        {
                            for (int i =lp;i < errorBean.endIndex+1; i++) {
                                result.add(sleepBeans.get(i));
                            }
                           // count minus the kept part gives the points still after it; they are
                           // searched for a new sleep start only when more than 23 remain.
                           if (count-(errorBean.endIndex-lp+1)>23) {
                               List<WatchBeanCompat> list= new ArrayList<>();
                               int temp1=errorBean.endIndex+1;
                               while (temp1<=j)
                               {
                                   if (temp1<sleepBeans.size())
                                   {
                                       list.add(sleepBeans.get(temp1));

                                   }
                                   temp1++;
                               }
                               int start = toWeightSleep(list, 0);
                               if (-1!=start)
                               {
                                   WatchBeanCompat watchBeanCompat = list.get(start);
                                   // indexOf finds the start's position in the full list, and j
                                   // moves there, so the lines after this branch restart the scan
                                   // at that point and skip the points before it.
                                   temp=sleepBeans.indexOf(watchBeanCompat);
                                   j=sleepBeans.indexOf(watchBeanCompat);
                               }

                           }

                        }
                        else if (!hasError1)
                        {
                            // A clean run is kept, and at the end of the list its last point is
                            // kept too.
                            while (lp < j) {
                                result.add(sleepBeans.get(lp));
                                lp++;
                            }
                            if (j == sleepBeans.size() - 1) {
                                result.add(sleepBeans.get(j));
                            }
                        }
                        else if (hasError1&&errorBean.isPartial)
                        {int temp1=errorBean.endIndex+1;
                            List<WatchBeanCompat> list= new ArrayList<>();
                            while (temp1<=j)
                            {
                                if (temp1<sleepBeans.size())
                                {
                                    list.add(sleepBeans.get(temp1));

                                }
                                temp1++;

                            }
                            if (count-(errorBean.endIndex-lp+1)>23) {

                                int start = toWeightSleep(list, 0);
                                if (-1!=start)
                                {
                                    WatchBeanCompat watchBeanCompat = list.get(start);
                                    temp=sleepBeans.indexOf(watchBeanCompat);
                                    j=sleepBeans.indexOf(watchBeanCompat);
                                }

                            }

                        }
                    }
                    // The point at j opens the next run: j-- cancels the loop increment, so j is
                    // handled again with isNewStart set and counted as 1.
                    lp = j;
                    j--;count = 0;
                    isNewStart = true;
                } else {
                    count++;
                }
            }
        }

        return result;
    }

    public void setListener(SleepDataCallback listener) {
        this.listener = listener;
    }

    /**
     * Refuses with onInterrupt while a previous call is still busy or when beans is null;
     * otherwise reports one group for each date addDay derives from the points. Out-of-order
     * input, judged by the first and last points only, clears the busy flag and reports
     * onInterrupt.
     */
    public synchronized void analysisData(Context context, List<WatchBeanCompat> beans, String productName) {
        if (this.status || beans == null) {
            this.notifyError();
            return;
        }
        this.initProductFlag(productName);
        // Set before init, which does not reset it.
        this.lackOfMinute=beans.size()>=24;
        this.init();
        this.addDay(beans);
        if (this.isTimeStamp(beans)) {
            this.addTimePoint(beans);
        } else {
            this.status = false;
            this.notifyError();
        }

    }

    /**
     * Works like analysisData, but the result holds a single group for a clone of the given date,
     * whatever days the points span.
     */
    public synchronized void analysisDataByDate(Context context, List<WatchBeanCompat> beans, Date date, String productName) {
        if (this.status || beans == null) {
            this.notifyError();
            return;
        }
        this.initProductFlag(productName);
        this.lackOfMinute=beans.size()>=24;
        this.init();
        this.dates.add((Date) date.clone());
        if (this.isTimeStamp(beans)) {
            this.addTimePoint(beans);
        } else {
            this.status = false;
            this.notifyError();
        }

    }

    /**
     * Result of isErrorPeriod: hasError marks a match, endIndex is the last index of the matching
     * window, and isPartial is true when the match came within the first 12 window positions.
     */
    private class ErrorBean{
        boolean hasError=false;
        int endIndex=0;
        boolean isPartial =false;
    }
}
