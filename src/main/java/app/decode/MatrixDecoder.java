/*
 * Turns a sampled symbol grid into decoded content. BitMatrixParser reads the codewords, and
 * Reed-Solomon correction runs on a fixed first block and then on the rest. The corrected data
 * bytes are joined and passed to BitStreamParser together with the mode number. That mode, taken
 * from the low four bits of the first corrected codeword, decides how the second block is split.
 * An unknown mode fails with FormatException, and an uncorrectable block fails with
 * ChecksumException.
 */
package app.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import codec.BitMatrix;
import codec.DecoderResult;
import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;

public final class MatrixDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public MatrixDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GaloisField.field256);
    }

    // parity 0 corrects all codewords; 1 and 2 correct the even or odd ones only
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int parity) throws ChecksumException {
        // Example: 124 codewords with parity 1 give 62 entries, the even-indexed ones, of which 20
        // are correction codewords when ecCodewords is 40.
        int codewordsInAs256 = (dataCodewords + ecCodewords) / (parity == 0 ? 1 : 2);
        int[] codewordsAs256 = new int[codewordsInAs256];
        for (int i = 0, j = 0; i < dataCodewords + ecCodewords; i++) {
            if (parity == 0 || i % 2 == (parity - 1)) {
                codewordsAs256[j++] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            rsDecoder.decode(codewordsAs256, ecCodewords / (parity == 0 ? 1 : 2));
        } catch (ReedSolomonException ignored) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back. Index i/2 serves both halves: with parity 2,
        // position 5 reads entry 2, the third odd codeword.
        for (int i = 0; i < dataCodewords; i++) {
            if (parity == 0 || i % 2 == (parity - 1)) {
                codewordBytes[i + start] = (byte) codewordsAs256[i / (parity == 0 ? 1 : 2)];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrixParser parser = new BitMatrixParser(bits);
        byte[] codewords = parser.readBytes();

        // The first 20 codewords, 10 data and 10 correction, are fixed first because the mode
        // stored inside them chooses the layout of the rest.
        correctErrors(codewords, 0, 10, 10, 0);
        int symbolSequence = codewords[0] & 0x0F;
        byte[] correctedData;
        switch (symbolSequence) {
            case 2:
            case 3:
            case 4:
                // Modes 2 to 4 correct the 124 codewords from offset 20 as two interleaved halves,
                // each with 42 data and 20 correction codewords, giving 10 + 84 = 94 bytes.
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                correctedData = new byte[94];
                break;
            case 5:
                // Mode 5 splits the same 124 codewords into 68 data and 56 correction, giving 10 +
                // 68 = 78 bytes.
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                correctedData = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        // Joins the first 10 data bytes with the second block's data, skipping the correction
        // bytes at offsets 10 to 19.
        System.arraycopy(codewords, 0, correctedData, 0, 10);
        System.arraycopy(codewords, 20, correctedData, 10, correctedData.length - 10);

        return BitStreamParser.decode(correctedData, symbolSequence);
    }
}
