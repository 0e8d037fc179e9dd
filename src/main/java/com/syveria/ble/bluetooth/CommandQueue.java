/*
 * Keeps waiting commands in three lists by priority and runs them one at a time through
 * LeDeviceManager, with a separate slot so one history upload can run beside other commands.
 * enqueue derives a key from the command type and buildKey, refuses duplicates and commands with
 * no bytes, files the request by priority and calls runNextCommand. runNextCommand takes the head
 * of the highest non-empty list, makes it current and dispatches it with a wrapper callback. Each
 * wrapper calls finishRequest before forwarding the outcome; that acknowledges the slot, frees the
 * key and starts the next command.
 */
package com.syveria.ble.bluetooth;

import android.text.TextUtils;

import com.syveria.ble.bluetooth.base.ConnState;
import com.syveria.ble.bluetooth.base.UploadData;
import com.syveria.ble.bluetooth.base.UploadModel;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.bluetooth.interfaces.ModelProgressCallback;
import com.syveria.ble.entity.DataModel;
import com.syveria.ble.entity.PushType;
import com.syveria.ble.entity.SleepModel;
import com.syveria.ble.entity.SportModel;
import com.syveria.ble.util.ByteStringUtils;
import com.syveria.ble.util.Loger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CommandQueue
{
	private final static String TAG = "b";

	/**
	 * Static, so every CommandQueue instance shares these lists, while pendingKeys and both
	 * in-flight slots belong to each instance.
	 */
	private static final ArrayList<BleCommand> normalQueue = new ArrayList<BleCommand>();
	private static final ArrayList<BleCommand> highQueue = new ArrayList<BleCommand>();
	private static final ArrayList<BleCommand> lowQueue= new ArrayList<BleCommand>();
	/**
	 * Non-upload command in flight; runNextCommand starts nothing while it is set and reports
	 * incomplete, and finishRequest only acknowledges it with setAck, never clears it.
	 */
	private volatile BleCommand currentRequest = null;
	/**
	 * History upload in flight; the head of the low list waits while this is set and incomplete.
	 */
	private volatile BleCommand currentUploadRequest = null;
	/**
	 * Full keys (type name plus buildKey) of commands that are waiting or running, used by enqueue
	 * to refuse duplicates.
	 */
	private final HashSet<String> pendingKeys = new HashSet<String>();

	/**
	 * Builds the part of the key that follows the type name: "from_to" for the three upload types,
	 * "_" plus the push kind's name for SendSmsPush and SendPush, else ByteStringUtils' rendering
	 * of the command bytes. E.g. a sleep upload whose from and to print as 100 and 200 gives
	 * "100_200", so enqueue's full key is "UploadSleepData100_200". Each payload cast throws
	 * ClassCastException if the payload has another class.
	 */
	private String buildKey(BleCommand request)
	{
		String key = null;
		if(request.getType() == CommandType.UploadSleepData)
		{
			SleepModel obj = ((SleepModel)request.payload);
			key = new StringBuilder().append(obj.from).append("_").append(obj.to).toString();
		}else if(request.getType() == CommandType.UploadSportData){
			SportModel obj = ((SportModel)request.payload);
			key = new StringBuilder().append(obj.from).append("_").append(obj.to).toString();
		}else if(request.getType() == CommandType.UploadData){
			UploadModel obj = ((UploadModel)request.payload);
			key = new StringBuilder().append(obj.from).append("_").append(obj.to).toString();
		}else if(request.getType() == CommandType.SendSmsPush || request.getType() == CommandType.SendPush){
			PushType type = (PushType)((DataModel) request.payload).object;
			key = new StringBuilder().append("_").append(type.name()).toString();
		}else{
			key = ByteStringUtils.bytesToString(request.getBytes());
		}

		return key;
	}

	/**
	 * Returns false for a null request or type, a key already pending, or null or empty bytes;
	 * otherwise records the key, files the request by priority and tries to start a command. Any
	 * priority other than HIGH or NORMAL, including null, lands in lowQueue.
	 */
	protected boolean enqueue(BleCommand request)
	{
		if ( null == request || null == request.getType())
		{
			return false;
		}

		String key = new StringBuilder().append(request.getType().name())
				.append(buildKey(request))
				.toString();
		// A second request with the same type and key is dropped, not merged, until the first one
		// finishes and its key is removed.
		if(pendingKeys.contains(key)){
			if(LeBluetoothBase.isDebugEnabled()){
				Loger.e("==================this command ("+key+") is already exist.===================");
			}
			return false;

		}
		if (request.getBytes() == null || request.getBytes().length <= 0)
		{
			return false;
		}

		// Added only after both checks pass, so a rejected request leaves pendingKeys unchanged.
		pendingKeys.add(key);

		if(LeBluetoothBase.isDebugEnabled()) {
			Loger.i("", "enqueue:" + key);
		}

		int index;

		if (request.getPriority() == CommandPriority.HIGH)
		{
			// indexOf relies on BleCommand.equals; when an equal entry is already waiting it is
			// replaced in place and keeps its position in the list.
			index = highQueue.indexOf(request);

			if (index != -1)
			{
				highQueue.set(index, request);
			}
			else
			{
				highQueue.add(request);
			}

		}
		else if (request.getPriority() == CommandPriority.NORMAL)
		{
			index = normalQueue.indexOf(request);

			if (index != -1)
			{
				normalQueue.set(index, request);
			}
			else
			{
				normalQueue.add(request);
			}
		}else{
			index = lowQueue.indexOf(request);
			if (index != -1)
			{
				lowQueue.set(index, request);
			}
			else
			{
				lowQueue.add(request);
			}
		}

		// Starts this request at once only if nothing is running; otherwise finishRequest starts
		// it later.
		runNextCommand();

		return true;
	}

	/**
	 * Sends a disconnect failure for every command still waiting in the three lists, then empties
	 * the lists and pendingKeys and drops both in-flight slots; a command already dequeued and
	 * running gets no failure from here.
	 */
	protected synchronized void clear()
	{

		BleCommand request;

		for (int i = 0; i < highQueue.size(); i++)
		{
			request = highQueue.get(i);

			if ( null != request && request.getType() != null){
				// notifyFailed also removes this command's key, though pendingKeys.clear below
				// removes every key anyway.
				notifyFailed(request);
			}

		}

		highQueue.clear();

		for (int i = 0; i < normalQueue.size(); i++)
		{
			request = normalQueue.get(i);

			if ( null != request && request.getType() != null){
				notifyFailed(request);
			}

		}

		normalQueue.clear();

		for (int i = 0; i < lowQueue.size(); i++)
		{
			request = lowQueue.get(i);

			if ( null != request && request.getType() != null){
				notifyFailed(request);
			}

		}

		lowQueue.clear();

		pendingKeys.clear();
		// With both slots null, the next enqueue starts its command straight away.
		setCurrentRequest(null);
		setCurrentUploadRequest(null);
	}

	/**
	 * Compares the finished type with the running command and the running upload; each match is
	 * marked acknowledged and its key chosen for removal, then the next command is tried. Matching
	 * is by type only, not by request identity.
	 */
	void finishRequest(CommandType type)
	{
		String key = null;
		if (currentRequest != null && type == currentRequest.getType())
		{
			if(LeBluetoothBase.isDebugEnabled())Loger.i("finishReqeust", currentRequest.getType() +"-"+ Arrays.toString(currentRequest.getBytes()) + "-" + currentRequest.getPacket().isComplete());
			key = new StringBuilder().append(currentRequest.getType().name())
					.append(buildKey(currentRequest))
					.toString();
			currentRequest.setAck(true);
		}

		if (currentUploadRequest != null && type == currentUploadRequest.getType())
		{
			if(LeBluetoothBase.isDebugEnabled())Loger.i("finishUploadReqeust", currentUploadRequest.getType() +"-"+ Arrays.toString(currentUploadRequest.getBytes()) + "-" + currentUploadRequest.getPacket().isComplete());
			key = new StringBuilder().append(currentUploadRequest.getType().name())
					.append(buildKey(currentUploadRequest))
					.toString();
			currentUploadRequest.setAck(true);
		}

		// key stays null when neither slot matches the type, and TextUtils.isEmpty treats null as
		// empty, so only runNextCommand runs.
		if(!TextUtils.isEmpty(key)){
			if(pendingKeys.contains(key)){
				if(LeBluetoothBase.isDebugEnabled())Loger.e("typeHashSet.remove:"+key);
				pendingKeys.remove(key);
			}
		}

		// Reached from every wrapper callback on success or failure, so this call is what advances
		// the queue.
		runNextCommand();
	}

	/**
	 * Synchronized setter that logs the change when debugging is on; runNextCommand and clear set
	 * the slot only through it.
	 */
	private synchronized void setCurrentRequest(BleCommand request)
	{
		if (LeBluetoothBase.isDebugEnabled())
		{
			Loger.i(TAG, "setCurrentRequest "+(request != null ? request.toString() : "null"));
		}
		this.currentRequest = request;
	}

	private synchronized void setCurrentUploadRequest(BleCommand request)
	{
		if (LeBluetoothBase.isDebugEnabled())
		{
			Loger.i(TAG, "currentUploadRequest "+(request != null ? request.toString() : "null"));
		}
		this.currentUploadRequest = request;
	}

	/**
	 * Posts onFailed to the request's callback on the UI thread with ConnState.DISCONNECT's
	 * ordinal as the state. With no callback nothing is posted and the key is left in pendingKeys
	 * for clear to remove.
	 */
	private void notifyFailed(BleCommand request)
	{
		final LeCallback listener = request.callback;

		String failedCallback = request.getType().name();
		if (LeBluetoothBase.isDebugEnabled())
		{
			Loger.e("", "failedCallback:" + failedCallback);
		}
		if (listener != null)
		{
			String key = new StringBuilder().append(request.getType().name())
					.append(buildKey(request))
					.toString();
			if(!TextUtils.isEmpty(key)){
				if(pendingKeys.contains(key)){
					if(LeBluetoothBase.isDebugEnabled())Loger.e("typeHashSet.remove:"+key);
					pendingKeys.remove(key);
				}
			}

			// Exceptions thrown by the callback are caught and printed instead of reaching the
			// queue.
			BleThreads.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{

						if (LeBluetoothBase.isDebugEnabled())
						{

						}

						listener.onFailed(ConnState.DISCONNECT.ordinal(), "Error:Ble is already disconnected!");
					}
					catch (Exception e)
					{
						e.printStackTrace();

					}
				}
			});
		}
	}


	/**
	 * Starts at most one command: it returns while the current command is incomplete, otherwise it
	 * removes the head of the high list, else the normal list, else the low list, makes it current
	 * and hands it to LeDeviceManager. A head with no packet is dropped without a callback and the
	 * method calls itself for the next one.
	 */
	private void runNextCommand()
	{

		// isComplete comes from BleCommand; a current command that reports complete lets the next
		// one start.
		if (currentRequest != null && !currentRequest.isComplete())
		{
			return;
		}
		int hSize = highQueue.size();

		int nSize = normalQueue.size();
		int lSize = lowQueue.size();

		Loger.i("", "RunningNextCommand:(H,N,L)(" + hSize + "," + nSize + "," + lSize + ")");

		BleCommand request;
		final CmdRequest originalRequest;


		// Strict priority through the else-if chain: normal commands wait until the high list is
		// empty, and low commands until both others are.
		if (!highQueue.isEmpty())
		{
			request = highQueue.get(0);
			originalRequest = request.getPacket();
			highQueue.remove(0);

			if (originalRequest != null)
			{
				// Set before dispatch, so a callback that fires synchronously still finds this
				// command in finishRequest.
				this.setCurrentRequest(request);
				final LeCallback outerCallback = request.callback;
				final CommandType commandType = request.getType();


				// Push types send only the push kind taken from the payload, not the packet; the
				// payload must be a DataModel whose object is a PushType, or the cast throws.
				if (request.getType() == CommandType.SendSmsPush || request.getType() == CommandType.SendPush)
				{
					final PushType pushType = (PushType)((DataModel) request.payload).object;
					LeDeviceManager.getInstance().sendPushAlert(pushType, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}
				else if (request.getType() == CommandType.SendIncomingPush)
				{
					// The cast and unboxing throw if the DataModel's object is not a Boolean or is
					// null.
					boolean isOpen = (Boolean)((DataModel)request.payload).object;
					LeDeviceManager.getInstance().pushCall("call", isOpen, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}
				else
				{
					// Every other high type, upload types included, is sent as its raw packet.
					LeDeviceManager.getInstance().enqueueRequest(originalRequest, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}

				// Later commands are started by finishRequest once this one ends.
				return;
			}
		}
		else if (!normalQueue.isEmpty() )
		{

			// Same three-way dispatch as the high list.
			request = normalQueue.get(0);
			originalRequest = request.getPacket();
			normalQueue.remove(0);

			if (originalRequest != null)
			{
				this.setCurrentRequest(request);
				final LeCallback outerCallback = request.callback;
				final CommandType commandType = request.getType();

				if (request.getType() == CommandType.SendSmsPush || request.getType() == CommandType.SendPush)
				{
					final PushType pushType = (PushType)((DataModel) request.payload).object;

					LeDeviceManager.getInstance().sendPushAlert(pushType, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}
				else if (request.getType() == CommandType.SendIncomingPush)
				{
					boolean isOpen = (Boolean)((DataModel)request.payload).object;
					LeDeviceManager.getInstance().pushCall("call", isOpen,new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});

				}
				else
				{
					LeDeviceManager.getInstance().enqueueRequest(originalRequest, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}

				return;
			}

		}else if(!lowQueue.isEmpty()){

			// The head is only peeked here; it is removed below once no upload is running.
			request = lowQueue.get(0);
			originalRequest = request.getPacket();
			// only one upload may run at a time
			if(currentUploadRequest != null && !currentUploadRequest.isComplete()){
				// Applies to the whole low list: a non-upload head also waits behind a running
				// upload, while high and normal commands still run.
				return;
			}
			lowQueue.remove(0);

			if (originalRequest != null)
			{

				// Uploads take the upload slot and leave currentRequest as it is, so high and
				// normal commands can run while an upload is in progress.
				if (request.getType() == CommandType.UploadSleepData || request.getType() == CommandType.UploadSportData || request.getType() == CommandType.UploadData)
				{
					this.setCurrentUploadRequest(request);
				}
				else
				{
					this.setCurrentRequest(request);
				}


				// The SleepModel payload supplies the type, from and to passed to
				// requestHistoryUpload.
				if (request.getType() == CommandType.UploadSleepData)
				{
					SleepModel lueModel = (SleepModel) request.payload;
					LeCallback callback = request.callback;
					// A ModelProgressCallback receives typed lists and each model as it arrives. A
					// plain ProgressCallback receives only progress and the final result.
					if(callback instanceof ModelProgressCallback){
						final ModelProgressCallback progress2 = (ModelProgressCallback) callback;
						final CommandType commandType = request.getType();
						// Success goes through onComplete to onSleepList, so finishRequest runs
						// once on success and once on failure, never on progress.
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ModelProgressCallback() {
							// onSleepList and onSleepModel are helpers on this wrapper, not
							// overrides; only onComplete and onProgressModel call them.
							public void onSleepList(ArrayList<SleepModel> list) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onComplete(list);
								}
							}

							public void onSleepModel(SleepModel model) {
								if (progress2 != null) {
									progress2.onProgressModel(model);
								}
							}

							@Override
							public void onProgress(float progress) {
								if (progress2 != null) {
									progress2.onProgress(progress);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								onSleepList((ArrayList) state);
							}

							@Override
							public void onProgressModel(Object state) {
								onSleepModel((SleepModel) state);
							}
						});
					}else{
						// A plain callback gets progress only if it is a ProgressCallback; any
						// other LeCallback sees just the final result or failure.
						final LeCallback progress = callback;
						final CommandType commandType = request.getType();
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ProgressCallback() {
							@Override
							public void onProgress(float value) {
								if (progress instanceof ProgressCallback) {
									((ProgressCallback) progress).onProgress(value);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onComplete(state);
								}
							}

						});
					}


				}
				else if (request.getType() == CommandType.UploadSportData)
				{
					// Sport uploads use the same two wrappers as sleep, passing SportModel items
					// and lists.
					SportModel lueModel = (SportModel) request.payload;
					LeCallback callback = request.callback;
					if(callback instanceof ModelProgressCallback){
						final ModelProgressCallback progress2 = (ModelProgressCallback) callback;
						final CommandType commandType = request.getType();
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ModelProgressCallback() {
							@Override
							public void onProgress(float progress) {
								if (progress2 != null) {
									progress2.onProgress(progress);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								onSportList((ArrayList) state);
							}


							public void onSportList(ArrayList<SportModel> list) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onComplete(list);
								}
							}



							@Override
							public void onProgressModel(Object state) {
								onSportModel((SportModel) state);
							}



							public void onSportModel(SportModel model) {
								if (progress2 != null) {
									progress2.onProgressModel(model);
								}
							}

						});
					}else{
						final LeCallback progress = callback;
						final CommandType commandType = request.getType();
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ProgressCallback() {
							@Override
							public void onProgress(float value) {
								if (progress instanceof ProgressCallback) {
									((ProgressCallback) progress).onProgress(value);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onComplete(state);
								}
							}

						});
					}
				}
				else if (request.getType() == CommandType.UploadData)
				{
					// Same wrappers again, passing UploadData items and an UploadData list to the
					// caller.
					UploadModel lueModel = (UploadModel) request.payload;
					LeCallback callback = request.callback;
					if(callback instanceof ModelProgressCallback){
						final ModelProgressCallback progress2 = (ModelProgressCallback) callback;
						final CommandType commandType = request.getType();
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ModelProgressCallback() {
							@Override
							public void onProgress(float progress) {
								if (progress2 != null) {
									progress2.onProgress(progress);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								onUploadList((ArrayList) state);
							}




							@Override
							public void onProgressModel(Object state) {
								onUploadData((UploadData) state);
							}

							public void onUploadList(ArrayList<UploadData> list) {
								finishRequest(commandType);
								if (progress2 != null) {
									progress2.onComplete(list);
								}
							}

							public void onUploadData(UploadData data) {
								if (progress2 != null) {
									progress2.onProgressModel(data);
								}
							}

						});
					}else{
						final LeCallback progress = callback;
						final CommandType commandType = request.getType();
						LeDeviceManager.getInstance().requestHistoryUpload(lueModel.type, lueModel.from, lueModel.to, new ProgressCallback() {
							@Override
							public void onProgress(float value) {
								if (progress instanceof ProgressCallback) {
									((ProgressCallback) progress).onProgress(value);
								}
							}

							@Override
							public void onFailed(int state, String message) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onFailed(state, message);
								}
							}

							@Override
							public void onComplete(Object state) {
								finishRequest(commandType);
								if (progress != null) {
									progress.onComplete(state);
								}
							}

						});
					}
				}
				else
				{
					// Any other low type goes out as its raw packet and occupies currentRequest
					// like high and normal commands.
					final LeCallback outerCallback = request.callback;
					final CommandType commandType = request.getType();
					LeDeviceManager.getInstance().enqueueRequest(originalRequest, new LeCallback()
					{

						@Override
						public void onComplete(Object result) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onComplete(result);
							}
						}

						@Override
						public void onFailed(int state, String message) {
							finishRequest(commandType);
							if (outerCallback != null) {
								outerCallback.onFailed(state, message);
							}
						}
					});
				}

				return;
			}

		}
		else
		{
			// All lists are empty, so the queue idles until the next enqueue.
			return;
		}

		// the dequeued request had no packet; move on to the next one
		runNextCommand();
	}
}
