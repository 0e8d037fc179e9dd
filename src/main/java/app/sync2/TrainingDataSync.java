/*
 * Adds training control to the sport sync handler: each method sends one LeManager command and
 * maps the reply onto a ValueCallback. Success goes to onResult with a success result for
 * Action.NONE, and failure goes to onStart with a failure result. setTrainingStateListener keeps
 * its callback in a field that one notification handler reads on every push from the watch.
 */
package app.sync2;

import android.util.Log;

import com.smart.dataComponent.data.TrainState;
import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.entity.TrainingModel;

import app.callback.ValueCallback;

import device.core.BluetoothState;

import result.CommandFactory;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

public class TrainingDataSync extends SportDataSync {

    /**
     * Read at each notification, so a later setTrainingStateListener call redirects pushes, and
     * pushes are dropped while it is null.
     */
    private ValueCallback<TrainRecord> trainingCallback;

    public TrainingDataSync(BluetoothState bluetoothState, DeviceSyncController controller) {
        super(bluetoothState, controller);
    }

    @Override
    public void setTrainingTime(ValueTriple triple, final ValueCallback<Boolean> callback) {
        // The triple is ordered rest, training, cycle: the first value becomes restTime, the
        // second trainingTime and the third cycle. callback must be non-null.
        TrainingModel trainingModel = new TrainingModel();
        trainingModel.trainingTime = triple.getSecondValue();
        trainingModel.restTime = triple.getFirstValue();
        trainingModel.cycle = triple.getThirdValue();

        LeManager.getInstance().sendTrainingTime(CommandPriority.NORMAL, trainingModel, new LeCallback<Boolean>() {
            @Override
            public void onComplete(Boolean isOK) {
                // The watch's boolean is passed through, so a success can still carry false.
                callback.onResult(CommandFactory.success(Action.NONE), isOK);
            }

            @Override
            public void onFailed(int i, String s) {
                callback.onStart(CommandFactory.failure(Action.NONE));
            }
        });
    }

    @Override
    public void setTrainingStateListener(ValueCallback<TrainRecord> recordValueCallback) {
        trainingCallback = recordValueCallback;
        LeManager.getInstance().setOnTrainingStateNotify(new LeCallback<TrainingModel>() {
            @Override
            public void onComplete(TrainingModel trainingModel) {
                if (trainingCallback != null) {
                    TrainRecord trainRecord = new TrainRecord();
                    // State 1 means active. trainingType 1 maps to SPORT and any other value to
                    // RESET, so type 2 with state 1 gives an active RESET record.
                    trainRecord.setActive(trainingModel.state == 1);
                    trainRecord.setTrainState(trainingModel.trainingType == 1 ? TrainState.SPORT : TrainState.RESET);
                    // Remaining time and remaining cycles are stored as duration and score without
                    // conversion.
                    trainRecord.setDurationMinutes(trainingModel.remainingTime);
                    trainRecord.setScoreValue(trainingModel.remainingCycle);
                    trainingCallback.onResult(CommandFactory.success(Action.NONE), trainRecord);
                    Log.w("IDataCompatMate2", String.format("TrainingModel->%s", trainingModel.toString()));
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (trainingCallback != null) {
                    trainingCallback.onStart(CommandFactory.failure(Action.NONE));
                }
            }
        });
    }

    @Override
    public void stopTraining(final ValueCallback<Boolean> callback) {
        // false stops training; startTraining sends true through the same call.
        LeManager.getInstance().sendTraining(CommandPriority.NORMAL, false, new LeCallback() {
            @Override
            public void onComplete(Object o) {
                callback.onResult(CommandFactory.success(Action.NONE), true);
            }

            @Override
            public void onFailed(int i, String s) {
                callback.onStart(CommandFactory.failure(Action.NONE));
            }
        });
    }

    @Override
    public void startTraining(final ValueCallback<Boolean> callback) {

        LeManager.getInstance().sendTraining(CommandPriority.NORMAL, true, new LeCallback() {
            @Override
            public void onComplete(Object o) {
                callback.onResult(CommandFactory.success(Action.NONE), true);
            }

            @Override
            public void onFailed(int i, String s) {
                callback.onStart(CommandFactory.failure(Action.NONE));
            }
        });
    }
}
