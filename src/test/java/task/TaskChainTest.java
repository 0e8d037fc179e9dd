/*
 * Checks TaskChain, where start wraps a first AsyncTask, map, next and add append steps, and
 * finish or execute runs the chain into a final TaskCallback. The first test follows a value
 * through a synchronous task, a map and a TaskStep that emits an item before its result. The
 * second shows that an error from the first task reaches the final callback and the added task
 * never runs.
 */
package task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaskChainTest {

    @Test
    public void stepsRunInOrderAndHandOnResults() {
        final List<String> events = new ArrayList<>();
        TaskChain.start(new AsyncTask<Integer>() {
            @Override
            public void run(TaskCallback<Integer> callback) {
                callback.onSuccess(2);
            }
        }).map(i -> i * 10).next(new TaskStep<Integer, String>() {
            @Override
            protected void execute(TaskCallback<String> callback, Integer input) {
                callback.onNext("item" + input);
                callback.onSuccess("done" + input);
            }
        }).finish(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                events.add(result);
            }

            @Override
            public void onNext(String item) {
                events.add(item);
            }
        });
        // The item comes before the result because the step calls onNext and then onSuccess, both
        // synchronously, so the list is complete when finish returns.
        assertEquals("[item20, done20]", events.toString());
    }

    @Test
    public void firstErrorEndsTheChain() {
        final List<String> events = new ArrayList<>();
        TaskChain.start(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                callback.onError(7, "fail");
            }
        }).add(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                events.add("second ran");
                callback.onSuccess(true);
            }
        }).execute(new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                events.add("success");
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code + " " + msg);
            }
        });
        // Neither "second ran" nor "success" appears: the chain stops at error 7, and the added
        // task is never started.
        assertEquals("[error 7 fail]", events.toString());
    }
}
