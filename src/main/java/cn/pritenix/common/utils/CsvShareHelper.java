/*
 * Turns lists of blood-pressure items or scale records into comma-separated text and offers it
 * through a share chooser as a .csv file. Each public export method checks its list, then does its
 * work inside TaskRunner.runTask. There it builds a header row, appends one line per record
 * through the format methods and joinWithComma, and passes the text to writeAndShareCsv. That
 * method writes the file, builds a content Uri, posts an ACTION_SEND intent and reports the result
 * through ExportCallback. Callback calls are posted via HandlerUtils.postToMain; a null or empty
 * list returns before any callback.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent.BpmItemVO;

import app.util.DateHelper;
import app.util.HandlerUtils;
import app.util.StoragePaths;
import app.util.TaskRunner;
import app.localize.LocalizedStrings;
import com.sydalio.android.SydalioHelper;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CsvShareHelper {

    private final String placeholder = "";

    /**
     * Puts ", " between items and nothing after the last: ["a","b","c"] gives "a, b, c", one item
     * gives that item alone, and an empty array gives an empty string. A null element is written
     * as the text "null".
     */
    private String joinWithComma(String[] items) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = items.length;
        for (int i = 0; i < length; ++i) {
            if (i == length - 1) {
                stringBuilder.append(items[i]);
            } else {
                stringBuilder.append(items[i] + ", ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Column order must match the header built in exportBpmCsv: time, high pressure, low pressure,
     * heart rate.
     */
    private String formatBpmItem(BpmItemVO bpmItemVO) {
        String[] parts = new String[]{
                bpmItemVO.measureTime,
                bpmItemVO.highPV,
                bpmItemVO.lowPV,
                bpmItemVO.heartRate
        };
        return joinWithComma(parts);
    }

    /**
     * Ten columns: time, weight, BMI, fat, a lean value computed from weight and fat by
     * ScaleCalcHelper.leanPercentOf and turned into text by concatenation, then water, visceral
     * fat, BMR, bone and body age. The columns line up only if LocalizedStrings.getShortLabels
     * supplies one label for each of the nine values after time.
     */
    private String formatScaleEntity(ScaleEntityLocal scale) {
        String[] parts = new String[]{
                scale.getMeasure_time(),
                scale.getWeight(),
                scale.getBmi(),
                scale.getFat(),
                "" + ScaleCalcHelper.leanPercentOf(scale.getWeight(), scale.getFat()),
                scale.getWater(),
                scale.getVisceral_fat(),
                scale.getBmr(),
                scale.getBone(),
                scale.getBody_age()
        };
        return joinWithComma(parts);
    }

    /**
     * Writes content to a file named prefix_timestamp.csv, launches a share intent and reports
     * success. If the file cannot be created or written, failure is reported and the method
     * returns before any intent is sent.
     */
    private void writeAndShareCsv(Context context, String fileNamePrefix, String content, ExportCallback exportCallback) {
        String fileName = fileNamePrefix + "_" + DateHelper.getTimestampForFileName();
        // getShareDir() is concatenated with no separator, so it must return a path that already
        // ends in one.
        String path = StoragePaths.getShareDir() + fileName + ".csv";
        File file = new File(path);
        // A file with the same name is deleted first, so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            notifyResult(false, exportCallback);
            return;
        }
        // The sink is closed in finally so the buffered text is flushed to disk on the success
        // path too; an exception from close is ignored and success is still reported.
        BufferedSink bufferedSink = null;
        try {
            Sink sink = Okio.sink(file);
            bufferedSink = Okio.buffer(sink);
            byte[] bytes = new byte[]{};
            bufferedSink.write(bytes);
            bufferedSink.writeUtf8(content);
        } catch (Exception e) {
            notifyResult(false, exportCallback);
            return;
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) { }
            }
        }
        Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                :
                Uri.fromFile(file);
        // The intent is started on the main thread. FLAG_ACTIVITY_NEW_TASK lets context be a
        // non-Activity context, and the file name doubles as the subject.
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                emailIntent.setType("text/plain");
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(emailIntent);
            }
        });
        // Success means the file was written and the share intent was posted, not that the user
        // finished sharing.
        notifyResult(true, exportCallback);
    }

    /**
     * Posts to the main thread so callbacks run there even when called from the export task; a
     * null callback is skipped.
     */
    private void notifyResult(boolean ok, ExportCallback exportCallback) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (exportCallback != null) {
                    if (ok) {
                        exportCallback.onSuccess();
                    } else {
                        exportCallback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Only items whose type equals 2 become rows, so a list with none of them yields a file
     * holding just the header.
     */
    public void exportBpmCsv(final Context context, final String fileNamePrefix, final List<BpmItemVO> data, final ExportCallback exportCallback) {
        if (data == null || data.isEmpty()) {
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // The first header cell is a single space, placed over the time column.
                String bpmTime = " ";
                String highBloodPressure = SydalioHelper.getString(context, R.string.txt_bpm_high_prs_short);
                String lowBloodPressure = SydalioHelper.getString(context, R.string.txt_bpm_low_prs_short);
                String heartRate = SydalioHelper.getString(context, R.string.txt_bpm_heart_rate);

                String[] headers = {bpmTime, highBloodPressure, lowBloodPressure, heartRate};
                StringBuilder headerBuilder = new StringBuilder();
                int index = 0;
                for (String s : headers) {
                    if (index++ == 0) {
                        headerBuilder.append(s);
                    } else {
                        headerBuilder.append(", " + s);
                    }
                }
                String headerTag = headerBuilder.toString();
                // The builder is cleared and reused for the rows, and each row starts with "\n".
                // Once the header is put in front below, two rows give "header\nrow1\nrow2" with
                // no trailing newline.
                headerBuilder.setLength(0);
                StringBuilder contentBuilder = headerBuilder;
                int dataSize = data.size();
                for (int i = 0; i < dataSize; ++i) {
                    BpmItemVO vo = data.get(i);
                    if (vo.type == 2) {
                        contentBuilder.append("\n");
                        contentBuilder.append(formatBpmItem(vo));
                    }
                }
                String contentTag = contentBuilder.toString();
                contentBuilder.setLength(0);
                writeAndShareCsv(context, fileNamePrefix, contentBuilder.append(headerTag).append(contentTag).toString(), exportCallback);
            }
        });

    }

    /**
     * Same flow as exportBpmCsv, except every record becomes a row and the header comes from
     * localized short labels.
     */
    public void exportScaleCsv(final Context context, final String fileNamePrefix, final List<ScaleEntityLocal> data, final ExportCallback exportCallback) {
        if (data == null || data.isEmpty()) {
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                String[] validHeaders = LocalizedStrings.getShortLabels(context);
                int length = validHeaders.length;
                // The labels are shifted one place right to leave headers[0] for the blank time
                // cell: three labels give an array of four, with the labels at positions 1 to 3.
                String[] headers = new String[length + 1];
                System.arraycopy(validHeaders, 0, headers, 1, length);
                headers[0] = " ";

                StringBuilder headerBuilder = new StringBuilder();
                int index = 0;
                for (String s : headers) {
                    if (index++ == 0) {
                        headerBuilder.append(s);
                    } else {
                        headerBuilder.append(", " + s);
                    }
                }
                String headerTag = headerBuilder.toString();
                headerBuilder.setLength(0);
                StringBuilder contentBuilder = headerBuilder;
                int dataSize = data.size();
                for (int i = 0; i < dataSize; ++i) {
                    contentBuilder.append("\n");
                    contentBuilder.append(formatScaleEntity(data.get(i)));
                }
                String contentTag = contentBuilder.toString();
                contentBuilder.setLength(0);
                writeAndShareCsv(context, fileNamePrefix, contentBuilder.append(headerTag).append(contentTag).toString(), exportCallback);
            }
        });

    }

    public interface ExportCallback {
        void onSuccess();
        void onFailure();
    }
}
