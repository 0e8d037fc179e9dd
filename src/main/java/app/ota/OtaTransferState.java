/*
 * Mutable cursor for one upgrade run: the current file and chunk index.
 */
package app.ota;

public class OtaTransferState {
    OtaFileMessage file;
    int index;
    int startOffset;
    int retryCount;
}
