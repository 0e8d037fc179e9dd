/*
 * Operations a scale history screen needs: upload, paged load, local cache load and record
 * deletion.
 */
package app.scale.history;

public interface ScaleHistoryPresenter {
    void uploadLocalData();

    void loadPage(boolean isLoadMore);

    void loadLocalHistory();

    void deleteRecord(String scaleRecId);
}
