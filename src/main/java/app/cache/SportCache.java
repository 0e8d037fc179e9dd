/*
 * Specializes AbstractTimeCache for sport data. The four parse hooks forward to the matching
 * DataParse methods, getPathPrefix places files under the temp root directory, and getNamePrefix
 * supplies "sport".
 */
package app.cache;

import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.request.response.sport.SportMonthResponse;
import cn.pritenix.request.response.sport.SportWeekResponse;
import cn.pritenix.request.response.sport.SportYearResponse;

import app.util.StoragePaths;

public class SportCache extends
        AbstractTimeCache<SportDayResponse, SportWeekResponse, SportMonthResponse, SportYearResponse,
                SportAllResponse>
{
    /**
     * The callback goes straight to the superclass constructor; this class keeps no reference of
     * its own.
     */
    public SportCache(Callback2<SportDayResponse, SportWeekResponse, SportMonthResponse, SportYearResponse,
            SportAllResponse> listener)
    {
        super(listener);
    }

    @Override
    protected SportDayResponse parseDay(String data)
    {
        return DataParse.parseSportDayResponse(data);
    }

    @Override
    protected SportWeekResponse parseWeek(String data)
    {
        return DataParse.parseSportWeekResponse(data);
    }

    @Override
    protected SportMonthResponse parseMonth(String data)
    {
        return DataParse.parseSportMonthResponse(data);
    }

    @Override
    protected SportYearResponse parseYear(String data)
    {
        return DataParse.parseSportYearResponse(data);
    }

    @Override
    protected String getPathPrefix()
    {
        // Sport files use the temp root, whereas ScaleCache returns the cache root.
        return StoragePaths.getTempRootDir();
    }

    @Override
    protected String getNamePrefix()
    {
        return "sport";
    }

}
