/*
 * Plain holder for a training entry: an active flag, a TrainState, a duration and a score. Each is
 * set and read through its own accessor, with no validation and no derived values.
 */
package watch.data;

import com.smart.dataComponent.data.TrainState;

public class TrainRecord {
    private boolean active;
    private TrainState trainState;
    /**
     * Both ints start at 0 and accept any value, negatives included.
     */
    private int durationMinutes, scoreValue;

    public int getScoreValue() {
        return scoreValue;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public TrainState getTrainState() {
        return trainState;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setTrainState(TrainState trainState) {
        this.trainState = trainState;
    }
}
