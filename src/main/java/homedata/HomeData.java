package homedata;

/**
 * Today's activity and sleep summaries, handed to the home activity box together.
 */
public class HomeData {
    private SportDayData sportData;
    private SleepSummary sleepData;

    public SportDayData getSportData() {
        return sportData;
    }

    public void setSportData(SportDayData sportData) {
        this.sportData = sportData;
    }

    public SleepSummary getSleepData() {
        return sleepData;
    }

    public void setSleepData(SleepSummary sleepData) {
        this.sleepData = sleepData;
    }
}
